/*
 * Parses the codeTypes string array of a React Native ReadableMap into CodeType values once, at
 * construction. Two scanners compare equal when their lists have the same size and the first
 * contains every entry of the second, regardless of order.
 */
package com.zalterio.camera.parsers

import com.facebook.react.bridge.ReadableMap
import com.zalterio.camera.InvalidTypeScriptUnionError

class CodeScanner(map: ReadableMap) {
  val codeTypes: ArrayList<CodeType> = run {
    // A missing array, or one that cannot be turned into a list, throws
    // InvalidTypeScriptUnionError carrying the whole map as text.
    val array = map.getArray("codeTypes") ?: throw InvalidTypeScriptUnionError("codeScanner", map.toString())
    val rawArray = array.toArrayList() ?: throw InvalidTypeScriptUnionError("codeScanner", map.toString())
    return@run rawArray.map { rawValue ->
      val codeTypeString = rawValue as String
      // Matching is exact and case-sensitive: "qr" maps to CodeType.QR, but "QR" falls through to
      // the error branch.
      val codeType = when (codeTypeString) {
        "aztec" -> CodeType.AZTEC
        "code-39" -> CodeType.CODE_39
        "code-93" -> CodeType.CODE_93
        "code-128" -> CodeType.CODE_128
        "codabar" -> CodeType.CODABAR
        "data-matrix" -> CodeType.DATA_MATRIX
        "ean-13" -> CodeType.EAN_13
        "ean-8" -> CodeType.EAN_8
        "itf" -> CodeType.ITF
        "pdf-417" -> CodeType.PDF_417
        "qr" -> CodeType.QR
        "upc-e" -> CodeType.UPC_E
        else -> throw InvalidTypeScriptUnionError("codeType", codeTypeString)
      }
      return@map codeType
    } as ArrayList<CodeType>
  }

  override fun equals(other: Any?): Boolean {
    if (other !is CodeScanner) return false
    // Order is ignored, so lists [qr, ean-13] and [ean-13, qr] compare equal.
    return (codeTypes.size == other.codeTypes.size &&
    codeTypes.containsAll(other.codeTypes))
  }

  /**
   * Hashes the distinct code types without regard to order, so [qr, ean-13] and [ean-13, qr] hash
   * alike.
   */
  override fun hashCode(): Int = codeTypes.toSet().hashCode()
}
