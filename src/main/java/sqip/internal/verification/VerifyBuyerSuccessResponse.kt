package sqip.internal.verification

import sqip.internal.verification.models.ConnectChallenge
import sqip.internal.verification.models.ConnectErrorCodes

/**
 * The payments API's reply to a create or an update: the verification token and the next
 * challenge, none once the buyer is verified. A 2xx reply may still carry errors.
 */
internal data class VerifyBuyerSuccessResponse(
  val token: String?,
  val next_challenge: ConnectChallenge?,
  val errors: List<ConnectErrorCodes>?
)
