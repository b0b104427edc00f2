/*
 * Runs an EMV authentication and challenge over NetworkService. runTransaction creates the
 * transaction and shows its progress view, sends the serialized request parameters with action
 * CHALLENGE_REQUEST, and picks an outcome from the reply's transStatus. That outcome is success,
 * an error, or a challenge through doChallenge. A cancelled or completed challenge becomes a CRes
 * body that handleFinalCRes posts with action APP_FINAL_CHALLENGE_RESPONSE, and its reply reaches
 * challenge.completed. mTransaction and mDialog are shared by both request paths, so
 * runTransaction must create them before handleFinalCRes runs.
 */
package com.solvolia.threeds.widget.internal

import android.app.Activity
import android.app.ProgressDialog

import com.google.gson.Gson
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.BooleanYesNo
import com.solvolia.nudetect.EMVChallengeStatusReceiver
import com.solvolia.nudetect.EMVCompletionEvent
import com.solvolia.nudetect.EMVProtocolErrorEvent
import com.solvolia.nudetect.EMVRuntimeErrorEvent
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.ErrorCode
import com.solvolia.nudetect.ErrorComponent
import com.solvolia.nudetect.MessageVersionType
import com.solvolia.nudetect.MsgType
import com.solvolia.nudetect.TransactionStatus
import com.solvolia.nudetect.UUID
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.nudetect.internal.Action
import com.solvolia.nudetect.internal.JsonSerializer
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVChallengeParameters
import com.solvolia.threeds.core.EMVInvalidInputException
import com.solvolia.threeds.core.EMVSDKNotInitializedException
import com.solvolia.threeds.core.EMVSDKRuntimeException
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.INdsConnectionFactory
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSRequest
import com.solvolia.threeds.widget.ThreeDSResponse

import kotlin.Result

import shadow.com.nds.threeds.org.json.simple.JSONObject

internal class Authenticator(val host: String, val activity: Activity, val mAuthCallbacks: ThreeDSCallbacks, httpFactory: INdsConnectionFactory) {
    /**
     * Assigned only in runTransaction. handleFinalCRes closes it unconditionally, so it throws
     * UninitializedPropertyAccessException if no transaction was created first.
     */
    private lateinit var mTransaction: EMVTransaction
    /**
     * Used three ways: as the network timeout passed to getService, as sdkMaxTimeout formatted
     * with "%02d" (30 gives "30", 5 gives "05"), and as the challenge timeout given to doChallenge
     * as an Int.
     */
    internal var mTimeout: Long = 30

    /**
     * Read once at construction, so every error in this class goes to the transaction.error
     * consumer held at that moment.
     */
    internal val mErrorCallback = mAuthCallbacks.transaction.error

    internal val networkService: NetworkService = NetworkService(httpFactory)

    /**
     * Null until runTransaction shows the progress view; each dismiss uses ?. so it does nothing
     * before that.
     */
    internal var mDialog: ProgressDialog? = null

    /**
     * Posts the final challenge result. request.bodyMap is serialized with Gson and sent as the
     * "data" entry next to the action, with the request's own headers. The reply is reported as a
     * WidgetOutcomeMessage through challenge.completed.
     */
    fun handleFinalCRes(request: ThreeDSRequest, url: String) {
        val data = Gson().toJson(request.bodyMap) ?: return
        val headers = request.headers
        val finalCResCallback = object: NetworkService.Continuation<NetworkService.Response>() {
            override fun resumeWith(result: Result<NetworkService.Response>) {
                // On success the transaction is closed and the dialog dismissed, whether the body
                // validated, carried an error or parsed into an outcome.
                if (result.isSuccess) {
                    result.getOrNull()?.data?.takeIf { data -> validateJsonMapWithCallback(data, mAuthCallbacks) }?.let {
                        val response = ThreeDSResponse(it, result.getOrNull()?.headers?.toMap())
                        mAuthCallbacks.httpConnection.after.accept(response)
                        val decodedBody = response.decodedBody

                        // getError returns null for a body without error text, so that case falls
                        // through to run and builds the outcome message from the body.
                        Authenticator.getError(decodedBody)?.let { mErrorCallback.accept(it) }
                            ?: run {
                                mAuthCallbacks.challenge.completed.accept(WidgetOutcomeMessage().also { message ->
                                    JsonSerializer(null).readMapIntoInstance(message, decodedBody, decodedBody)
                                })
                            }
                    }
                    mTransaction.close()
                    mDialog?.dismiss()
                }
                // A transport failure is not sent to the error callback; the host instead sees a
                // completed challenge with NOT_AUTHENTICATED.
                result.exceptionOrNull()?.let {
                    mAuthCallbacks.challenge.completed.accept(
                        WidgetOutcomeMessage().apply {
                            transStatus = TransactionStatus.NOT_AUTHENTICATED
                        }
                    )
                    mTransaction.close()
                    mDialog?.dismiss()
                }
            }
        }
        val map = HashMap<String, String>()
        map["action"] = Action.APP_FINAL_CHALLENGE_RESPONSE.mValue
        map["data"] = data
        networkService.getService(mTimeout, host, headers).send3DSRequest(url, map, finalCResCallback)
    }

    /**
     * On success, mTransaction and mDialog are set here; the network reply then drives the rest
     * through authenticateCallback.
     */
    fun runTransaction(sdk: ThreeDSSDK, url: String, dsId: String, serverTransID: UUID?){
        // Same consumer as mErrorCallback; the nested callbacks below use both names for it.
        val errorCallback = mErrorCallback
        try {
            // Each creation failure below reports an error and returns before any request is sent.
            // mDialog is then left unset, and mTransaction stays unset unless an earlier call
            // assigned it.
            mTransaction = sdk.threeDS2Service().createTransaction(dsId, MESSAGE_VERSION)
            mDialog = mTransaction.getProgressView(activity).also {
                it.show()
            }
        } catch (e: EMVSDKNotInitializedException) {
            // A not-initialized SDK gets a fixed status message; the other two exceptions pass
            // their own message as errorDetail.
            errorCallback.accept(StatusMsg.CREATE_TRANSACTION_FAILURE.generateError())
            return
        } catch (e: EMVInvalidInputException) {
            errorCallback.accept(generateError(statusMsg = e.message))
            return
        } catch (e: EMVSDKRuntimeException) {
            errorCallback.accept(generateError(statusMsg = e.message))
            return
        }

        val authRequestParam = mTransaction.authenticationRequestParameters
        authRequestParam.sdkMaxTimeout = ("%02d".format(mTimeout))
        // A null serverTransID leaves the field null, so the serialized map carries no server ID.
        authRequestParam.threeDSServerTransID = serverTransID?.mValue
        val requestMap = HashMap<String, Any>()
        JsonSerializer().toMap(authRequestParam, requestMap)
        // If validation rejects the JSON, the transaction is closed and the dialog dismissed. The
        // method returns without passing anything to errorCallback here.
        val requestJson:String = JSONObject.toJSONString(requestMap).takeIf {
            validateJsonMapWithCallback(it, mAuthCallbacks)
        } ?: run {
            mTransaction.close()
            mDialog?.dismiss()
            return
        }
        // The parameter JSON becomes a ThreeDSRequest, and its bodyMap is serialized again with
        // Gson to form the "data" entry.
        val request = ThreeDSRequest(requestJson)
        val data = Gson().toJson(request.bodyMap) ?: return
        val authenticateCallback = object: NetworkService.Continuation<NetworkService.Response>() {
            override fun resumeWith(result: Result<NetworkService.Response>) {
                if (result.isSuccess) {
                    result.getOrNull()?.data?.takeIf { data -> validateJsonMapWithCallback(data, mAuthCallbacks) }?.let {
                        val response = ThreeDSResponse(it, result.getOrNull()?.headers?.toMap())
                        mAuthCallbacks.httpConnection.after.accept(response)
                        val decodedBody = response.decodedBody

                        // An error body closes the transaction before reporting. The dialog is
                        // still dismissed below.
                        Authenticator.getError(decodedBody)?.let { error ->
                            mTransaction.close()
                            errorCallback.accept(error)
                        } ?: run {
                            val authenticationResponse = AuthenticationResponse().also { rsp ->
                                JsonSerializer(null).readMapIntoInstance(rsp, decodedBody, decodedBody)
                            }
                            // authenticate.after sees the whole parsed response before transStatus
                            // is acted on, including for statuses that end in an error.
                            mAuthCallbacks.authenticate.after.accept(authenticationResponse)

                            authenticationResponse.transStatus?.let { status ->
                                when (status) {
                                    // No challenge is needed: the transaction is closed and
                                    // success is reported straight to challenge.completed.
                                    TransactionStatus.SUCCESS -> {
                                        mTransaction.close()
                                        mAuthCallbacks.challenge.completed.accept(WidgetOutcomeMessage().apply {
                                            transStatus = TransactionStatus.SUCCESS
                                        })
                                    }
                                    TransactionStatus.CHALLENGE_REQUIRED -> {
                                        // The challenge takes its ACS and server identifiers and
                                        // the signed content from the authentication response.
                                        val emvChalParams = EMVChallengeParameters().apply {
                                            acsTransactionID = authenticationResponse.acsTransID.mValue
                                            acsRefNumber = authenticationResponse.acsReferenceNumber
                                            threeDSServerTransactionID = authenticationResponse.threeDSServerTransID.mValue
                                            acsSignedContent = authenticationResponse.acsSignedContent
                                        }

                                        try {
                                            // The receiver below handles each challenge outcome.
                                            // cancelled and completed leave closing the
                                            // transaction to handleFinalCRes, and the three error
                                            // outcomes close it themselves.
                                            mTransaction.doChallenge(activity, emvChalParams, object: EMVChallengeStatusReceiver{
                                                override fun cancelled() {
                                                    // The body is filled field by field; a null
                                                    // transaction ID is left out rather than sent as
                                                    // null.
                                                    val request = ThreeDSRequest("")
                                                    val bodyMap = request.bodyMap
                                                    emvChalParams.acsTransactionID?.let { bodyMap["acsTransID"] = it }
                                                    emvChalParams.threeDSServerTransactionID?.let { bodyMap["threeDSServerTransID"] = it }
                                                    bodyMap["messageType"] = MsgType.C_RES.mValue
                                                    bodyMap["messageVersion"] = MESSAGE_VERSION
                                                    // A cancelled challenge reports NOT_AUTHENTICATED
                                                    // and omits challengeCompletionInd, unlike completed
                                                    // below.
                                                    bodyMap["transStatus"] = TransactionStatus.NOT_AUTHENTICATED.mValue
                                                    handleFinalCRes(request, url)
                                                }

                                                override fun completed(challengeCompletionEvent: EMVCompletionEvent?) {
                                                    val request = ThreeDSRequest("")
                                                    val bodyMap = request.bodyMap
                                                    emvChalParams.acsTransactionID?.let { bodyMap["acsTransID"] = it }
                                                    emvChalParams.threeDSServerTransactionID?.let { bodyMap["threeDSServerTransID"] = it }
                                                    bodyMap["messageType"] = MsgType.C_RES.mValue
                                                    bodyMap["messageVersion"] = MESSAGE_VERSION
                                                    // The status comes from the SDK's completion event,
                                                    // and challengeCompletionInd is set to YES.
                                                    bodyMap["transStatus"] = challengeCompletionEvent!!.transactionStatus
                                                    bodyMap["challengeCompletionInd"] = BooleanYesNo.YES.mValue
                                                    handleFinalCRes(request, url)
                                                }

                                                override fun protocolError(event: EMVProtocolErrorEvent) {
                                                    mTransaction.close()
                                                    // The error starts from generateError with the
                                                    // protocol error's details, then takes the SDK and
                                                    // server transaction IDs and the description from
                                                    // the event.
                                                    val error = generateError(statusMsg = event.errorMessage.errorDetails).apply {
                                                        sdkTransID = UUID(event.sDKTransactionID)
                                                        threeDSServerTransID = UUID(event.errorMessage.transactionID)
                                                        // A code outside ErrorCode.SVALUES becomes a new,
                                                        // unregistered ErrorCode that keeps it.
                                                        event.errorMessage.errorCode?.let {
                                                            errorCode = ErrorCode.fromObject(it)
                                                        }
                                                        errorDescription = event.errorMessage.errorDescription
                                                    }
                                                    mErrorCallback.accept(error)
                                                }

                                                override fun runtimeError(event: EMVRuntimeErrorEvent) {
                                                    mTransaction.close()
                                                    val error = generateError(statusMsg = event.errorMessage).apply {
                                                        // The event's code replaces the default
                                                        // TRANSIENT_SYSTEM_FAILURE set by generateError.
                                                        errorCode = ErrorCode.fromObject(event.errorCode)
                                                    }
                                                    mErrorCallback.accept(error)
                                                }

                                                override fun timedout() {
                                                    mTransaction.close()
                                                    // A timeout reports the fixed CHALLENGE_TIMEOUT
                                                    // status; the timeout length is the mTimeout passed
                                                    // to doChallenge.
                                                    val error = StatusMsg.CHALLENGE_TIMEOUT.generateError()
                                                    mErrorCallback.accept(error)
                                                }

                                            }, mTimeout.toInt())
                                        } catch (e: EMVInvalidInputException) {
                                            // An invalid-input exception from doChallenge is
                                            // reported as SDK_PUBLIC_KEY_MISMATCH.
                                            errorCallback.accept(StatusMsg.SDK_PUBLIC_KEY_MISMATCH.generateError())
                                        }
                                    }
                                    else -> {
                                        // Any other status ends the flow with an error attributed
                                        // to the 3DS server and the A_RES message type, carrying
                                        // the response's transaction IDs and version.
                                        mTransaction.close()
                                        errorCallback.accept(Error().apply {
                                            errorCode = ErrorCode.TRANSIENT_SYSTEM_FAILURE
                                            errorComponent = ErrorComponent.THREEDS_SERVER
                                            messageType = MsgType.A_RES
                                            errorDescription = StatusMsg.THREE_DS_FAILURE.mValue
                                            // For example, a reply with no acsURL gets
                                            // MISSING_ACS_URL as errorDetail; one with an acsURL
                                            // gets GENERAL_THREE_DS_FLOW_ERROR_MESSAGE.
                                            errorDetail = when (authenticationResponse.acsURL) {
                                                null -> StatusMsg.MISSING_ACS_URL
                                                else -> StatusMsg.GENERAL_THREE_DS_FLOW_ERROR_MESSAGE
                                            }.mValue
                                            acsTransID = authenticationResponse.acsTransID
                                            dsTransID = authenticationResponse.dsTransID
                                            sdkTransID = authenticationResponse.sdkTransID
                                            messageVersion = authenticationResponse.messageVersion
                                        })
                                    }
                                }
                            } ?: run {
                                // A reply with no transStatus is reported as A_RES_ERROR.
                                mTransaction.close()
                                errorCallback.accept(StatusMsg.A_RES_ERROR.generateError())
                            }
                        }
                    }
                    // Runs after every success branch, including once doChallenge returns. The
                    // progress view is therefore dismissed even when the challenge is started.
                    mDialog?.dismiss()
                }
                // A transport failure closes the transaction and reports the exception's message
                // as errorDetail.
                result.exceptionOrNull()?.let {
                    mTransaction.close()
                    mDialog?.dismiss()
                    errorCallback.accept(generateError(statusMsg = it.normalizedMessage))
                }
            }
        }
        val map = HashMap<String, String>()
        // The initial request uses action CHALLENGE_REQUEST, while handleFinalCRes uses
        // APP_FINAL_CHALLENGE_RESPONSE on the same url.
        map["action"] = Action.CHALLENGE_REQUEST.mValue
        map["data"] = data
        networkService.getService(mTimeout, host, request.headers).send3DSRequest(url, map, authenticateCallback)
    }

    companion object {
        /**
         * The same version string goes to createTransaction and into both CRes bodies built in
         * doChallenge's receiver.
         */
        private val MESSAGE_VERSION = MessageVersionType.V2_1_0.mValue

        // Returns null when the body carries neither an error description nor an error detail.
        internal fun getError(decodedBody: Map<String, Any>?): Error? {
            // Any body keys matching Error's properties fill it. For example, a body with only an
            // errorCode and no description or detail still yields null.
            val error = Error()
            JsonSerializer(null).readMapIntoInstance(error, decodedBody, decodedBody)

            return when {
                error.errorDescription.isNullOrEmpty() && error.errorDetail.isNullOrEmpty() -> null
                else -> error
            }
        }
        /**
         * Shorthand for turning a StatusMsg into an SDK error whose errorDetail is the status
         * text.
         */
        private fun StatusMsg.generateError(): Error {
            return generateError(statusMsg = this.mValue)
        }

        /**
         * Every call in these files passes only statusMsg, so the transaction IDs and message
         * version stay null. They are copied only when a response is supplied.
         */
        internal fun generateError(response: AuthenticationResponse? = null, statusMsg: String?): Error {
            return Error().apply {
                errorCode = ErrorCode.TRANSIENT_SYSTEM_FAILURE
                errorComponent = ErrorComponent.THREEDS_SDK
                messageType = MsgType.ERRO
                errorDescription = StatusMsg.WIDGET_ERROR.mValue
                errorDetail = statusMsg
                acsTransID = response?.acsTransID
                dsTransID = response?.dsTransID
                sdkTransID = response?.sdkTransID
                messageVersion = response?.messageVersion
            }
        }
    }

}
