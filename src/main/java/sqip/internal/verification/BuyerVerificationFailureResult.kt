/*
 * Carries a verification error through a Parcel: writeToParcel writes four strings, with the code
 * as its enum name, and Creator reads them back in the same order.
 */
package sqip.internal.verification

import android.os.Parcel
import android.os.Parcelable
import sqip.BuyerVerificationResult.Error.Code

/**
 * A Parcelable object for passing verification errors.
 */
internal data class BuyerVerificationFailureResult(
  val code: Code,
  val message: String,
  val debugCode: String,
  val debugMessage: String
) : Parcelable {
  override fun describeContents(): Int {
    // No file descriptors are written, so there are no content flags.
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.apply {
      writeString(code.name)
      writeString(message)
      writeString(debugCode)
      writeString(debugMessage)
    }
  }

  class Creator : Parcelable.Creator<BuyerVerificationFailureResult> {
    override fun createFromParcel(parcel: Parcel): BuyerVerificationFailureResult {
      // The reads must follow the write order; a null string throws at !!, and a name missing from
      // Code makes valueOf throw.
      return BuyerVerificationFailureResult(
          Code.valueOf(parcel.run { readString()!! }),
          parcel.run { readString()!! },
          parcel.run { readString()!! },
          parcel.run { readString()!! }
      )
    }

    override fun newArray(size: Int): Array<BuyerVerificationFailureResult?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<BuyerVerificationFailureResult> = Creator()
  }

}
