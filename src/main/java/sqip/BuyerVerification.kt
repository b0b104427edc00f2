/*
 * Public entry point in front of an internal Activity. verify wraps the parameters in a parcelable
 * and starts that Activity for a result. handleActivityResult turns the Parcelable that Activity
 * leaves under EXTRA_RESULT into a public result.
 */
package sqip

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import sqip.internal.verification.BuyerVerificationActivity
import sqip.internal.verification.BuyerVerificationFailureResult
import sqip.internal.verification.BuyerVerificationParametersParcelable
import sqip.internal.verification.BuyerVerificationSuccessResult

/**
 * Verifies a buyer: set InAppPaymentsSdk's settings, call verify from an Activity, and pass the
 * data its onActivityResult gets for that request code to handleActivityResult.
 */
object BuyerVerification {
  @JvmStatic
  fun verify(activity: Activity, parameters: VerificationParameters, requestCode: Int) {
    val intent = Intent(activity, BuyerVerificationActivity::class.java)
        .putExtra(BuyerVerificationActivity.EXTRA_PARAMETERS, BuyerVerificationParametersParcelable(parameters))
    // requestCode is passed through untouched; the caller matches it in onActivityResult.
    activity.startActivityForResult(intent, requestCode)
  }

  /**
   * The verification's result; null when the buyer left before it ended.
   */
  @JvmStatic
  fun handleActivityResult(data: Intent?): BuyerVerificationResult? {
    // A null Intent, a missing extra or any other Parcelable all give null, through the safe call
    // and the else branch.
    @Suppress("DEPRECATION")
    return when (val result = data?.getParcelableExtra<Parcelable>(BuyerVerificationActivity.EXTRA_RESULT)) {
      is BuyerVerificationSuccessResult -> BuyerVerificationResult.Success(result)
      is BuyerVerificationFailureResult ->
        BuyerVerificationResult.Error(result.code, result.message, result.debugCode, result.debugMessage)
      else -> null
    }
  }
}
