/*
 * Connects the public API to the controller. On a first start it unpacks the parameters from its
 * Intent and passes itself to a controller from ActivityControllerProvider, which later sets the
 * result and finishes it.
 */
package sqip.internal.verification

import android.app.Activity
import android.os.Bundle
import sqip.internal.ActivityControllerProvider

/**
 * Hosts a buyer verification (themed sqip.Theme.BuyerVerification): runs it with the parameters
 * it was started with and finishes with its result (BuyerVerificationSuccessResult or
 * BuyerVerificationFailureResult under EXTRA_RESULT).
 */
internal class BuyerVerificationActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A non-null state means the Activity was recreated, e.g. after rotation; skipping here avoids
    // a second verification.
    if (savedInstanceState == null) {
      @Suppress("DEPRECATION")
      val params = intent.getParcelableExtra<BuyerVerificationParametersParcelable>(EXTRA_PARAMETERS)!!.params
      ActivityControllerProvider.getActivityComponent().controller(this).verify(this, params)
    }
  }

  companion object {
    const val EXTRA_PARAMETERS = "sqip.verification.PARAMETERS"
    const val EXTRA_RESULT = "sqip.verification.RESULT"
  }
}
