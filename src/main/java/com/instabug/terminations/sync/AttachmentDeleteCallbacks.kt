/*
 * Handles the outcome of each attachment upload for one termination. A shared counter tracks
 * successes, and each uploaded attachment's local file is deleted. Once every attachment has
 * succeeded, the termination is moved to stage 3, persisted in the cache and handed back to the
 * syncer. On any failure, all of its attachments are encrypted again.
 */
package com.instabug.terminations.sync

import com.instabug.commons.logging.logVerbose
import com.instabug.crash.utils.deleteAttachment
import com.instabug.library.internal.storage.AttachmentsUtility
import com.instabug.library.model.Attachment
import com.instabug.library.networkv2.request.Request
import com.instabug.terminations.di.TerminationsServiceLocator
import com.instabug.terminations.model.Termination
import kotlin.jvm.internal.Ref

internal class AttachmentDeleteCallbacks(
    private val uploadCounter: Ref.IntRef,
    private val termination: Termination,
    private val syncer: TerminationsSyncer,
) : Request.Callbacks<Attachment, Throwable> {
    override fun onSucceeded(attachment: Attachment?) {
        // The IntRef is shared by the callbacks of all uploads of this termination; for example,
        // with 3 attachments the third success brings it to 3, which is not less than 3, so the
        // stage advance runs.
        uploadCounter.element++
        attachment?.deleteAttachment(termination.id.toString())
        if (uploadCounter.element < termination.attachments.size) return

        // All attachments are uploaded, move the termination to the next stage
        termination.stage = 3
        TerminationsServiceLocator.getTerminationsCache().updateTermination(termination)

        // This runs only after stage 3 is saved to the cache.
        syncer.syncTermination(termination)
    }

    override fun onFailed(error: Throwable?) {
        logVerbose("Uploading terminations attachments failed")

        // All of the termination's attachments are encrypted, not just the failed one, and the
        // counter is left unchanged.
        AttachmentsUtility.encryptAttachments(termination.attachments)
    }
}
