/*
 * Reads the installer package from the platform package manager on every call.
 */
package com.instabug.library.sessionV3.providers

import com.instabug.library.Instabug

/**
 * Facts about the app that sessions record.
 */
internal object SessionDataProvider {

    /**
     * The package of the store that installed the app ("com.android.vending" for Google Play); empty
     * when unknown or before the SDK has a context.
     */
    @Suppress("DEPRECATION")
    fun getInstallerPackageName(): String {
        val context = Instabug.getApplicationContext() ?: return ""
        // runCatching swallows any failure, such as an unknown package name, and a failure or null
        // result both become the empty string.
        return runCatching { context.packageManager.getInstallerPackageName(context.packageName) }.getOrNull() ?: ""
    }
}
