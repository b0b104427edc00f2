/*
 * Keys naming validator properties, used in builder property maps and to mark which properties
 * failed.
 */
package com.solvolia.nudetect.internal.validator.library;

public enum Property {
    MIN,
    MAX,
    MIN_LENGTH,
    MAX_LENGTH,
    LENGTH,
    FORMAT,
    ALLOW_EMPTY,
    ARGUMENT_KEY,
    STRICT,
    VALUE
}
