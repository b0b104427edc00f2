/*
 * Adapts an SDK Transaction to EMVTransaction by copying data in both directions. doChallenge
 * builds the SDK's ChallengeParameters from the EMV object and installs an anonymous receiver.
 * That receiver turns each SDK event into an EMV event model by filling a string-keyed map and
 * passing it through JsonSerializer.readMapIntoInstance, then calls the caller's receiver. The
 * authenticationRequestParameters getter uses the same map-then-fill step, and close and
 * getProgressView delegate directly, translating SDK exceptions into EMV ones.
 */
package com.solvolia.threeds.core

import android.app.Activity
import android.app.ProgressDialog

import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.EMVChallengeStatusReceiver
import com.solvolia.nudetect.EMVCompletionEvent
import com.solvolia.nudetect.EMVProtocolErrorEvent
import com.solvolia.nudetect.EMVRuntimeErrorEvent
import com.solvolia.nudetect.internal.JsonSerializer

import org.garmeza.threeds.core.ChallengeParameters
import org.garmeza.threeds.core.ChallengeStatusReceiver
import org.garmeza.threeds.core.CompletionEvent
import org.garmeza.threeds.core.ErrorMessage
import org.garmeza.threeds.core.ProtocolErrorEvent
import org.garmeza.threeds.core.RuntimeErrorEvent
import org.garmeza.threeds.core.Transaction
import org.garmeza.threeds.core.exceptions.InvalidInputException
import org.garmeza.threeds.core.exceptions.SDKRuntimeException

internal class EMVTransactionImpl(val transaction: Transaction) : EMVTransaction {
    override fun doChallenge(
        activity: Activity,
        parameters: EMVChallengeParameters,
        callback: EMVChallengeStatusReceiver,
        timeout: Int
    ) {
        // A new SDK parameter object is built on each call from the current field values, so later
        // changes to the EMV object do not reach a challenge already started.
        val challengeParameters = ChallengeParameters()
        challengeParameters.acsSignedContent = parameters.acsSignedContent
        challengeParameters.acsTransactionID = parameters.acsTransactionID
        challengeParameters.threeDSServerTransactionID = parameters.threeDSServerTransactionID

        try {
            // The anonymous receiver is the only link between SDK callbacks and the caller's
            // receiver; each event is forwarded on the thread the SDK calls it on, with no thread
            // switch here.
            transaction.doChallenge(activity, challengeParameters, object : ChallengeStatusReceiver {
                // Cancel and timeout carry no data, so they are forwarded directly without
                // building a model.
                override fun cancelled() {
                    callback.cancelled()
                }

                override fun completed(completionEvent: CompletionEvent) {
                    // The map keys name the model's properties, and the same map is passed as both
                    // map arguments of readMapIntoInstance.
                    val originalMap = mapOf("sdkTransactionID" to completionEvent.sdkTransactionID,
                        "transactionStatus" to completionEvent.transactionStatus)
                    val model = EMVCompletionEvent()
                    // A fresh JsonSerializer with a null argument is created for each event rather
                    // than shared.
                    JsonSerializer(null).readMapIntoInstance(model, originalMap, originalMap)
                    callback.completed(model)
                }

                override fun protocolError(protocolError: ProtocolErrorEvent) {
                    // The cast assumes the SDK supplies an ErrorMessage; any other type throws
                    // ClassCastException inside the callback before the caller is notified.
                    val errorMessage = protocolError.errorMessage as ErrorMessage
                    // The SDK's errorDetail is published under the key errorDetails, and this
                    // nested map becomes the errorMessage entry of the outer map.
                    val errorMessageMap = mapOf("errorCode" to errorMessage.errorCode,
                        "errorDescription" to errorMessage.errorDescription,
                        "errorDetails" to errorMessage.errorDetail,
                        "transactionID" to errorMessage.transactionID)
                    // The transaction ID key here is SDKTransactionID with an upper-case prefix,
                    // while the completion map uses sdkTransactionID; the value is cast to a
                    // nullable String.
                    val originalMap = mapOf("errorMessage" to errorMessageMap, "SDKTransactionID" to protocolError.sdkTransactionID as String?)
                    val model = EMVProtocolErrorEvent()
                    JsonSerializer(null).readMapIntoInstance(model, originalMap, originalMap)
                    callback.protocolError(model)
                }

                override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) {
                    // Runtime errors map to a flat two-entry map holding only the code and the
                    // message.
                    val originalMap = mapOf("errorCode" to runtimeErrorEvent.errorCode,
                        "errorMessage" to runtimeErrorEvent.errorMessage)
                    val model = EMVRuntimeErrorEvent()
                    JsonSerializer(null).readMapIntoInstance(model, originalMap, originalMap)
                    callback.runtimeError(model)
                }

                override fun timedout() {
                    callback.timedout()
                }
            }, timeout)
        } catch (e: InvalidInputException) {
            // Only InvalidInputException is translated, keeping its message and cause; any other
            // exception from starting the challenge propagates unchanged.
            throw EMVInvalidInputException(e.message, e.cause)
        }
    }

    /**
     * Builds a new EMVAuthenticationRequestParameters on every read, so each caller gets its own
     * instance; the SDK property is read once per key, six times in all.
     */
    override val authenticationRequestParameters: EMVAuthenticationRequestParameters
        get(){
            try {
                val originalMap = mapOf("deviceData" to transaction.authenticationRequestParameters.deviceData,
                    "messageVersion" to transaction.authenticationRequestParameters.messageVersion,
                    "sdkAppID" to transaction.authenticationRequestParameters.sdkAppID,
                    "sdkEphemeralPublicKey" to transaction.authenticationRequestParameters.sdkEphemeralPublicKey,
                    "sdkReferenceNumber" to transaction.authenticationRequestParameters.sdkReferenceNumber,
                    "sdkTransactionID" to transaction.authenticationRequestParameters.sdkTransactionID)
                // let exposes the serializer as it, and apply exposes the new model as this, so
                // readMapIntoInstance fills the model and apply returns it as the getter's result.
                return JsonSerializer(null).let {
                    EMVAuthenticationRequestParameters().apply {
                        it.readMapIntoInstance(this, originalMap, originalMap)
                    }
                }
            }
            catch (e: SDKRuntimeException){
                // An SDKRuntimeException thrown anywhere in the block above becomes
                // EMVSDKRuntimeException with the same message and cause.
                throw EMVSDKRuntimeException(e.message, e.cause)
            }
        }



    override fun close() {
        // Delegates straight to the SDK; no exception translation is applied here.
        transaction.close()
    }

    override fun getProgressView(activity: Activity):ProgressDialog {
        try
        {
            // Returns the SDK's own dialog instance unchanged; only InvalidInputException is
            // translated, keeping its message and cause.
            return transaction.getProgressView(activity)
        }
        catch (e :InvalidInputException){
            throw EMVInvalidInputException(e.message, e.cause)
        }

    }
}
