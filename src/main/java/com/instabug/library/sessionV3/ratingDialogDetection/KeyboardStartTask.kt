/*
 * When run as a function, starts keyboard-duration tracking for a rating activity. It attaches the
 * rating detector's KeyboardDurationDetector to the activity only on Android 11 (API 30) or newer,
 * and otherwise just logs the skip.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.os.Build
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.DeviceStateProvider
import com.instabug.library.util.InstabugSDKLogger

internal class KeyboardStartTask(
    private val ratingDetector: RatingDialogDetector,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        startKeyboardDetection()
    }

    fun startKeyboardDetection() {
        // Any failure while attaching is reported and logged here instead of propagating to the
        // caller.
        runCatching {
            if (DeviceStateProvider.getOSVersion() >= Build.VERSION_CODES.R) {
                RatingDialogDetector.getKeyboardDetector(ratingDetector).attachToActivity(activity)
            } else {
                InstabugSDKLogger.d("IBG-Core", "Skipping keyboard duration detection")
            }
        }.onFailure {
            InstabugCore.reportError(it, "${it.message ?: ""}Error while initializing RatingDialogDetection ")
            InstabugSDKLogger.e("IBG-Core", "${it.message ?: ""}Error while initializing RatingDialogDetection ", it)
        }
    }
}
