/*
 * Maps public parameters to request models. A location token becomes a UnitToken. The buyer action
 * becomes VerificationDetails with "STORE" and a null amount, or "CHARGE" with its Money.
 */
package sqip.internal.verification

import sqip.BuyerAction
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.verification.create.VerificationDetails

internal fun convertToUniversalToken(identifier: SquareIdentifier): EntityToken.UnitToken =
  when (identifier) {
    is SquareIdentifier.LocationToken -> EntityToken.UnitToken(identifier.token)
  }

internal fun convertToDetails(params: VerificationParameters): VerificationDetails =
  when (val action = params.buyerAction) {
    is BuyerAction.Store -> VerificationDetails("STORE", null, params.contact)
    is BuyerAction.Charge -> VerificationDetails("CHARGE", action.money, params.contact)
  }
