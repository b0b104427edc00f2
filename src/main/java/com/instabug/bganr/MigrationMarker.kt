package com.instabug.bganr

import java.io.File

/**
 * Consumer that marks a session as migrated if it has no start time.
 */
internal class MigrationMarker(
    private val session: AnrSessionMigrator
) : (Pair<File, Long?>) -> Unit {

    override fun invoke(dirAndStartTime: Pair<File, Long?>) {
        // Whether anything is marked is decided by the session method.
        session.markTimelessSessionMigrated(dirAndStartTime)
    }
}
