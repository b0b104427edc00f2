package com.solvolia.threeds.core

import android.app.Activity

import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.EMVChallengeStatusReceiver

interface EMVTransaction {

    @get:Throws(EMVSDKRuntimeException::class)
    val authenticationRequestParameters: EMVAuthenticationRequestParameters
    fun close()
    /**
     * Callers must handle EMVInvalidInputException; the receiver gets the outcome through its
     * callbacks.
     */
    @Throws(EMVInvalidInputException::class)
    fun doChallenge(activity: Activity, parameters: EMVChallengeParameters,
    callback: EMVChallengeStatusReceiver, timeout: Int)

}
