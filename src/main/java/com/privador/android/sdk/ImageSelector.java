package com.privador.android.sdk;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;

/**
 * An issuer or payment system image of a CRes. Not written yet: the challenge flow fills it in.
 */
final class ImageSelector {

    public static ImageSelector parse(JsonElement json) {
        throw new UnsupportedOperationException("ImageSelector.parse");
    }

    public String getImage() {
        throw new UnsupportedOperationException("ImageSelector.getImage");
    }

    public Bitmap getBitmap() {
        throw new UnsupportedOperationException("ImageSelector.getBitmap");
    }
}
