/*
 * Reads where an activity's window starts on screen, so callers can shift view coordinates by that
 * horizontal offset.
 */
package com.instabug.library.util;

import android.app.Activity;

/**
 * Screen geometry for mapping views onto screenshots.
 */
public class ScreenUtility {

    private ScreenUtility() {
    }

    /**
     * How far right of the screen's left edge the activity's window starts, as it does beside a
     * display cutout in landscape; 0 when the window starts at the edge.
     */
    public static int getLeftCutoutIfApplicable(Activity activity) {
        // getLocationOnScreen fills index 0 with x and index 1 with y; only x is used.
        int[] location = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(location);
        return location[0];
    }
}
