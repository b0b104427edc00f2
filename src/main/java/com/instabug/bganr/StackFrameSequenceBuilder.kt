package com.instabug.bganr

import java.util.regex.Pattern

/**
 * Sequence builder that extracts stack frames from thread data.
 */
internal class StackFrameSequenceBuilder(private val threadDump: ThreadBlock) {

    suspend fun SequenceScope<Pair<String, String>>.buildFrames() {
        // group `1` = stacktrace line, `2` = source location inside the parentheses
        Pattern.compile(" {2}at (.*\\((.*)\\))").matcher(threadDump.threadBlock).apply {
            // An exception inside the loop ends the sequence quietly instead of propagating.
            runCatching {
                while (find()) {
                    // "  at a.B.c(B.java:10)" yields "\t at a.B.c(B.java:10)\n" and "B.java:10".
                    val frameLine = String.format("\t at %s\n", group(1))
                    val location = group(2)
                    yield(frameLine to location)
                }
            }
        }
    }
}
