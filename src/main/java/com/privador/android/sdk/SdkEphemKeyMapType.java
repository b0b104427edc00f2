/*
 * Gson TypeToken for a String-to-String map, used to parse the ACS ephemeral key JSON. This class
 * does not read the transaction it holds.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SdkEphemKeyMapType extends TypeToken<Map<String, String>> {
    final ThreeDsTransaction transaction;
    public SdkEphemKeyMapType(ThreeDsTransaction transaction) {
        this.transaction = transaction;
    }
}
