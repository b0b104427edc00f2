/*
 * Creates a UrlSanitizer only when a configuration exists and reports sanitization enabled. The
 * sanitizer gets the Instabug and APM domains from the domain provider, plus the configured
 * keywords; otherwise create returns null.
 */
package com.instabug.apm.networkinterception.sanitization

import com.instabug.apm.networkinterception.configuration.SanitizationConfiguration
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.factory.Factory
import com.instabug.library.networkv2.utils.IBGDomainProvider

internal class SanitizerFactory(
    private val configurationProvider: SanitizationConfiguration?,
    private val domainProvider: IBGDomainProvider
) : Factory {

    override fun create(): Sanitizer? {
        return configurationProvider?.takeIf { it.isSanitizationEnabled() }
            ?.let {
                UrlSanitizer(
                    setOf(domainProvider.instabugDomain, domainProvider.APMDomain),
                    it.iBGSanitizationKeywords
                )
            }
    }
}
