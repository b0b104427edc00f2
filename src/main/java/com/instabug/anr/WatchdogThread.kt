package com.instabug.anr

import android.os.Handler
import android.os.Looper
import com.instabug.anr.model.AnrSnapshot
import com.instabug.commons.logging.getOrLogError
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.models.IncidentMetadata
import com.instabug.library.Instabug
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.servicelocator.CoreServiceLocator

/**
 * Posts a tick to the main thread every [ANR_THRESHOLD_MS]; a tick still unanswered when the next
 * is due means the main thread was blocked that long. The block is then reported once, from a dump
 * of all threads with the main thread first, and again only after the main thread answered.
 * Ends when interrupted, or by itself when the SDK is off.
 */
internal class WatchdogThread(
    private val manager: AnrLifecycleListener,
    private val anrSnapshot: AnrSnapshot,
    private val watchdogState: WatchdogState,
) : Thread("IBG-ANR-watchdog") {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val tick = Runnable { watchdogState.tickAnswered = true }

    init {
        isDaemon = true
    }

    override fun run() {
        try {
            while (!isInterrupted && Instabug.isEnabled()) {
                if (watchdogState.tickAnswered) {
                    watchdogState.tickAnswered = false
                    watchdogState.anrReported = false
                    mainHandler.post(tick)
                }
                sleep(ANR_THRESHOLD_MS)
                if (!watchdogState.tickAnswered && !watchdogState.anrReported) {
                    watchdogState.anrReported = true
                    captureAnr()
                }
            }
        } catch (e: InterruptedException) {
            return
        }
        manager.clearWatchdogReference()
    }

    private fun captureAnr() {
        val context = Instabug.getApplicationContext() ?: return
        logVerbose("ANR detected: the main thread didn't answer for $ANR_THRESHOLD_MS ms")
        runCatching {
            val sessionId = InstabugCore.getSessionId()
            anrSnapshot.toReport(
                context,
                threadsDump().byteInputStream(),
                com.instabug.library.model.State.build(context),
                IncidentMetadata.create(),
                sessionId,
                sessionId?.let { CoreServiceLocator.getReproScreenshotsCacheDir()?.getSpanDirectory(it) }
                    ?.takeIf { it.exists() }
            )
        }.getOrLogError(null, "Couldn't build the ANR report")?.let(manager::onAnrCaptured)
    }

    /** All threads' stacks in the "DALVIK THREADS" format the trace parser reads. */
    private fun threadsDump(): String {
        val mainThread = Looper.getMainLooper().thread
        val stacks = getAllStackTraces().entries
            .sortedByDescending { it.key == mainThread }
        return buildString {
            appendLine("DALVIK THREADS (${stacks.size}):")
            stacks.forEach { (thread, frames) ->
                val name = if (thread == mainThread) "main" else thread.name
                val state = thread.state.name.split('_')
                    .joinToString("") { it.lowercase().replaceFirstChar(Char::uppercaseChar) }
                appendLine("\"$name\"${if (thread.isDaemon) " daemon" else ""} prio=${thread.priority} tid=${thread.id} $state")
                appendLine("  | group=\"${thread.threadGroup?.name.orEmpty()}\"")
                frames.forEach { frame ->
                    val location = when {
                        frame.isNativeMethod -> "Native Method"
                        frame.fileName == null -> "Unknown Source"
                        else -> "${frame.fileName}:${frame.lineNumber}"
                    }
                    appendLine("  at ${frame.className}.${frame.methodName}($location)")
                }
                appendLine()
            }
            appendLine("----- end ${android.os.Process.myPid()} -----")
        }
    }

    companion object {
        const val ANR_THRESHOLD_MS = 5_000L
    }
}
