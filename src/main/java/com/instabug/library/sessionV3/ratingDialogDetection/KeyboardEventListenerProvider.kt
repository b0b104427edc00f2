/*
 * Each call builds a new KeyboardVisibilityDetector for the given activity and callback and keeps
 * no reference to it.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity

/**
 * Creates the keyboard visibility detectors that the duration tracker attaches.
 */
internal class KeyboardEventListenerProvider {
    fun createKeyboardDetector(activity: Activity, callback: KeyboardDetectionCallback): KeyboardVisibilityDetector =
        KeyboardVisibilityDetector(activity, callback)
}
