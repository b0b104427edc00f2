package com.instabug.anr

import com.instabug.anr.model.AnrReport

/**
 * What the watchdog thread and the crash plugin tell the watchdog's owner.
 */
internal interface AnrLifecycleListener {
    /** Start a watchdog if none runs and one may run. */
    fun restartWatchdog()

    /** Interrupt the running watchdog and forget it. */
    fun stopWatchdog()

    /** The watchdog ended by itself; forget it without interrupting it. */
    fun clearWatchdogReference()

    fun onAnrCaptured(anr: AnrReport)
}
