/*
 * Builds an Erro message from a challenge session and an Error. It copies the SDK, server and ACS
 * transaction ids, the error code and description, then serializes the message with Gson.
 */
package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.garmeza.threeds.core.ChallengeParameters;

/**
 * An Erro message the SDK sends to the ACS, as plain JSON. acsUrl is the ACS URL it
 * goes to and is not part of the JSON.
 */
final class SdkErrorMessage extends OutgoingProtocolMessage {
    @SerializedName("errorCode")
    String errorCode;
    @SerializedName("errorComponent")
    String errorComponent = "C";
    @SerializedName("errorDescription")
    String errorDescription;
    @SerializedName("errorDetail")
    String errorDetail;
    @SerializedName("errorMessageType")
    String errorMessageType;
    /**
     * Declared transient, so Gson skips it and the URL never appears in the JSON.
     */
    transient String acsUrl;

    private SdkErrorMessage() {
        // Set here so every instance, which can only come from create, carries the Erro type.
        this.messageType = MessageType.ERROR.getValue();
    }

    public static SdkErrorMessage create(ChallengeSession session, Error error, String detail) {
        ChallengeParameters challengeParameters = session.getChallengeParameters();
        SdkErrorMessage message = new SdkErrorMessage();
        message.acsUrl = session.getAcsUrl();
        message.sdkTransactionId = session.getTransactionId();
        message.threeDsServerTransactionId = challengeParameters.threeDSServerTransactionID;
        message.acsTransactionId = challengeParameters.acsTransactionID;
        message.errorCode = error.getCode();
        message.errorDescription = error.getDescription();
        message.errorDetail = detail;
        return message;
    }

    /**
     * The type of the received message the error is about, e.g. "CRes".
     */
    public void setErrorMessageType(String messageType) {
        // create does not set this. If it is never called, the field stays null and Gson leaves
        // the key out.
        this.errorMessageType = messageType;
    }

    public String toJson() {
        // A Gson with default settings omits null fields, such as an unset errorDetail or
        // errorMessageType.
        return new Gson().toJson(this);
    }
}
