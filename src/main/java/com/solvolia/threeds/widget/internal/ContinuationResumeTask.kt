/*
 * Runnable that resumes a continuation with a successful result holding the stored value.
 */
package com.solvolia.threeds.widget.internal

internal class ContinuationResumeTask<T : Any?>(private val continuation: NetworkService.Continuation<T>, private val value: T) : Runnable {
    override fun run() {
        return continuation.resumeWith(Result.success(value))
    }
}
