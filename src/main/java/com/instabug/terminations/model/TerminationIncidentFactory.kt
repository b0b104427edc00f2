/*
 * Builds Termination instances in two ways. createTermination writes the optional state to disk
 * and zips optional repro screenshots into the incident's directory. buildTermination only
 * constructs the object and lets the caller fill its fields. Both paths rely on the id being fixed
 * at construction, because the saving directory is derived from it.
 */
package com.instabug.terminations.model

import android.content.Context
import android.net.Uri
import com.instabug.commons.caching.DiskHelper
import com.instabug.commons.models.IncidentMetadata
import com.instabug.library.internal.storage.DiskUtils
import com.instabug.library.internal.storage.operation.WriteStateToFileDiskOperation
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import java.io.File

internal object TerminationIncidentFactory {
    /**
     * Steps run in order: construct, persist state, attach screenshots, then set sessionId. The
     * default metadata is created anew on each call that omits it.
     */
    fun createTermination(
        context: Context?,
        id: Long,
        sessionId: String,
        state: State?,
        reproScreenshotsDir: File?,
        metadata: IncidentMetadata = IncidentMetadata.Factory.create(),
    ): Termination {
        val termination = Termination(metadata, id)
        // Both a context and a state are needed to write the file; if either is null, stateUri
        // stays null and nothing is written.
        termination.stateUri = if (context == null || state == null) {
            null
        } else {
            saveStateFile(state, context, termination.getSavingDirOnDisk(context))
        }
        if (reproScreenshotsDir != null && context != null) {
            addReproScreenshots(termination, context, reproScreenshotsDir)
        }
        termination.sessionId = sessionId
        return termination
    }

    /**
     * No disk work happens here: creator runs on the new instance via apply, and whatever it sets
     * is returned as is.
     */
    fun buildTermination(
        id: Long,
        metadata: IncidentMetadata,
        creator: (Termination) -> Unit,
    ): Termination {
        return Termination(metadata, id).apply(creator)
    }

    private fun saveStateFile(
        state: State,
        context: Context,
        savingDirectory: File,
    ): Uri {
        // The state is stored under the fixed name "app_termination_state" inside the incident's
        // saving directory.
        val stateFile = DiskHelper.getIncidentStateFile(
            savingDirectory,
            "app_termination_state",
        )
        // The Uri produced by execute() becomes the termination's stateUri, so a later loadState
        // reads this same file.
        return DiskUtils.with(context).writeOperation(
            WriteStateToFileDiskOperation(
                stateFile,
                state.toJson(),
            ),
        ).execute()
    }

    private fun addReproScreenshots(
        termination: Termination,
        context: Context,
        reproScreenshotsDir: File
    ) {
        // Returns a pair: a nullable path to the zipped screenshots and a flag telling whether
        // they were auto screen-recorded.
        val scPath = DiskHelper.getReproScreenshotsZipPath(
            context,
            termination.id.toString(),
            termination.getSavingDirOnDisk(context),
            reproScreenshotsDir,
        )

        val zippedScreenshotPath = scPath.first
        val autoScreenRecorded = scPath.second

        // When no zip path comes back, no attachment is added.
        zippedScreenshotPath?.let {
            termination.addAttachment(
                Uri.parse(it),
                Attachment.Type.VISUAL_USER_STEPS,
                autoScreenRecorded,
            )
        }
    }
}
