package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures Map<String, String> for Gson, used to parse the second key JSON.
 */
class AcsKeyMapType extends TypeToken<Map<String, String>> {
    final ThreeDsTransaction transaction;
    public AcsKeyMapType(ThreeDsTransaction transaction) {
        this.transaction = transaction;
    }
}
