/*
 * Events sit in a CopyOnWriteArrayList, so emittedEvents can be iterated from any thread while
 * adds happen; it exposes the live list, read-only through its type.
 */
package com.instabug.library.sessionV3.manager

import com.instabug.library.model.v3Session.RatingDialogDataEvent
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the events emitted in the app's sessions, in the order they came.
 */
internal object SessionManager {

    private val events = CopyOnWriteArrayList<RatingDialogDataEvent>()

    val emittedEvents: List<RatingDialogDataEvent>
        get() = events

    /**
     * Adds the event on the calling thread when [immediately], else on the sessions queue.
     */
    @JvmStatic
    fun emit(event: RatingDialogDataEvent, immediately: Boolean) {
        if (immediately) {
            events.add(event)
        } else {
            // A queued add runs later, so emittedEvents may not show the event yet, and an
            // immediate emit can land ahead of it.
            PoolProvider.postOrderedIOTask("SessionManager") { events.add(event) }
        }
    }
}
