package io.talbelia.internal.functions;

/**
 * Built once by ApplicationData; it holds no threads.
 */
public class f0 {
    public f0() {
    }
}
