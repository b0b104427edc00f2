package com.instabug.bganr

/**
 * Predicate that checks if a line is NOT an end marker.
 */
internal object NonEndMarkerPredicate {

    fun isNotEndMarker(line: String): Boolean {
        // Whole-line match; \d* also accepts no number between the dashes.
        val endMarkerRegex = "----- end \\d* -----".toRegex()
        return !endMarkerRegex.matches(line)
    }
}
