/*
 * Delivers a captured bitmap only after masking it: failures pass straight to the wrapped
 * callback, while a success is masked with the pending rectangles and forwarded, with any masking
 * error turned into a failure.
 */
package com.instabug.library.screenshot.instacapture

import android.graphics.Bitmap
import android.graphics.Rect
import com.instabug.library.core.InstabugCore
import com.instabug.library.screenshot.ScreenshotCaptor
import com.instabug.library.util.InstabugSDKLogger
import java.util.concurrent.Future

internal class MaskingCallback(
    private val request: ScreenshotRequest,
    private val maskingRects: Future<List<Rect>>
) : ScreenshotCaptor.CapturingCallback {

    private val delegate: ScreenshotCaptor.CapturingCallback = request.callback

    override fun onCapturingFailure(throwable: Throwable) = delegate.onCapturingFailure(throwable)

    override fun onCapturingSuccess(bitmap: Bitmap) {
        val maskedBitmap = try {
            // get() blocks this thread until the rectangles are ready, and an error from
            // collecting them is caught below like a masking error.
            request.maskBitmap(bitmap, maskingRects.get())
        } catch (t: Throwable) {
            InstabugCore.reportError(t, "${t.message ?: ""}couldn't mask bitmap")
            InstabugSDKLogger.e("IBG-Core", "${t.message ?: ""}couldn't mask bitmap", t)

            request.callback.onCapturingFailure(t)
            return
        }
        request.callback.onCapturingSuccess(maskedBitmap)
    }
}
