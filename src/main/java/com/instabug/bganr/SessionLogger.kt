/*
 * Emits one verbose log line per processed session, prefixed with its directory name.
 */
package com.instabug.bganr

import com.instabug.commons.logging.logVerbose
import java.io.File

/**
 * Logger for session processing.
 */
internal object SessionLogger {

    fun logProcessing(dirAndStartTime: Pair<File, Long?>) {
        logVerbose("${dirAndStartTime.first.name}BG ANRs-> Processing session ")
    }
}
