/*
 * Gson type token for List<Extension>, which also keeps a reference to the deserializer that
 * creates it.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageExtensionListType extends TypeToken<List<Extension>> {
    final ChallengeResponse.ChallengeResponseDeserializer deserializer;

    public MessageExtensionListType(ChallengeResponse.ChallengeResponseDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
