/*
 * Continues the widget flow once SDK initialization reports back. On success it builds an
 * Authenticator with the configured timeout. When a directory-server identifier is configured, it
 * reports that identifier to supportedVersions.after and runs the transaction directly. Otherwise
 * it sends an INIT action to the endpoint path and lets AuthenticateCallback handle the reply. On
 * failure it reports one Error through the transaction error consumer.
 */
package com.solvolia.threeds.widget

import android.app.Activity
import androidx.appcompat.`R$styleable`
import com.google.gson.Gson
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.IConsumer
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.internal.Action
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.ThreeDSInitializationCallback
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.internal.AuthenticateCallback
import com.solvolia.threeds.widget.internal.Authenticator
import com.solvolia.threeds.widget.internal.normalizedMessage

class ThreeDSWidgetInitCallback(
    private val widget: ThreeDSWidget,
    private val origin: String,
    private val context: Activity,
    private val callbacks: ThreeDSCallbacks,
    private val sdk: ThreeDSSDK,
    private val pathname: String,
    private val errorCallback: IConsumer<Error>
) : ThreeDSInitializationCallback {

    override fun success() {
        val authenticator = Authenticator(
            origin,
            context,
            callbacks,
            widget.config.httpFactory
        )
        // Set before any request, since the getService call below reads mTimeout when it is
        // evaluated.
        authenticator.mTimeout = widget.config.timeout

        // The same supportedVersions consumer is fed either here directly or later by
        // AuthenticateCallback.
        val callback = authenticator.mAuthCallbacks.supportedVersions.after
        val identifier = widget.config.dsIdentifier
        identifier?.let {
            val response = SupportedVersionsResponse()
            response.dsIdentifier = `R$styleable`.normalize(it) as String
            callback.accept(response)
            // Runs only after the consumer has been given the response carrying the identifier.
            authenticator.runTransaction(sdk, pathname, it, null)
        } ?: run {
            // No directory server configured: ask the backend for it first
            val request = ThreeDSRequest("")
            // ThreeDSRequest("") keeps bodyMap empty, so Gson yields "{}" and that is the data
            // parameter sent.
            Gson().toJson(request.bodyMap)?.let { body ->
                val params = HashMap<String, String>()
                params["action"] = Action.INIT.toString()
                params["data"] = body
                // Hands the reply to AuthenticateCallback along with the path, consumer and SDK.
                val onResponse = AuthenticateCallback(authenticator, pathname, callback, sdk)
                authenticator.networkService
                    .getService(authenticator.mTimeout, authenticator.host, request.headers)
                    .send3DSRequest(pathname, params, onResponse)
            }
        }
    }

    override fun error(e: Exception?) {
        // Uses the exception's normalized message; when the exception is null or yields no
        // message, it falls back to THREE_DSSDK_INITIALIZATION_FAILURE's string form.
        val message = e
            ?.normalizedMessage // Try to provide sane description
            ?: StatusMsg.THREE_DSSDK_INITIALIZATION_FAILURE.toString()

        val error = Authenticator.generateError(
            statusMsg = message
        )

        errorCallback.accept(error)
    }
}
