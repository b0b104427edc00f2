/*
 * Collects thread blocks into a capped JSON thread list and treats the first main thread as the
 * crashing one. Each addThread call updates shared counters and the array. build then adds dropped
 * and terminated counts to the crash info and returns it together with the list.
 */
package com.instabug.bganr

import org.json.JSONArray
import org.json.JSONObject

internal class ThreadsReportBuilder(
    private val maxThreads: Int,
    private val maxFrames: Int,
    private val message: String,
    private val exception: String
) {

    private var totalThreads = 0
    private var terminatedCount = 0
    private val threads = JSONArray()
    private var crashInfo = JSONObject()
    private var crashingFound = false

    private val isThreadLimitReached
        get() = threads.length() >= (maxThreads + (if (crashingFound) 0 else -1))

    fun addThread(threadObject: ThreadBlock) {
        val isCrashing = threadObject.isMainThread() && !crashingFound
        totalThreads++
        if (threadObject.isTerminated() && !isCrashing) {
            terminatedCount++
            return
        }
        if (isThreadLimitReached && !isCrashing) {
            return
        }
        threads.put(threadObject.toThreadJson(!crashingFound, maxFrames))
        if (isCrashing) {
            crashInfo = threadObject.toErrorJson(
                message = this.message,
                exception = this.exception
            )
            crashingFound = true
        }
    }

    fun build(): Pair<JSONObject, JSONArray> =
        crashInfo.apply {
            // Threads neither listed nor terminated count as dropped: 10 total, 2 terminated and 5
            // listed give 3.
            put("droppedThreads", totalThreads - terminatedCount - threads.length())
            put("terminatedThreads", terminatedCount)
        } to threads
}
