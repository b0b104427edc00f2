/*
 * One view in, one non-null Rect out, so every mapped view yields a rect.
 */
package com.instabug.library.screenshot.instacapture

import android.graphics.Rect
import android.view.View

/**
 * Maps a view to the rect it covers.
 */
internal interface ViewMapper {
    fun map(view: View): Rect
}
