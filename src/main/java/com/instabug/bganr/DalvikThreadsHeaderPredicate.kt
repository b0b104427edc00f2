package com.instabug.bganr

/**
 * Predicate that checks if a line matches the Dalvik threads header pattern.
 */
internal object DalvikThreadsHeaderPredicate {

    fun isDalvikThreadsHeader(line: String): Boolean {
        val dalvikThreadsHeaderRegex = "DALVIK THREADS \\(\\d*\\):".toRegex()
        // Whole-line match, e.g. "DALVIK THREADS (12):"; the count may be empty.
        return line.matches(dalvikThreadsHeaderRegex)
    }
}
