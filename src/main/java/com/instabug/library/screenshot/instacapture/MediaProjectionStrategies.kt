/*
 * Both objects override captureScreenshot with the same body: onCapturingFailure is called at
 * once, from inside captureScreenshot, with an UnsupportedOperationException, and
 * onCapturingSuccess is never reached, so a capture type resolved to either one yields no bitmap.
 */
package com.instabug.library.screenshot.instacapture

import android.app.Activity
import com.instabug.library.screenshot.ScreenshotCaptor

// Stand-ins for the two media projection strategies: capturing the screen by media projection is a
// device feature, so each capture reports a failure.

internal object PrimaryMediaProjectionStrategy : MediaProjectionCaptureStrategy() {
    override fun captureScreenshot(activity: Activity, callback: ScreenshotCaptor.CapturingCallback) =
        callback.onCapturingFailure(UnsupportedOperationException("Screenshots by media projection need a device"))
}

internal object SecondaryMediaProjectionStrategy : MediaProjectionCaptureStrategy() {
    override fun captureScreenshot(activity: Activity, callback: ScreenshotCaptor.CapturingCallback) =
        callback.onCapturingFailure(UnsupportedOperationException("Screenshots by media projection need a device"))
}
