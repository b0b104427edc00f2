package sqip.internal.verification.models

/**
 * A step the buyer must pass before the verification is done: its type ("NUDATA" for the 3DS
 * step) and the URL the step runs against.
 */
internal data class ConnectChallenge(
  val type: String,
  val notification_url: String
)
