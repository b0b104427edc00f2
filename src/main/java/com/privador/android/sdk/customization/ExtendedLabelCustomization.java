/*
 * Extends the core library's label customization with one drawable resource id, stored as given,
 * that starts at 0.
 */
package com.privador.android.sdk.customization;

import org.garmeza.threeds.core.ui.LabelCustomization;

/**
 * A LabelCustomization that can also set a drawable resource as background of the labels and the
 * heading; 0 means none.
 */
public class ExtendedLabelCustomization extends LabelCustomization {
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
