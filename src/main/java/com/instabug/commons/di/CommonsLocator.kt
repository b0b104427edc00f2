/*
 * Hands out the crash reporting's shared objects: a captors registry and a session linker, each
 * made once on first use, fixed threading limits, and a crashes cache directory.
 */
package com.instabug.commons.di

import com.instabug.commons.caching.CrashesCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.session.SessionLinker
import com.instabug.commons.snapshot.CaptorsRegistry
import com.instabug.library.Instabug

/**
 * How many threads, and frames per thread, an incident report keeps.
 */
interface ThreadingLimitsProvider {
    fun provideThreadsLimit(): Int
    fun provideFramesLimit(): Int
}

object CommonsLocator {
    /**
     * An incident keeps at most 200 threads, with at most 100 frames each.
     */
    private const val THREADS_LIMIT = 200
    private const val FRAMES_LIMIT = 100

    /**
     * Shared by every caller, so a captor started in one place can be stopped from another.
     */
    private val registry by lazy { CaptorsRegistry() }
    private val linker by lazy { SessionLinker() }
    private val threadingLimitsProvider = object : ThreadingLimitsProvider {
        override fun provideThreadsLimit() = THREADS_LIMIT
        override fun provideFramesLimit() = FRAMES_LIMIT
    }

    fun getCaptorsRegistry(): CaptorsRegistry = registry

    /** Null until the SDK has an application context. */
    fun getCrashesCacheDir(): SessionCacheDirectory? =
        Instabug.getApplicationContext()?.let { CrashesCacheDirectory(it) }

    fun getSessionLinker(): SessionLinker = linker

    fun getThreadingLimitsProvider(): ThreadingLimitsProvider = threadingLimitsProvider
}
