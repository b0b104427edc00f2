/*
 * Unchecked exception that only passes its message on to RuntimeException.
 */
package com.solvolia.nudetect.exceptions;

public final class InvalidValueRuntimeException extends RuntimeException {
    public InvalidValueRuntimeException(String message) {
        super(message);
    }
}
