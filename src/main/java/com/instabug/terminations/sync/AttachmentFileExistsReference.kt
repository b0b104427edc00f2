/*
 * Wraps TerminationsSyncer.attachmentFileExistsOrLog as an (Attachment) -> Boolean function so it
 * can be passed wherever a predicate is expected.
 */
package com.instabug.terminations.sync

import com.instabug.library.model.Attachment

internal class AttachmentFileExistsReference(
    private val syncer: TerminationsSyncer,
) : (Attachment) -> Boolean {
    fun attachmentFileExists(attachment: Attachment): Boolean = syncer.attachmentFileExistsOrLog(attachment)

    override fun invoke(attachment: Attachment) = attachmentFileExists(attachment)
}
