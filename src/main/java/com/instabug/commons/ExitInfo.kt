/*
 * Reads the system's record of past process exits and picks the ones a background-ANR migration
 * can use. DefaultConfigurationsHelper lists the exits after a session's start, isEligible keeps
 * ANRs, isExcluded drops foreground ones, and validateTrace copies a kept exit's trace through the
 * copier. The trace is reached through a lambda, so nothing is read until a caller asks for it.
 */
package com.instabug.commons

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import com.instabug.bganr.StreamToFileCopier
import java.io.InputStream

/**
 * One process exit the system recorded for the app (ApplicationExitInfo, API 30+); [timestamp] is
 * in ms.
 */
class ExitInfo(
    val timestamp: Long,
    val reason: Int,
    val importance: Int,
    private val traceStream: () -> InputStream?
) {
    /** The exit's trace (for an ANR, the threads dump), or null when the system kept none. */
    fun openTraceStream(): InputStream? = traceStream()

    override fun toString() = "ExitInfo(timestamp=$timestamp, reason=$reason, importance=$importance)"
}

/** The exits that may belong to a session, newest first. */
class ExtractedExitInfo(val reasonableInfo: List<ExitInfo>)

interface ExitInfoExtractor {
    /** The app's recorded exits after [sessionStartTime] (ms), newest first. */
    fun extract(ctx: Context, sessionStartTime: Long): ExtractedExitInfo
}

interface ConfigurationsHelper : ExitInfoExtractor

class DefaultConfigurationsHelper : ConfigurationsHelper {
    override fun extract(ctx: Context, sessionStartTime: Long): ExtractedExitInfo {
        // Below Android 11 (API 30) there is no exit history to read, so an empty result is
        // returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return ExtractedExitInfo(emptyList())
        val activityManager = ctx.getSystemService(ActivityManager::class.java)
            ?: return ExtractedExitInfo(emptyList())
        return ExtractedExitInfo(
            activityManager.getHistoricalProcessExitReasons(null, 0, 0)
                .filter { it.timestamp > sessionStartTime }
                .map { info -> ExitInfo(info.timestamp, info.reason, info.importance) { info.traceInputStream } }
        )
    }
}

/** An ANR exit: only those carry a threads dump to migrate. */
fun isEligible(exitInfo: ExitInfo): Boolean = exitInfo.reason == ApplicationExitInfo.REASON_ANR

/**
 * A foreground ANR is left out: the foreground watchdog reports those while the app runs.
 */
fun isExcluded(exitInfo: ExitInfo): Boolean =
    exitInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

/**
 * Copies the exit's trace through [copier] (into the session's baseline file); false when the exit
 * has no trace.
 */
internal fun validateTrace(exitInfo: ExitInfo, copier: StreamToFileCopier): Boolean =
    exitInfo.openTraceStream()?.use { trace ->
        copier.copyTo(trace)
        true
    } ?: false
