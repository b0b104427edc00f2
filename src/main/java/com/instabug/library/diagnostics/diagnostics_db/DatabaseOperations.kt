/*
 * Wraps each SQLite call of the diagnostics database in an object that is itself a function of the
 * open database, so a call can be built by a caller and run later. Each class keeps its arguments
 * in private fields. When invoked, it passes them to the matching SQLiteDatabase method and
 * returns that method's result as Any?: a cursor, a row id, a row count or Unit. Argument lists go
 * through toArgs and row values through IBGContentValues.toContentValues at run time, not at
 * construction. toArgs keeps a null list null and turns each element into its toString(), so
 * listOf(5, null) binds as the texts "5" and "null", never as SQL NULL.
 */
package com.instabug.library.diagnostics.diagnostics_db

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.dbv2.IBGContentValues
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor

/*
 * The operations DiagnosticsDatabase runs on its executor; list arguments are bound as strings.
 */

private fun List<Any?>?.toArgs(): Array<String>? = this?.map { it.toString() }?.toTypedArray()

internal class QueryOperation(
    private val table: String,
    private val columns: Array<String>?,
    private val selection: String?,
    private val selectionArgs: List<Any?>?,
    private val groupBy: String?,
    private val having: String?,
    private val orderBy: String?,
    private val limit: String?,
) : (SQLiteDatabase) -> Any? {
    // Returns the cursor wrapped in IBGCursor, and the caller must close it. limit is SQL text,
    // e.g. "10", or null for no limit.
    override fun invoke(db: SQLiteDatabase) =
        IBGCursor(db.query(table, columns, selection, selectionArgs.toArgs(), groupBy, having, orderBy, limit))
}

internal class RawQueryOperation(private val sql: String, private val arguments: List<Any?>?) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase) = IBGCursor(db.rawQuery(sql, arguments.toArgs()))
}

internal class InsertOperation(
    private val table: String,
    private val nullColumnHack: String?,
    private val values: IBGContentValues,
) : (SQLiteDatabase) -> Any? {
    /**
     * Returns the new row id, or -1 when the insert fails. nullColumnHack only matters when values
     * holds no columns.
     */
    override fun invoke(db: SQLiteDatabase) = db.insert(table, nullColumnHack, values.toContentValues())
}

/**
 * Open so that InsertOrReplaceOperation can fix the conflict algorithm. By default, a row that
 * breaks a unique constraint is skipped instead of failing the insert.
 */
internal open class InsertWithOnConflictOperation(
    private val table: String,
    private val nullColumnHack: String?,
    private val values: IBGContentValues,
    private val conflictAlgorithm: Int = SQLiteDatabase.CONFLICT_IGNORE,
) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase) =
        db.insertWithOnConflict(table, nullColumnHack, values.toContentValues(), conflictAlgorithm)
}

/**
 * The same insert with CONFLICT_REPLACE: the conflicting row is deleted and the new one is
 * inserted in its place.
 */
internal class InsertOrReplaceOperation(table: String, nullColumnHack: String?, values: IBGContentValues) :
    InsertWithOnConflictOperation(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE)

internal class DeleteOperation(
    private val table: String,
    private val whereClause: String?,
    private val whereArgs: List<Any?>?,
) : (SQLiteDatabase) -> Any? {
    /**
     * Returns the number of rows deleted. A null whereClause deletes every row of the table.
     */
    override fun invoke(db: SQLiteDatabase) = db.delete(table, whereClause, whereArgs.toArgs())
}

internal class UpdateOperation(
    private val table: String,
    private val values: IBGContentValues,
    private val whereClause: String?,
    private val whereArgs: List<Any?>?,
) : (SQLiteDatabase) -> Any? {
    /**
     * Returns the number of rows changed. As with delete, a null whereClause applies to every row.
     */
    override fun invoke(db: SQLiteDatabase) = db.update(table, values.toContentValues(), whereClause, whereArgs.toArgs())
}

internal class ExecSqlOperation(private val sql: String) : (SQLiteDatabase) -> Any? {
    /**
     * execSQL returns nothing, so the result is Unit. It runs a single statement, and any rows a
     * query would produce are not returned.
     */
    override fun invoke(db: SQLiteDatabase) = db.execSQL(sql)
}

/**
 * Runs the caller's own work on the database; [sql] names the statement it prepares.
 */
internal class PreparedStatementOperation(
    private val sql: String,
    private val operation: (SQLiteDatabase) -> Any,
) : (SQLiteDatabase) -> Any? {
    /**
     * Returns whatever operation returns. Its declared type is non-null Any, so this operation
     * never hands back null, unlike the Any? the others allow.
     */
    override fun invoke(db: SQLiteDatabase) = operation(db)

    /**
     * Shows only the SQL, so a logged operation names its statement instead of the default class
     * name and hash.
     */
    override fun toString() = "PreparedStatementOperation($sql)"
}
