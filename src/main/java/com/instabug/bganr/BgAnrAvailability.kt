/*
 * Decides whether background ANR handling is enabled. It requires the SDK, crash reporting and ANR
 * reporting to all be enabled, plus a persisted availability flag stored through CommonPreferences
 * with the bg-ANR availability spec.
 */
package com.instabug.bganr

import com.instabug.anr.configuration.AnrConfiguration
import com.instabug.commons.preferences.CommonPreferences
import com.instabug.crash.configurations.CrashesConfigurationProvider
import com.instabug.library.Instabug

internal class BgAnrAvailability(
    private val crashesConfigurationsProvider: CrashesConfigurationProvider,
    private val anrConfigurationsProvider: AnrConfiguration
) : AvailabilityProvider {

    override var isAvailable: Boolean by
        CommonPreferences.createProperty(BgAnrPreferenceSpecs.availabilitySpec())

    override fun isEnabled(): Boolean {
        return Instabug.isEnabled() &&
                crashesConfigurationsProvider.isCrashesEnabled() &&
                anrConfigurationsProvider.isAnrEnabled &&
                isAvailable
    }
}
