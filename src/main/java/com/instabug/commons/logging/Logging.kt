/*
 * Logging helpers under the "IBG-CR" tag, plus Result extensions that log a failure and report it
 * as a non-fatal.
 */
package com.instabug.commons.logging

import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger

private const val TAG = "IBG-CR"

fun logVerbose(message: String) = InstabugSDKLogger.v(TAG, message)

fun logWarning(message: String) = InstabugSDKLogger.w(TAG, message)

fun logError(message: String, throwable: Throwable? = null) =
    if (throwable == null) InstabugSDKLogger.e(TAG, message) else InstabugSDKLogger.e(TAG, message, throwable)

/**
 * The value, or [default] on failure; a failure is logged and, unless [report] is false, reported
 * as a non-fatal.
 */
fun <T> Result<T>.getOrLogError(default: T, message: String, report: Boolean = true): T =
    getOrElse { throwable ->
        logError(message, throwable)
        // When report is false, the failure goes only to the log.
        if (report) InstabugCore.reportError(throwable, message)
        default
    }

/**
 * Logs and reports a failure; the result is handed on unchanged.
 */
fun <T> Result<T>.runOrLog(message: String): Result<T> = onFailure { throwable ->
    logError(message, throwable)
    InstabugCore.reportError(throwable, message)
}
