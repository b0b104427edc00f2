package com.instabug.bganr

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Parses thread blocks from an ANR trace stream.
 *
 * This class extracts individual thread blocks from ANR traces,
 * each of which ends with a blank line.
 */
class ThreadBlockParser {
    /**
     * Holds lines of the current block; a block not closed by a blank line is never yielded.
     */
    private val threadBlockBuilder = StringBuilder()

    /**
     * Parses the stream and yields individual thread blocks.
     */
    fun parseThreads(traceStream: InputStream): Sequence<String> {
        // Skips lines up to the DALVIK THREADS header, drops the header itself, and stops at the
        // end marker.
        return sequence {
            // The stream is read only when the sequence is iterated; constrainOnce forbids a
            // second pass.
            BufferedReader(InputStreamReader(traceStream, Charsets.UTF_8), 8192)
                .use { reader ->
                    reader.lineSequence()
                        .dropWhile(LineNotDalvikHeaderFilter::isNotDalvikHeader)
                        .takeWhile(NonEndMarkerPredicate::isNotEndMarker)
                        .filterNot(DalvikThreadsHeaderPredicate::isDalvikThreadsHeader)
                        .onEach { line -> threadBlockBuilder.appendLine(line) }
                        .forEach { line -> yieldThreadBlock(line) }
                }
        }.constrainOnce()
    }

    /**
     * Emits the collected block once a blank line closes it, then starts a new one.
     */
    private suspend fun SequenceScope<String>.yieldThreadBlock(line: String) {
        // The blank line was already appended, so each yielded block ends with an empty line.
        if (!line.isBlank()) return
        yield(threadBlockBuilder.toString())
        threadBlockBuilder.clear()
    }
}
