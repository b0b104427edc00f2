/*
 * Gson type token for ErrorResponse, built by the protocol message deserializer to delegate an
 * error message to its adapter.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

class ErrorTypeToken extends TypeToken<ErrorResponse> {
    final ProtocolMessage.ProtocolMessageDeserializer deserializer;

    public ErrorTypeToken(ProtocolMessage.ProtocolMessageDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
