/*
 * Gson type token for ChallengeResponse, built by the protocol message deserializer to delegate a
 * challenge response to its adapter.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

class CResTypeToken extends TypeToken<ChallengeResponse> {
    final ProtocolMessage.ProtocolMessageDeserializer deserializer;

    public CResTypeToken(ProtocolMessage.ProtocolMessageDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
