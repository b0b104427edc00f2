package com.solvolia.nudetect.internal;

/**
 * One-argument function of the field metadata (initializers, retrievers) and the serializer.
 *
 * @param <T> the parameter type
 * @param <R> the result type
 */
public interface IFunction<T, R> {
  /**
   * Calls this function with the argument.
   *
   * @param t the argument
   * @return the result
   */
  public R apply(T t);
}
