/*
 * Base for the newest step of an upgrade chain. runMigration walks previous() back from this step
 * and then upgrades from the oldest step forward. Subclasses wrap each step's SQL in migrate, so
 * that each step runs in its own transaction.
 */
package com.instabug.library.internal.storage.cache.dbv2.migration

import android.database.sqlite.SQLiteDatabase

/**
 * The head of an upgrade chain. [runMigration] runs, oldest first, every migration of the chain
 * whose version is above the database's.
 */
abstract class Migration(private val db: SQLiteDatabase) : DatabaseMigration {

    fun runMigration(fromVersion: Int) {
        // Example: a chain 3 → 2 → 1 run from version 1 collects 3 and 2, stops at 1, and runs 2
        // then 3. takeWhile stops at the first version not above fromVersion, so each step's
        // version must be higher than its previous one's.
        generateSequence(this as DatabaseMigration) { it.previous() }
            .takeWhile { it.version > fromVersion }
            .toList()
            .asReversed()
            .forEach { it.upgrade() }
    }

    /**
     * Runs one step in a transaction of its own, so a failed step leaves nothing half done.
     */
    protected fun migrate(step: () -> Unit) {
        db.beginTransaction()
        try {
            step()
            db.setTransactionSuccessful()
        } finally {
            // An exception from step skips setTransactionSuccessful, so endTransaction rolls back,
            // and the exception still reaches the caller.
            db.endTransaction()
        }
    }
}
