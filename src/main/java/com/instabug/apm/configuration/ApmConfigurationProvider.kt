package com.instabug.apm.configuration

/**
 * The APM features the SDK runs with, kept in the APM preferences.
 */
class ApmConfigurationProvider(preferencePropertyFactory: PreferencePropertyFactory) {

    /**
     * Whether the app's network calls are captured as APM network logs; on until set otherwise.
     */
    var isNetworkInterceptionEnabled: Boolean by preferencePropertyFactory(
        "IS_NETWORK_INTERCEPTION_FEATURE_ENABLED",
        true
    )
}
