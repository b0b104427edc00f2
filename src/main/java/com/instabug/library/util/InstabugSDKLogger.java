/*
 * Passes SDK log messages, under the caller's tag, to the platform log at verbose, debug, warning
 * or error level; the error level can also log a throwable's stack trace.
 */
package com.instabug.library.util;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class InstabugSDKLogger {

    private InstabugSDKLogger() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
