package io.talbelia.internal.functions;

/**
 * Built once with a count by ApplicationData; it holds no threads.
 */
public class v {
    public v(int count) {
    }
}
