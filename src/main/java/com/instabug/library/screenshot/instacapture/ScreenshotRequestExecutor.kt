/*
 * Posts each capture request's start to the IO pool's ordered "screenshot" queue, off the caller's
 * thread.
 */
package com.instabug.library.screenshot.instacapture

import com.instabug.library.util.threading.PoolProvider

internal object ScreenshotRequestExecutor : CaptureRequestExecutor {
    override fun execute(request: CaptureRequest) {
        PoolProvider.postOrderedIOTask("screenshot") {
            request.start()
        }
    }
}
