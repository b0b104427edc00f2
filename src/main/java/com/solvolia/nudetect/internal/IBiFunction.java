package com.solvolia.nudetect.internal;

/**
 * Two-argument function that reports the outcome of setting a value.
 *
 * @param <T> the first parameter type
 * @param <U> the second parameter type
 * @param <R> the result type
 */
public interface IBiFunction<T, U, R> {
  /**
   * Calls this function with the argument and the additional provided parameter.
   *
   * @param arg the first argument
   * @param arg2 the second argument
   * @return the setter result
   */
  public R apply(T arg, U arg2);
}
