/*
 * An immutable value; BaseFeatureFragment, in the same package, reads its package-private fields
 * directly to build one toolbar button.
 */
package com.instabug.featuresrequest.ui.custom;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * An action of a feature screen's toolbar. iconRes -1 means none; titleRes describes it.
 */
public class ToolbarAction {
    @DrawableRes
    final int iconRes;
    @StringRes
    final int titleRes;
    /**
     * Run by the button's click listener on every tap.
     */
    final Runnable onClick;
    final ToolbarActionType type;

    public ToolbarAction(@DrawableRes int iconRes, @StringRes int titleRes, Runnable onClick, ToolbarActionType type) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.onClick = onClick;
        this.type = type;
    }
}
