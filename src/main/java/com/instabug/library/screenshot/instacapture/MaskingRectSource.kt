/*
 * Rects come back as a Future, so ScreenshotRequest can ask for them before capture starts; create
 * builds a new MaskingRectProvider on every call.
 */
package com.instabug.library.screenshot.instacapture

import android.app.Activity
import android.graphics.Rect
import java.util.concurrent.Future

/**
 * Finds the rects to mask in a screenshot of an activity.
 */
internal interface MaskingRectSource {
    fun getMaskingRects(activity: Activity): Future<List<Rect>>

    companion object {
        /**
         * The screen rects of the views that the filters selected in [ScreenshotFilterConfig] accept.
         */
        fun create(): MaskingRectSource =
            MaskingRectProvider(CompositeViewFilter(ScreenshotFilterConfig.filters), ViewRectMapper)
    }
}
