package com.instabug.apm.di

import android.content.Context
import com.instabug.apm.cache.handler.experiment.ExperimentCacheHandler
import com.instabug.apm.cache.handler.experiment.ExperimentCacheStore
import com.instabug.apm.cache.handler.experiment.ExperimentsMapper
import com.instabug.apm.configuration.ApmConfigurationProvider
import com.instabug.apm.configuration.PreferencePropertyFactory
import com.instabug.apm.logger.internal.ApmLogger
import com.instabug.apm.networkinterception.configuration.NetworkSanitizationConfiguration
import com.instabug.apm.networkinterception.configuration.SanitizationConfiguration
import com.instabug.apm.networkinterception.map.NetworkSnapshotMapper
import com.instabug.apm.networkinterception.sanitization.NetworkLogSanitizer
import com.instabug.apm.networkinterception.sanitization.SanitizerFactory
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.Instabug
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.logging.listeners.networklogs.NetworkLogListener
import com.instabug.library.networkv2.utils.IBGDomainProvider

/**
 * Creates the APM part's objects; those that need the app's storage are null before the SDK has
 * an application context.
 */
internal object ApmServiceLocator {

    /** The app's listener of captured network logs; none until the app sets one. */
    @Volatile
    var networkLogListener: NetworkLogListener? = null

    private val logger = ApmLogger()

    private fun getContext(): Context? = Instabug.getApplicationContext()

    fun getExperimentCacheStore(): ExperimentCacheStore? = getContext()?.let {
        ExperimentCacheHandler(DatabaseManager.getInstance(it), logger, ExperimentsMapper)
    }

    fun getSanitizationConfiguration(): SanitizationConfiguration? = getContext()?.let {
        val preferences = PreferencePropertyFactory(it.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE))
        NetworkSanitizationConfiguration(ApmConfigurationProvider(preferences), preferences)
    }

    /** Strips the keyword query parameters of logs sent to the SDK's own domains; null when off. */
    fun getUrlSanitizer(): Sanitizer? = SanitizerFactory(getSanitizationConfiguration(), IBGDomainProvider).create()

    /** Hands each log to the app's listener, after the url sanitizer; null while none is set. */
    fun getNetworkLogSanitizer(): Sanitizer? = networkLogListener?.let { NetworkLogSanitizer(it, NetworkSnapshotMapper, logger) }
}
