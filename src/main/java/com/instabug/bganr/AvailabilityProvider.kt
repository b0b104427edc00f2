/*
 * Declares the background-ANR availability flag and its stored preference spec, keyed
 * "bg_anr_available" with a default of false.
 */
package com.instabug.bganr

import com.instabug.commons.preferences.PreferenceSpec

internal interface AvailabilityProvider {
    /** The server made background ANRs available. */
    var isAvailable: Boolean

    /** Available, and everything it depends on is on. */
    fun isEnabled(): Boolean
}

internal object BgAnrPreferenceSpecs {
    fun availabilitySpec() = PreferenceSpec("bg_anr_available", false)
}
