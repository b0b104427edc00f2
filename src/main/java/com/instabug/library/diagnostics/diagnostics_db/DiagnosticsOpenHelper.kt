/*
 * Creates and upgrades the SQLite file that holds the SDK's diagnostics. onCreate builds only the
 * first schema and then calls onUpgrade itself, so new and existing installs take one code path to
 * the current tables. onUpgrade always makes three calls on DatabaseMigrations in the same order:
 * prepare, the migrations from oldVersion, then cleanup. newVersion is not passed on.
 */
package com.instabug.library.diagnostics.diagnostics_db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.instabug.library.diagnostics.diagnostics_db.migration.DatabaseMigrations

/**
 * Opens the diagnostics database at version 3. A new database gets the version 1 tables and is
 * then upgraded through the same migrations an old one goes through.
 */
class DiagnosticsOpenHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_NON_FATAL_V1)
        // 1 is the schema that CREATE_NON_FATAL_V1 has just built, so the upgrade starts from what
        // is really in the file.
        onUpgrade(db, 1, DATABASE_VERSION)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        DatabaseMigrations.prepareDatabase(db)
        DatabaseMigrations.runMigration(db, oldVersion)
        DatabaseMigrations.cleanupDatabase(db)
    }

    companion object {
        const val DATABASE_NAME = "instabug_diagnostics.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, with their stored
         * version as oldVersion.
         */
        const val DATABASE_VERSION = 3

        /** Version 1: the SDK's non-fatal errors. */
        const val CREATE_NON_FATAL_V1 =
            "CREATE TABLE non_fatal (id INTEGER PRIMARY KEY AUTOINCREMENT, exception_type TEXT, message TEXT)"
    }
}
