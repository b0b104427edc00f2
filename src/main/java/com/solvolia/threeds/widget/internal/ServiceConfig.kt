/*
 * Holds the host, headers and timeout used with a NetworkService. It exposes send3DSRequest, which
 * starts each request on its own new thread.
 */
package com.solvolia.threeds.widget.internal

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class ServiceConfig (
    val service: NetworkService,
    timeoutMinutes: Long,
    val host: String,
    val headers: LinkedHashMap<String, String>
) {
    /**
     * Converts minutes to milliseconds, for example 2 becomes 120000. The result is used for both
     * the connect and read timeouts.
     */
    val timeoutInMS : Int = TimeUnit.MILLISECONDS.convert(timeoutMinutes, TimeUnit.MINUTES).toInt()
    val send3DSRequest: (apiUri:String, fields: Map<String, String>, callback: NetworkService.Continuation<NetworkService.Response>) -> Unit =
            { apiUri, fields,callback ->
                SendRequestTask(this, apiUri, fields, callback).run {
                    Thread(this).start()
                }
            }
}
