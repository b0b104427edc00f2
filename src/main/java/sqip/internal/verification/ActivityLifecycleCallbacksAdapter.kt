package sqip.internal.verification

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * An adapter class for [Application.ActivityLifecycleCallbacks] that makes all methods optional.
 * Subclasses are only required to implement the methods they care about.
 */
internal open class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {

  /**
   * Every callback is a no-op, so overriding one never requires calling super.
   */
  override fun onActivityCreated(
    activity: Activity,
    savedInstanceState: Bundle?
  ) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(
    activity: Activity,
    outState: Bundle
  ) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

}
