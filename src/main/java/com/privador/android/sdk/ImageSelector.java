/*
 * Parses an image object of medium, high and extraHigh URL strings, picks the URL best suited to
 * the display density, and downloads that image once. parse builds the selector and getImage
 * chooses the URL. getBitmap fetches through NetworkTasks on its first call and caches the bitmap
 * or the failure, and later calls reuse that result without retrying.
 */
package com.privador.android.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An issuer or payment system image of a CRes: the URLs of its medium, high and extra-high density
 * versions. The one for the screen's density is fetched once, on first use.
 */
final class ImageSelector {
    private final SdkLogger logger = new SdkLogger(ImageSelector.class);
    private String medium;
    private String high;
    private String extraHigh;
    private Bitmap bitmap;
    /**
     * Set before fetching, so a failed or empty fetch is never retried and bitmap stays null.
     */
    private boolean fetched;

    /**
     * Null when the element is not a JSON object.
     */
    public static ImageSelector parse(JsonElement json) {
        if (!(json instanceof JsonObject)) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        ImageSelector selector = new ImageSelector();
        selector.medium = stringOf(object, "medium");
        selector.high = stringOf(object, "high");
        selector.extraHigh = stringOf(object, "extraHigh");
        return selector;
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Missing keys, non-primitive values and empty strings all become null, so getImage skips
        // them.
        return element != null && element.isJsonPrimitive() && !element.getAsString().isEmpty() ? element.getAsString() : null;
    }

    /**
     * The URL for the screen's density, else the nearest one given; null when none is.
     */
    public String getImage() {
        int density = Resources.getSystem().getDisplayMetrics().densityDpi;
        String[] order;
        // Densities at or above xxhigh prefer extraHigh, those at or above xhigh prefer high, and
        // lower ones prefer medium. For example, a 320 dpi screen tries high, then extraHigh, then
        // medium.
        if (density >= DisplayMetrics.DENSITY_XXHIGH) {
            order = new String[]{extraHigh, high, medium};
        } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
            order = new String[]{high, extraHigh, medium};
        } else {
            order = new String[]{medium, high, extraHigh};
        }
        for (String url : order) {
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Null when there is no URL or the image can not be fetched or decoded.
     */
    public Bitmap getBitmap() {
        if (!fetched) {
            fetched = true;
            String url = getImage();
            if (url != null) {
                try {
                    bitmap = NetworkTasks.fetchBitmap(url);
                } catch (Exception e) {
                    logger.error("Image could not be fetched: " + url, e);
                }
            }
        }
        return bitmap;
    }
}
