package org.garmeza.threeds.core;

/** Value object containing the status of a 3DS2 transaction. */
public final class CompletionEvent {

  public final String sdkTransactionID;
  public final String transactionStatus;

  /**
   * Both values are stored as given, with no null or empty check.
   */
  public CompletionEvent(String sdkTransactionID, String transactionStatus) {
    this.sdkTransactionID = sdkTransactionID;
    this.transactionStatus = transactionStatus;
  }
}
