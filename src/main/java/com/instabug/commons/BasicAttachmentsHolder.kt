/*
 * Keeps attachments in a copy-on-write list, so a reader iterates a snapshot while another thread
 * adds.
 */
package com.instabug.commons

import android.net.Uri
import com.instabug.library.model.Attachment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A list of attachments; a file added without a uri is skipped.
 */
class BasicAttachmentsHolder : AttachmentsHolder {

    private val attachments = CopyOnWriteArrayList<Attachment>()

    override fun addAttachment(uri: Uri?, type: Attachment.Type, autoScreenRecorded: Boolean) {
        // A uri without a path is skipped, just as a null uri is.
        val path = uri?.path ?: return
        attachments.add(Attachment().apply {
            name = uri.lastPathSegment
            localPath = path
            this.type = type
        })
    }

    override fun setAttachments(attachments: List<Attachment>) {
        this.attachments.clear()
        this.attachments.addAll(attachments)
    }

    /**
     * Returns the live list, not a copy, so later adds and replacements show through it.
     */
    override fun getAttachments(): List<Attachment> = attachments
}
