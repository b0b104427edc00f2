/*
 * Stores two keyword-sanitization settings in preference-backed delegated properties: an on/off
 * flag that defaults to true, and a keyword set that defaults to SanitizationKeywordsDefaults.
 * Sanitization counts as active only when APM network interception is also on.
 */
package com.instabug.apm.networkinterception.configuration

import com.instabug.apm.configuration.ApmConfigurationProvider
import com.instabug.apm.configuration.PreferencePropertyFactory

internal class NetworkSanitizationConfiguration(
    private val apmConfig: ApmConfigurationProvider,
    preferencePropertyFactory: PreferencePropertyFactory
) : SanitizationConfiguration {

    override var keywordSanitizationFeatureEnabled: Boolean by preferencePropertyFactory(
        KEY_KEYWORD_SANITIZATION,
        true
    )

    override var iBGSanitizationKeywords: Set<String> by preferencePropertyFactory(
        SANITIZATION_KEYWORDS,
        SanitizationKeywordsDefaults.keywords()
    )

    override fun resetKeywords() {
        iBGSanitizationKeywords = SanitizationKeywordsDefaults.keywords()
    }

    override fun enableAndReset() {
        keywordSanitizationFeatureEnabled = true
        resetKeywords()
    }

    /**
     * Both conditions must hold. A stored flag of true still reports false while APM network
     * interception is disabled.
     */
    override fun isSanitizationEnabled(): Boolean {
        return apmConfig.isNetworkInterceptionEnabled && keywordSanitizationFeatureEnabled
    }

    companion object {
        private const val KEY_KEYWORD_SANITIZATION = "IS_KW_SANITIZATION_FEATURE_ENABLED"
        private const val SANITIZATION_KEYWORDS = "SANITIZATION_KEYWORDS"
    }
}
