package com.instabug.library.screenshot.instacapture

import com.instabug.library.settings.SettingsManager

/**
 * Selects the [MediaProjectionCaptureStrategy] for a capture type, only when capturing
 * by media projection is enabled in [SettingsManager]; otherwise no strategy (null) is returned.
 */
internal object CaptureStrategyFactory {
    private val isMediaProjectionEnabled: Boolean
        get() = SettingsManager.getInstance().isScreenshotByMediaProjectionEnabled

    /**
     * Type 0 maps to the primary strategy, 1 to the secondary, and any other type to null.
     */
    private fun MediaProjectionCaptureStrategy.Factory.strategyForType(type: Int): MediaProjectionCaptureStrategy? = when (type) {
        0 -> PrimaryMediaProjectionStrategy
        1 -> SecondaryMediaProjectionStrategy
        else -> null
    }

    /**
     * The setting is read on every call, so a change applies to the next request. When it is
     * disabled the result is null for any type.
     */
    fun createStrategy(type: Int): CaptureStrategy? = if (isMediaProjectionEnabled) {
        MediaProjectionCaptureStrategy.Factory.strategyForType(type)
    } else {
        null
    }
}
