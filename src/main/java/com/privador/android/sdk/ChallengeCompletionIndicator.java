/*
 * Maps whether a challenge completed to its one-letter protocol value, "Y" or "N", returned by
 * getValue.
 */
package com.privador.android.sdk;

/**
 * The challengeCompletionInd of a CRes.
 */
enum ChallengeCompletionIndicator {
    COMPLETED("Y"),
    NOT_COMPLETED("N");

    private final String value;

    ChallengeCompletionIndicator(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
