/*
 * Predicate over attachment-request pairs that is true only when a request was built, that is,
 * when second is non-null.
 */
package com.instabug.terminations.sync

import com.instabug.library.model.Attachment
import com.instabug.library.networkv2.request.Request

internal object NonNullRequestFilter : (Pair<Attachment, Request?>) -> Boolean {
    override fun invoke(
        attachmentAndRequest: Pair<Attachment, Request?>,
    ) = attachmentAndRequest.second != null
}
