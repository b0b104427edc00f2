/*
 * When run, records a rating flow's start time by hopping to the detector's executor, the same one
 * RatingEndTask uses, and storing the timestamp captured in onActivityStarted.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

internal class RatingStartTask(
    private val ratingDetector: RatingDialogDetector,
    private val startTimeMicros: Long
) : () -> Unit {
    override fun invoke() {
        scheduleStart()
    }

    fun scheduleStart() {
        RatingDialogDetector
            .getExecutor(ratingDetector)
            .execute {
                recordStartTime(ratingDetector, startTimeMicros)
            }
    }

    companion object {
        private fun recordStartTime(detector: RatingDialogDetector, startTime: Long) {
            detector.setStartMicros(startTime)
        }
    }
}
