package com.instabug.library.networkv2.utils

import android.net.Uri

/**
 * Where the SDK's requests go. The API base URL is a setting: the app (or a test, pointing it at a
 * local stand-in) sets it before the SDK sends anything.
 */
object IBGDomainProvider {

    /** Scheme, host and port (and any path prefix) of the API server. */
    @JvmStatic
    var apiBaseUrl: String = "https://localhost"

    /** The API server's host, as network logs name it. */
    val instabugDomain: String
        get() = Uri.parse(apiBaseUrl).host.orEmpty()

    /** The host the APM data goes to. */
    var APMDomain: String = "localhost"
}
