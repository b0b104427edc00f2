/*
 * Times a rating flow from activity lifecycle callbacks. Start and stop of the activity matching
 * RATING_ACTIVITY_NAME record monotonic timestamps, and its resume starts keyboard tracking on the
 * main thread. Each hook stamps the time immediately, then posts a task through the
 * RATING_DIALOG_EXECUTOR IO queue, which drops it when detection is disabled. RatingStartTask and
 * RatingEndTask then write the shared start, end and wall-clock fields on the injected executor.
 * The end task submits a session for a complete flow and then resets all state for the next one.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import com.instabug.library.model.v3Session.RatingDialogDataEvent
import com.instabug.library.sessionV3.configurations.RatingDialogDetectionConfigs
import com.instabug.library.sessionV3.configurations.SessionConfigurations
import com.instabug.library.sessionV3.manager.SessionManager
import com.instabug.library.sessionV3.providers.SessionDataProvider
import com.instabug.library.util.DeviceStateProvider
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

internal class RatingDialogDetector(
    private val executor: Executor,
    private val sessionDataProvider: SessionDataProvider,
    private val keyboardDetector: KeyboardDurationDetector,
    private val detectionConfigs: RatingDialogDetectionConfigs,
    private val sessionConfigs: SessionConfigurations
) : RatingDialogDetectionHandler {
    private var startMicros: Long? = null
    private var endMicros: Long? = null
    private var wallClockMicros: Long? = null

    override fun onActivityStarted(activityName: String?) {
        // Taken before the name check and queueing so later scheduling delay is not counted in the
        // flow.
        val startTime = nowMicros()
        if (activityName.isRatingActivity()) {
            postIoTask(RatingStartTask(this, startTime))
        }
    }

    override fun onActivityResumed(activity: Activity) {
        executor.execute {
            // Matching here uses the activity's class simple name, while start and stop receive a
            // name string.
            startKeyboardDetectionFor(this, activity)
        }
    }

    override fun onActivityStopped(activityName: String?) {
        val stopTime = nowMicros()
        // Wall-clock end time in microseconds, e.g. 2_000 ms becomes 2_000_000.
        val wallClockTime = System.currentTimeMillis() * 1000
        if (activityName.isRatingActivity()) {
            postIoTask(RatingEndTask(this, stopTime, wallClockTime))
        }
    }

    @SuppressLint("NewApi")
    private fun submitRatingSession() {
        val endMicros = endMicros ?: 0L
        val startMicros = startMicros ?: 0L
        // Example: start 5_000_000 and end 12_000_000 give a 7_000_000 µs flow. Missing values
        // default to 0 but then fail shouldSubmit.
        val ratingFlowDuration = endMicros - startMicros
        val ratingEndedAt = wallClockMicros ?: 0L
        if (shouldSubmit()) {
            val session =
                RatingDialogSessionData(
                    endedAt = ratingEndedAt,
                    flowDuration = ratingFlowDuration,
                    keyboardInteractionDuration =
                        if (DeviceStateProvider.getOSVersion() >= Build.VERSION_CODES.R) {
                            keyboardDetector.getKeyboardDuration()
                        } else {
                            0
                        }
                )
            SessionManager.emit(RatingDialogDataEvent(session), true)
        }
    }

    private fun isDetectionEnabled(): Boolean = detectionConfigs.isEnabled && sessionConfigs.isV3SessionEnabled()

    // Only complete flows of apps installed from the Play Store are reported
    private fun shouldSubmit(): Boolean =
        sessionDataProvider.getInstallerPackageName().trim() == PLAY_STORE_PACKAGE_NAME &&
            startMicros.hasValue() &&
            endMicros.hasValue() &&
            wallClockMicros.hasValue() &&
            endMicros.orZero() > startMicros.orZero()

    /**
     * Zero and negative timestamps count as missing.
     */
    private fun Long?.hasValue(): Boolean = this != null && this > 0

    private fun nowMicros(): Long = System.nanoTime() / 1_000

    /**
     * Trims before comparing; a null name never matches.
     */
    private fun CharSequence?.isRatingActivity(): Boolean =
        this?.trim() == RATING_ACTIVITY_NAME

    private fun Long?.orZero(): Long = this ?: 0L

    private fun postIoTask(task: () -> Unit) {
        PoolProvider.postOrderedIOTask(RATING_DIALOG_EXECUTOR_THREAD) {
            runIfEnabled(task)
        }
    }

    /**
     * Checks the enabled flag on the IO queue, then runs the task on the main thread, where
     * KeyboardStartTask attaches the view listener.
     */
    private fun postToMainThread(task: () -> Unit) {
        PoolProvider.postOrderedIOTask(RATING_DIALOG_EXECUTOR_THREAD) {
            postToMainIfEnabled(task)
        }
    }

    fun setEndMicros(value: Long?) {
        this.endMicros = value
    }

    fun setWallClockMicros(value: Long?) {
        this.wallClockMicros = value
    }

    fun setStartMicros(value: Long?) {
        startMicros = value
    }

    @SuppressLint("NewApi")
    private fun resetState() {
        // Keyboard tracking is only attached on Android 11 or newer, so only there is it reset.
        if (DeviceStateProvider.getOSVersion() >= Build.VERSION_CODES.R) {
            keyboardDetector.reset()
        }
        // Clearing these makes a later stop without a fresh start fail shouldSubmit instead of
        // reusing an old start.
        startMicros = null
        endMicros = null
        wallClockMicros = null
    }

    private fun runIfEnabled(task: () -> Unit) {
        if (isDetectionEnabled()) {
            task()
        }
    }

    private fun postToMainIfEnabled(task: () -> Unit) {
        if (!isDetectionEnabled()) return
        PoolProvider.postMainThreadTask {
            task()
        }
    }

    companion object {
        private const val RATING_DIALOG_EXECUTOR_THREAD = "RATING_DIALOG_EXECUTOR"
        private const val RATING_ACTIVITY_NAME = "PlayCoreDialogWrapperActivity"
        private const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"

        private fun startKeyboardDetectionFor(detector: RatingDialogDetector, activity: Activity) {
            if (with(detector) { activity::class.simpleName.isRatingActivity() }) {
                detector.postToMainThread(KeyboardStartTask(detector, activity))
            }
        }

        /**
         * These accessors let the task classes reach a detector's private members and steps.
         */
        internal fun getExecutor(detector: RatingDialogDetector): Executor = detector.executor

        internal fun getKeyboardDetector(detector: RatingDialogDetector): KeyboardDurationDetector = detector.keyboardDetector

        internal fun submitRatingSessionOf(detector: RatingDialogDetector) = detector.submitRatingSession()

        internal fun resetStateOf(detector: RatingDialogDetector) = detector.resetState()
    }
}
