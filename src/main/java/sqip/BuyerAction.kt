/*
 * Sealed, so a when over Store and Charge is exhaustive.
 */
package sqip

/**
 * What the buyer is verified for: storing the card, or a charge of a given amount.
 */
sealed class BuyerAction {
  class Store : BuyerAction()

  data class Charge(val money: Money) : BuyerAction()
}
