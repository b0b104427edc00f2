package com.instabug.library.screenshot.instacapture

import android.graphics.Rect
import android.view.View

internal object ViewRectMapper : ViewMapper {

    override fun map(view: View): Rect {
        return computeScreenRect(view)
    }

    /**
     * Maps a view to its rect in screen coordinates.
     */
    private fun computeScreenRect(view: View): Rect {
        // Offset the base rect by the view's location on screen and size it to the view.
        val rect = view.getVisibleRect()

        val loc = IntArray(2)
        view.getLocationOnScreen(loc)

        // Only the top and left come from the base rect; the size is always the view's own.
        // Example: base top 0, screen y 120, height 40 gives top 120, bottom 160.
        rect.top += loc[1]
        rect.bottom = rect.top + view.height

        rect.left += loc[0]
        rect.right = rect.left + view.width

        return rect
    }

    // An empty rect, unless getGlobalVisibleRect reports the attached, visible view as clipped out.
    private fun View.getVisibleRect(): Rect {
        val globalVisibleRect = Rect()
        return globalVisibleRect.takeIf {
            if ((visibility == View.VISIBLE) && (rootView.parent != null)) {
                !getGlobalVisibleRect(globalVisibleRect)
            } else {
                true
            }
        } ?: Rect()
    }
}
