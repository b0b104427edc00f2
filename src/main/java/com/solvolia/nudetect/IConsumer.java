/*
 * Single-method callback that takes one typed value and returns nothing.
 */
package com.solvolia.nudetect;

/**
 * Receives one value, e.g. a message or an error handed to the host.
 *
 * @param <T> the type of the value
 */
public interface IConsumer<T> {
    void accept(T t);
}
