/*
 * Throwable with a fixed message; its fillInStackTrace override skips stack capture.
 */
package io.reactivex.internal.util;

public final class TerminatedException extends Throwable {
    public TerminatedException() {
        super("No further exceptions");
    }

    @Override
    public Throwable fillInStackTrace() {
        // no stacktrace needed
        return this;
    }
}
