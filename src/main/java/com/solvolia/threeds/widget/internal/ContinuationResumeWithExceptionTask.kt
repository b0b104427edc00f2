/*
 * Runnable that resumes a continuation with a failed result carrying the stored throwable.
 */
package com.solvolia.threeds.widget.internal

internal class ContinuationResumeWithExceptionTask<T : Any?>(private val continuation: NetworkService.Continuation<T>, private val exception: Throwable) : Runnable {
    override fun run() {
        return continuation.resumeWith(Result.failure(exception))
    }
}
