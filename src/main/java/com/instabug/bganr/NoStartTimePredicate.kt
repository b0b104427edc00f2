package com.instabug.bganr

import java.io.File

/**
 * Predicate that checks if the session has no start time.
 */
internal object NoStartTimePredicate {

    fun hasNoStartTime(dirAndStartTime: Pair<File, Long?>): Boolean {
        // Only null counts as missing; a zero start time counts as present.
        return dirAndStartTime.second == null
    }
}
