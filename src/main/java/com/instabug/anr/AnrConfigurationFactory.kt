package com.instabug.anr

import com.instabug.anr.configuration.AnrConfiguration
import com.instabug.anr.di.AnrServiceLocator

internal object AnrConfigurationFactory {
    fun create(): AnrConfiguration = AnrServiceLocator.getConfigurationProvider()
}
