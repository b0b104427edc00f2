/*
 * Adapts the platform's activity lifecycle callbacks to the detection handler, forwarding three of
 * the seven events. start wires a RatingDialogDetector with its executor, data provider, keyboard
 * tracker and settings, then registers the adapter on the application.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.instabug.library.sessionV3.configurations.RatingDialogDetectionConfigs
import com.instabug.library.sessionV3.configurations.SessionConfigurations
import com.instabug.library.sessionV3.providers.SessionDataProvider
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

/**
 * Feeds the app's activity starts, resumes and stops to the rating-dialog detector.
 */
internal class RatingDialogLifecycleCallbacks(
    private val handler: RatingDialogDetectionHandler
) : Application.ActivityLifecycleCallbacks {

    /**
     * KClass.simpleName is null for anonymous classes, so the handler can get a null name on start
     * and stop.
     */
    override fun onActivityStarted(activity: Activity) = handler.onActivityStarted(activity::class.simpleName)

    override fun onActivityResumed(activity: Activity) = handler.onActivityResumed(activity)

    override fun onActivityStopped(activity: Activity) = handler.onActivityStopped(activity::class.simpleName)

    /**
     * The remaining callbacks are required by the interface and do nothing here.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * Starts rating-dialog detection for the app's activities; the detector keeps its state on
         * the rating dialog queue.
         */
        @JvmStatic
        fun start(application: Application) {
            // The executor adapts postOrderedIOTask, so every task the detector submits goes to
            // the queue named RATING_DIALOG_EXECUTOR.
            val detector = RatingDialogDetector(
                Executor { PoolProvider.postOrderedIOTask("RATING_DIALOG_EXECUTOR", it) },
                SessionDataProvider,
                KeyboardDurationTracker(KeyboardEventListenerProvider()),
                RatingDialogDetectionConfigs,
                SessionConfigurations
            )
            // Each call registers another adapter with its own detector, so calling start twice
            // feeds every event to two detectors.
            application.registerActivityLifecycleCallbacks(RatingDialogLifecycleCallbacks(detector))
        }
    }
}
