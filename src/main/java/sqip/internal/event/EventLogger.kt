/*
 * Logs event.toString() at info level, so data-class events show their field values.
 */
package sqip.internal.event

import android.util.Log

/**
 * Writes each event to the log under the tag "sqip".
 */
internal class EventLogger {
  fun log(event: IapEvent) {
    Log.i(TAG, event.toString())
  }

  companion object {
    const val TAG = "sqip"
  }
}
