/*
 * The contract has three calls: attach to an activity, read the microsecond total, and reset it.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity

/**
 * Measures how long the keyboard stays shown over an activity.
 */
internal interface KeyboardDurationDetector {
    /** The total in microseconds, or null when no shown-to-hidden interval was counted. */
    fun getKeyboardDuration(): Long?

    fun attachToActivity(activity: Activity)

    fun reset()
}
