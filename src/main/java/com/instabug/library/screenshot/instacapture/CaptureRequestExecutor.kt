/*
 * The implementation decides where and when each request's start() is called.
 */
package com.instabug.library.screenshot.instacapture

/**
 * Runs screenshot requests.
 */
internal interface CaptureRequestExecutor {
    fun execute(request: CaptureRequest)
}
