/*
 * Sealed with one case, so a when over it needs only LocationToken.
 */
package sqip

/**
 * Identifies the seller the buyer is verified for.
 */
sealed class SquareIdentifier {
  data class LocationToken(val token: String) : SquareIdentifier()
}
