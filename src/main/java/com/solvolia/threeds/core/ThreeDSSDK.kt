/*
 * Builds the underlying NdsThreeDSSDK as soon as it is constructed, with the language fixed to
 * "en". A fresh ConfigParameters is substituted when the parameters are null or are not
 * ConfigParameters, and a fresh UiCustomization when the customization is null. The service is
 * only reachable after that SDK has been initialized; Builder just holds two optional settings.
 */
package com.solvolia.threeds.core

import android.app.Activity
import com.privador.android.sdk.NdsThreeDSSDK
import org.garmeza.threeds.core.ConfigParameters
import org.garmeza.threeds.core.ui.UiCustomization

class ThreeDSSDK(activity: Activity, parameters: EMVConfigParameters?, customization: EMVUiCustomization?) {

    val privadorSDK =
        NdsThreeDSSDK(
            activity,
            parameters?.configParams as? ConfigParameters ?: ConfigParameters(),
            "en",
            customization?.uiCustomization ?: UiCustomization()
        )

    /**
     * Checks initialization on every call and throws EMVSDKNotInitializedException before then;
     * each successful call wraps the SDK's service in a new EMVThreeDS2ServiceImpl.
     */
    internal fun threeDS2Service(): EMVThreeDS2ServiceImpl {
        if (!privadorSDK.isServiceInitialized) {
            throw EMVSDKNotInitializedException()
        }
        return EMVThreeDS2ServiceImpl(privadorSDK.threeDSService)
    }

    class Builder {

        var configParameters: EMVConfigParameters? = null

        var uiCustomization: EMVUiCustomization? = null
    }

}
