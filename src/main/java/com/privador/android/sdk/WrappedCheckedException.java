/*
 * A checked Exception that carries another exception as its cause.
 */
package com.privador.android.sdk;

class WrappedCheckedException extends Exception {
    public WrappedCheckedException(Exception target) {
        super(target);
    }
}
