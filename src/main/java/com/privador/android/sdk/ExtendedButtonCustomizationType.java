package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;
import com.privador.android.sdk.customization.ExtendedButtonCustomization;

/**
 * Gson TypeToken giving the ExtendedButtonCustomization type, used when a copied button setting is
 * of that subclass.
 */
final class ExtendedButtonCustomizationType
        extends TypeToken<ExtendedButtonCustomization> {
    public ExtendedButtonCustomizationType() {
    }
}
