/*
 * Forwards messages to android.util.Log at verbose, debug, info, warn and error levels, tagged
 * with the owner class's simple name.
 */
package com.privador.android.sdk;

import android.util.Log;

/**
 * Writes to the Android log under the simple name of the class it was made for.
 */
final class SdkLogger {
    private final String tag;

    public SdkLogger(Class<?> owner) {
        this.tag = owner.getSimpleName();
    }

    public void verbose(String message) {
        Log.v(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void debug(String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public void log(String message) {
        // log writes at info level, with or without a throwable.
        Log.i(tag, message);
    }

    public void log(String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    /**
     * warning does the same as warn; both write at warn level.
     */
    public void warning(String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
