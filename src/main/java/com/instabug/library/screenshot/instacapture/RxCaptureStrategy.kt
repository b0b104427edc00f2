package com.instabug.library.screenshot.instacapture

import android.app.Activity
import android.graphics.Bitmap
import com.instabug.library.core.InstabugCore
import com.instabug.library.instacapture.screenshot.ScreenshotTaker
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.screenshot.ScreenshotCaptor
import com.instabug.library.util.InstabugSDKLogger

/**
 * A [CaptureStrategy] implementation that uses RxJava to capture screenshots.
 */
internal object RxCaptureStrategy : CaptureStrategy {

    /**
     * Captures a screenshot of the specified [activity] and notifies the [callback] upon completion.
     *
     * @param activity The [Activity] from which the screenshot should be captured.
     * @param callback The callback to receive the captured [Bitmap] or handle capture failure.
     */
    override fun capture(activity: Activity, callback: ScreenshotCaptor.CapturingCallback) {
        var bitmap: Bitmap?
        try {
            // blockingFirst blocks the calling thread until the first bitmap is emitted or an
            // error is thrown.
            bitmap = ScreenshotTaker.takeScreenshot(
                activity,
                CoreServiceLocator.getIgnoredViewsIds()
            )?.blockingFirst()
        } catch (t: Throwable) {
            InstabugCore.reportError(
                t,
                "${t.message ?: ""}something went wrong while capturing screenshot using rxjava"
            )
            InstabugSDKLogger.e(
                "IBG-Core",
                "${t.message ?: ""}something went wrong while capturing screenshot using rxjava",
                t
            )
            callback.onCapturingFailure(t)
            // Returning here keeps the success path from running after a failure has been
            // delivered.
            return
        }
        // A null bitmap, from a null observable, triggers neither callback, so the caller gets no
        // result at all.
        bitmap?.let(callback::onCapturingSuccess)
    }
}
