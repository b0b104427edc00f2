/*
 * Subclassing TypeToken keeps Map<String, String> as the generic superclass, so Gson can parse a
 * JSON object into a map of strings. The transaction is stored as given.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures Map<String, String> for Gson, used to parse the second key JSON.
 */
class SdkPublicKeyMapType extends TypeToken<Map<String, String>> {
    final ThreeDsTransaction transaction;
    public SdkPublicKeyMapType(ThreeDsTransaction transaction) {
        this.transaction = transaction;
    }
}
