package com.instabug.bganr

import kotlin.jvm.internal.Ref

/**
 * Consumer that sets the start time from session info.
 */
internal class StartTimeSetter(
    private val startTimeRef: Ref.LongRef
) : (Pair<*, Long?>) -> Unit {

    override fun invoke(dirAndStartTime: Pair<*, Long?>) {
        // Throws IllegalArgumentException on a null start time and leaves the ref unchanged.
        startTimeRef.element = requireNotNull(dirAndStartTime.second)
    }
}
