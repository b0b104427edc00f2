/*
 * Sets the controller's availability from the provider's enabled flag, then initializes the
 * controller only if it is not initialized yet.
 */
package com.instabug.bganr

import com.instabug.commons.logging.logVerbose
import com.instabug.commons.logging.logWarning

internal class InitialStateAction(
    private val controller: BgAnrController
) : () -> Unit {
    override fun invoke() {
        val availabilityProvider = BgAnrDependencies.availabilityProvider
        controller.setAvailable(availabilityProvider.isEnabled())
        logVerbose("${controller.isInitialized()}BG ANRs-> Initial state = ")
        // Guarded so that running this action again does not initialize the controller a second
        // time.
        if (!controller.isInitialized()) controller.initialize()
        // The warning depends only on isAvailable, not on the isEnabled value used above.
        if (!availabilityProvider.isAvailable) logWarning("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
    }
}
