package com.instabug.anr.configuration

import com.instabug.commons.preferences.CommonPreferences
import com.instabug.commons.preferences.PreferenceSpec

interface AnrConfiguration {
    /** ANR reporting is on; persisted, so the server's last word survives restarts. */
    var isAnrEnabled: Boolean
}

internal class AnrConfigurationProvider : AnrConfiguration {
    override var isAnrEnabled: Boolean by CommonPreferences.createProperty(ANR_ENABLED_SPEC)

    companion object {
        val ANR_ENABLED_SPEC = PreferenceSpec("anr_enabled", true)
    }
}
