package com.instabug.library.sessionV3.ratingDialogDetection

/**
 * One rating dialog shown in a session: when it ended (wall clock µs), how long it was shown (µs)
 * and how long the keyboard was shown over it (µs; null when not measured).
 */
internal data class RatingDialogSessionData(
    val endedAt: Long,
    val flowDuration: Long,
    val keyboardInteractionDuration: Long?
)
