package com.privador.android.sdk;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

/**
 * Checks the fields of a received message against their FormatValidation rules. Not written yet:
 * the challenge flow fills it in.
 */
final class ResponseValidationHelper {

    public boolean isValidFormattedField(Class<?> type, String fieldName, JsonObject json) {
        throw new UnsupportedOperationException("ResponseValidationHelper.isValidFormattedField");
    }

    public Set<String> checkForDuplicates(String rawJson) {
        throw new UnsupportedOperationException("ResponseValidationHelper.checkForDuplicates");
    }

    public void checkPresenceRequiredElement(String name, String value) {
        throw new UnsupportedOperationException("ResponseValidationHelper.checkPresenceRequiredElement");
    }

    public Set<String> getInvalidElementsNames() {
        throw new UnsupportedOperationException("ResponseValidationHelper.getInvalidElementsNames");
    }

    public Set<String> validationReasonsByFormatAnnotation(Class<?> type, JsonObject json) {
        throw new UnsupportedOperationException("ResponseValidationHelper.validationReasonsByFormatAnnotation");
    }

    public boolean isValidFieldLength(int length, int minLength, int maxLength) {
        throw new UnsupportedOperationException("ResponseValidationHelper.isValidFieldLength");
    }

    public List<Field> getAllFields(Class<?> type) {
        throw new UnsupportedOperationException("ResponseValidationHelper.getAllFields");
    }
}
