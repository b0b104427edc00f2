/*
 * Finishes a rating flow. When run, it hops to the detector's executor, stores the stop and
 * wall-clock times, submits the session if shouldSubmit passes, then resets the detector.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger

internal class RatingEndTask(
    private val ratingDetector: RatingDialogDetector,
    private val stopTimeMicros: Long,
    private val wallClockMicros: Long
) : () -> Unit {
    override fun invoke() {
        scheduleEnd()
    }

    fun scheduleEnd() {
        RatingDialogDetector
            .getExecutor(ratingDetector)
            .execute {
                endRatingDetection(ratingDetector, stopTimeMicros, wallClockMicros)
            }
    }

    companion object {
        private fun endRatingDetection(detector: RatingDialogDetector, stopTime: Long, wallClockTime: Long) {
            runCatching {
                detector.setEndMicros(stopTime)
                detector.setWallClockMicros(wallClockTime)
                // Submit must come before reset, which clears the timestamps it reads. An
                // exception in any step skips the rest, including the reset, and is reported and
                // logged instead of propagating.
                RatingDialogDetector.submitRatingSessionOf(detector)
                RatingDialogDetector.resetStateOf(detector)
            }.onFailure {
                InstabugCore.reportError(it, "${it.message ?: ""}Error while ending RatingDialogDetection ")
                InstabugSDKLogger.e("IBG-Core", "${it.message ?: ""}Error while ending RatingDialogDetection ", it)
            }
        }
    }
}
