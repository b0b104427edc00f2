/*
 * Immutable holder tying an error code, description and detail to a transaction id; the
 * constructor stores all four values without checking them.
 */
package org.garmeza.threeds.core;

/** Value object containing an error message of a 3DS2 transaction. */
public final class ErrorMessage {

  public final String transactionID;
  public final String errorCode;
  public final String errorDescription;
  public final String errorDetail;

  public ErrorMessage(
      String transactionID, String errorCode, String errorDescription, String errorDetail) {

    this.transactionID = transactionID;
    this.errorCode = errorCode;
    this.errorDescription = errorDescription;
    this.errorDetail = errorDetail;
  }
}
