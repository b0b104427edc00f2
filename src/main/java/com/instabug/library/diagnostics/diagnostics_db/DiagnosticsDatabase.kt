package com.instabug.library.diagnostics.diagnostics_db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.dbv2.IBGContentValues
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.threading.PoolProvider

/**
 * Singleton wrapper whose operations all run on the diagnostics database executor, reopening the
 * connection first; failures are reported and turned into null, -1 or 0 instead of being thrown.
 */
class DiagnosticsDatabase private constructor() {
    /**
     * Stays null until an open helper is set and an operation runs; replaced whenever the current
     * connection is found closed.
     */
    private var database: SQLiteDatabase? = null

    //region Open/close state
    /**
     * Check if the underlying database is open or not.
     *
     * @return true if database opened. False otherwise
     */
    @Synchronized
    private fun isDatabaseOpen(): Boolean =
        database?.isOpen == true

    /**
     *
     * Open database Connection if it was not opened previously.
     */
    @Synchronized
    private fun reopenDatabase() {
        // An open connection is reused; a closed or missing one is replaced by the helper's
        // writable database.
        database?.takeIf { it.isOpen } ?: run {
            // Stays null while no open helper has been set
            database = openHelper?.writableDatabase
        }
    }
    //endregion

    //region DSL Operations
    /**
     * Query the given table, returning a [IBGCursor] over the result set.
     *
     * @param table         The table name to compile the query against.
     * @param columns       A list of which columns to return. Passing null will
     * return all columns, which is discouraged to prevent reading
     * data from storage that isn't going to be used.
     * @param selection     A filter declaring which rows to return, formatted as an SQL
     * WHERE
     * clause (excluding the WHERE itself)
     * @param selectionArgs You may include ?s in selection, which will be replaced by
     * the values from selectionArgs, in order that they appear in the selection.The
     * values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     * GROUP BY clause (excluding the GROUP BY itself). Passing null will
     * cause the rows to not be grouped.
     * @param having        A filter declare which row groups to include in the cursor,
     * if row grouping is being used, formatted as an SQL HAVING
     * clause (excluding the HAVING itself). Passing null will cause
     * all row groups to be included, and is required when row
     * grouping is not being used.
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY
     * clause (excluding the ORDER BY itself). Passing null will use the
     * default sort order, which may be unordered.
     * @param limit         Limits the number of rows returned by the query,
     * formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     * @return A [IBGCursor] over the result set, or null if the query could not be run
     */
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: List<Any?>?,
        groupBy: String?,
        having: String?,
        orderBy: String?
    ) = query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null)

    /**
     * The result is null when the database is unavailable or the query throws, so callers must
     * handle a missing cursor.
     */
    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: List<Any?>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null
    ) = executeSync(
        "DB query failed",
        operation = QueryOperation(
            table,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        )
    ) as IBGCursor?

    /**
     * Convenience method for inserting a row into the database.
     *
     * @param tableName  the table to insert the row into
     * @param args   this map contains the initial column values for the
     * row. The keys should be the column names and the values the
     * column values
     *
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    fun insertWithConflict(
        tableName: String,
        nullColumnHack: String?,
        args: IBGContentValues
    ): Long = executeSync(
        "DB insertion with on conflict failed",
        operation = InsertWithOnConflictOperation(tableName, nullColumnHack, args)
    ) as Long? ?: -1L

    /**
     * Convenience method for insert row values into the database, replacing
     * any existing row that conflict, according to the table's ON CONFLICT
     * REPLACE clause
     *
     * @param tableName  the table to insert the row into
     * @param args   this map contains the initial column values for the
     * row. The keys should be the column names and the values the
     * column values
     *
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    fun insertOrReplace(
        tableName: String,
        nullColumnHack: String?,
        args: IBGContentValues
    ): Long = executeSync(
        "DB insertion with on conflict replace failed",
        operation = InsertOrReplaceOperation(tableName, nullColumnHack, args)
    ) as Long? ?: -1L

    /**
     * Convenience method for inserting a row into the database.
     *
     * @param table  the table to insert the row into
     * @param args   this map contains the initial column values for the
     * row. The keys should be the column names and the values the
     * column values
     *
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    fun insert(
        table: String,
        nullColumnHack: String?,
        args: IBGContentValues
    ): Long = executeSync(
        "DB insertion failed",
        operation = InsertOperation(table, nullColumnHack, args)
    ) as Long? ?: -1L

    /**
     * Fire-and-forget: this returns before the SQL runs, and failures are only logged and
     * reported, never returned.
     */
    fun execSql(sql: String) {
        executeAsync("DB execution a sql failed", operation = ExecSqlOperation(sql))
    }

    /**
     * The result is null when the database is unavailable or the query throws.
     */
    fun rawQuery(sql: String, arguments: List<Any?>?) =
        executeSync("DB raw query failed", operation = RawQueryOperation(sql, arguments)) as IBGCursor?

    fun delete(table: String, whereClause: String? = null, whereArgs: List<Any?>? = null): Int =
        executeSync("DB deletion failed", operation = DeleteOperation(table, whereClause, whereArgs)) as Int? ?: 0

    /**
     * Convenience method for updating rows in the database.
     *
     * @param table       the table to update in
     * @param values      new row values
     * @param whereClause the optional WHERE clause to apply when updating.
     * Passing null will update all rows.
     * @param whereArgs   You may include ?s in the where clause, which
     * will be replaced by the values from whereArgs. The values
     * will be bound as Strings.
     *
     * @return the number of rows affected
     */
    fun update(
        table: String,
        values: IBGContentValues,
        whereClause: String?,
        whereArgs: List<Any?>?
    ): Int = executeSync("DB update failed", operation = UpdateOperation(table, values, whereClause, whereArgs)) as Int? ?: 0

    /**
     * The result is whatever the lambda returns, or null when the database is unavailable or the
     * lambda throws.
     */
    fun executeStatement(preparedSQLStatement: String, operation: (SQLiteDatabase) -> Any) =
        executeSync("DB execution a sql failed", operation = PreparedStatementOperation(preparedSQLStatement, operation))
    //endregion

    /**
     * Delete the database.
     *
     * @param context needed to locate the DB
     * @return true if the DB is deleted, false otherwise
     */
    @Synchronized
    fun deleteDatabase(context: Context): Boolean =
        openHelper?.let { helper ->
            helper.close()
            // The helper is closed before the file is removed. The stale connection then reads as
            // closed, so the next operation reopens through the helper. This returns false when no
            // helper is set.
            context.deleteDatabase(helper.databaseName)
        } ?: false

    /*
     * Utility Methods
     */
    @Synchronized
    private fun logUnavailable(message: String) {
        // The null check must come first so the `!!` in the next branch cannot throw.
        when {
            database == null -> InstabugSDKLogger.e(
                "IBG-Core",
                "Attempted to do operation on an uninitialized database." +
                    " Falling back silently"
            )
            !database!!.isOpen -> InstabugSDKLogger.e(
                "IBG-Core",
                "Attempted to do operation on a closed database." +
                    " Falling back silently"
            )
            else -> InstabugSDKLogger.w("IBG-Core", message)
        }
    }

    /**
     * Submit an operation to the database threading executor.
     * This operation makes sure the database exists and opened before doing the operation,
     * otherwise it will silently fail
     */
    private fun executeAsync(message: String, operation: (SQLiteDatabase) -> Any?) {
        // Runs later on the executor thread. The reopen comes first so that a connection closed by
        // deleteDatabase is replaced before use.
        PoolProvider.getDiagnosticsDatabaseExecutor().execute {
            reopenDatabase()
            executeOrLog(message, operation)
        }
    }

    /**
     * Submit an operation to the database threading executor.
     * This operation makes sure the database exists and opened before doing the operation,
     * otherwise it will silently fail
     */
    private fun executeSync(message: String, operation: (SQLiteDatabase) -> Any?): Any? {
        // Blocks the caller until the executor has run the block, then returns its result or null.
        return PoolProvider.getDiagnosticsDatabaseExecutor().executeAndGet<Any?> {
            reopenDatabase()
            executeOrLog(message, operation)
        }
    }

    /**
     * An unavailable database yields null without a report. Any throwable from the operation is
     * reported as non-fatal, logged, and also turned into null.
     */
    private fun executeOrLog(message: String, operation: (SQLiteDatabase) -> Any?): Any? {
        return runCatching {
            if (!isDatabaseOpen()) {
                logUnavailable(message)
                return@runCatching null
            }
            // The field is read again here; if it has become null since the check, the result is
            // null.
            return@runCatching database?.let { operation(it) }
        }.onFailure {
            IBGDiagnostics.reportNonFatal(
                it,
                "$message: ${it.message}${it.stackTraceToString()}"
            )
            // If the database is null or closed by now, logUnavailable logs that state instead of
            // this message.
            logUnavailable("$message due to: ${it.message}")
        }.getOrNull()
    }

    /**
     * Both the shared instance and the open helper live here, so every instance uses the same
     * helper.
     */
    companion object {
        private var instance: DiagnosticsDatabase? = null

        /**
         * Get an instance of [DiagnosticsDatabase] with synchronization, creating it if needed
         *
         * @return an instance of [DiagnosticsDatabase]
         */
        @JvmStatic
        @Synchronized
        fun obtainInstance(): DiagnosticsDatabase =
            instance ?: DiagnosticsDatabase().also { instance = it }

        //region Calls before the database is created in the application
        private var openHelper: DiagnosticsOpenHelper? = null
        /**
         * Set the open helper of the database.
         *
         * @param openHelper database open helper
         */
        fun setOpenHelper(openHelper: DiagnosticsOpenHelper?) {
            // Must be set before the first operation; until then every operation finds no database
            // and returns its fallback value.
            Companion.openHelper = openHelper
        }

        /**
         * Sets the instance returned by [obtainInstance]
         *
         * @param instance instance of [DiagnosticsDatabase] to be used
         */
        fun setInstance(instance: DiagnosticsDatabase?) {
            // Replaces what obtainInstance returns; passing null makes the next obtainInstance
            // call create a fresh instance.
            Companion.instance = instance
        }
        //endregion
    }
}
