/*
 * Unchecked input error that keeps only its message; both constructors pass just the message to
 * RuntimeException.
 */
package org.garmeza.threeds.core.exceptions;

/** Thrown when a parameter passed to the SDK is missing or not valid. */
public final class InvalidInputException extends RuntimeException {

  public InvalidInputException(String message) {
    super(message);
  }

  /** The number is not kept. */
  public InvalidInputException(String message, int code) {
    super(message);
  }
}
