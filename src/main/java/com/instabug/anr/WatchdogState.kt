package com.instabug.anr

/**
 * What one watchdog thread knows: whether the main thread answered the last tick, and whether the
 * current block was already reported (one report per block).
 */
internal class WatchdogState {
    @Volatile
    var tickAnswered = true

    @Volatile
    var anrReported = false
}
