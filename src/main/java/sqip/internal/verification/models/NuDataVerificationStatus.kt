/*
 * The two outcomes a challenge step reports back with its URL.
 */
package sqip.internal.verification.models

internal enum class NuDataVerificationStatus {
  COMPLETED,
  FAILED
}
