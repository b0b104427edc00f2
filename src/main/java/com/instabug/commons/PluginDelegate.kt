/*
 * Declares the three callbacks the crash plugin forwards to each of its parts: start,
 * configuration reset and core events.
 */
package com.instabug.commons

import android.content.Context
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent

/**
 * A part of the crash reporting plugin: started with the SDK and handed the core's events.
 */
interface PluginDelegate {
    fun startInBackground(context: Context)
    fun resetConfigurations(context: Context)
    fun onSdkCoreEvent(sdkCoreEvent: IBGSdkCoreEvent)
}
