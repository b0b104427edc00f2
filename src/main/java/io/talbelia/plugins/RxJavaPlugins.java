package io.talbelia.plugins;

public final class RxJavaPlugins {

    /**
     * Sink for errors that no subscriber can receive any more: prints the error and hands it to the
     * current thread's uncaught exception handler. Never throws back into the caller.
     */
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    private RxJavaPlugins() {
    }
}
