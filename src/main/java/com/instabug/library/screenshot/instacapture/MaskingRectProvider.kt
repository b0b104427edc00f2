/*
 * Finds the rectangles to mask on an activity's screen on the IO pool. It walks each root view,
 * keeps one screen rectangle for every view the filter accepts, then shifts all of them by the
 * left cutout.
 */
package com.instabug.library.screenshot.instacapture

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.instabug.library.instacapture.screenshot.FieldHelper
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.util.ScreenUtility
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Future

internal class MaskingRectProvider(
    private val viewsFilter: ViewFilter,
    private val mapper: ViewMapper
) : MaskingRectSource {

    override fun getMaskingRects(activity: Activity): Future<List<Rect>> {
        return PoolProvider.submitIOTask {
            collectRects(activity, this)
        }
    }

    private fun collectRects(
        activity: Activity,
        provider: MaskingRectProvider
    ): List<Rect> {
        return FieldHelper.getRootViews(activity, CoreServiceLocator.getIgnoredViewsIds())
            .map { rootInfo -> rootInfo.view }
            .fold(mutableListOf<Rect>()) { rects, view ->
                provider.collectRectsInto(view, rects)
                // The fold returns the same list each time, so all root views add to a single
                // list.
                rects
            }.apply {
                forEach { rect ->
                    provider.applyCutoutOffset(activity, rect)
                }
            }
    }

    private fun collectRectsInto(view: View, list: MutableList<Rect>) {
        when {
            // Once a view is accepted, its children are not visited, so its one rectangle covers
            // the whole subtree.
            viewsFilter.accept(view) -> list.add(mapper.map(view))
            view is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    collectRectsInto(view.getChildAt(i), list)
                }
            }
        }
    }

    /**
     * With a left cutout of 80, a rect from left 100 to right 300 becomes 20 to 220.
     */
    private fun applyCutoutOffset(activity: Activity, rect: Rect) {
        val leftCutout = ScreenUtility.getLeftCutoutIfApplicable(activity)
        rect.left -= leftCutout
        rect.right -= leftCutout
    }
}
