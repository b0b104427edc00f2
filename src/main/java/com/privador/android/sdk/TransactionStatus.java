/*
 * Names how a challenge ended. getValue gives the CRes transStatus for the two protocol outcomes
 * and null for the SDK's own endings.
 */
package com.privador.android.sdk;

/**
 * Outcome of a challenge: the final transStatus values of a CRes, and the SDK's own end states,
 * which have no protocol value.
 */
enum TransactionStatus {
    AUTHENTICATED("Y"),
    NOT_AUTHENTICATED("N"),
    CANCELLED(null),
    PROTOCOL_ERROR(null),
    RUNTIME_ERROR(null),
    TIMEOUT(null);

    private final String value;

    TransactionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
