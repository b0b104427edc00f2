/*
 * Adapts session validation into a function over a directory and start-time pair, supplying a
 * fixed context and a shared mutable start time.
 */
package com.instabug.bganr

import android.content.Context
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Processor that handles session validation.
 */
internal class SessionProcessor(
    private val session: AnrSessionMigrator,
    private val context: Context,
    private val startTimeRef: Ref.LongRef
) : (Pair<File, Long?>) -> Unit {

    override fun invoke(dirAndStartTime: Pair<File, Long?>) {
        // The reference is read at each call, so the latest stored start time is passed.
        session.validateSession(context, dirAndStartTime, startTimeRef.element)
    }
}
