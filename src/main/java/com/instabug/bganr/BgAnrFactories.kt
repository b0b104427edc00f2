/*
 * Builds the bg_anr directory holder and the features parser used for background ANRs.
 */
package com.instabug.bganr

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import java.io.File

internal object FileCacheDirectoryFactory {
    /** The current session's bg_anr directory, which holds its baseline trace. */
    fun create(): FileCacheDirectory = object : FileCacheDirectory {
        // Resolved on every read, so it follows the current session. It is null without an
        // application context or a session, and reading it creates the session directory when that
        // is missing.
        override val fileDirectory: File?
            get() = CommonsLocator.getCrashesCacheDir()?.currentSessionDirectory?.let { File(it, "bg_anr") }
    }
}

internal object ConfigurationsListenerFactory {
    fun create(): ConfigurationsHandler = BgAnrFeaturesParser(BgAnrDependencies.availabilityProvider)
}
