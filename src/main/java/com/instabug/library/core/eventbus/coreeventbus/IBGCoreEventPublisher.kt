/*
 * Subscribers stay for the life of the process, since there is no way to unsubscribe.
 */
package com.instabug.library.core.eventbus.coreeventbus

import com.instabug.library.diagnostics.IBGDiagnostics
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each core event to every subscriber, on the posting thread.
 */
object IBGCoreEventPublisher {

    private val subscribers = CopyOnWriteArrayList<(IBGSdkCoreEvent) -> Unit>()

    @JvmStatic
    fun subscribe(subscriber: (IBGSdkCoreEvent) -> Unit) {
        // Lambdas compare by identity, so a subscriber counts as a duplicate only when it is the
        // same instance.
        subscribers.addIfAbsent(subscriber)
    }

    @JvmStatic
    fun post(event: IBGSdkCoreEvent) {
        // A subscriber that throws is reported to IBGDiagnostics and the others still run; the
        // copy-on-write list lets subscribe run during a post without changing that post.
        subscribers.forEach { subscriber ->
            runCatching { subscriber(event) }
                .onFailure { IBGDiagnostics.reportNonFatal(it, "Core event subscriber failed on $event") }
        }
    }
}
