/*
 * Unchecked exception whose message and cause may both be null.
 */
package com.solvolia.threeds.core

class EMVInvalidInputException(message: String?, cause: Throwable?) : RuntimeException(
    message,
    cause
)
