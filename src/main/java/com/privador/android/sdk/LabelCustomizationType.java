/*
 * Gson TypeToken whose getType gives LabelCustomization, used when copying label settings through
 * JSON.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import org.garmeza.threeds.core.ui.LabelCustomization;

final class LabelCustomizationType extends TypeToken<LabelCustomization> {
    public LabelCustomizationType() {
    }
}
