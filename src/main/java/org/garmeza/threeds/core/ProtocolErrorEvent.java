package org.garmeza.threeds.core;

/** Value object containing a protocol error of a 3DS2 transaction. */
public final class ProtocolErrorEvent {

  /**
   * Typed as Object, so any value can be assigned; only the constructor narrows its inputs.
   */
  public Object sdkTransactionID;
  public Object errorMessage;

  public ProtocolErrorEvent() {}

  public ProtocolErrorEvent(String sdkTransactionID, ErrorMessage errorMessage) {
    this.sdkTransactionID = sdkTransactionID;
    this.errorMessage = errorMessage;
  }
}
