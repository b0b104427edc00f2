package sqip.internal.verification.models

/**
 * How a challenge ended, sent back with the URL it ran against.
 */
internal data class ConnectChallengeUpdate(
  val notification_url: String,
  val status: NuDataVerificationStatus
)
