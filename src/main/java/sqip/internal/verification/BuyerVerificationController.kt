/*
 * Runs one round trip per challenge. handleReply either finishes the Activity or runs the NUDATA
 * step. That step's callback posts its URL and status through updateVerification, using the
 * current reply's token, and passes the answer back into handleReply.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import sqip.VerificationParameters
import sqip.internal.Result
import sqip.internal.event.EventLogger
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.service.VerificationService

/**
 * Runs one verification for its Activity: creates it, runs each 3DS step ("NUDATA") the payments
 * API asks for and reports how it ended, then hands the Activity its result and finishes it.
 */
internal class BuyerVerificationController(
  private val requestHandler: BuyerVerificationRequestHandler,
  private val verificationService: VerificationService,
  private val eventLogger: EventLogger
) {
  /**
   * Set when any challenge runs and never reset, so a later reply with no challenge still reports
   * true.
   */
  private var hasChallengedUser = false

  fun verify(activity: Activity, params: VerificationParameters) {
    requestHandler.createVerification(params) { handleReply(activity, it) }
  }

  private fun handleReply(
    activity: Activity,
    reply: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>
  ) {
    when (reply) {
      is Result.Error -> finish(activity, reply.error)
      is Result.Success -> {
        val token = reply.value.token!!
        val challenge = reply.value.next_challenge
        // A null next_challenge or any type other than NUDATA counts as done; e.g. a first reply
        // with no challenge finishes with hasChallengedUser false.
        if (challenge?.type != NUDATA) {
          finish(activity, BuyerVerificationSuccessResult(hasChallengedUser, token))
          return
        }
        hasChallengedUser = true
        verificationService.verify(activity, challenge.notification_url, eventLogger) { url, status ->
          requestHandler.updateVerification(token, listOf(ConnectChallengeUpdate(url, status))) {
            handleReply(activity, it)
          }
        }
      }
    }
  }

  private fun finish(activity: Activity, result: Parcelable) {
    // RESULT_OK is set for failures too; only the type of the Parcelable under EXTRA_RESULT tells
    // success and failure apart.
    activity.setResult(Activity.RESULT_OK, Intent().putExtra(BuyerVerificationActivity.EXTRA_RESULT, result))
    activity.finish()
  }

  companion object {
    const val NUDATA = "NUDATA"
  }
}
