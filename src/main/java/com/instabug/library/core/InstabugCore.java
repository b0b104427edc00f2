/*
 * Keeps static state that the SDK's parts share. trackActivities, called from Instabug.start,
 * stamps a new session and registers lifecycle callbacks that count started activities and post
 * foreground changes when the count moves between 0 and 1. The entered email and username live in
 * a private preferences file found through Instabug's application context, so before the SDK
 * starts they read as null and writes are dropped.
 */
package com.instabug.library.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.instabug.library.Instabug;
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher;
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent;
import com.instabug.library.diagnostics.IBGDiagnostics;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK state the parts share: the app's started activities, the current session and what the
 * user typed in the SDK's forms.
 */
public class InstabugCore {

    /**
     * A private preferences file that holds only the two entered values below.
     */
    private static final String PREFERENCES = "ibg_core";
    private static final String KEY_EMAIL = "entered_email";
    private static final String KEY_USERNAME = "entered_username";

    /**
     * Started activities minus stopped ones; atomic so that readers on other threads see a
     * consistent count.
     */
    private static final AtomicInteger startedActivities = new AtomicInteger();
    @Nullable
    private static volatile String currentActivityName;
    @Nullable
    private static volatile String sessionId;
    private static volatile long sessionStartedAt;

    private InstabugCore() {
    }

    /**
     * Starts the session and counts the app's started activities from now on. The first started
     * activity and the last stopped one are posted as foreground changes.
     */
    public static void trackActivities(Application application) {
        // Counting starts at 0 here, so activities started before this call are not in the count.
        startedActivities.set(0);
        sessionStartedAt = System.currentTimeMillis();
        // The session id is the start time in ms as text, so 12345 gives "12345"; two starts in
        // the same ms get the same id.
        sessionId = String.valueOf(sessionStartedAt);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The last activity started wins, and the name is not cleared on stop.
                currentActivityName = activity.getClass().getName();
                // For example: A starts (count 1, foreground posted), B starts (2), A stops (1), B
                // stops (0, background posted). Android starts the next activity before it stops
                // the previous one, so moving between screens posts nothing.
                if (startedActivities.incrementAndGet() == 1) {
                    IBGCoreEventPublisher.post(new IBGSdkCoreEvent.ForegroundStatusChanged(true));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities.decrementAndGet() == 0) {
                    IBGCoreEventPublisher.post(new IBGSdkCoreEvent.ForegroundStatusChanged(false));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static int getStartedActivitiesCount() {
        return startedActivities.get();
    }

    @Nullable
    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    /**
     * The id of the session started with the SDK (its start time in ms), or null before start.
     */
    @Nullable
    public static String getSessionId() {
        return sessionId;
    }

    public static long getSessionStartedAt() {
        return sessionStartedAt;
    }

    public static void reportError(Throwable throwable, String message) {
        IBGDiagnostics.reportNonFatal(throwable, message);
    }

    @Nullable
    public static String getEnteredEmail() {
        SharedPreferences preferences = preferences();
        // Null before the SDK has a context, and also null when nothing was saved.
        return preferences == null ? null : preferences.getString(KEY_EMAIL, null);
    }

    public static void setEnteredEmail(@Nullable String email) {
        SharedPreferences preferences = preferences();
        // apply writes in the background; passing null removes the key, so the next read gives
        // null.
        if (preferences != null) preferences.edit().putString(KEY_EMAIL, email).apply();
    }

    @Nullable
    public static String getEnteredUsername() {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(KEY_USERNAME, null);
    }

    public static void setEnteredUsername(@Nullable String username) {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().putString(KEY_USERNAME, username).apply();
    }

    @Nullable
    private static SharedPreferences preferences() {
        // Looked up on every call rather than cached, so it always uses the context Instabug holds
        // at that moment.
        Context context = Instabug.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
