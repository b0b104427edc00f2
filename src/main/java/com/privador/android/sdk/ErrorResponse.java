package com.privador.android.sdk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * An Erro message received from the ACS. Not written yet: the challenge flow fills it in.
 */
final class ErrorResponse extends ProtocolMessage {

    public String getErrorCode() {
        throw new UnsupportedOperationException("ErrorResponse.getErrorCode");
    }

    public String getErrorDescription() {
        throw new UnsupportedOperationException("ErrorResponse.getErrorDescription");
    }

    public String getErrorDetail() {
        throw new UnsupportedOperationException("ErrorResponse.getErrorDetail");
    }

    public static class ErrorResponseDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            throw new UnsupportedOperationException("ErrorResponse.ErrorResponseDeserializer");
        }
    }
}
