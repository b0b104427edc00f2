/*
 * KeyboardVisibilityDetector is handed one of these by KeyboardEventListenerProvider and reports
 * visibility changes through it.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

/**
 * Told when the keyboard is shown or hidden, with the time in monotonic microseconds.
 */
internal interface KeyboardDetectionCallback {
    fun onKeyboardVisibilityChanged(visible: Boolean, timeMicros: Long)
}
