/*
 * Static sink for a finished pixel copy: setScreenshot receives the activity and its bitmap, and
 * keeps no reference to either.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Where a successful copy is handed before it is emitted. Nothing in the SDK reads a screenshot
 * back from here, so it keeps none.
 */
final class Screenshot {

    private Screenshot() {
    }

    static void setScreenshot(Activity activity, Bitmap bitmap) {
    }
}
