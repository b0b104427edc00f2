/*
 * Resolves a theme attribute to a colour, following it to a colour resource when it points at one,
 * and otherwise using the value the attribute holds itself.
 */
package com.instabug.library.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values of the current theme's attributes.
 */
public class AttrResolver {
    /**
     * The colour the theme sets for attr, or 0 when the theme does not set it.
     */
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true makes the lookup follow chains of attribute references down to the final
        // value.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A nonzero resourceId means the attribute named a colour resource, which is resolved
        // against the same theme so theme-dependent colour lists work.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }
}
