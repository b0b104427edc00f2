/*
 * Keeps the crash incidents' network jobs in one shared list, and deletes an attachment's local
 * file once it has been sent.
 */
package com.instabug.crash.utils

import com.instabug.commons.logging.logVerbose
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.model.Attachment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

internal object CrashUploadUtils {

    /** The network jobs of the crash incidents (terminations, ...) that their parts start with. */
    val crashNetworkJobs = CopyOnWriteArrayList<InstabugNetworkJob>()

    /** Starts each crash incident's network job, so what waits for a connection is sent. */
    fun uploadPendingCrashes() {
        // Every registered job is started on each call; the copy-on-write list lets jobs be added
        // while this loop runs.
        crashNetworkJobs.forEach { it.start() }
    }
}

/**
 * Deletes the attachment's local file, once the server has it.
 */
fun Attachment.deleteAttachment(incidentId: String): Boolean {
    // A null local path counts as not deleted; the result is logged either way.
    val deleted = localPath?.let { File(it).delete() } ?: false
    logVerbose("Attachment $name of incident $incidentId deleted: $deleted")
    return deleted
}
