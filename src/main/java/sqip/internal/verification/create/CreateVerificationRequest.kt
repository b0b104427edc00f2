/*
 * Body that CreateVerificationService posts to start a buyer verification: the application id, the
 * unit token, the payment source id, the VerificationDetails below and device info as string
 * pairs.
 */
package sqip.internal.verification.create

import sqip.Contact
import sqip.Money
import sqip.internal.verification.EntityToken

internal data class CreateVerificationRequest(
  val application_id: String,
  val universal_token: EntityToken.UnitToken,
  val payment_source_id: String,
  val verification_details: VerificationDetails,
  val device_info: Map<String, String>
)

/**
 * What the buyer is verified for: intent "STORE" or "CHARGE" (with the amount), and the buyer.
 */
internal data class VerificationDetails(
  val intent: String,
  val amount_money: Money?,
  val billing_contact: Contact
)
