/*
 * A no-argument callback that triggers the controller's refresh each time it is invoked.
 */
package com.instabug.bganr

internal class ControllerRefreshAction(
    private val controller: BgAnrController
) : () -> Unit {
    override fun invoke() {
        controller.refresh()
    }
}
