package com.instabug.anr.model

import android.content.Context
import android.net.Uri
import com.instabug.bganr.TraceParser
import com.instabug.commons.caching.DiskHelper
import com.instabug.commons.models.IncidentMetadata
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.InputStream

/**
 * Turns a threads dump ("DALVIK THREADS" format) into an [AnrReport].
 */
internal class AnrSnapshot {

    /**
     * Null when the dump has no main thread to blame. The visual user steps of [spansDir], if any,
     * are zipped into the report's directory and attached.
     */
    fun toReport(
        ctx: Context,
        trace: InputStream,
        state: State?,
        metadata: IncidentMetadata,
        sessionId: String?,
        spansDir: File?
    ): AnrReport? {
        val (error, threads) = trace.use { TraceParser().parseTrace(it, ANR_MESSAGE, ANR_EXCEPTION) }
        val errorJson = error as JSONObject
        if (!errorJson.has("error")) return null
        val report = AnrReport(metadata, errorJson.toString(), (threads as JSONArray).toString())
        report.state = state
        report.sessionId = sessionId
        report.anrState = AnrReport.STATE_READY_TO_BE_SENT
        spansDir?.let { dir ->
            val (zipPath, autoScreenRecorded) =
                DiskHelper.getReproScreenshotsZipPath(ctx, report.id, report.getSavingDirOnDisk(ctx), dir)
            zipPath?.let { report.addAttachment(Uri.fromFile(File(it)), Attachment.Type.VISUAL_USER_STEPS, autoScreenRecorded) }
        }
        return report
    }

    companion object {
        const val ANR_MESSAGE = "Application Not Responding: the main thread was blocked"
        const val ANR_EXCEPTION = "ANRError: Application Not Responding"
    }
}
