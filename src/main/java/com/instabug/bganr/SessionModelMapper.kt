package com.instabug.bganr

import android.content.Context
import com.instabug.anr.model.AnrReport
import java.io.File

/**
 * Transform that maps a session directory to an AnrReport model.
 */
internal class SessionModelMapper(
    private val session: AnrSessionMigrator,
    private val context: Context
) : (Pair<File, Long?>) -> AnrReport? {

    override fun invoke(dirAndStartTime: Pair<File, Long?>): AnrReport? {
        // Only the directory is passed; the start time in the pair is not used.
        return session.createAnrIncident(context, dirAndStartTime.first)
    }
}
