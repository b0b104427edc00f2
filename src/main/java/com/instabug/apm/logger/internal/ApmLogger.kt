/*
 * Writes APM messages to the SDK log under the "IBG-APM" tag; logError also passes the throwable,
 * so its stack trace is logged with the message.
 */
package com.instabug.apm.logger.internal

import com.instabug.library.util.InstabugSDKLogger

/**
 * Logs the SDK's own APM failures.
 */
interface InternalLogger {
    fun logError(message: String, throwable: Throwable)
}

/**
 * The APM log, over the SDK's log.
 */
class ApmLogger : InternalLogger {
    /**
     * The same log line, but without a throwable.
     */
    fun e(message: String) = InstabugSDKLogger.e(TAG, message)

    override fun logError(message: String, throwable: Throwable) = InstabugSDKLogger.e(TAG, message, throwable)

    private companion object {
        const val TAG = "IBG-APM"
    }
}
