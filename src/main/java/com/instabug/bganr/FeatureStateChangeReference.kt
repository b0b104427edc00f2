/*
 * A no-argument callback that notifies the controller of a feature state change.
 */
package com.instabug.bganr

internal class FeatureStateChangeReference(
    private val controller: BgAnrController
) : () -> Unit {
    override fun invoke() {
        controller.onFeatureStateChange()
    }
}
