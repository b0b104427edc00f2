/*
 * Maps challenge cancel reasons to their protocol codes; only the cardholder cancel, code "01", is
 * defined.
 */
package com.privador.android.sdk;

/**
 * The challengeCancel reasons of a CReq.
 */
enum ChallengeCancelEnumeration {
    CANCEL_BY_CARDHOLDER("01");

    private final String value;

    ChallengeCancelEnumeration(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
