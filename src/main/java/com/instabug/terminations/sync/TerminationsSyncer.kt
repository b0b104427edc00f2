/*
 * All syncing runs on one ordered IO queue, so start calls never overlap and a later call waits
 * for the one before it. A termination moves forward by saving its new stage to the cache and then
 * calling syncTermination again on the same thread, so one run can take it from the report all the
 * way to deletion. Any exception while reading the cache or syncing one termination is logged, and
 * the rest of the list still runs.
 */
package com.instabug.terminations.sync

import com.instabug.commons.logging.getOrLogError
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.logging.runOrLog
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.internal.storage.AttachmentsUtility
import com.instabug.library.model.Attachment
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.util.threading.PoolProvider
import com.instabug.terminations.di.TerminationsServiceLocator
import com.instabug.terminations.model.Termination
import org.json.JSONObject
import java.io.File
import java.net.URLConnection
import kotlin.jvm.internal.Ref

/**
 * Sends the cached terminations to the API server, each from the stage it reached: 1, the report
 * with its state items; 2, its attachments, one request each; 3, done, so the termination and its
 * files are deleted. A failed step leaves the termination at its stage for the next [start].
 */
internal object TerminationsSyncer : InstabugNetworkJob() {

    override fun start() {
        PoolProvider.postOrderedIOTask("TERMINATIONS_SYNC") {
            // With no application context there is no database to read, so the run ends here and
            // the terminations wait for a later start.
            val context = TerminationsServiceLocator.getContext() ?: return@postOrderedIOTask
            runCatching { TerminationsServiceLocator.getTerminationsCache().retrieveTerminations(context) }
                .runOrLog("Reading cached terminations failed")
                .getOrDefault(emptyList())
                .forEach { runCatching { syncTermination(it) }.runOrLog("Syncing termination ${it.id} failed") }
        }
    }

    fun syncTermination(termination: Termination) {
        // Any other stage value is skipped, and the termination stays in the cache unchanged.
        when (termination.stage) {
            1 -> sendReport(termination)
            2 -> uploadAttachments(termination)
            3 -> deleteTermination(termination)
        }
    }

    private fun sendReport(termination: Termination) {
        val context = TerminationsServiceLocator.getContext() ?: return
        // The state is loaded from its file only to build the parameters, and clearState is called
        // before the network request.
        termination.loadState(context)
        val items = termination.state?.stateItems.orEmpty()
        val request = Request.Builder().method(Request.POST).endpoint("/terminations").apply {
            // The first item that CurrentActivityFilter matches also becomes the report's title,
            // on top of being sent as an ordinary parameter if the next filter keeps it.
            items.firstOrNull(CurrentActivityFilter)?.let { addParameter(RequestParameter("title", StateItemHelper.getValue(it))) }
            // Items that NullStateItemFilter matches are dropped, and each remaining item becomes
            // one request parameter.
            items.filterNot(NullStateItemFilter).map(StateItemToRequestParameterMapper).forEach { addParameter(it) }
        }.build()
        termination.clearState()
        NetworkManager.doRequestOnSameThread(request, object : Request.Callbacks<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                // An answer with no id that can be read leaves the stage at 1, so the whole report
                // is sent again on a later start.
                termination.uploadId = runCatching { JSONObject(response?.responseBody.orEmpty()).getString("id") }
                    .getOrLogError(null, "Termination report answer carries no id") ?: return
                // The stage is saved before moving on, so a run cut short during the uploads
                // resumes at stage 2 rather than sending the report again.
                termination.stage = 2
                TerminationsServiceLocator.getTerminationsCache().updateTermination(termination)
                syncTermination(termination)
            }

            override fun onFailed(error: Throwable?) {
                // Nothing is saved on failure, so the termination stays at stage 1.
                logVerbose("Sending termination report failed with error ${error?.message}")
            }
        })
    }

    private fun uploadAttachments(termination: Termination) {
        // Keeps the attachments whose file exists and that decrypt, pairs each with its upload
        // request and drops the pairs that NonNullRequestFilter rejects; for example, three
        // attachments with one file gone give at most two pairs.
        val uploads = termination.attachments
            .filter(AttachmentFileExistsReference(this))
            .filter(DecryptOrLogReference(this))
            .map(AttachmentRequestPairer(this, termination))
            .filter(NonNullRequestFilter)
        // AttachmentDeleteCallbacks counts the successes against the attachments: keep those sent.
        termination.setAttachments(uploads.map { it.first })
        // When nothing is left to upload, either because there were no attachments or because none
        // passed the filters, the termination moves to stage 3 so it gets deleted.
        if (uploads.isEmpty()) {
            termination.stage = 3
            TerminationsServiceLocator.getTerminationsCache().updateTermination(termination)
            return syncTermination(termination)
        }
        // The IntRef starts at 0 and every upload's callbacks share it, so successes from separate
        // requests add up to one count.
        val callbacks = AttachmentDeleteCallbacks(Ref.IntRef(), termination, this)
        uploads.forEach { (attachment, request) ->
            // After a failure the attachments are encrypted again; those stay for the next try.
            if (request != null && !attachment.isEncrypted) {
                NetworkManager.doRequestOnSameThread(request, AttachmentUploadCallbacks(callbacks, attachment))
            }
        }
    }

    private fun deleteTermination(termination: Termination) {
        // The context is needed for both the database and the directory path; without it the
        // termination stays at stage 3 for a later start.
        val context = TerminationsServiceLocator.getContext() ?: return
        TerminationsServiceLocator.getTerminationsCache().deleteTermination(context, termination)
        // The row is deleted first, then the termination's directory on disk with everything in
        // it.
        termination.getSavingDirOnDisk(context).deleteRecursively()
        logVerbose("Termination ${termination.id} sent")
    }

    fun attachmentFileExistsOrLog(attachment: Attachment): Boolean =
        (attachment.localPath?.let { File(it).exists() } == true).also {
            if (!it) logVerbose("Skipping termination attachment ${attachment.name}: its file is gone")
        }

    /**
     * uploadAttachments runs this only after the existence check, so decryption is tried only on
     * files that are present.
     */
    fun decryptOrLog(attachment: Attachment): Boolean = AttachmentsUtility.decryptAttachment(attachment).also {
        if (!it) logVerbose("Skipping termination attachment ${attachment.name}: it couldn't be decrypted")
    }

    /**
     * The upload of one attachment to the report the server created; null before it has.
     */
    fun createRequest(termination: Termination, attachment: Attachment): Request? {
        // uploadId is set only once the report has succeeded, so this returns null while the
        // termination is still at stage 1.
        val uploadId = termination.uploadId ?: return null
        val path = attachment.localPath ?: return null
        // Without a stored name, the file's own name is used; for example, the path /x/log.txt
        // gives log.txt.
        val name = attachment.name ?: File(path).name
        return Request.Builder().method(Request.POST).endpoint("/terminations/$uploadId/attachments")
            .fileToUpload(
                Request.FileToUpload(
                    "file",
                    name,
                    path,
                    URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream",
                ),
            ).build()
    }
}
