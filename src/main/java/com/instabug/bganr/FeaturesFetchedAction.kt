/*
 * Passes the fetched features response to the configurations listener, then tells the controller
 * the feature state changed; the cast throws for any other event type.
 */
package com.instabug.bganr

import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent

internal class FeaturesFetchedAction(
    private val event: IBGSdkCoreEvent,
    private val controller: BgAnrController
) : () -> Unit {
    override fun invoke() {
        BgAnrDependencies.configurationsListener.handleConfiguration(
            (event as IBGSdkCoreEvent.FeaturesFetched).response
        )
        controller.onFeatureStateChange()
    }
}
