/*
 * Gson type token for a map from String to Object, constructed with a response validation helper.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ValidationMapTypeToken extends TypeToken<Map<String, Object>> {
    final ResponseValidationHelper helper;

    public ValidationMapTypeToken(ResponseValidationHelper helper) {
        this.helper = helper;
    }
}
