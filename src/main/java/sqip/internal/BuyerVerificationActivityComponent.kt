/*
 * One factory method; each call returns a controller built for the given Activity.
 */
package sqip.internal

import android.app.Activity
import sqip.internal.verification.BuyerVerificationController

/**
 * What the verification Activity gets from the buyer verification factories.
 */
internal interface BuyerVerificationActivityComponent {
  fun controller(activity: Activity): BuyerVerificationController
}
