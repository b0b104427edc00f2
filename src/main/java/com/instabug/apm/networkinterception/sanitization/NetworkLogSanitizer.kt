/*
 * Maps each ApmNetworkLog to a NetworkLogSnapshot and hands it to the NetworkLogListener. It then
 * writes the snapshot the listener returns back onto the log. A null snapshot from the listener
 * drops the log. A snapshot whose application leaves the URL null also drops it and logs an error.
 */
package com.instabug.apm.networkinterception.sanitization

import com.instabug.apm.logger.internal.ApmLogger
import com.instabug.apm.model.ApmNetworkLog
import com.instabug.apm.networkinterception.map.NetworkSnapshotMapper
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.logging.listeners.networklogs.NetworkLogListener
import com.instabug.library.logging.listeners.networklogs.NetworkLogSnapshot
import com.instabug.library.map.Mapper

internal class NetworkLogSanitizer(
    private val networkLogListener: NetworkLogListener,
    private val mapper: Mapper,
    private val logger: ApmLogger
) : Sanitizer {

    override fun sanitize(item: Any): Any? {
        // Any item that is not an ApmNetworkLog fails this cast with ClassCastException.
        return sanitizeNetworkLog(item as ApmNetworkLog)
    }

    fun sanitizeNetworkLog(item: ApmNetworkLog): ApmNetworkLog? {
        val networkLogSnapshot = mapper.map(item) as NetworkLogSnapshot
        val snapshot = networkLogListener.onNetworkLogCaptured(networkLogSnapshot)

        var sanitizedLog: ApmNetworkLog? = null
        if (snapshot != null) {
            // The result of applySnapshot is kept only when its url is non-null; otherwise
            // sanitizedLog stays null and the caller receives null.
            sanitizedLog = NetworkSnapshotMapper.applySnapshot(item, snapshot).let {
                it.takeIf { it.url != null }
            }

            if (sanitizedLog == null) {
                logger.e("Removing URL property from the network request is not allowed. Please contact support for more information.")
            }
        }

        return sanitizedLog
    }
}
