/*
 * Implemented by ScreenshotRequest, whose start() looks up the activity and begins capturing.
 */
package com.instabug.library.screenshot.instacapture

/**
 * A screenshot request, started by the executor it is handed to.
 */
internal interface CaptureRequest {
    fun start()
}
