/*
 * Helpers for the request layer. One strips a single trailing slash from the host and a single
 * leading slash from the path, then joins them with a slash. Another accepts a JSON string only if
 * it parses to a map, and otherwise reports a decode-failure error to the callbacks' transaction.
 * The last picks a non-blank message from a throwable or its cause.
 */
package com.solvolia.threeds.widget.internal

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.widget.ThreeDSCallbacks

internal fun formatUrlEndpoint(host: String, apiUri: String): String {

        var myHost = host
        var myUri = apiUri

    if (host.endsWith("/")) {
        val lastIndex = host.lastIndexOf("/")
        if (lastIndex != -1) {
            myHost = host.substring(0,lastIndex)
        }
    }

   if (apiUri.startsWith("/")) {
       myUri = apiUri.substring(1)
   }

    return "${myHost}/${myUri}"
}

internal fun validateJsonMapWithCallback(
        json: String,
        authCallbacks: ThreeDSCallbacks
): Boolean {
        val transaction = authCallbacks.transaction

        try {
                val payload = Gson().fromJson<Map<String, Any?>>(json,
                        object : TypeToken<Map<String, Any?>>() {}.type
                )

                // Gson returns null for empty input, which fails this check and falls through to
                // the error report below.
                if (payload is Map<*, *>) {
                        return true
                }

                transaction.error.accept(Authenticator.generateError(statusMsg = StatusMsg.JSON_DECODE_FAILURE.mValue))
        } catch (ex: JsonSyntaxException) {
                transaction.error.accept(Authenticator.generateError(statusMsg = StatusMsg.JSON_DECODE_FAILURE.mValue))
        }

        return false
}

/**
 * The message of the throwable, else that of its cause; null when neither has one.
 */
internal val Throwable.normalizedMessage: String?
    get() = message?.takeIf { it.isNotBlank() } ?: cause?.message?.takeIf { it.isNotBlank() }
