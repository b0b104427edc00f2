/*
 * Validates and holds the data for an authentication request. The constructor rejects a null or
 * empty transaction id, ephemeral public key, app id or reference number with
 * InvalidInputException, then stores each value in a final field. Device data is stored unchecked.
 */
package org.garmeza.threeds.core;

import android.text.TextUtils;

import org.garmeza.threeds.core.exceptions.InvalidInputException;

/** Value object holding the cryptographic data and transaction ids for the AReq message. */
public final class AuthenticationRequestParameters {

  public final String sdkTransactionID;
  public final String sdkReferenceNumber;
  public final String deviceData;
  public final String sdkEphemeralPublicKey;
  public final String sdkAppID;
  public final String messageVersion;

  public AuthenticationRequestParameters(
      String sdkTransactionID,
      String deviceData,
      String sdkEphemeralPublicKey,
      String sdkAppID,
      String sdkReferenceNumber) {

    // The version comes from this literal, not from a constructor argument.
    String messageVersion = "2.1.0";
    // Checks run in parameter order, so only the first null or empty value is reported.
    if (TextUtils.isEmpty(sdkTransactionID)) {
      throw new InvalidInputException("'sdkTransactionID' can not be null or empty!", 0);
    } else if (TextUtils.isEmpty(sdkEphemeralPublicKey)) {
      throw new InvalidInputException("'sdkEphemeralPublicKey' can not be null or empty!", 0);
    } else if (TextUtils.isEmpty(sdkAppID)) {
      throw new InvalidInputException("'sdkAppID' can not be null or empty!", 0);
    } else if (TextUtils.isEmpty(sdkReferenceNumber)) {
      throw new InvalidInputException("'sdkReferenceNumber' can not be null or empty!", 0);
    } else if (TextUtils.isEmpty(messageVersion)) {
      throw new InvalidInputException("'messageVersion' can not be null or empty!", 0);
    }

    this.sdkTransactionID = sdkTransactionID;
    this.deviceData = deviceData;
    this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
    this.sdkAppID = sdkAppID;
    this.sdkReferenceNumber = sdkReferenceNumber;
    this.messageVersion = messageVersion;
  }
}
