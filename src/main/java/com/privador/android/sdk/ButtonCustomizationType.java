/*
 * Gson TypeToken whose getType gives ButtonCustomization, used when copying button settings
 * through JSON.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import org.garmeza.threeds.core.ui.ButtonCustomization;

final class ButtonCustomizationType extends TypeToken<ButtonCustomization> {
    public ButtonCustomizationType() {
    }
}
