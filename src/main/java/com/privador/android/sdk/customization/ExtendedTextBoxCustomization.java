/*
 * Extends the core library's text box customization with one drawable resource id, stored as
 * given, that starts at 0.
 */
package com.privador.android.sdk.customization;

import org.garmeza.threeds.core.ui.TextBoxCustomization;

/**
 * A TextBoxCustomization that can also set a drawable resource as background; 0 means none, and a
 * background set here takes precedence over the colors, border and radius of the base settings.
 */
public class ExtendedTextBoxCustomization extends TextBoxCustomization {
    private int backgroundResourceId;

    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    /**
     * No check is made here that the id refers to an existing drawable.
     */
    public void setBackgroundResourceId(int backgroundResourceId) {
        this.backgroundResourceId = backgroundResourceId;
    }
}
