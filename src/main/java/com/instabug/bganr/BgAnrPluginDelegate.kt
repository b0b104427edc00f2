/*
 * Wraps each plugin callback into an action on one shared controller and posts it to the ordered
 * IO queue named "BG_ANR". The actions run off the caller's thread, in the order they were posted.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.commons.PluginDelegate
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.util.threading.PoolProvider

/**
 * Feeds the controller: its initial state at start, a refresh when the configurations are reset,
 * the features response and feature changes as they come; each in order on the BG ANR queue.
 */
internal class BgAnrPluginDelegate : PluginDelegate {

    /**
     * The one controller every action works on, so its flags carry over from one action to the
     * next.
     */
    private val controller = BgAnrController()

    override fun startInBackground(context: Context) = post(InitialStateAction(controller))

    override fun resetConfigurations(context: Context) = post(ControllerRefreshAction(controller))

    override fun onSdkCoreEvent(sdkCoreEvent: IBGSdkCoreEvent) {
        // Only FeaturesFetched and Features events are forwarded; every other core event is
        // ignored.
        when (sdkCoreEvent) {
            is IBGSdkCoreEvent.FeaturesFetched -> post(FeaturesFetchedAction(sdkCoreEvent, controller))
            is IBGSdkCoreEvent.Features -> post(FeatureStateChangeReference(controller))
            else -> {}
        }
    }

    private fun post(action: () -> Unit) = PoolProvider.postOrderedIOTask("BG_ANR") { action() }
}
