/*
 * Removes query parameters named by sanitization keywords from a network log's URL, but only when
 * the URL's host equals one of the given domains. The log is changed in place and the same
 * instance is returned. A null URL, a non-matching host or a thrown exception leaves the URL as it
 * was.
 */
package com.instabug.apm.networkinterception.sanitization

import android.net.Uri
import com.instabug.apm.model.ApmNetworkLog
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.diagnostics.IBGDiagnostics
import java.util.Locale

internal class UrlSanitizer(
    private val instabugDomains: Set<String>,
    private val sanitizationQueries: Set<String>,
) : Sanitizer {

    fun sanitizeItem(item: ApmNetworkLog): ApmNetworkLog {
        try {
            val uri = item.url?.let { Uri.parse(it) }
            if (uri != null && isInstabugDomain(uri)) {
                val sanitizedUri = buildSanitizedUri(uri)
                item.url = sanitizedUri.toString()
            }
        } catch (e: Exception) {
            // The URL is assigned only as the last step, so an exception from parsing or
            // rebuilding is reported as non-fatal and the log keeps its URL.
            IBGDiagnostics.reportNonFatal(e, "${item.url}failed to parse string to uri: ")
        }

        return item
    }

    override fun sanitize(item: Any): Any {
        return sanitizeItem(item as ApmNetworkLog)
    }

    private fun isInstabugDomain(uri: Uri): Boolean {
        // The host is compared by plain string equality, so a subdomain of a listed domain does
        // not match. A URI with a null host never matches.
        return instabugDomains.any { it == uri.host }
    }

    private fun buildSanitizedUri(uri: Uri): Uri {
        val builder = uri.buildUpon().clearQuery()
        // Both keywords and parameter names are lowercased with Locale.ROOT, so matching ignores
        // case. For example, the keyword "Token" removes both "token" and "TOKEN" parameters.
        val lowercaseQueries = sanitizationQueries.map { it.lowercase(Locale.ROOT) }

        // Keep only the query parameters whose names are not sanitization keywords
        val queries = uri.queryParameterNames.asSequence().filterNot { queryName ->
            lowercaseQueries.contains(queryName.lowercase(Locale.ROOT))
        }

        // Every value of a kept, repeated parameter is appended again. For example, ?a=1&a=2 keeps
        // both values.
        queries.forEach { queryName ->
            uri.getQueryParameters(queryName).forEach { builder.appendQueryParameter(queryName, it) }
        }

        return builder.build()
    }

}
