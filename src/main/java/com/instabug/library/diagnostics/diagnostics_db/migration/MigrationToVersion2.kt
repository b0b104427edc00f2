/*
 * Upgrades the diagnostics database to version 2 by passing Version2Step to the base Migration's
 * migrate.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.dbv2.migration.DatabaseMigration
import com.instabug.library.internal.storage.cache.dbv2.migration.Migration

class MigrationToVersion2(val database: SQLiteDatabase) : Migration(database) {

    override fun upgrade() {
        migrate(Version2Step(this))
    }

    override fun previous(): DatabaseMigration? {
        // Null leaves no earlier migration to link to, so this is the end of the chain that
        // MigrationToVersion3 heads.
        return null
    }

    override fun getVersion(): Int {
        return 2
    }
}
