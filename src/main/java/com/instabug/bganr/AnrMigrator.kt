/*
 * Declares the migration of earlier sessions' background ANRs; AnrSink is only another name for
 * the same interface.
 */
package com.instabug.bganr

import android.content.Context

/**
 * Turns the earlier sessions' background ANRs into reports.
 */
internal interface AnrMigrator {
    fun migrate(ctx: Context): MigrationResult
}

/** Where the background ANRs of earlier sessions go: the migrator. */
internal typealias AnrSink = AnrMigrator
