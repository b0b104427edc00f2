/*
 * Maps each challenge screen kind to its two-digit acsUiType code; getValue returns the code as it
 * appears in a CRes.
 */
package com.privador.android.sdk;

/**
 * The acsUiType of a CRes: the kind of challenge screen.
 */
enum UIType {
    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05");

    private final String value;

    UIType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
