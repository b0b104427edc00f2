/*
 * Starts, stops and restarts a background watchdog thread that detects ANRs, and sends captured
 * ANR reports into a cache and an uploader. A watchdog is started only when ANR reporting is
 * enabled, Instabug is enabled, at least one activity has started and no thread is already held.
 * Feature events check these conditions again. Startup and network events flush cached ANRs on an
 * IO thread. The watchdogThread reference is shared state that both SDK event callbacks and IO
 * tasks write.
 */
package com.instabug.anr

import android.content.Context
import com.instabug.anr.cache.AnrCache
import com.instabug.anr.model.AnrReport
import com.instabug.anr.model.AnrSnapshot
import com.instabug.anr.network.AnrUploader
import com.instabug.commons.PluginDelegate
import com.instabug.crash.utils.CrashUploadUtils
import com.instabug.library.Instabug
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.util.threading.PoolProvider

internal class AnrWatchdogManager() : PluginDelegate, AnrLifecycleListener {

    private var watchdogThread: WatchdogThread? = null

    private val settings by lazy { SettingsFactory.create() }

    private val anrConfiguration by lazy { AnrConfigurationFactory.create() }

    private fun canStartWatchdog(): Boolean {
        // The null check stops a second thread from starting while one is still referenced, so
        // each manager holds at most one watchdog.
        return watchdogThread == null && isAnrEnabled() && hasStartedActivities()
    }

    private fun refreshWatchdog() {
        if (isAnrEnabled()) {
            startWatchdogIfAllowed()
        } else {
            // When reporting is turned off, the running thread is interrupted and the reference is
            // cleared, which lets a later enable pass canStartWatchdog and create a fresh thread.
            watchdogThread?.interrupt()
            watchdogThread = null
        }
    }

    private fun hasStartedActivities(): Boolean {
        return InstabugCore.getStartedActivitiesCount() > 0
    }

    private fun isAnrEnabled() = anrConfiguration.isAnrEnabled

    private fun startWatchdog() {
        // Do not start the ANR thread if Instabug isn't enabled.
        if (Instabug.isEnabled()) {
            // Each start builds a new snapshot and state, so no detection data carries over from
            // an earlier thread.
            val anrSnapshot = AnrSnapshot()
            val watchdogState = WatchdogState()
            watchdogThread = WatchdogThread(
                manager = this,
                anrSnapshot = anrSnapshot,
                watchdogState = watchdogState,
            )
            watchdogThread?.start()
        }
    }

    private fun startWatchdogIfAllowed() {
        if (canStartWatchdog()) {
            startWatchdog()
        }
    }

    override fun startInBackground(context: Context) {
        PoolProvider.postIOTask {
            uploadIfCached()
        }
    }

    private fun uploadIfCached() {
        if (isAnrEnabled() && AnrCache.getAnrsCount() > 0) {
            AnrUploader.getInstance().start() // start upload ANRs
        }
    }

    override fun resetConfigurations(context: Context) {
        settings.handleConfiguration()
    }

    /**
     * Only the reference is dropped and the thread is not interrupted, so the next restartWatchdog
     * can create a new thread.
     */
    override fun clearWatchdogReference() {
        watchdogThread = null
    }


    override fun stopWatchdog() {
        watchdogThread?.interrupt()
        watchdogThread = null
    }


    override fun restartWatchdog() {
        startWatchdogIfAllowed()
    }

    override fun onSdkCoreEvent(sdkCoreEvent: IBGSdkCoreEvent) {
        when (sdkCoreEvent) {
            IBGSdkCoreEvent.NetworkActivated -> {
                uploadCachedAnrsOnNetwork()
            }
            is IBGSdkCoreEvent.FeaturesFetched -> {
                processFeaturesResponse(sdkCoreEvent.response)
            }
            is IBGSdkCoreEvent.Features -> {
                refreshWatchdog()
            }
            else -> {}
        }
    }

    private fun processFeaturesResponse(featuresResponse: String) {
        // The features response is applied on an IO thread, so the settings update and the
        // following refreshWatchdog both run off the caller's thread.
        PoolProvider.postIOTask {
            applyFeaturesResponse(featuresResponse)
        }
    }

    private fun applyFeaturesResponse(featuresResponse: String) {
        settings.handleFeaturesResponse(featuresResponse)
        refreshWatchdog()
    }

    /**
     * This method is used to send cached ANRs whenever there is a network connection
     */
    private fun uploadCachedAnrsOnNetwork() {
        // The enabled flag is checked before posting, while the cached count is read later inside
        // the IO task.
        if (anrConfiguration.isAnrEnabled) {
            PoolProvider.postIOTask {
                uploadPendingAnrs()
            }
        }
    }

    private fun uploadPendingAnrs() {
        // upload any pending crashes.
        CrashUploadUtils.uploadPendingCrashes()

        if (AnrCache.getAnrsCount() > 0) {
            AnrUploader.getInstance().start()
        }
    }

    override fun onAnrCaptured(anr: AnrReport) {
        // The state is set before insertion, so the cached record already carries it when the
        // uploader starts.
        anr.setAnrState(AnrReport.STATE_READY_TO_BE_SENT)
        AnrCache.insertAnr(anr)
        AnrUploader.getInstance().start()
    }

}
