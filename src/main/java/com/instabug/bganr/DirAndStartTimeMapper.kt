package com.instabug.bganr

import java.io.File

/**
 * Transform that maps a directory File to a Pair of File and start time (Long?).
 */
internal class DirAndStartTimeMapper(
    private val session: AnrSessionMigrator
) : (File) -> Pair<File, Long?> {

    override fun invoke(dir: File): Pair<File, Long?> {
        // Adapter so the session method can be passed as a function value.
        return session.getSessionStartTime(dir)
    }
}
