package sqip.internal.verification

import android.os.Parcel
import sqip.SquareIdentifier
import sqip.VerificationParameters

/**
 * Fields are read in a fixed order: a string, buyer action, location token, then contact.
 */
internal fun Parcel.readVerifyBuyerParams(): VerificationParameters {
  return VerificationParameters(
      readString(),
      BuyerActionParceler.create(this),
      SquareIdentifier.LocationToken(readString()),
      ContactParceler.create(this)
  )
}
