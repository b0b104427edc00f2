package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.core.InstabugCore

object DatabaseMigrations {
    /**
     * Run a migration on a given version of the database
     *
     * @param database    the database to run migrations on
     * @param fromVersion the version of the database it started from
     */
    @JvmStatic
    fun runMigration(database: SQLiteDatabase?, fromVersion: Int) {
        // A null database is skipped without running migrations or reporting anything.
        if (database != null) {
            try {
                // Every run starts at the version 3 head; fromVersion is handed to the chain
                // unchanged.
                createMigration(database).runMigration(fromVersion)
            } catch (e: Throwable) {
                // On failure, clean up whatever the upgrade left behind
                MigrationSetup.cleanup(database)
                // Any throwable is caught, cleaned up after and reported but never rethrown, so
                // the caller cannot see that the migration failed.
                InstabugCore.reportError(
                    e,
                    "Couldn't run migration on DB version $fromVersion"
                )
            }
        }
    }

    /**
     * Create a set of needed objects before running an upgrade
     *
     * @param database database to run the upgrade on
     */
    @JvmStatic
    fun prepareDatabase(database: SQLiteDatabase?) {
        MigrationSetup.prepare(database)
    }

    /**
     * Delete any objects created on [prepareDatabase]
     *
     * @param database database to run upgrade on
     */
    @JvmStatic
    fun cleanupDatabase(database: SQLiteDatabase?) {
        MigrationSetup.cleanup(database)
    }

    /**
     * Create the chain of migrations, headed by the newest version, each linking to the previous one.
     *
     * @param database sql lite database to run on
     * @return the created migration head
     */
    private fun createMigration(database: SQLiteDatabase): MigrationToVersion3 {
        // Must return the newest migration so the head of the chain matches the latest version.
        return MigrationToVersion3(database)
    }
}
