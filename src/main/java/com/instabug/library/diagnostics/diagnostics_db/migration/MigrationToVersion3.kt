/*
 * Heads the migration chain that DatabaseMigrations builds for the diagnostics database, and
 * upgrades it to version 3 through Version3Step.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.dbv2.migration.DatabaseMigration
import com.instabug.library.internal.storage.cache.dbv2.migration.Migration

class MigrationToVersion3(val database: SQLiteDatabase) : Migration(database) {

    override fun upgrade() {
        migrate(Version3Step(this))
    }

    override fun previous(): DatabaseMigration? {
        // Links back to the version 2 migration, which is built on the same database instance.
        return MigrationToVersion2(database)
    }

    override fun getVersion(): Int {
        return 3
    }
}
