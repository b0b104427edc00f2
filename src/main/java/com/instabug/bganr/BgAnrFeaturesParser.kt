/*
 * Reads the bg_anr flag from the "crashes" object of a features JSON response and stores it on the
 * AvailabilityProvider. No preparation step is needed.
 */
package com.instabug.bganr

import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import org.json.JSONObject

internal class BgAnrFeaturesParser(private val provider: AvailabilityProvider) : ConfigurationsHandler {

    override fun prepareConfiguration() {
        // no op
    }

    override fun handleConfiguration(featuresResponse: String?) {
        // A null response, a missing "crashes" object or a missing "bg_anr" key leaves the stored
        // flag unchanged. Parse failures are reported and logged, not thrown. A value that is
        // neither a boolean nor the string true or false stores false.
        featuresResponse ?: return
        runCatching {
            val crashesFeatures = JSONObject(featuresResponse).optJSONObject("crashes")
            if (crashesFeatures != null && crashesFeatures.has("bg_anr")) {
                provider.isAvailable = crashesFeatures.optBoolean("bg_anr")
            }
        }.onFailure { exception ->
            InstabugCore.reportError(
                exception,
                "${exception.message ?: ""}Something went wrong while parsing BG ANRs configurations from features response"
            )
            InstabugSDKLogger.e(
                "IBG-CR",
                "${exception.message ?: ""}Something went wrong while parsing BG ANRs configurations from features response",
                exception
            )
        }
    }
}
