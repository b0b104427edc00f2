/*
 * Holds the list of errors parsed from the body of a non-successful verification reply.
 */
package sqip.internal.verification

import sqip.internal.verification.models.ConnectErrorCodes

internal data class ConnectErrorResponse(
  val errors: List<ConnectErrorCodes>
)
