/*
 * Turns the network callbacks of one attachment upload into callbacks keyed on that attachment.
 * Both outcomes are logged and forwarded to the delegate. On success the delegate receives the
 * attachment rather than the response, which is how AttachmentDeleteCallbacks learns which file to
 * delete.
 */
package com.instabug.terminations.sync

import com.instabug.commons.logging.logVerbose
import com.instabug.library.model.Attachment
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request

internal class AttachmentUploadCallbacks(
    private val delegate: Request.Callbacks<Attachment, Throwable>,
    private val attachment: Attachment,
) : Request.Callbacks<RequestResponse, Throwable> {
    override fun onSucceeded(response: RequestResponse?) {
        logVerbose("Uploading termination attachment succeeded")
        delegate.onSucceeded(attachment)
    }

    override fun onFailed(error: Throwable?) {
        logVerbose("Uploading termination attachment failed with error ${error?.message}")
        delegate.onFailed(error)
    }
}
