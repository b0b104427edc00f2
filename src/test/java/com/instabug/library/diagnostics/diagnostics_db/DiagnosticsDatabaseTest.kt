/*
 * Tests the diagnostics SQLite wrapper and its open helper. setUp clears the stored instance and
 * installs a helper over the app context, so each test gets a DiagnosticsDatabase from
 * obtainInstance built over that helper. The tests cover the wrapper's insert, query, update,
 * delete and statement calls, how failures become null, -1 or 0 with a logged non-fatal, upgrades
 * of older files to version 3, and a failed migration that leaves the file at its old version.
 * oldDatabase writes such older files straight through SQLiteDatabase before the helper first
 * opens them.
 */
package com.instabug.library.diagnostics.diagnostics_db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.dbv2.IBGContentValues
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DiagnosticsDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clearing the instance first makes the next obtainInstance build a wrapper over the
        // helper set just after.
        DiagnosticsDatabase.setInstance(null)
        DiagnosticsDatabase.setOpenHelper(DiagnosticsOpenHelper(context))
    }

    private fun nonFatal(type: String, message: String) = IBGContentValues().apply {
        put("exception_type", type)
        put("message", message)
    }

    /**
     * Reads every remaining row as a list of its column values as strings until moveToNext returns
     * false, then closes the cursor; a null cursor throws, so it is used only where the query
     * should succeed.
     */
    private fun IBGCursor?.rows(): List<List<String?>> = this!!.use { cursor ->
        generateSequence { cursor.takeIf { it.moveToNext() }?.let { row -> (0 until row.columnCount).map(row::getString) } }.toList()
    }

    /**
     * Writes a file at the helper's path with the given SQL and user version, so the helper finds
     * an existing database of that version on first open; the parent directory is created first
     * because a fresh test app may not have it.
     */
    private fun oldDatabase(version: Int, vararg sql: String) {
        context.getDatabasePath(DiagnosticsOpenHelper.DATABASE_NAME).parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DiagnosticsOpenHelper.DATABASE_NAME), null).use { db ->
            sql.forEach(db::execSQL)
            db.version = version
        }
    }

    @Test
    fun runsEachOperationOnItsExecutor() {
        val db = DiagnosticsDatabase.obtainInstance()
        val id = db.insert("non_fatal", null, nonFatal("IOException", "disk full"))
        assertTrue(id > 0)
        // Inserting the same type and message again gives -1 from insertWithConflict, so the table
        // refuses a duplicate of that pair.
        assertEquals(-1L, db.insertWithConflict("non_fatal", null, nonFatal("IOException", "disk full")))
        db.insertOrReplace("non_fatal", null, nonFatal("IllegalStateException", "closed"))
        // Adds one occurrence at time 1000 for the IOException row, read back below by its
        // non_fatal_id.
        db.execSql("INSERT INTO non_fatal_occurrence SELECT id, 1000 FROM non_fatal WHERE exception_type = 'IOException'")

        assertEquals(
            listOf(listOf("IOException", "disk full")),
            db.query("non_fatal", arrayOf("exception_type", "message"), "id = ?", listOf(id), null, null, null).rows(),
        )
        assertEquals(listOf(listOf("1000")), db.rawQuery("SELECT reported_at FROM non_fatal_occurrence WHERE non_fatal_id = ?", listOf(id)).rows())
        assertEquals(1, db.update("non_fatal", nonFatal("IOException", "disk full again"), "id = ?", listOf(id)))
        // executeStatement returns what its lambda computes; here the count is 2, the IOException
        // row and the IllegalStateException row.
        assertEquals(2L, db.executeStatement("SELECT COUNT(*) FROM non_fatal") { it.compileStatement("SELECT COUNT(*) FROM non_fatal").simpleQueryForLong() })
        // Only the IOException row matches, so 1 row is deleted.
        assertEquals(1, db.delete("non_fatal", "exception_type = ?", listOf("IOException")))

        // After deleteDatabase the same wrapper still answers queries, now over an empty database.
        assertTrue(db.deleteDatabase(context))
        assertEquals(emptyList<List<String?>>(), db.query("non_fatal").rows())
    }

    @Test
    fun failuresComeBackAsNullMinusOneOrZero() {
        val db = DiagnosticsDatabase.obtainInstance()
        assertNull(db.query("missing"))
        assertEquals(0, db.update("missing", nonFatal("a", "b"), null, null))
        assertEquals(-1L, db.insertOrReplace("missing", null, nonFatal("a", "b")))
        // Each of the three failed calls logs one line under the IBG-Core tag starting with
        // "Non-fatal: DB ".
        assertEquals(3, ShadowLog.getLogsForTag("IBG-Core").count { it.msg.startsWith("Non-fatal: DB ") })

        DiagnosticsDatabase.setInstance(null)
        // With no helper set, the new instance cannot open a database, so each call returns its
        // failure value and deleteDatabase returns false.
        DiagnosticsDatabase.setOpenHelper(null)
        val unopened = DiagnosticsDatabase.obtainInstance()
        assertNull(unopened.query("non_fatal"))
        assertEquals(-1L, unopened.insert("non_fatal", null, nonFatal("a", "b")))
        assertEquals(0, unopened.delete("non_fatal"))
        assertFalse(unopened.deleteDatabase(context))
    }

    @Test
    fun upgradesFromVersion1And2To3() {
        // A version 1 file holding two identical rows; after opening, only the row with id 1 is
        // left, user_version reads 3 and the occurrence table exists empty.
        oldDatabase(
            1,
            DiagnosticsOpenHelper.CREATE_NON_FATAL_V1,
            "INSERT INTO non_fatal (exception_type, message) VALUES ('IOException', 'disk full'), ('IOException', 'disk full')",
        )
        val db = DiagnosticsDatabase.obtainInstance()
        assertEquals(listOf(listOf("1", "IOException", "disk full")), db.query("non_fatal").rows())
        assertEquals(listOf(listOf("3")), db.rawQuery("PRAGMA user_version", null).rows())
        assertEquals(emptyList<List<String?>>(), db.query("non_fatal_occurrence").rows())

        assertTrue(db.deleteDatabase(context))
        // A version 2 file with two identical rows, each with one occurrence; after the upgrade
        // the occurrences (1, 10) and (2, 20) both point at the kept row, giving (1, 10) and (1,
        // 20).
        oldDatabase(
            2,
            DiagnosticsOpenHelper.CREATE_NON_FATAL_V1,
            "CREATE TABLE non_fatal_occurrence (non_fatal_id INTEGER, reported_at INTEGER)",
            "INSERT INTO non_fatal (exception_type, message) VALUES ('IOException', 'disk full'), ('IOException', 'disk full')",
            "INSERT INTO non_fatal_occurrence VALUES (1, 10), (2, 20)",
        )
        // The same wrapper opens the newly written version 2 file on this call, running the
        // upgrade from 2.
        assertEquals(listOf(listOf("1", "10"), listOf("1", "20")), db.query("non_fatal_occurrence", orderBy = "reported_at").rows())
        // The upgraded table refuses a duplicate too.
        assertEquals(-1L, db.insertWithConflict("non_fatal", null, nonFatal("IOException", "disk full")))
    }

    @Test
    fun aFailedMigrationIsReportedAndLeavesTheOldVersion() {
        // A version 1 file without the non_fatal table, so the upgrade cannot run.
        oldDatabase(1, "CREATE TABLE other (id INTEGER)")

        val db = DiagnosticsDatabase.obtainInstance()

        // The version stays 1 and the only table besides android_metadata is the original one, so
        // nothing the migration creates is left behind.
        assertEquals(listOf(listOf("1")), db.rawQuery("PRAGMA user_version", null).rows())
        assertEquals(
            listOf(listOf("other")),
            db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name != ?", listOf("android_metadata")).rows(),
        )
        // The failed migration is logged exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("IBG-Core").count { it.msg == "Non-fatal: Couldn't run migration on DB version 1" })
    }
}
