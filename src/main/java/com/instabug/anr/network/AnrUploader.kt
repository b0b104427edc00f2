package com.instabug.anr.network

import com.instabug.anr.cache.AnrCache
import com.instabug.anr.model.AnrReport
import com.instabug.commons.logging.logVerbose
import com.instabug.crash.utils.deleteAttachment
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.model.Attachment
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject
import java.io.File

/**
 * Sends the cached ANRs, one after another on its own queue: the report (POST /anrs, whose answer
 * holds the server id), then each attachment (POST /anrs/{id}/attachments), then the ANR leaves the
 * cache. A failed step keeps the ANR, at the stage it reached, for the next start.
 */
internal class AnrUploader private constructor() : InstabugNetworkJob() {

    override fun start() {
        PoolProvider.postOrderedIOTask(QUEUE) { AnrCache.getAnrs().forEach(::upload) }
    }

    private fun upload(anr: AnrReport) {
        if (anr.anrState == AnrReport.STATE_READY_TO_BE_SENT) {
            val serverId = send(reportRequest(anr))
                ?.let { JSONObject(it.responseBody.orEmpty()).optString("id") }
                ?.takeIf { it.isNotEmpty() } ?: return
            anr.temporaryServerToken = serverId
            anr.anrState = AnrReport.STATE_ATTACHMENTS_NOT_SENT
            AnrCache.update(anr)
            logVerbose("ANR ${anr.id} sent as $serverId")
        }
        val serverId = anr.temporaryServerToken ?: return
        for (attachment in anr.attachments) {
            val path = attachment.localPath ?: continue
            if (!File(path).exists()) continue
            send(attachmentRequest(serverId, attachment, path)) ?: return
            attachment.deleteAttachment(anr.id)
        }
        AnrCache.delete(anr)
    }

    private fun reportRequest(anr: AnrReport): Request {
        val builder = Request.Builder().method(Request.POST).endpoint("/anrs")
            .addParameter(RequestParameter("uuid", anr.id))
            .addParameter(RequestParameter("title", JSONObject(anr.mainThreadData).optJSONObject("error")?.optString("name")))
            .addParameter(RequestParameter("main_thread_details", anr.mainThreadData))
            .addParameter(RequestParameter("threads_details", anr.threadsDetails))
            .addParameter(RequestParameter("session_id", anr.sessionId))
            .addParameter(RequestParameter("migration_version", anr.migrationVersion))
        anr.state?.stateItems
            ?.filter { it.key != null && it.value != null }
            ?.forEach { builder.addParameter(RequestParameter(it.key, it.value)) }
        return builder.build()
    }

    private fun attachmentRequest(serverId: String, attachment: Attachment, path: String) =
        Request.Builder().method(Request.POST).endpoint("/anrs/$serverId/attachments")
            .addParameter(RequestParameter("type", attachment.type?.name))
            .fileToUpload(Request.FileToUpload("file", attachment.name ?: File(path).name, path, "application/zip"))
            .build()

    /** The answer, or null when the request failed. */
    private fun send(request: Request): RequestResponse? {
        var answer: RequestResponse? = null
        NetworkManager.doRequestOnSameThread(request, object : Request.Callbacks<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                answer = response
            }

            override fun onFailed(error: Throwable?) {
                logVerbose("Sending ANR failed: ${error?.message}")
            }
        })
        return answer
    }

    companion object {
        private const val QUEUE = "ANR_UPLOAD"
        private val instance by lazy { AnrUploader() }

        @JvmStatic
        fun getInstance(): InstabugNetworkJob = instance
    }
}
