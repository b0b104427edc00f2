/*
 * Lays out one directory per session under the app's files dir, named by the SDK session id.
 * Reading currentSessionDirectory creates the directory and its start time file on first access,
 * so that read alone sets the session up. oldSessionsDirectories then lists every other directory.
 */
package com.instabug.commons.caching

import android.content.Context
import com.instabug.library.SpansCacheDirectory
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.State
import java.io.File

/**
 * A directory with one sub-directory per SDK session.
 */
interface SessionCacheDirectory {
    /** The directories of the earlier sessions. */
    val oldSessionsDirectories: List<File>

    /** The directory of this session; null before the SDK started a session. */
    val currentSessionDirectory: File?
}

/**
 * A directory that a part keeps its files in.
 */
interface FileCacheDirectory {
    val fileDirectory: File?
}

/**
 * The crash reporting's sessions under the app's files dir. Each session directory is named by the
 * session id and holds a "<start ms>-sst" file, created with the directory.
 */
class CrashesCacheDirectory(private val context: Context) : SessionCacheDirectory {

    private val root: File
        get() = File(context.filesDir, "ibg_crashes_sessions")

    override val oldSessionsDirectories: List<File>
        get() {
            val current = InstabugCore.getSessionId()
            // With no current session id, no directory name equals null, so every session
            // directory counts as old; a missing root gives an empty list.
            return root.listFiles { file -> file.isDirectory && file.name != current }?.toList().orEmpty()
        }

    override val currentSessionDirectory: File?
        get() {
            val sessionId = InstabugCore.getSessionId() ?: return null
            return File(root, sessionId).apply {
                if (!exists()) {
                    mkdirs()
                    // The start time is written only when the directory is new, so a later read
                    // never changes it. For example, a session started at 5000 ms gets the file
                    // "5000-sst".
                    SessionStartTimeFile.create(this, InstabugCore.getSessionStartedAt())
                }
            }
        }
}

object SessionStartTimeFile {
    private const val SUFFIX = "-sst"

    /** The session's "<start ms>-sst" file, or null. */
    fun find(sessionDir: File): File? = sessionDir.listFiles { file -> file.name.endsWith(SUFFIX) }?.firstOrNull()

    fun create(sessionDir: File, startTime: Long): File =
        File(sessionDir, "$startTime$SUFFIX").apply { createNewFile() }
}

/**
 * The spans directory of the session the state was taken in, when it exists.
 */
fun SpansCacheDirectory.getOldSpanDir(state: State): File? =
    state.sessionId?.let { getSpanDirectory(it) }?.takeIf { it.exists() }
