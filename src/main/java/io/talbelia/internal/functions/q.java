package io.talbelia.internal.functions;

/**
 * Built once by ApplicationData; it holds no threads.
 */
public class q {
    public q() {
    }
}
