/*
 * Turns background ANRs left in earlier sessions' directories into cached ANR reports, in two
 * steps over their trace files. migrate first writes a baseline trace into the current session. It
 * then walks the old sessions newest first. validateSession checks each baseline against the
 * process exit info and renames it to the validated or migrated name. createAnrIncident turns a
 * validated trace into an AnrReport, stores it in AnrCache and renames the trace to the migrated
 * name, so the file name records how far each session has got.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.anr.cache.AnrCache
import com.instabug.anr.model.AnrReport
import com.instabug.anr.model.AnrSnapshot
import com.instabug.commons.ExitInfo
import com.instabug.commons.ExitInfoExtractor
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.SessionStartTimeFile
import com.instabug.commons.caching.getOldSpanDir
import com.instabug.commons.isEligible
import com.instabug.commons.isExcluded
import com.instabug.commons.logging.getOrLogError
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.logging.runOrLog
import com.instabug.commons.models.IncidentMetadata
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.commons.snapshot.rename
import com.instabug.commons.validateTrace
import com.instabug.library.SpansCacheDirectory
import com.instabug.library.model.State
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

internal class AnrSessionMigrator(
    private val crashesCacheDir: SessionCacheDirectory?,
    private val exitInfoExtractor: ExitInfoExtractor,
    private val reproScreenshotsDir: SpansCacheDirectory?,
) : AnrMigrator {

    override fun migrate(ctx: Context): MigrationResult {
        // A null cache directory gives an empty list, so migration then returns no reports and no
        // session names.
        val allSessionDirectories = crashesCacheDir?.oldSessionsDirectories.orEmpty()

        return runCatching {
            val currentSessionDirectory = crashesCacheDir?.currentSessionDirectory
            logVerbose("${currentSessionDirectory?.name}BG ANRs-> Current session id: ")
            // The baseline written here is what validateSession checks once this session shows up
            // among the old ones; failures are only logged.
            currentSessionDirectory?.let(::createBaselineFile)

            val endOfTime = Long.MAX_VALUE
            // Upper bound for the exit info of the session being validated
            var safeStartTime = endOfTime

            // The sequence takes each session through all later steps before the next one, so
            // validateSession sees safeStartTime still holding the start of the newer session
            // handled just before. Start times 300, 200 and 100 are checked against bounds
            // Long.MAX_VALUE, 300 and 200. Validation runs before createAnrIncident, so a trace
            // validated here is migrated in the same pass.
            val anrs = allSessionDirectories.asSequence()
                .map(::getSessionStartTime)
                .onEach(::markTimelessSessionMigrated)
                .filter { it.second != null }
                .sortedByDescending { it.second }
                .onEach { logVerbose("BG ANRs-> Session ${it.first.name} start time ${it.second}") }
                .onEach { validateSession(ctx, it, safeStartTime) }
                .onEach { safeStartTime = it.second ?: endOfTime }
                .mapNotNull { createAnrIncident(ctx, it.first) }
                .toList()

            // Every old session name is returned, including timeless ones and ones without an ANR;
            // on failure the same names come back with no reports.
            MigrationResult(anrs, allSessionDirectories.map { it.name })
        }.getOrLogError(
            MigrationResult(
                emptyList<AnrReport>(),
                allSessionDirectories.map { dir ->
                    dir.name
                }
            ),
            "Failed to migrate Background ANRs",
            false
        )
    }

    private fun createBaselineFile(sessionDir: File) {
        runCatching {
            logVerbose("${sessionDir.name}BG ANRs-> Creating baseline file for session ")
            BgAnrFileManager.createBlTraceFile(sessionDir)
        }.runOrLog("BG ANRs-> Couldn't create baseline file for current session.")
    }

    internal fun getSessionStartTime(sessionDir: File): Pair<File, Long?> =
        runCatching {
            val startTimeFile = SessionStartTimeFile.find(sessionDir)
            // The start time is encoded in the file name: "12345-sst" gives 12345, while a missing
            // file or a non-numeric name gives null.
            val sessionStartTime = startTimeFile?.name?.removeSuffix("-sst")?.toLongOrNull()
            sessionDir to sessionStartTime
        }.getOrLogError(sessionDir to null, "BG ANRs-> Couldn't extract session start time")

    internal fun markTimelessSessionMigrated(sessionDirToStartTime: Pair<File, Long?>) {
        runCatching {
            val (sessionDir, startTime) = sessionDirToStartTime
            // This return leaves the whole function because runCatching is inline; sessions with a
            // start time are left for validateSession.
            if (startTime != null) return
            // Without a start time no exit info can be matched, so the baseline goes straight to
            // the migrated name and is never validated.
            BgAnrFileManager.findBlTraceFile(sessionDir)
                ?.rename(MIGRATED_TRACE_FILE_NAME)
            logVerbose("BG ANRs-> Session ${sessionDir.name} marked as migrated (no start time available)")
        }.runOrLog("BG ANRs-> Couldn't mark timeless session as migrated")
    }

    /**
     * A missing validated trace, or an error while looking for it, means no report is built and
     * null is returned.
     */
    internal fun createAnrIncident(anrCtx: Context, sessionDir: File): AnrReport? {
        val traceToMigrate = runCatching {
            BgAnrFileManager.findVldTraceFile(sessionDir)
        }.getOrLogError(null, "BG ANRs-> Error while searching for validated trace file") ?: return null
        // Any exception while building or storing the report still renames the trace to the
        // migrated name, and null is returned.
        return runCatching {
            val state = readState(sessionDir)
            // The span directory is looked up only when both the state snapshot and the
            // screenshots cache directory exist.
            val spans = state?.let { reproScreenshotsDir?.getOldSpanDir(it) }
            AnrSnapshot().toReport(
                anrCtx,
                traceToMigrate.inputStream(),
                state,
                IncidentMetadata.create(),
                sessionDir.name,
                spans
            )?.apply {
                // Only a non-null report is tagged, moved off the validated name and inserted into
                // the cache.
                migrationVersion = 1
                traceToMigrate.rename(MIGRATED_TRACE_FILE_NAME)
                AnrCache.insertAnr(this)
                logVerbose("BG ANRs-> Session ${sessionDir.name} migrated")
            }
        }.also { result ->
            result.exceptionOrNull()?.let { traceToMigrate.rename(MIGRATED_TRACE_FILE_NAME) }
        }.getOrLogError(null, "BG ANRs-> Error while creating Anr incident.")
    }

    private fun readState(sessionDir: File): State? {
        val snapshot = findSnapshotFile(sessionDir)
        return snapshot?.let {
            kotlin.runCatching {
                // A snapshot that fails to deserialize or holds another type yields null instead
                // of an exception.
                ObjectInputStream(FileInputStream(snapshot)).use { it.readObject() as? State }
            }
        }?.getOrNull()
    }

    internal fun validateSession(
        anrCtx: Context,
        sessionDirToStartTime: Pair<File, Long?>,
        safeStartTime: Long
    ) {
        val (sessionDir, startTime) = sessionDirToStartTime
        // A session without a baseline trace, or an error while finding one, is left untouched.
        val traceToValidate = runCatching {
            BgAnrFileManager.findBlTraceFile(sessionDir)
        }.getOrLogError(null, "BG ANRs-> Error while searching for baseline file") ?: return
        // Any exception during validation is logged, and the baseline is still renamed to the
        // migrated name.
        runCatching {
            // requireNotNull throws for a timeless session, and that exception ends in the
            // migrated rename.
            val reasonableInfo = exitInfoExtractor
                .extract(anrCtx, requireNotNull(startTime)).reasonableInfo
            logVerbose("BG ANRs-> Reasonable Info for session ${sessionDir.name} $reasonableInfo")
            // Exit infos at or after safeStartTime belong to a newer session; of the rest, the
            // last one in list order is taken.
            val prominentInfo = reasonableInfo
                .lastOrNull { it.timestamp < safeStartTime }
            logVerbose("BG ANRs-> Prominent info for session ${sessionDir.name} $prominentInfo")
            // The trace gets the validated name only if the exit info is eligible, is not excluded
            // and matches the baseline; otherwise it gets the migrated name.
            if (prominentInfo != null
                && isEligible(prominentInfo)
                && !isExcluded(prominentInfo)
                && hasValidIncident(traceToValidate, prominentInfo)
            ) {
                logVerbose("${sessionDir.name}BG ANRs-> An incident detected for session ")
                traceToValidate.rename(VALIDATED_TRACE_FILE_NAME)
            } else {
                logVerbose("${sessionDir.name}BG ANRs-> No incidents detected for session ")
                traceToValidate.rename(MIGRATED_TRACE_FILE_NAME)
            }
        }.runOrLog("BG ANRs-> Couldn't validate session")
            .exceptionOrNull()?.let { traceToValidate.rename(MIGRATED_TRACE_FILE_NAME) }
    }

    /**
     * Passes the check to validateTrace, with the baseline wrapped in a StreamToFileCopier.
     */
    private fun hasValidIncident(baseline: File, exitInfo: ExitInfo): Boolean =
        validateTrace(exitInfo, StreamToFileCopier(baseline))

    /**
     * Prefers the current snapshot file and falls back to the old one; null when neither exists.
     */
    private fun findSnapshotFile(sessionDir: File): File? =
        StateSnapshotCaptor.getSnapshotFile(sessionDir).takeIf { it.exists() }
            ?: StateSnapshotCaptor.getOldSnapshotFile(sessionDir).takeIf { it.exists() }

    companion object {
        /**
         * A validated trace is waiting for report creation; a migrated one has been handled.
         */
        private const val VALIDATED_TRACE_FILE_NAME = "trace-vld.txt"
        private const val MIGRATED_TRACE_FILE_NAME = "trace-mig.txt"
    }

}
