/*
 * Runs once per SDK start, under a lock. It subscribes to core events only the first time, sets up
 * the session directory, starts each delegate, and registers and starts the terminations syncer.
 * Every core event is handled here first for features and foreground changes, then handed to all
 * delegates in list order.
 */
package com.instabug.crash

import android.content.Context
import com.instabug.anr.AnrWatchdogManager
import com.instabug.bganr.BgAnrPluginDelegate
import com.instabug.commons.PluginDelegate
import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.logging.getOrLogError
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.utils.CrashUploadUtils
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.terminations.sync.TerminationsSyncer

/**
 * The crash reporting plugin, started with the SDK: it creates the ANR watchdog manager and the
 * background-ANR delegate, starts them and hands them the core events. The watchdog follows the
 * app's foreground state. It also starts the terminations sync.
 */
internal object CrashPlugin {

    private val anrWatchdogManager = AnrWatchdogManager()
    private val delegates: List<PluginDelegate> = listOf(anrWatchdogManager, BgAnrPluginDelegate())

    @Volatile
    private var subscribed = false

    @JvmStatic
    @Synchronized
    fun start(context: Context) {
        if (!subscribed) {
            IBGCoreEventPublisher.subscribe(::onSdkCoreEvent)
            subscribed = true
        }
        // Creates this session's directory with its start time file.
        CommonsLocator.getCrashesCacheDir()?.currentSessionDirectory
        delegates.forEach { it.startInBackground(context) }
        // Terminations left from past runs are sent now, and again as a crash network job.
        CrashUploadUtils.crashNetworkJobs.addIfAbsent(TerminationsSyncer)
        TerminationsSyncer.start()
    }

    private fun onSdkCoreEvent(event: IBGSdkCoreEvent) {
        when (event) {
            is IBGSdkCoreEvent.FeaturesFetched -> runCatching {
                // A malformed response throws inside runCatching; the failure is logged and
                // reported, and the delegates still get the event.
                CrashesServiceLocator.getConfigurationProvider().handleFeaturesResponse(event.response)
            }.getOrLogError(Unit, "Couldn't parse the crash reporting features")
            is IBGSdkCoreEvent.ForegroundStatusChanged ->
                if (event.isForeground) anrWatchdogManager.restartWatchdog() else anrWatchdogManager.stopWatchdog()
            else -> {}
        }
        // The watchdog manager is also a delegate, so it gets the event after the foreground
        // handling above.
        delegates.forEach { it.onSdkCoreEvent(event) }
    }
}
