/*
 * Lists the JSON value shapes a FormatValidation rule can demand of a field.
 */
package com.privador.android.sdk;

/**
 * The JSON form a response field must have (see FormatValidation).
 */
enum ResponseFieldType {
    STRING,
    UUID,
    BOOLEAN,
    ARRAY,
    OBJECT,
    COMPLEX
}
