/*
 * One process-wide flag turns later fetches into no-ops once a response body has been posted.
 * Instabug.start resets it, and both start and its network callback call fetchIfNeeded.
 */
package com.instabug.library.core

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetches the features from the API server (GET /features) and posts the response to the parts;
 * once one fetch succeeded, later calls do nothing.
 */
internal object FeaturesFetcher {

    private val fetched = AtomicBoolean()

    @JvmStatic
    fun fetchIfNeeded() {
        // Only checks the flag without claiming it, so several calls before a success can each
        // send a request.
        if (fetched.get()) return
        val request = Request.Builder().method(Request.GET).endpoint("/features").build()
        NetworkManager.doRequest(request, object : Request.Callbacks<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                val body = response?.responseBody ?: return
                // compareAndSet lets only the first successful response post; a null response or
                // body leaves the flag unset, so a later call tries again.
                if (!fetched.compareAndSet(false, true)) return
                IBGCoreEventPublisher.post(IBGSdkCoreEvent.FeaturesFetched(body))
                IBGCoreEventPublisher.post(IBGSdkCoreEvent.Features)
            }

            // A failed fetch is tried again when the network comes back.
            override fun onFailed(error: Throwable?) {}
        })
    }

    /** A new run (a new application) fetches again. */
    @JvmStatic
    fun reset() = fetched.set(false)
}
