/*
 * Carries one validation outcome: success, or failure with an Error and a set of messages.
 */
package com.privador.android.sdk;

import java.util.Set;

/**
 * The no-argument constructor means success. The other one always marks failure and keeps the
 * error with its messages.
 */
final class ValidationResult {
    /**
     * Starts as true so the no-argument constructor means success; only the two-argument
     * constructor sets it to false.
     */
    private boolean successful = true;
    private Error error;
    /**
     * Null on success. On failure the set is kept as passed in, not copied.
     */
    private Set<String> errorMessages;

    public ValidationResult() {
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Error getError() {
        return error;
    }

    public Set<String> getErrorMessages() {
        return errorMessages;
    }

    public ValidationResult(Error error, Set<String> errorMessages) {
        this.error = error;
        this.errorMessages = errorMessages;
        this.successful = false;
    }
}
