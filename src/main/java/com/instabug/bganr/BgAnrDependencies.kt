/*
 * Service locator object for the background-ANR code, wiring it to collaborators from the ANR,
 * crash, commons and core locators. The file cache directory, availability provider and
 * configurations listener are built lazily on first access and then reused. Every other getter
 * resolves on each access. For example, configurationsHelper and anrSink return a new instance on
 * every call, and the locator-backed getters reflect whatever those locators hold at that moment.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.anr.configuration.AnrConfiguration
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.anr.network.AnrUploader
import com.instabug.commons.ConfigurationsHelper
import com.instabug.commons.DefaultConfigurationsHelper
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.session.SessionLinker
import com.instabug.commons.snapshot.CaptorsRegistry
import com.instabug.crash.configurations.CrashesConfigurationProvider
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.Instabug
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.WatchableSpansCacheDirectory
import com.instabug.library.internal.servicelocator.CoreServiceLocator

internal object BgAnrDependencies {

    private val fileCacheLazy = lazy { FileCacheDirectoryFactory.create() }
    /**
     * BgAnrAvailability keeps the crash and ANR configuration providers returned at its first
     * access. Later changes to those locators do not reach the cached instance.
     */
    private val availabilityLazy = lazy {
        BgAnrAvailability(crashesConfigurations, anrConfigurations)
    }
    private val configurationsListenerLazy = lazy { ConfigurationsListenerFactory.create() }

    val anrConfigurations: AnrConfiguration
        get() = AnrServiceLocator.getConfigurationProvider()
    val applicationContext: Context?
        get() = Instabug.getApplicationContext()
    val fileCacheDirectory: FileCacheDirectory
        get() = fileCacheLazy.value
    val captorsRegistry: CaptorsRegistry
        get() = CommonsLocator.getCaptorsRegistry()
    val configurationsListener: ConfigurationsHandler
        get() = configurationsListenerLazy.value
    val availabilityProvider: AvailabilityProvider
        get() = availabilityLazy.value
    val crashesConfigurations: CrashesConfigurationProvider
        get() = CrashesServiceLocator.getConfigurationProvider()
    val crashesCacheDir: SessionCacheDirectory?
        get() = CommonsLocator.getCrashesCacheDir()
    val configurationsHelper: ConfigurationsHelper
        get() = DefaultConfigurationsHelper()
    /**
     * Each call builds a new AnrSessionMigrator from the current crash cache directory, a fresh
     * DefaultConfigurationsHelper and the repro-screenshots directory. Either directory may be
     * null.
     */
    val anrSink: AnrSink
        get() = AnrSessionMigrator(
            crashesCacheDir,
            configurationsHelper,
            reproScreenshotsCacheDir
        )
    val reproScreenshotsCacheDir: WatchableSpansCacheDirectory?
        get() = CoreServiceLocator.getReproScreenshotsCacheDir()
    val sessionLinker: SessionLinker
        get() = CommonsLocator.getSessionLinker()
    val networkJob: InstabugNetworkJob
        get() = AnrUploader.getInstance()

}
