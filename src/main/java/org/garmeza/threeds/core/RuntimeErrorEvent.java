package org.garmeza.threeds.core;

/** Value object containing a runtime error code and message. */
public final class RuntimeErrorEvent {

  public final String errorCode;
  public final String errorMessage;

  /**
   * Both strings are stored unchanged, without validation.
   */
  public RuntimeErrorEvent(String errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
