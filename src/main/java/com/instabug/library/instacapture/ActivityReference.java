/*
 * Wraps the activity in a weak reference: get() returns null once the activity has been garbage
 * collected.
 */
package com.instabug.library.instacapture;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity of a screenshot request without keeping a finished activity alive.
 */
public class ActivityReference extends WeakReference<Activity> {

    public ActivityReference(Activity activity) {
        super(activity);
    }
}
