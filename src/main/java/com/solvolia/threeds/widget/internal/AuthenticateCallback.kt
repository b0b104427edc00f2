/*
 * Handles the reply to a request whose body is read as a SupportedVersionsResponse. A successful
 * body that passes validateJsonMapWithCallback goes to the httpConnection.after hook. An error in
 * the body is reported; otherwise a reply with a DS identifier goes to svAfterCallback and then
 * starts authenticator.runTransaction, with pathname as the URL. A failed result dismisses the
 * authenticator's dialog and reports the exception message.
 */
package com.solvolia.threeds.widget.internal

import com.solvolia.nudetect.IConsumer
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.internal.JsonSerializer
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.ThreeDSResponse

import kotlin.Result

internal class AuthenticateCallback(
    private val authenticator: Authenticator,
    private val pathname:String,
    private val svAfterCallback: IConsumer<SupportedVersionsResponse>,
    private val sdk: ThreeDSSDK
) :
    NetworkService.Continuation<NetworkService.Response>() {
    override fun resumeWith(result: Result<NetworkService.Response>) {
        // Result holds either a value or an exception, so exactly one of this block and the
        // exceptionOrNull block below runs.
        if (result.isSuccess) {
            // If the data is null or fails validation, nothing further happens on the success
            // path.
            result.getOrNull()?.data?.takeIf {
                validateJsonMapWithCallback(
                    it,
                    authenticator.mAuthCallbacks
                )
            }?.let {
                val response = ThreeDSResponse(it, result.getOrNull()?.headers?.toMap())
                authenticator.mAuthCallbacks.httpConnection.after.accept(response)
                val decodedBody = response.decodedBody

                Authenticator.getError(decodedBody)?.let { error ->
                    authenticator.mErrorCallback.accept(error)
                } ?: kotlin.run {
                    val rsp = SupportedVersionsResponse()
                    JsonSerializer(null).readMapIntoInstance(rsp, decodedBody, decodedBody)

                    // Without a DS identifier no transaction can be created, so MISSING_DS_ID is
                    // reported instead.
                    if (rsp.dsIdentifier != null) {
                        svAfterCallback.accept(rsp)
                        authenticator.runTransaction(sdk, pathname, rsp.dsIdentifier, rsp.threeDSServerTransID)
                    } else {
                        authenticator.mErrorCallback.accept(Authenticator.generateError(statusMsg = StatusMsg.MISSING_DS_ID.mValue))
                    }
                }
            }
        }
        result.exceptionOrNull()?.let {
            authenticator.mDialog?.dismiss()
            authenticator.mErrorCallback.accept(Authenticator.generateError(statusMsg = it.normalizedMessage))
        }
    }

}
