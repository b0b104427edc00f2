/*
 * Abstracts turning an activity into a bitmap delivered through the callback; fromType asks
 * CaptureStrategyFactory for a strategy and falls back to RxCaptureStrategy whenever that returns
 * null.
 */
package com.instabug.library.screenshot.instacapture

import android.app.Activity
import com.instabug.library.screenshot.ScreenshotCaptor

/**
 * One way of taking a screenshot of an activity.
 */
internal interface CaptureStrategy {

    fun capture(activity: Activity, callback: ScreenshotCaptor.CapturingCallback)

    companion object {
        /**
         * The media projection strategy of the type when that is on, else the pixel copy one.
         */
        fun fromType(type: Int): CaptureStrategy = CaptureStrategyFactory.createStrategy(type) ?: RxCaptureStrategy
    }
}
