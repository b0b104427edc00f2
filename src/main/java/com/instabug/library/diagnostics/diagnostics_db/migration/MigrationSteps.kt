/*
 * Holds the SQL of the diagnostics schema changes after version 1. MigrationSetup makes and drops
 * the scratch table that version 3 copies into. Version2Step and Version3Step are no-argument
 * functions that run their statements on the database of the migration object they are given.
 * Version3Step inserts into the scratch table, so prepare must already have run. cleanup finds
 * nothing to drop after a successful version 3 step, because that step renamed the table.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase

/**
 * What an upgrade needs beside the steps: version 3 rebuilds the non_fatal table through a new
 * table that [prepare] creates and [cleanup] removes if a failed upgrade left it behind.
 */
internal object MigrationSetup {
    const val NON_FATAL_V3 = "non_fatal_v3"

    fun prepare(database: SQLiteDatabase?) {
        // IF NOT EXISTS lets prepare run again over a table that a failed upgrade left behind. The
        // UNIQUE clause's ON CONFLICT IGNORE makes a duplicate insert skip the row instead of
        // failing the whole statement.
        database?.execSQL(
            "CREATE TABLE IF NOT EXISTS $NON_FATAL_V3 (id INTEGER PRIMARY KEY AUTOINCREMENT, exception_type TEXT," +
                " message TEXT, UNIQUE (exception_type, message) ON CONFLICT IGNORE)"
        )
    }

    fun cleanup(database: SQLiteDatabase?) {
        database?.execSQL("DROP TABLE IF EXISTS $NON_FATAL_V3")
    }
}

/**
 * Version 2: when each non-fatal happened.
 */
internal class Version2Step(private val migration: MigrationToVersion2) : () -> Unit {
    override fun invoke() {
        // non_fatal_id refers to non_fatal.id. There is no foreign key, so the link is kept only
        // by the migrations' own SQL.
        migration.database.execSQL("CREATE TABLE non_fatal_occurrence (non_fatal_id INTEGER, reported_at INTEGER)")
    }
}

/**
 * Version 3: one non_fatal row per exception type and message; the occurrences of a dropped
 * duplicate move to the row that stays.
 */
internal class Version3Step(private val migration: MigrationToVersion3) : () -> Unit {
    override fun invoke() = with(migration.database) {
        // ORDER BY id decides which duplicate survives. With rows 1 and 4 both (E, "a"), row 1
        // goes in first and row 4 is ignored. Ids are copied unchanged, so occurrences of kept
        // rows still point at the right row.
        execSQL(
            "INSERT INTO ${MigrationSetup.NON_FATAL_V3} (id, exception_type, message)" +
                " SELECT id, exception_type, message FROM non_fatal ORDER BY id"
        )
        // Points each occurrence at the surviving row for its old row's type and message: an
        // occurrence of row 4 gets 1, and one of row 1 keeps 1. An occurrence whose id matches no
        // old row gets NULL from the subquery.
        execSQL(
            "UPDATE non_fatal_occurrence SET non_fatal_id = (SELECT kept.id FROM non_fatal old" +
                " JOIN ${MigrationSetup.NON_FATAL_V3} kept ON kept.exception_type IS old.exception_type" +
                " AND kept.message IS old.message WHERE old.id = non_fatal_occurrence.non_fatal_id)"
        )
        // The drop must come after the update, because the update reads the old table to map the
        // ids.
        execSQL("DROP TABLE non_fatal")
        execSQL("ALTER TABLE ${MigrationSetup.NON_FATAL_V3} RENAME TO non_fatal")
    }
}
