/*
 * Gathers what the widget needs to start: endpoint, callbacks, optional directory servers and UI
 * customization, a timeout defaulting to 30 and an HTTP factory. The activity is held weakly, so
 * readers must cope with it being gone.
 */
package com.solvolia.threeds.widget

import android.app.Activity
import com.solvolia.threeds.core.EMVUiCustomization
import java.lang.ref.WeakReference

class Configuration(
    val endpoint: String,
    activity: Activity,
    var callbacks: ThreeDSCallbacks?,
    val config: DsConfig?
) {
    var timeout: Long = 30L

    var uiCustomization: EMVUiCustomization? = null

    val dsIdentifier: String? = null

    val weakActivity: WeakReference<Activity> = WeakReference(activity)

    val httpFactory: INdsConnectionFactory = HttpURLConnectionFactory()
}
