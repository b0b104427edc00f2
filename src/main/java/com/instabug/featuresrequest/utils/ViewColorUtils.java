/*
 * Recolours a view's background while keeping the outline of a shaped drawable.
 */
package com.instabug.featuresrequest.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewColorUtils {
    /**
     * Fills the view's background shape with color, keeping its corners and stroke; a view
     * without a shape gets a plain background.
     */
    public static void setBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        // mutate() gives this view its own drawable state, so other views inflated from the same
        // shape keep their colour.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
