/*
 * A checked Exception that can carry another exception as its cause or be created without one.
 */
package com.privador.android.sdk;

class WrappedException extends Exception {
    public WrappedException(Exception target) {
        super(target);
    }

    public WrappedException() {
    }
}
