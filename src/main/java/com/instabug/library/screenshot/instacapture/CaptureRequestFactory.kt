package com.instabug.library.screenshot.instacapture

import com.instabug.library.instacapture.ActivityReference

/**
 * Factory class responsible for creating instances of [ScreenshotRequest].
 */
internal object CaptureRequestFactory {

    /**
     * Creates a new instance of [ScreenshotRequest] based on the provided [args].
     *
     * @param args The [CaptureArgs] containing the necessary arguments for creating the request.
     * @return A new instance of [ScreenshotRequest].
     */
    fun createRequest(args: CaptureArgs): CaptureRequest {
        // Each request gets its own rect source and strategy; none are shared between requests.
        val rectSource = MaskingRectSource.create()
        val activityReference = ActivityReference(args.activity)
        // The capture type alone picks the strategy passed to the request.
        val strategy = CaptureStrategy.fromType(args.captureType)
        return ScreenshotRequest(args.callback, activityReference, strategy, rectSource)
    }
}
