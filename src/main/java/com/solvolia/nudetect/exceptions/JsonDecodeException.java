/*
 * Checked exception with no message, fields or constructors of its own.
 */
package com.solvolia.nudetect.exceptions;

public final class JsonDecodeException extends Exception {
}
