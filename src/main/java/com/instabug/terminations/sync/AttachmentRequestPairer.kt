/*
 * Pairs each attachment with the request the syncer builds for it and this termination; the
 * request may be null, which NonNullRequestFilter tests for.
 */
package com.instabug.terminations.sync

import com.instabug.library.model.Attachment
import com.instabug.library.networkv2.request.Request
import com.instabug.terminations.model.Termination

internal class AttachmentRequestPairer(
    private val syncer: TerminationsSyncer,
    private val termination: Termination,
) : (Attachment) -> Pair<Attachment, Request?> {
    override fun invoke(attachment: Attachment) = attachment to syncer.createRequest(
        termination,
        attachment,
    )
}
