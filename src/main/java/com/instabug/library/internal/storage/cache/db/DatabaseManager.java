/*
 * Holds one SQLiteOpenHelper for instabug.db per application context, and creates both tables when
 * the file is first made. getInstance returns the shared manager; a call with a different
 * application context closes it and replaces it. openDatabase returns a wrapper over the writable
 * database, through which the caches insert, query, update and delete. The file is opened lazily,
 * on the first openDatabase call, not when the manager is built.
 */
package com.instabug.library.internal.storage.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

/**
 * The SDK's own database: the APM experiments of each session and the terminations waiting to be
 * sent.
 */
public class DatabaseManager {

    private static final String DATABASE_NAME = "instabug.db";
    private static final int DATABASE_VERSION = 1;

    @Nullable
    private static DatabaseManager instance;

    private final Context context;
    private final SQLiteOpenHelper openHelper;

    private DatabaseManager(Context context) {
        this.context = context;
        // Nothing is opened here: SQLiteOpenHelper opens or creates the file on the first
        // getWritableDatabase.
        openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // This table has no key, so each insert adds a row; the replace in
                // insertWithOnConflict has nothing to conflict with.
                db.execSQL("CREATE TABLE apm_experiment (session_id TEXT, experiment_array BLOB)");
                // id is the only key: inserting a row with an existing id replaces that row.
                db.execSQL("CREATE TABLE terminations (id INTEGER PRIMARY KEY, uuid TEXT, session_id TEXT,"
                        + " stage INTEGER, upload_id TEXT, state_uri TEXT, attachments TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // only version 1 exists so far
            }
        };
    }

    /**
     * The database of the given app; a new application context (another app run) opens its own.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        // The context is compared by identity below, so the application context is used whenever
        // there is one, and the same app keeps getting the same instance.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            // The old helper is closed before it is dropped, so its database does not stay open.
            if (instance != null) instance.openHelper.close();
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    public SQLiteDatabaseWrapper openDatabase() {
        // After the first call, getWritableDatabase returns the database already open, so every
        // wrapper shares one connection.
        return new SQLiteDatabaseWrapper(openHelper.getWritableDatabase());
    }

    /**
     * The calls the caches make on the open database.
     */
    public static class SQLiteDatabaseWrapper {

        private final SQLiteDatabase database;

        SQLiteDatabaseWrapper(SQLiteDatabase database) {
            this.database = database;
        }

        /**
         * Inserts a row, replacing any row it conflicts with; the row id, or -1.
         */
        public long insertWithOnConflict(String table, @Nullable String nullColumnHack, ContentValues values) {
            return database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public Cursor query(String table, @Nullable String[] columns, @Nullable String selection,
                            @Nullable String[] selectionArgs, @Nullable String groupBy, @Nullable String having,
                            @Nullable String orderBy) {
            // The caller owns the returned cursor and must close it. There is no limit, so all
            // matching rows come back.
            return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        public int update(String table, ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs) {
            return database.update(table, values, whereClause, whereArgs);
        }

        /**
         * Returns the number of rows removed. A null whereClause removes every row.
         */
        public int delete(String table, @Nullable String whereClause, @Nullable String[] whereArgs) {
            return database.delete(table, whereClause, whereArgs);
        }
    }
}
