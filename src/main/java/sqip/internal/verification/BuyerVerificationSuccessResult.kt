/*
 * Carries the outcome of a finished verification, whether the buyer was challenged and the
 * resulting token, and makes it Parcelable. The boolean is written as an int, 1 or 0, before the
 * token, and CREATOR reads both back in that order.
 */
package sqip.internal.verification

import android.os.Parcel
import android.os.Parcelable
import sqip.BuyerVerifiedDetails

internal data class BuyerVerificationSuccessResult(
  override val hasChallengedUser: Boolean,
  override val verificationToken: String
) : Parcelable, BuyerVerifiedDetails {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(if (hasChallengedUser) 1 else 0)
      writeString(verificationToken)
    }
  }

  companion object CREATOR : Parcelable.Creator<BuyerVerificationSuccessResult> {
    /**
     * Any nonzero int reads back as true, and the read order must match writeToParcel.
     */
    override fun createFromParcel(source: Parcel): BuyerVerificationSuccessResult =
      BuyerVerificationSuccessResult(
          source.readInt() != 0, source.readString()!!
      )

    override fun newArray(size: Int): Array<BuyerVerificationSuccessResult?> =
      arrayOfNulls(size)
  }
}
