/*
 * Reports soft-keyboard show and hide transitions for one activity. Construction installs an
 * insets listener on the activity's decor view. Each insets pass is stamped with a monotonic
 * microsecond time on the calling thread, then handed to the KeyboardListener IO queue. There the
 * IME visibility is compared with the last known state, and only real changes reach the callback.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import com.instabug.library.util.threading.PoolProvider
import java.lang.ref.WeakReference

// Watches the IME visibility of an activity's window through its insets.
internal class KeyboardVisibilityDetector(
    activity: Activity,
    private val callback: KeyboardDetectionCallback
) {

    private var keyboardVisible = false
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * Returns the insets unchanged so normal inset handling continues. The time is taken before
     * queueing so queue delay does not skew durations.
     */
    private val insetsListener = View.OnApplyWindowInsetsListener { _, insets ->
        dispatchInsets(this, System.nanoTime() / 1_000, insets)
        insets
    }

    /**
     * Runs after insetsListener is initialized, because Kotlin executes initializers in
     * declaration order; placed above it, null would be attached.
     */
    init {
        attachInsetsListener()
    }

    private fun notifyVisibilityChanged(visible: Boolean, timeMicros: Long) {
        callback.onKeyboardVisibilityChanged(visible, timeMicros)
    }

    private fun attachInsetsListener() {
        activityRef.get()?.window?.decorView?.setOnApplyWindowInsetsListener(insetsListener)
    }

    fun removeInsetsListener() {
        activityRef
            .get()
            ?.window
            ?.decorView
            ?.setOnApplyWindowInsetsListener(null)
    }

    companion object {
        private fun dispatchInsets(
            detector: KeyboardVisibilityDetector,
            timeMicros: Long,
            insets: WindowInsets
        ) {
            PoolProvider.postOrderedIOTask("KeyboardListener") {
                dispatchInsets(insets, timeMicros, detector)
            }
        }

        private fun dispatchInsets(
            insets: WindowInsets,
            timeMicros: Long,
            detector: KeyboardVisibilityDetector
        ) {
            val currentVisible = insets.isVisible(WindowInsets.Type.ime())

            // Only report actual changes of the keyboard state
            if (currentVisible == detector.keyboardVisible) return
            // The values differ here, so flipping the flag sets it to currentVisible.
            detector.keyboardVisible = !detector.keyboardVisible

            detector.notifyVisibilityChanged(detector.keyboardVisible, timeMicros)
        }
    }
}
