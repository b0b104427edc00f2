/*
 * Gives every caller the same crashes configurations, created on the first request.
 */
package com.instabug.crash.di

import com.instabug.crash.configurations.CrashesConfigurations

internal object CrashesServiceLocator {
    private val configurations by lazy { CrashesConfigurations() }

    fun getConfigurationProvider(): CrashesConfigurations = configurations
}
