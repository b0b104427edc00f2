package com.instabug.crash.utils

import com.instabug.commons.logging.logVerbose
import com.instabug.library.model.Attachment
import java.io.File

/**
 * Deletes the attachment's local file once incident [incidentId] no longer needs it.
 */
fun Attachment.deleteAttachment(incidentId: String): Boolean {
    val deleted = localPath?.let { File(it).delete() } ?: false
    logVerbose("Attachment $name of incident $incidentId deleted: $deleted")
    return deleted
}
