/*
 * Keeps two volatile flags and acts only when both are set. initialize starts handling if
 * availability was already set, and onFeatureStateChange records a change even before
 * initialization so that initialize later sees it. start and stop work on the shared captors
 * registry and the current session's bg_anr directory through BgAnrDependencies.
 */
package com.instabug.bganr

import com.instabug.commons.logging.logVerbose
import com.instabug.commons.snapshot.StateSnapshotCaptor

/**
 * Runs background-ANR handling while it is enabled: the current session gets its state snapshot
 * and baseline trace, the earlier sessions' ANRs are migrated, and the uploader sends them. When it
 * turns off, the current session's baseline goes, so a later launch migrates nothing from it.
 */
internal class BgAnrController {

    @Volatile
    private var initialized = false

    @Volatile
    private var available = false

    fun isInitialized() = initialized

    fun setAvailable(isAvailable: Boolean) {
        available = isAvailable
    }

    fun initialize() {
        initialized = true
        if (available) start()
    }

    /** Applies the availability again, e.g. after the configurations were reset. */
    fun refresh() {
        // Before initialize, refresh does nothing and leaves available as it was, so initialize
        // later acts on the older value.
        if (!initialized) return
        available = BgAnrDependencies.availabilityProvider.isEnabled()
        if (available) start() else stop()
    }

    fun onFeatureStateChange() {
        val enabled = BgAnrDependencies.availabilityProvider.isEnabled()
        // An unchanged state returns early, so repeated feature events do not run the migration
        // again.
        if (enabled == available) return
        available = enabled
        logVerbose("BG ANRs-> enabled = $enabled")
        if (!initialized) return
        if (enabled) start() else stop()
    }

    private fun start() {
        // Without an application context nothing starts, not even the snapshot captor.
        val context = BgAnrDependencies.applicationContext ?: return
        BgAnrDependencies.captorsRegistry.start(StateSnapshotCaptor(BgAnrDependencies.crashesCacheDir))
        val result = BgAnrDependencies.anrSink.migrate(context)
        logVerbose("BG ANRs-> ${result.incidents.size} migrated from sessions ${result.migratedSessions}")
        // The uploader is started only when this migration produced at least one incident.
        if (result.incidents.isNotEmpty()) BgAnrDependencies.networkJob.start()
    }

    private fun stop() {
        BgAnrDependencies.captorsRegistry.stop(StateSnapshotCaptor.ID)
        BgAnrDependencies.fileCacheDirectory.fileDirectory?.deleteRecursively()
    }
}
