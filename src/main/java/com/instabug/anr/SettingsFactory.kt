package com.instabug.anr

import com.instabug.anr.configuration.AnrConfiguration
import com.instabug.anr.configuration.AnrConfigurationProvider
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.commons.logging.getOrLogError
import org.json.JSONObject

internal object SettingsFactory {
    fun create() = AnrSettingsHandler(AnrServiceLocator.getConfigurationProvider())
}

/**
 * Applies the ANR settings: "crashes.anr" of the features response turns ANR reporting on or off;
 * a response without it keeps the stored value.
 */
internal class AnrSettingsHandler(private val configuration: AnrConfiguration) {

    /** Back to the defaults, as before any features response. */
    fun handleConfiguration() {
        configuration.isAnrEnabled = AnrConfigurationProvider.ANR_ENABLED_SPEC.defaultValue
    }

    fun handleFeaturesResponse(featuresResponse: String) {
        runCatching {
            val crashes = JSONObject(featuresResponse).optJSONObject("crashes") ?: return
            if (crashes.has("anr")) configuration.isAnrEnabled = crashes.optBoolean("anr")
        }.getOrLogError(Unit, "Couldn't parse the ANR settings from the features response")
    }
}
