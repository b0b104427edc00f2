package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import org.garmeza.threeds.core.ui.ToolbarCustomization;

/**
 * Captures ToolbarCustomization so Gson can rebuild a toolbar customization copy.
 */
final class ToolbarCustomizationType extends TypeToken<ToolbarCustomization> {
    public ToolbarCustomizationType() {
    }
}
