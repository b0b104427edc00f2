/*
 * A challenge step as an interface: callers pass the activity and an event logger, and the
 * callback's two values match the two fields of ConnectChallengeUpdate.
 */
package sqip.internal.verification.service

import android.app.Activity
import sqip.internal.event.EventLogger
import sqip.internal.verification.models.NuDataVerificationStatus

/**
 * Runs a challenge step against its URL and calls back with that URL and how the step ended.
 */
internal interface VerificationService {
  fun verify(
    activity: Activity,
    notificationUrl: String,
    eventLogger: EventLogger,
    callback: (String, NuDataVerificationStatus) -> Unit
  )
}
