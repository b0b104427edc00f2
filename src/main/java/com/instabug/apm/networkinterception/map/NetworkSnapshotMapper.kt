/*
 * Converts between the APM network log and the listener's snapshot. map copies all six fields out,
 * and applySnapshot copies all six back into the same log, so any change the listener made to the
 * snapshot replaces the log's values.
 */
package com.instabug.apm.networkinterception.map

import com.instabug.apm.model.ApmNetworkLog
import com.instabug.library.logging.listeners.networklogs.NetworkLogSnapshot
import com.instabug.library.map.Mapper

/**
 * Turns a network log into the snapshot the app's listener sees, and writes a returned snapshot
 * back into the log.
 */
object NetworkSnapshotMapper : Mapper {

    /**
     * The cast throws for null or for any item that is not an ApmNetworkLog.
     */
    override fun map(item: Any?): Any? = (item as ApmNetworkLog).let {
        NetworkLogSnapshot(it.url, it.requestHeaders, it.requestBody, it.responseHeaders, it.responseBody, it.responseCode)
    }

    fun applySnapshot(log: ApmNetworkLog, snapshot: NetworkLogSnapshot): ApmNetworkLog = log.apply {
        url = snapshot.url
        requestHeaders = snapshot.requestHeaders
        requestBody = snapshot.requestBody
        responseHeaders = snapshot.responseHeaders
        responseBody = snapshot.responseBody
        responseCode = snapshot.responseCode
    }
}
