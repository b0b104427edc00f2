package com.instabug.anr.di

import com.instabug.anr.configuration.AnrConfiguration
import com.instabug.anr.configuration.AnrConfigurationProvider

internal object AnrServiceLocator {
    private val configurationProvider by lazy { AnrConfigurationProvider() }

    fun getConfigurationProvider(): AnrConfiguration = configurationProvider
}
