/*
 * start resolves the activity, asks the rect source for a pending list of rects, and hands the
 * activity to the strategy together with a MaskingCallback that holds this request and that list.
 * maskBitmap is the drawing step exposed on the request.
 */
package com.instabug.library.screenshot.instacapture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.instabug.library.instacapture.ActivityReference
import com.instabug.library.screenshot.ScreenshotCaptor

/**
 * A screenshot request: captures the activity with the strategy, then masks the rects that the
 * rect source finds meanwhile.
 */
internal class ScreenshotRequest(
    val callback: ScreenshotCaptor.CapturingCallback,
    private val activityReference: ActivityReference,
    private val strategy: CaptureStrategy,
    private val rectSource: MaskingRectSource
) : CaptureRequest {

    override fun start() {
        val activity = activityReference.get()
        // A cleared reference fails the request at once, before any rect lookup or strategy runs.
        if (activity == null) {
            callback.onCapturingFailure(IllegalStateException("The activity to capture is gone"))
            return
        }
        strategy.capture(activity, MaskingCallback(this, rectSource.getMaskingRects(activity)))
    }

    /**
     * A mutable copy of the bitmap with each rect filled black.
     */
    fun maskBitmap(bitmap: Bitmap, rects: List<Rect>): Bitmap {
        // copy returns a new mutable bitmap, so the captured original is untouched; with no rects
        // the result is just a copy, and rects past the edges are clipped by the canvas.
        val masked = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(masked)
        val paint = Paint().apply { color = Color.BLACK }
        rects.forEach { canvas.drawRect(it, paint) }
        return masked
    }
}
