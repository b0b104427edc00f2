/*
 * Captures the screen through media projection: the shared capture step logs, stops any active
 * auto screen recording, then hands off to the subclass's captureScreenshot. Any throwable from
 * those steps is reported, logged and passed to the callback as a failure.
 */
package com.instabug.library.screenshot.instacapture

import android.app.Activity
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.AutoScreenRecordingEventBus
import com.instabug.library.internal.video.ScreenRecordingService
import com.instabug.library.screenshot.ScreenshotCaptor
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.InstabugSDKLogger

internal sealed class MediaProjectionCaptureStrategy : CaptureStrategy {

    /**
     * This companion is the receiver for choosing a subclass by capture type.
     */
    companion object Factory

    override fun capture(activity: Activity, callback: ScreenshotCaptor.CapturingCallback) {
        InstabugSDKLogger.d("IBG-Core", "start capture screenshot Using MediaProjection")
        try {
            // For a finishing activity nothing is captured and the callback is never called.
            if (!activity.isFinishing) {
                // Recording is stopped first, so the screenshot is taken only after the stop has
                // been posted.
                stopRecordingIfActive()
                captureScreenshot(activity, callback)
            }
        } catch (t: Throwable) {
            InstabugCore.reportError(t, "${t.message ?: ""}something went wrong while capturing screenshot Using MediaProjection")
            InstabugSDKLogger.e(
                "IBG-Core",
                "${t.message ?: ""}something went wrong while capturing screenshot Using MediaProjection",
                t
            )
            callback.onCapturingFailure(t)
        }
    }

    /**
     * Stops auto screen recording, if in progress, posting STOP_TRIM_KEEP.
     */
    private fun stopRecordingIfActive() {
        if (SettingsManager.getInstance().isScreenCurrentlyRecorded) {
            AutoScreenRecordingEventBus.getInstance()
                .post(ScreenRecordingService.Action.STOP_TRIM_KEEP)
        }
    }

    /**
     * Captures a screenshot of [activity] and delivers the result through [callback].
     */
    abstract fun captureScreenshot(
        activity: Activity,
        callback: ScreenshotCaptor.CapturingCallback
    )
}
