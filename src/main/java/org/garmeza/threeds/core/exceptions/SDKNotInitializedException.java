/*
 * Unchecked exception holding only a message, with no constructor that takes a cause.
 */
package org.garmeza.threeds.core.exceptions;

/** Thrown when the SDK is used before its initialization has finished. */
public final class SDKNotInitializedException extends RuntimeException {

  public SDKNotInitializedException(String message) {
    super(message);
  }
}
