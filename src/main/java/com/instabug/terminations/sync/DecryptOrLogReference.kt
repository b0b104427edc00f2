/*
 * Wraps TerminationsSyncer.decryptOrLog as an (Attachment) -> Boolean function so the decryption
 * step can be passed as a predicate.
 */
package com.instabug.terminations.sync

import com.instabug.library.model.Attachment

internal class DecryptOrLogReference(
    private val syncer: TerminationsSyncer,
) : (Attachment) -> Boolean {
    fun decryptAttachment(attachment: Attachment): Boolean = syncer.decryptOrLog(attachment)

    override fun invoke(attachment: Attachment) = decryptAttachment(attachment)
}
