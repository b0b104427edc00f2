/*
 * Holds the header fields that every outgoing protocol message shares, so that Gson writes them
 * under their protocol keys alongside a subclass's own fields.
 */
package com.privador.android.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by the protocol messages, using Gson's SerializedName keys. messageVersion stays
 * "2.1.0" unless overwritten.
 */
abstract class OutgoingProtocolMessage {
    @SerializedName("acsTransID")
    String acsTransactionId;
    @SerializedName("threeDSServerTransID")
    String threeDsServerTransactionId;
    @SerializedName("sdkTransID")
    String sdkTransactionId;
    /**
     * Null here; a subclass assigns it in its constructor, as SdkErrorMessage does.
     */
    @SerializedName("messageType")
    String messageType;
    @SerializedName("messageVersion")
    String messageVersion = "2.1.0";

    public OutgoingProtocolMessage() {
    }
}
