/*
 * Declared as a fun interface so Kotlin callers can pass a lambda. The snapshot's fields are var,
 * so the listener can also edit it in place.
 */
package com.instabug.library.logging.listeners.networklogs

/**
 * Set by the app to see each captured network log before it is kept: return the snapshot as it
 * should be kept (changed or not), or null to drop the log.
 */
fun interface NetworkLogListener {
    fun onNetworkLogCaptured(snapshot: NetworkLogSnapshot): NetworkLogSnapshot?
}
