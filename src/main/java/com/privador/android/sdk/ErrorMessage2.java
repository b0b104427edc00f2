package com.privador.android.sdk;

/**
 * An Erro message the SDK sends to the ACS; transactionContext is the ACS URL it goes to. Not
 * written yet: the challenge flow fills it in.
 */
final class ErrorMessage2 {
    String transactionContext;

    public static ErrorMessage2 create(ChallengeSession session, Error error, String detail) {
        throw new UnsupportedOperationException("ErrorMessage2.create");
    }

    public void setErrorMessageType(String messageType) {
        throw new UnsupportedOperationException("ErrorMessage2.setErrorMessageType");
    }

    public String toJson2() {
        throw new UnsupportedOperationException("ErrorMessage2.toJson2");
    }
}
