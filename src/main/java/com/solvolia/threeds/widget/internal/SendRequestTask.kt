/*
 * Runs one HTTP exchange on the calling thread. It builds the URL from the config's host and the
 * API path, applies the headers and timeouts, and writes the form-encoded fields. It then posts
 * either a success or a failure resumption to the callback's main-thread handler, so the
 * continuation is only resumed through that handler.
 */
package com.solvolia.threeds.widget.internal

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class SendRequestTask(private val config: ServiceConfig, private val apiUri: String, private val fields: Map<String, String>, private val callback: NetworkService.Continuation<NetworkService.Response>): Runnable {

    override fun run() {
        try {
            val url = URL(formatUrlEndpoint(config.host, apiUri))
            val conn = config.service.httpFactory.openConnection(url)
            conn.setHeaders(config.headers)
            conn.setConnectTimeout(config.timeoutInMS)
            conn.setReadTimeout(config.timeoutInMS)

            // fields are sent form-encoded
            val dataString = config.service.getDataString(fields)

            conn.write(dataString.toByteArray(Charsets.UTF_8))

            // Only status 200 counts as success. Any other code, including other 2xx codes,
            // becomes a failure whose message is the error body.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val responseData = conn.read()
                // A null body becomes an empty string, so Response.data is non-null.
                val response = NetworkService.Response(responseData ?: "", conn.headers)
                callback.mainDispatcher.post(ContinuationResumeTask(callback, response))

            } else{
                val responseError = conn.readError()
                callback.mainDispatcher.post(
                    ContinuationResumeWithExceptionTask(
                        callback,
                        Throwable(responseError)
                    ))
            }
        } catch (e: IOException) {
            // IOException from connecting, writing or reading is delivered as the failure result.
            // This includes a malformed URL.
            callback.mainDispatcher.post(ContinuationResumeWithExceptionTask(callback,e))
        }
    }
}
