/*
 * Holds the four identifiers used to start a challenge as mutable, nullable strings. Equality and
 * hashing are based on the values of these strings, so two separately built instances with the
 * same fields compare equal and hash alike.
 */
package com.solvolia.threeds.core

class EMVChallengeParameters {

    var acsRefNumber: String? = null
    var acsSignedContent: String? = null
    var acsTransactionID: String? = null
    var threeDSServerTransactionID: String? = null

    override fun toString(): String {
        return "EMVChallengeParameters(acsRefNumber=$acsRefNumber, acsSignedContent=$acsSignedContent, acsTransactionID=$acsTransactionID, threeDSServerTransactionID=$threeDSServerTransactionID)"
    }

    override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EMVChallengeParameters) return false

            // Each field is compared with Kotlin's null-aware !=, so two nulls count as equal and
            // a null never equals a non-null string.
            if (acsRefNumber != other.acsRefNumber) return false
            if (acsSignedContent != other.acsSignedContent) return false
            if (acsTransactionID != other.acsTransactionID) return false
            if (threeDSServerTransactionID != other.threeDSServerTransactionID) return false

            return true
        }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, and a null field contributes
        // 0; with every field null the result is 0.
        var result = acsRefNumber?.hashCode() ?: 0
        result = 31 * result + (acsSignedContent?.hashCode() ?: 0)
        result = 31 * result + (acsTransactionID?.hashCode() ?: 0)
        result = 31 * result + (threeDSServerTransactionID?.hashCode() ?: 0)
        return result
    }

}
