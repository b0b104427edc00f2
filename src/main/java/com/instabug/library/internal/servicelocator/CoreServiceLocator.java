/*
 * Static access point with no instances. The screenshots cache directory depends on the SDK's
 * application context and is built fresh on every call. The ignored view ids always come back
 * null, which FieldHelper.isIgnored reads as "ignore nothing".
 */
package com.instabug.library.internal.servicelocator;

import android.content.Context;

import androidx.annotation.Nullable;

import com.instabug.library.Instabug;
import com.instabug.library.ReproScreenshotsCacheDirectory;
import com.instabug.library.WatchableSpansCacheDirectory;

/**
 * Hands the core's shared objects to the SDK's parts.
 */
public class CoreServiceLocator {

    private CoreServiceLocator() {
    }

    /**
     * Null until the SDK has an application context.
     */
    @Nullable
    public static WatchableSpansCacheDirectory getReproScreenshotsCacheDir() {
        Context context = Instabug.getApplicationContext();
        // A new ReproScreenshotsCacheDirectory is returned on each call, typed as
        // WatchableSpansCacheDirectory.
        return context == null ? null : new ReproScreenshotsCacheDirectory(context);
    }

    /**
     * The ids of the app's views that screenshots hide; null, as the app sets none in this layer.
     */
    @Nullable
    public static int[] getIgnoredViewsIds() {
        return null;
    }
}
