/*
 * Opens POST connections through HttpURLConnection with output enabled and wraps each in
 * NdsConnection, which sets timeouts and headers, writes a body and reads the reply into a string.
 * Headers and timeouts have to be set before write, since HttpURLConnection rejects request
 * properties once connected. After the body is written, responseCode, read or readError drive the
 * response side.
 */
package com.solvolia.threeds.widget

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpURLConnectionFactory : INdsConnectionFactory {

    /**
     * A thin wrapper around a [HttpURLConnection].
     */
    class NdsConnection(val mConnection: HttpURLConnection) {
        /**
         * Rebuilt on each access by walking header indexes until the key is null; a repeated
         * header name keeps only its last value in the map.
         */
        val headers: LinkedHashMap<String, String>
            get() {
                val headers = LinkedHashMap<String, String>()
                var i = 1 // index 0 is the status line, whose key is null
                var headerKey = mConnection.getHeaderFieldKey(i)
                while (headerKey != null) {
                    headers[headerKey] = mConnection.getHeaderField(i)
                    headerKey = mConnection.getHeaderFieldKey(++i)
                }
                return headers
            }

        fun setConnectTimeout(timeOut: Int) {
            mConnection.connectTimeout = timeOut
        }

        fun setReadTimeout(timeOut: Int) {
            mConnection.readTimeout = timeOut
        }

        val responseCode: Int
            get() = mConnection.responseCode

        fun setHeaders(value: Map<String, String>) {
            for ((key, headerValue) in value) {
                mConnection.setRequestProperty(key, headerValue)
            }
        }

        fun read(): String? {
            return readStream(mConnection.inputStream)
        }

        /**
         * errorStream is null when the server sent no error body, and readStream then returns
         * null.
         */
        fun readError(): String? {
            return readStream(mConnection.errorStream)
        }

        /**
         * Sends the whole body and closes the stream in finally, so it is closed even when writing
         * throws.
         */
        fun write(body: ByteArray) {
            var os: DataOutputStream? = null
            try {
                os = DataOutputStream(mConnection.outputStream)
                os.write(body)
                os.flush()
            } finally {
                os?.close()
            }
        }

        companion object {
            /**
             * Returns null for a null stream, otherwise every line joined with the line breaks
             * dropped: a body "a\nb" comes back as "ab". Closing the reader also closes the given
             * stream.
             */
            fun readStream(stream: InputStream?): String? {
                var content: String? = null
                if (stream != null) {
                    var br: BufferedReader? = null
                    try {
                        br = BufferedReader(InputStreamReader(stream))
                        val sb = StringBuilder()
                        var line: String? = null
                        while (br.readLine().also { line = it } != null) {
                            sb.append(line)
                        }
                        content = sb.toString()
                    } finally {
                        br?.close()
                    }
                }
                return content
            }
        }
    }

    /**
     * The cast throws ClassCastException for URLs that are not http or https; doOutput lets write
     * send a request body.
     */
    override fun openConnection(url: URL): NdsConnection {
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doInput = true // defaults to true
        connection.doOutput = true // must be set to true output: Set when data is expected with request
        return NdsConnection(connection)
    }
}
