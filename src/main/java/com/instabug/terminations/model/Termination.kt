/*
 * Models one app-termination incident, which is identified by its metadata and numeric id. It also
 * carries mutable fields that are filled in and advanced as the incident is stored and uploaded.
 * Attachment calls are forwarded to a per-instance BasicAttachmentsHolder. The on-disk directory
 * is derived from the incident type and id.
 */
package com.instabug.terminations.model

import android.content.Context
import android.net.Uri
import com.instabug.commons.AttachmentsHolder
import com.instabug.commons.BasicAttachmentsHolder
import com.instabug.commons.caching.DiskHelper
import com.instabug.commons.models.Incident
import com.instabug.commons.models.IncidentMetadata
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import java.io.File

internal class Termination(
    override val metadata: IncidentMetadata,
    val id: Long,
) : Incident,
    AttachmentsHolder {
    var uploadId: String? = null
    var state: State? = null
    var stateUri: Uri? = null
    var sessionId: String? = null

    private val attachmentsHolder = BasicAttachmentsHolder()

    /**
     * Starts at 1; AttachmentDeleteCallbacks sets it to 3 once the success count reaches the
     * number of attachments.
     */
    var stage = 1

    override fun addAttachment(
        uri: Uri?,
        type: Attachment.Type,
        autoScreenRecorded: Boolean,
    ) {
        attachmentsHolder.addAttachment(uri, type, autoScreenRecorded)
    }

    override fun setAttachments(attachments: List<Attachment>) {
        attachmentsHolder.setAttachments(attachments)
    }

    override fun getAttachments(): List<Attachment> = attachmentsHolder.getAttachments()

    /**
     * The path depends only on the type name and id, so two instances with the same id resolve to
     * the same directory.
     */
    override fun getSavingDirOnDisk(ctx: Context): File = DiskHelper.getIncidentSavingDirectory(
        ctx,
        type.name,
        id.toString(),
    )

    override val type: Incident.Type = Incident.Type.Termination

    /**
     * Only metadata and id take part, so uploadId, state, stage and attachments can differ between
     * equal instances; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Termination) return false

        if (metadata != other.metadata) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = metadata.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String = "Termination(metadata=$metadata, id=$id)"

    /**
     * Overwrites any state already held with whatever State.getState returns for the current
     * stateUri.
     */
    fun loadState(context: Context) {
        state = State.getState(context, stateUri)
    }

    /**
     * Drops only the in-memory state; stateUri and the file it points to are kept, so loadState
     * can read it again.
     */
    fun clearState() {
        state = null
    }
}
