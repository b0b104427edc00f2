/*
 * Hands the terminations code what it depends on: the SDK's application context, which may be
 * null, and the one cache object.
 */
package com.instabug.terminations.di

import android.content.Context
import com.instabug.library.Instabug
import com.instabug.terminations.cache.TerminationsCache

/**
 * Hands the terminations part what it works with.
 */
internal object TerminationsServiceLocator {
    fun getContext(): Context? = Instabug.getApplicationContext()

    fun getTerminationsCache(): TerminationsCache = TerminationsCache
}
