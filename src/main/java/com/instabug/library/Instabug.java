/*
 * Holds the SDK's process-wide state: the application context, the enabled flag and a fixed colour
 * theme. start connects the rest of the core: it registers activity and rating-dialog tracking,
 * starts crash reporting, resets and then triggers the features fetch, and ties network
 * availability to another fetch attempt. Other parts read the context and the flag through the
 * static getters.
 */
package com.instabug.library;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.Nullable;

import com.instabug.crash.CrashPlugin;
import com.instabug.library.core.FeaturesFetcher;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher;
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent;
import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogLifecycleCallbacks;

/**
 * The SDK's entry point. The app starts it once with a context; the SDK's parts read its state.
 */
public class Instabug {

    /**
     * Volatile because readers call the getter without taking the lock that start holds.
     */
    @Nullable
    private static volatile Context applicationContext;
    private static volatile boolean enabled;
    private static final InstabugColorTheme theme = InstabugColorTheme.InstabugColorThemeLight;

    private Instabug() {
    }

    /**
     * Starts the SDK: keeps the application context, follows the app's activities, enables the
     * SDK, starts the crash reporting plugin and fetches the features; a network that comes up is
     * posted as NetworkActivated. Later calls with the same application do nothing.
     */
    public static synchronized void start(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity, so only a different context object starts the SDK again.
        if (appContext == applicationContext) return;
        applicationContext = appContext;
        // A context that is not an Application skips activity and rating-dialog tracking, so
        // trackActivities starts no session.
        if (appContext instanceof Application) {
            InstabugCore.trackActivities((Application) appContext);
            RatingDialogLifecycleCallbacks.start((Application) appContext);
        }
        enabled = true;
        CrashPlugin.start(appContext);
        // Reset first, so a start with a new context fetches even if an earlier fetch succeeded.
        FeaturesFetcher.reset();
        FeaturesFetcher.fetchIfNeeded();
        ConnectivityManager connectivity = appContext.getSystemService(ConnectivityManager.class);
        // registerDefaultNetworkCallback exists from API 24 (N) on, so older devices do not fetch
        // again when the network comes back.
        if (connectivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    IBGCoreEventPublisher.post(IBGSdkCoreEvent.NetworkActivated.INSTANCE);
                    FeaturesFetcher.fetchIfNeeded();
                }
            });
        }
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
