/*
 * @Volatile makes a write from one thread visible to readers on others.
 */
package com.instabug.library.sessionV3.configurations

/**
 * Whether the in-app review dialog is timed in sessions; on by default.
 */
internal object RatingDialogDetectionConfigs {
    @Volatile
    var isEnabled: Boolean = true
}
