/*
 * Maps an error code string to Code by its exact, case-sensitive name; any other string becomes
 * UNKNOWN.
 */
package sqip.internal.verification.models

/**
 * One entry of the payments API's error list.
 */
internal data class ConnectErrorCodes(val code: String) {
  fun codeAsEnum(): Code = Code.values().firstOrNull { it.name == code } ?: Code.UNKNOWN

  enum class Code {
    UNSUPPORTED_CLIENT_VERSION,
    UNKNOWN
  }
}
