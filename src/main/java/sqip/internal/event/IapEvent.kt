/*
 * Sealed tree with one branch of three data classes: a challenge's status, an authentication
 * request's status, and an error code with its description.
 */
package sqip.internal.event

/**
 * Events the SDK logs.
 */
internal sealed class IapEvent {
  sealed class BuyerVerification : IapEvent() {
    data class NuDataChallengeCompleted(val transStatus: String) : BuyerVerification()

    data class NuDataError(
      val errorCode: String,
      val errorDescription: String
    ) : BuyerVerification()

    data class NuDataAuthenticationRequestCompleted(val transStatus: String) : BuyerVerification()
  }
}
