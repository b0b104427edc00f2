/*
 * Declares the sanitization switch and its keyword set, plus the six query parameter names used as
 * defaults.
 */
package com.instabug.apm.networkinterception.configuration

/**
 * Whether and how the query parameters of network logs sent to the SDK's own domains are removed.
 */
interface SanitizationConfiguration {
    var keywordSanitizationFeatureEnabled: Boolean
    var iBGSanitizationKeywords: Set<String>

    fun resetKeywords()
    fun enableAndReset()
    fun isSanitizationEnabled(): Boolean
}

/**
 * The query parameter names removed until other keywords are stored.
 */
object SanitizationKeywordsDefaults {
    /**
     * Each call builds a new read-only set, so no caller can change the defaults through a
     * returned value.
     */
    fun keywords(): Set<String> = setOf("token", "application_token", "api_key", "password", "email", "secret")
}
