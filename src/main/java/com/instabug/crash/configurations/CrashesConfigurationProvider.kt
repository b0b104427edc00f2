/*
 * Stores the crash reporting switch in shared preferences under "crashes_enabled"; it is true
 * until the server sends a value.
 */
package com.instabug.crash.configurations

import com.instabug.commons.preferences.CommonPreferences
import com.instabug.commons.preferences.PreferenceSpec
import org.json.JSONObject

interface CrashesConfigurationProvider {
    fun isCrashesEnabled(): Boolean
}

/**
 * Crash reporting is on unless the features response said "crashes.enabled": false; a response
 * without the key keeps the stored value.
 */
internal class CrashesConfigurations : CrashesConfigurationProvider {

    private var crashesEnabled: Boolean by CommonPreferences.createProperty(PreferenceSpec("crashes_enabled", true))

    override fun isCrashesEnabled(): Boolean = crashesEnabled

    fun handleFeaturesResponse(featuresResponse: String) {
        val crashes = JSONObject(featuresResponse).optJSONObject("crashes") ?: return
        // For example, {"crashes":{"enabled":false}} stores false, while {"crashes":{}} or a
        // response without "crashes" leaves the value unchanged. A string that is not JSON makes
        // the constructor throw.
        if (crashes.has("enabled")) crashesEnabled = crashes.optBoolean("enabled")
    }
}
