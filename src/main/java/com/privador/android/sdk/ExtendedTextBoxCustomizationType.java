package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;
import com.privador.android.sdk.customization.ExtendedTextBoxCustomization;

/**
 * Gson TypeToken giving the ExtendedTextBoxCustomization type, used when a copied text box setting
 * is of that subclass.
 */
final class ExtendedTextBoxCustomizationType
        extends TypeToken<ExtendedTextBoxCustomization> {
    public ExtendedTextBoxCustomizationType() {
    }
}
