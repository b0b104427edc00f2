/*
 * Static entry point with no instances: reportNonFatal logs the message, prefixed with "Non-fatal:
 * ", under the IBG-Core tag together with the throwable's trace.
 */
package com.instabug.library.diagnostics;

import com.instabug.library.util.InstabugSDKLogger;

/**
 * Reports the SDK's own non-fatal errors: they are logged, never thrown to the app.
 */
public class IBGDiagnostics {

    private IBGDiagnostics() {
    }

    public static void reportNonFatal(Throwable throwable, String message) {
        InstabugSDKLogger.e("IBG-Core", "Non-fatal: " + message, throwable);
    }
}
