/*
 * Unchecked error with a cause; its message is errorCode, then ": ", then message, e.g. "X1:
 * failed".
 */
package org.garmeza.threeds.core.exceptions;

/** Thrown when the SDK fails internally; the message starts with the SDK error code. */
public final class SDKRuntimeException extends RuntimeException {

  public SDKRuntimeException(String message, String errorCode, Throwable cause) {
    super(errorCode + ": " + message, cause);
  }
}
