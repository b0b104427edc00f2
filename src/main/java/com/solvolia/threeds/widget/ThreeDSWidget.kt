package com.solvolia.threeds.widget

import com.solvolia.threeds.core.ThreeDSSDK
import java.lang.ref.WeakReference

class ThreeDSWidget(val config: Configuration) {

    companion object {
        /**
         * Volatile for visibility across threads; weak so the SDK can still be garbage-collected.
         */
        @Volatile
        var sdkINSTANCE: WeakReference<ThreeDSSDK>? = null
    }
}
