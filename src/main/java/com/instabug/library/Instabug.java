package com.instabug.library;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.instabug.library.core.InstabugCore;

/**
 * The SDK's entry point. The app starts it once with a context; the SDK's parts read its state.
 */
public class Instabug {

    @Nullable
    private static volatile Context applicationContext;
    private static volatile boolean enabled;
    private static final InstabugColorTheme theme = InstabugColorTheme.InstabugColorThemeLight;

    private Instabug() {
    }

    /**
     * Starts the SDK: keeps the application context, follows the app's activities and enables the
     * SDK. Later calls with the same application do nothing.
     */
    public static synchronized void start(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == applicationContext) return;
        applicationContext = appContext;
        if (appContext instanceof Application) {
            InstabugCore.trackActivities((Application) appContext);
        }
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @Nullable
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static InstabugColorTheme getTheme() {
        return theme;
    }
}
