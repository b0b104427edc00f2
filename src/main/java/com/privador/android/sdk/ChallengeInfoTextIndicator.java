/*
 * Maps whether the CRes warning icon is shown to its protocol value: "Y" to display it and "N" not
 * to.
 */
package com.privador.android.sdk;

/**
 * The challengeInfoTextIndicator of a CRes: whether the warning icon is shown.
 */
enum ChallengeInfoTextIndicator {
    DISPLAY("Y"),
    NOT_DISPLAY("N");

    private final String value;

    ChallengeInfoTextIndicator(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
