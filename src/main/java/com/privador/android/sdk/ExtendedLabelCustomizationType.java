package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;
import com.privador.android.sdk.customization.ExtendedLabelCustomization;

/**
 * Gson TypeToken giving the ExtendedLabelCustomization type, used when a copied label setting is
 * of that subclass.
 */
final class ExtendedLabelCustomizationType
        extends TypeToken<ExtendedLabelCustomization> {
    public ExtendedLabelCustomizationType() {
    }
}
