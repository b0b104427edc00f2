/*
 * Stores APM experiment lists per session in the apm_experiment table. Each list is turned into a
 * blob through the two-way mapper on write and turned back into a list on read. Every database
 * call catches exceptions, logs them and reports a non-fatal. It then returns a fallback: -1 for
 * insert, an empty list for reads, and nothing for clearing.
 */
package com.instabug.apm.cache.handler.experiment

import android.content.ContentValues
import android.database.Cursor
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.map.TwoWayMapper

/**
 * A cache helper for storing APM experiments per session.
 */

internal class ExperimentCacheHandler(
    private val databaseManager: DatabaseManager,
    private val logger: InternalLogger,
    private val mapper: TwoWayMapper<List<Experiment>, ByteArray>,
) : ExperimentCacheStore {

    private fun buildContentValues(experimentsList: List<Experiment>, sessionId: String?): ContentValues {
        val values = ContentValues()
        // The session id parameter is nullable here, although insertExperiments always passes a
        // non-null value.
        values.put("session_id", sessionId)
        values.put(
            "experiment_array",
            mapper.mapForwards(experimentsList)
        )
        return values
    }


    /**
     * insert list of experiments into the database
     */
    override fun insertExperiments(experiments: List<Experiment>, sessionId: String): Long {
        return try {
            databaseManager.openDatabase().insertWithOnConflict(
                "apm_experiment",
                null,
                buildContentValues(experiments, sessionId),
            )
        } catch (e: Exception) {
            // On failure the caller gets -1 instead of a row id.
            logger.logError("DB execution a sql failed", e)
            IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed")
            -1
        }
    }

    /**
     * Using use closes the cursor even if mapping throws. Only the first matching row is read, so
     * if several rows share a session id, the later ones are ignored.
     */
    private fun Cursor?.readExperiments(): List<Experiment> = this.use { cursor ->
        if (cursor != null && cursor.moveToFirst()) {
            // If the column is absent, getColumnIndex returns -1 and getBlob throws, which falls
            // through to the catch in getExperiments.
            val columnIndex = cursor.getColumnIndex(
                "experiment_array"
            )
            val experimentsByteArray = cursor.getBlob(columnIndex)
            mapper.mapBackwards(experimentsByteArray)
        } else {
            emptyList()
        }
    }

    /**
     * Retrieves experiments for a session.
     */
    override fun getExperiments(sessionId: String): List<Experiment> = try {
        val cursor = databaseManager.openDatabase().query(
            "apm_experiment",
            arrayOf("experiment_array"),
            "session_id = ?",
            arrayOf(sessionId),
            null,
            null,
            null
        )
        cursor.readExperiments()
    } catch (e: Exception) {
        logger.logError("DB execution a sql failed", e)
        IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed")
        emptyList()
    }

    /**
     * Clears all experiment records.
     */
    override fun clearExperiments() {
        try {
            // A null where clause deletes rows for every session, not just one.
            databaseManager.openDatabase().delete("apm_experiment", null, null)
        } catch (e: Exception) {
            logger.logError("DB execution a sql failed", e)
            IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed")
        }
    }

}
