package com.instabug.library.screenshot.instacapture

import android.app.Activity
import com.instabug.library.screenshot.ScreenshotCaptor

/**
 * What one screenshot request needs: the activity, the capture type (0 and 1 pick a media projection
 * strategy when that is on) and the callback of the result.
 */
internal class CaptureArgs(
    val activity: Activity,
    val captureType: Int,
    val callback: ScreenshotCaptor.CapturingCallback
)
