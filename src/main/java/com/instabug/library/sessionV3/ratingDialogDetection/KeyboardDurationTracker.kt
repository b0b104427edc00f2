/*
 * Accumulates how long the soft keyboard stays visible, in microseconds. attachToActivity creates
 * a KeyboardVisibilityDetector that reports back through onKeyboardVisibilityChanged. Each show
 * stores a start time, and each hide adds the elapsed span to a running total. getKeyboardDuration
 * returns that total until reset detaches the listener and zeroes all state.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import java.lang.ref.WeakReference

internal class KeyboardDurationTracker(
    private val keyboardListenerProvider: KeyboardEventListenerProvider
) : KeyboardDurationDetector, KeyboardDetectionCallback {

    /**
     * Held weakly, so once the detector is collected get() yields null and the next
     * attachToActivity builds a new one.
     */
    private var keyboardDetectorRef: WeakReference<KeyboardVisibilityDetector>? = null
    private var totalKeyboardDuration: Long = 0L
    private var keyboardShownAt: Long? = null

    fun setKeyboardShownAt(shownAt: Long?) {
        this.keyboardShownAt = shownAt
    }

    /**
     * Null rather than 0 when no keyboard time was accumulated.
     */
    override fun getKeyboardDuration(): Long? = totalKeyboardDuration.takeIf { it > 0 }

    override fun attachToActivity(activity: Activity) {
        val currentDetector = keyboardDetectorRef?.get()
        if (currentDetector != null) return

        keyboardDetectorRef = WeakReference(keyboardListenerProvider.createKeyboardDetector(activity, this))
    }

    override fun reset() {
        keyboardDetectorRef?.get()?.removeInsetsListener()
        keyboardDetectorRef = null
        keyboardShownAt = null
        totalKeyboardDuration = 0L
    }

    override fun onKeyboardVisibilityChanged(
        visible: Boolean,
        timeMicros: Long
    ) {
        if (visible) {
            keyboardShownAt = timeMicros
        } else {
            accumulateDuration(timeMicros)
        }
    }

    // Adds the time the keyboard stayed open since it was last shown
    private fun accumulateDuration(timeMicros: Long) {
        // Example: shown at 1_000_000 and hidden at 3_500_000 adds 2_500_000. A hide with no
        // recorded show, or a repeated hide after the start was cleared, adds nothing.
        keyboardShownAt?.takeIf { it > 0L }?.let { shownAt ->
            totalKeyboardDuration += timeMicros - shownAt
            keyboardShownAt = null
        }
    }
}
