/*
 * Locates the bg_anr subdirectory of a session directory and the trace-bl.txt and trace-vld.txt
 * files inside it, and creates the bl trace file on demand. The find methods return null when a
 * directory cannot be listed or the entry is absent. No creator exists for the vld file.
 */
package com.instabug.bganr

import java.io.File

internal object BgAnrFileManager {

    private fun getBgAnrDir(sessionDir: File) = File(
        "${sessionDir.absolutePath}${File.separator}$BG_ANR_DIR_NAME"
    )

    fun findBgAnrDir(sessionDir: File): File? {
        return sessionDir.listFiles { file ->
            file.isBgAnrDirectory()
        }?.firstOrNull()
    }

    fun findBlTraceFile(sessionDir: File): File? {
        // Trace files are matched by name only, so a directory named trace-bl.txt would also be
        // returned.
        return findBgAnrDir(sessionDir)?.listFiles { file ->
            file.isBlTraceFile()
        }?.firstOrNull()
    }

    fun findVldTraceFile(sessionDir: File): File? {
        return findBgAnrDir(sessionDir)?.listFiles { file ->
            file.isVldTraceFile()
        }?.firstOrNull()
    }

    /**
     * Whether the file was there already or is created here, its contents are untouched. Repeated
     * calls return the same path without truncating the file.
     */
    fun createBlTraceFile(sessionDir: File): File {
        val bgAnrDir = getBgAnrDir(sessionDir)

        if (!bgAnrDir.exists()) {
            bgAnrDir.mkdirs()
        }

        val traceFile = File("${bgAnrDir.absolutePath}${File.separator}$TRACE_BL_FILE_NAME")

        if (!traceFile.exists()) {
            traceFile.createNewFile()
        }

        return traceFile
    }

        private const val BG_ANR_DIR_NAME = "bg_anr"
        private const val TRACE_BL_FILE_NAME = "trace-bl.txt"
        private const val TRACE_VLD_FILE_NAME = "trace-vld.txt"

        private fun File.isBgAnrDirectory(): Boolean = isDirectory && name == BG_ANR_DIR_NAME
        private fun File.isBlTraceFile(): Boolean = name == TRACE_BL_FILE_NAME
        private fun File.isVldTraceFile(): Boolean = name == TRACE_VLD_FILE_NAME

}
