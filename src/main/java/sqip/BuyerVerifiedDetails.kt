/*
 * Read-only interface of two values, with no behavior of its own.
 */
package sqip

/**
 * A verified buyer: the token to send with the payment, and whether the buyer had to pass a
 * challenge.
 */
interface BuyerVerifiedDetails {
  val hasChallengedUser: Boolean
  val verificationToken: String
}
