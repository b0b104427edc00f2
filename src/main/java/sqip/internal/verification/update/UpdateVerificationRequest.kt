/*
 * Body of the update call: the application id, the verification token and one update per finished
 * challenge.
 */
package sqip.internal.verification.update

import sqip.internal.verification.models.ConnectChallengeUpdate

internal data class UpdateVerificationRequest(
  val application_id: String,
  val token: String,
  val challenge_updates: List<ConnectChallengeUpdate>
)
