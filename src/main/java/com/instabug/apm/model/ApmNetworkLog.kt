/*
 * Holds one captured network call as mutable fields. Strings and maps that were never set stay
 * null, and the response code stays 0.
 */
package com.instabug.apm.model

/**
 * A network call of the app, as APM captured it.
 */
class ApmNetworkLog {
    var url: String? = null
    var requestHeaders: Map<String, String>? = null
    var requestBody: String? = null
    var responseHeaders: Map<String, String>? = null
    var responseBody: String? = null
    var responseCode: Int = 0
}
