package sqip.internal.verification

import android.os.Parcel
import sqip.SquareIdentifier
import sqip.VerificationParameters

/**
 * Fields are read in a fixed order: a string, buyer action, location token, then contact.
 */
internal fun Parcel.readVerifyBuyerParams(): VerificationParameters {
  return VerificationParameters(
      readString()!!,
      BuyerActionParceler.create(this),
      SquareIdentifier.LocationToken(readString()!!),
      ContactParceler.create(this)
  )
}

/**
 * Writes in the order readVerifyBuyerParams() reads.
 */
internal fun Parcel.writeVerifyBuyerParams(params: VerificationParameters, flags: Int) {
  writeString(params.paymentSourceId)
  with(BuyerActionParceler) { params.buyerAction.write(this@writeVerifyBuyerParams, flags) }
  when (val identifier = params.squareIdentifier) {
    is SquareIdentifier.LocationToken -> writeString(identifier.token)
  }
  with(ContactParceler) { params.contact.write(this@writeVerifyBuyerParams, flags) }
}
