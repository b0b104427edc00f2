/*
 * Gson TypeToken whose getType gives TextBoxCustomization, used when copying text box settings
 * through JSON.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import org.garmeza.threeds.core.ui.TextBoxCustomization;

final class TextBoxCustomizationType extends TypeToken<TextBoxCustomization> {
    public TextBoxCustomizationType() {
    }
}
