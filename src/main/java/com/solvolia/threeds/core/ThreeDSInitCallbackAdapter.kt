/*
 * Bridges PrivaDor SDK initialization notifications to a ThreeDSInitializationCallback, forwarding
 * success and passing any exception, including null, straight through.
 */
package com.solvolia.threeds.core

import com.privador.android.sdk.PrivaDorServiceInitializationCallback

class ThreeDSInitCallbackAdapter(private val initCallback: ThreeDSInitializationCallback) :
    PrivaDorServiceInitializationCallback {

    override fun onSuccess() {
        initCallback.success()
    }

    override fun onError(e: Exception?) {
        initCallback.error(e)
    }
}
