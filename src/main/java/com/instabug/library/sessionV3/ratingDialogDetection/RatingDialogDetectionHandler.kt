/*
 * Start and stop receive only the activity's simple class name, possibly null, while resume
 * receives the activity itself.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity

/**
 * Fed the app's activity starts, resumes and stops.
 */
internal interface RatingDialogDetectionHandler {
    fun onActivityStarted(activityName: String?)

    fun onActivityResumed(activity: Activity)

    fun onActivityStopped(activityName: String?)
}
