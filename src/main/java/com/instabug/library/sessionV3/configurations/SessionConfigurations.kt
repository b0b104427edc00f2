/*
 * isV3SessionEnabled is hard-coded to true; no state can change it.
 */
package com.instabug.library.sessionV3.configurations

/**
 * The session settings; the sessions this SDK keeps are v3 sessions.
 */
internal object SessionConfigurations {
    fun isV3SessionEnabled(): Boolean = true
}
