package sqip.internal.verification

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sqip.BuyerAction
import sqip.BuyerVerificationResult.Error.Code
import sqip.Contact
import sqip.Country
import sqip.Currency
import sqip.Money
import sqip.SquareIdentifier
import sqip.VerificationParameters

@RunWith(RobolectricTestRunner::class)
class ParcelRoundTripTest {
  private fun roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> Any): Any {
    val parcel = Parcel.obtain()
    try {
      write(parcel)
      parcel.setDataPosition(0)
      return read(parcel)
    } finally {
      parcel.recycle()
    }
  }

  @Test
  fun verificationParametersComeBackAsWritten() {
    val full = VerificationParameters(
        "cnon:card",
        BuyerAction.Charge(Money(999, Currency.EUR)),
        SquareIdentifier.LocationToken("L1"),
        Contact.Builder()
            .familyName("Doe").email("jane@example.com").phone("+44 20 0000 0000")
            .addressLines(listOf("1 High St", "Flat 2")).city("London").region("LND")
            .postalCode("N1 1AA").countryCode(Country.GB)
            .build("Jane")
    )
    assertEquals(full, roundTrip({ it.writeVerifyBuyerParams(full, 0) }, { it.readVerifyBuyerParams() }))

    // Store, and a contact with only its given name and an empty address list, which reads back as none.
    val bare = VerificationParameters(
        "ccof:1", BuyerAction.Store(), SquareIdentifier.LocationToken("L2"),
        Contact.Builder().addressLines(listOf()).build("Jo")
    )
    val read = roundTrip({ it.writeVerifyBuyerParams(bare, 0) }, { it.readVerifyBuyerParams() }) as VerificationParameters
    assertTrue(read.buyerAction is BuyerAction.Store)
    assertEquals(Contact.Builder().build("Jo"), read.contact)
    assertNull(read.contact.address_lines)
    assertEquals(bare.squareIdentifier, read.squareIdentifier)
  }

  @Test
  fun resultsComeBackThroughTheirCreators() {
    val failure = BuyerVerificationFailureResult(Code.NO_NETWORK, "m", "d", "dm")
    assertEquals(failure, roundTrip({ failure.writeToParcel(it, 0) }, { BuyerVerificationFailureResult.CREATOR.createFromParcel(it) }))

    val success = BuyerVerificationSuccessResult(true, "vt_1")
    assertEquals(success, roundTrip({ success.writeToParcel(it, 0) }, { BuyerVerificationSuccessResult.createFromParcel(it) }))
  }
}
