/*
 * Stores terminations in one database table keyed by id, mapping each object to and from a row.
 * Saving inserts a whole row. Updating rewrites the row with the same id, but it takes the context
 * from the service locator and returns 0 rows when there is none. Reading returns every row
 * ordered by id, and the attachment list is stored as one JSON array string.
 */
package com.instabug.terminations.cache

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.instabug.commons.models.IncidentMetadata
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.model.Attachment
import com.instabug.terminations.di.TerminationsServiceLocator
import com.instabug.terminations.model.Termination
import com.instabug.terminations.model.TerminationIncidentFactory
import org.json.JSONArray

/**
 * The terminations waiting to be sent, one row each in the SDK's database; the state stays in
 * its file and only its uri is kept.
 */
internal object TerminationsCache {
    private const val TABLE = "terminations"

    /**
     * The id column comes from the termination itself, so the caller must have set it before
     * saving.
     */
    fun saveTermination(context: Context, termination: Termination): Long =
        DatabaseManager.getInstance(context).openDatabase().insertWithOnConflict(TABLE, null, termination.toContentValues())

    fun updateTermination(termination: Termination): Int = TerminationsServiceLocator.getContext()?.let {
        DatabaseManager.getInstance(it).openDatabase()
            .update(TABLE, termination.toContentValues(), "id = ?", arrayOf(termination.id.toString()))
    } ?: 0

    fun retrieveTerminations(context: Context): List<Termination> =
        DatabaseManager.getInstance(context).openDatabase().query(TABLE, null, null, null, null, null, "id").use { cursor ->
            generateSequence { cursor.takeIf { it.moveToNext() }?.toTermination() }.toList()
        }

    fun deleteTermination(context: Context, termination: Termination): Int =
        DatabaseManager.getInstance(context).openDatabase().delete(TABLE, "id = ?", arrayOf(termination.id.toString()))

    private fun Termination.toContentValues() = ContentValues().apply {
        // These column names must match those read in toTermination, because the two functions are
        // the only mapping between rows and objects.
        put("id", id)
        put("uuid", metadata.uuid)
        put("session_id", sessionId)
        put("stage", stage)
        put("upload_id", uploadId)
        // A null uri is stored as SQL NULL and read back as null.
        put("state_uri", stateUri?.toString())
        // Each attachment becomes one JSON object in the array; an empty list is stored as "[]"
        // and reads back as an empty list.
        put("attachments", JSONArray().apply { attachments.forEach { put(it.toJson()) } }.toString())
    }

    private fun Cursor.toTermination() = TerminationIncidentFactory.buildTermination(
        getLong(getColumnIndexOrThrow("id")),
        IncidentMetadata(getString(getColumnIndexOrThrow("uuid"))),
    ) { termination ->
        termination.sessionId = getString(getColumnIndexOrThrow("session_id"))
        termination.stage = getInt(getColumnIndexOrThrow("stage"))
        termination.uploadId = getString(getColumnIndexOrThrow("upload_id"))
        termination.stateUri = getString(getColumnIndexOrThrow("state_uri"))?.let(Uri::parse)
        val attachments = JSONArray(getString(getColumnIndexOrThrow("attachments")))
        // Attachments come back in the order they were stored.
        termination.setAttachments((0 until attachments.length()).map { Attachment.fromJson(attachments.getJSONObject(it)) })
    }
}
