package io.reactivex.internal.functions;

/**
 * Stands in for a class of RxJava 2 under a shrunk name that no release has; ApplicationData
 * builds it once with a count. It holds no threads.
 */
public class o {
    public o(int count) {
    }
}
