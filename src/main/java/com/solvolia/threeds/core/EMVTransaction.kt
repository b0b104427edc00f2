/*
 * Declares the transaction contract: read the authentication request parameters, get a progress
 * dialog, run a challenge reported to a status receiver, and close.
 */
package com.solvolia.threeds.core

import android.app.Activity
import android.app.ProgressDialog

import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.EMVChallengeStatusReceiver

interface EMVTransaction {

    @get:Throws(EMVSDKRuntimeException::class)
    val authenticationRequestParameters: EMVAuthenticationRequestParameters
    fun close()
    fun getProgressView(activity: Activity): ProgressDialog
    @Throws(EMVInvalidInputException::class)
    fun doChallenge(activity: Activity, parameters: EMVChallengeParameters,
    callback: EMVChallengeStatusReceiver, timeout: Int)

}
