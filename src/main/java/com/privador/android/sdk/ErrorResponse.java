/*
 * Models an Erro message whose four error fields Gson fills from their JSON keys.
 * ErrorResponseDeserializer lets a Gson with custom adapters build it through a fresh default
 * Gson.
 */
package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * An Erro message received from the ACS.
 */
final class ErrorResponse extends ProtocolMessage {
    @SerializedName("errorCode")
    String errorCode;
    @SerializedName("errorComponent")
    String errorComponent;
    @SerializedName("errorDescription")
    String errorDescription;
    @SerializedName("errorDetail")
    String errorDetail;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    /**
     * Fills the Erro fields and the common messageType and messageVersion with a plain Gson, which
     * calling the context would bring back here.
     */
    public static class ErrorResponseDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A new Gson on each call carries no registered adapters, so every field is filled by
            // default reflection rather than by a custom deserializer; typeOfT and context are
            // ignored.
            return new Gson().fromJson(json, ErrorResponse.class);
        }
    }
}
