/*
 * Starts a 3DS flow from a Configuration. It checks that the activity still exists and the
 * endpoint parses, registers the configured directory servers, creates the SDK and begins its
 * initialization. Failures before initialization go to transaction.error, while the later steps
 * run in ThreeDSWidgetInitCallback. Each created SDK is published through the shared sdkInstance.
 */
package com.solvolia.threeds.widget

import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVConfigParameters
import com.solvolia.threeds.core.ThreeDSInitCallbackAdapter
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.internal.Authenticator
import com.solvolia.threeds.widget.internal.UrlParser
import org.garmeza.threeds.core.ConfigParameters
import org.garmeza.threeds.core.DirectoryServer
import java.lang.ref.WeakReference

class ThreeDSWidget(val config: Configuration) {

    /**
     * Builds the SDK with the configured directory servers and initializes it; the flow goes on
     * in ThreeDSWidgetInitCallback, and every outcome comes through the configuration's callbacks.
     */
    fun start() {
        // Without configured callbacks a fresh no-op set is used, so errors and results are
        // dropped.
        val callbacks = config.callbacks ?: ThreeDSCallbacks()
        val errorCallback = callbacks.transaction.error
        // The activity is held weakly and may already have been collected.
        val activity = config.weakActivity.get() ?: run {
            errorCallback.accept(Authenticator.generateError(statusMsg = StatusMsg.ACTIVITY_NOT_FOUND.mValue))
            return
        }
        val url = UrlParser(config.endpoint)
        val origin = url.origin
        if (origin == null || url.protocol == null || url.hostname == null) {
            errorCallback.accept(Authenticator.generateError(statusMsg = StatusMsg.INVALID_ENDPOINT.mValue))
            return
        }
        val configParameters = ConfigParameters()
        config.config?.directoryServers?.forEach {
            // Keyed by dsId, so a later entry with the same dsId replaces an earlier one.
            configParameters.directoryServers[it.dsId] = DirectoryServer(it.dsId, it.kId, it.publicKey, it.caCert)
        }
        val sdk = ThreeDSSDK(activity, EMVConfigParameters(configParameters), config.uiCustomization)
        // Each start replaces the shared reference; being weak, it does not by itself keep the SDK
        // alive.
        sdkInstance = WeakReference(sdk)
        // An endpoint without a path passes an empty pathname.
        sdk.privadorSDK.initialize(ThreeDSInitCallbackAdapter(ThreeDSWidgetInitCallback(
            this, origin, activity, callbacks, sdk, url.pathname ?: "", errorCallback
        )))
    }

    companion object {
        @Volatile
        var sdkInstance: WeakReference<ThreeDSSDK>? = null
    }
}
