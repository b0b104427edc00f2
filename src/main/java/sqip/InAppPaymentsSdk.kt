package sqip

/**
 * The SDK's settings; the app sets both before it verifies a buyer.
 */
object InAppPaymentsSdk {
  /** Sent with every request to the payments API. */
  lateinit var squareApplicationId: String

  /** The payments API's base URL, ending in "/". */
  lateinit var paymentsApiBaseUrl: String
}
