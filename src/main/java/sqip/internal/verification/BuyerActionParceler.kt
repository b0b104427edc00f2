/*
 * Writes a BuyerAction to a Parcel as a tag string, followed for Charge by the amount and the
 * currency name, and reads these fields back in the same order.
 */
package sqip.internal.verification

import android.os.Parcel
import sqip.BuyerAction
import sqip.Currency
import sqip.Money
import sqip.internal.Parceler

internal object BuyerActionParceler : Parceler<BuyerAction> {
  override fun create(parcel: Parcel): BuyerAction {
    // A missing or unknown tag throws, so create() must only read data written by write().
    return when (parcel.readString()) {
      "Store" -> BuyerAction.Store()
      "Charge" -> {
        BuyerAction.Charge(
            Money(parcel.readInt(), Currency.valueOf(parcel.readString()!!))
        )
      }
      else -> throw RuntimeException("BuyerAction must be either Store or Charge")
    }
  }

  override fun BuyerAction.write(
    parcel: Parcel,
    flags: Int
  ) {
    if (this is BuyerAction.Store) {
      parcel.writeString("Store")
    } else if (this is BuyerAction.Charge) {
      parcel.writeString("Charge")
      // The amount goes before the currency name because create() reads an Int first and then a
      // String.
      parcel.writeInt(money.amount)
      parcel.writeString(money.currencyCode.name)
    }
  }
}
