package sqip

/**
 * What a buyer verification needs: the payment source (a card id or nonce), the action, the seller
 * and the buyer's contact.
 */
data class VerificationParameters(
  val paymentSourceId: String,
  val buyerAction: BuyerAction,
  val squareIdentifier: SquareIdentifier,
  val contact: Contact
)
