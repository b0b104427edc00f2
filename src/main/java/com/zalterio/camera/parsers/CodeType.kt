/*
 * Twelve barcode symbologies; reordering the entries changes their ordinal values.
 */
package com.zalterio.camera.parsers

enum class CodeType {
  AZTEC,
  CODE_39,
  CODE_93,
  CODE_128,
  CODABAR,
  DATA_MATRIX,
  EAN_13,
  EAN_8,
  ITF,
  PDF_417,
  QR,
  UPC_E
}
