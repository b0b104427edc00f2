/*
 * Declares no methods of its own; it namespaces the callback through which strategies and requests
 * report a bitmap or the throwable that kept one from being made.
 */
package com.instabug.library.screenshot;

import android.graphics.Bitmap;

/**
 * Takes screenshots of the app's activities.
 */
public interface ScreenshotCaptor {

    /**
     * Receives the result of one capture: the screenshot, or why there is none.
     */
    interface CapturingCallback {
        void onCapturingSuccess(Bitmap bitmap);

        void onCapturingFailure(Throwable throwable);
    }
}
