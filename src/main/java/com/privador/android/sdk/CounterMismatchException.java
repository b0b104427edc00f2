/*
 * Checked exception with a fixed message reporting that the two A-to-S counters disagree.
 */
package com.privador.android.sdk;

class CounterMismatchException extends Exception {
    public CounterMismatchException() {
        super("SDKCounterAtoS and ACSCounterAtoS do not match!");
    }
}
