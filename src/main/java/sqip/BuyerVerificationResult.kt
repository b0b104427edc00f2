/*
 * Sealed outcome: Success wraps the verified details, and Error carries a Code plus user-facing
 * and debug messages.
 */
package sqip

/**
 * The outcome of a buyer verification.
 */
sealed class BuyerVerificationResult {
  class Success(val details: BuyerVerifiedDetails) : BuyerVerificationResult()

  class Error(
    val code: Code,
    val message: String,
    val debugCode: String,
    val debugMessage: String
  ) : BuyerVerificationResult() {
    enum class Code {
      NO_NETWORK,
      USAGE_ERROR,
      UNSUPPORTED_SDK_VERSION
    }
  }
}
