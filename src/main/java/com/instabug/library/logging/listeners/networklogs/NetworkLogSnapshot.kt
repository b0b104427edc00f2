package com.instabug.library.logging.listeners.networklogs

/**
 * What the app's [NetworkLogListener] sees of a captured network log, and may change.
 */
data class NetworkLogSnapshot(
    var url: String?,
    var requestHeaders: Map<String, String>?,
    var requestBody: String?,
    var responseHeaders: Map<String, String>?,
    var responseBody: String?,
    var responseCode: Int,
)
