/*
 * Describes where cache files for each span live, with a default that joins a span id onto the
 * root directory.
 */
package com.instabug.library

import android.content.Context
import java.io.File

/**
 * A cache directory that keeps one sub-directory per span (session).
 */
interface SpansCacheDirectory {
    /** The root directory; null when it can't be had. */
    val fileDirectory: File?

    /** The directory of the given span, whether or not it exists yet. */
    fun getSpanDirectory(spanId: String): File? = fileDirectory?.let { File(it, spanId) }
}

/**
 * A spans directory that other parts read from (the incident migrations read old spans).
 */
interface WatchableSpansCacheDirectory : SpansCacheDirectory

/**
 * The visual user steps (repro screenshots) taken in each session, under the app's files dir.
 */
internal class ReproScreenshotsCacheDirectory(private val context: Context) : WatchableSpansCacheDirectory {
    /**
     * Returns a new File on every read; for example, span s1 maps to
     * filesDir/ibg_repro_screenshots/s1. Nothing here creates the directory.
     */
    override val fileDirectory: File
        get() = File(context.filesDir, "ibg_repro_screenshots")
}
