/*
 * Pixel formats, each paired with the lower-case string held in unionValue.
 */
package com.zalterio.camera.parsers

enum class PixelFormat(val unionValue: String) {
  YUV("yuv"),
  RGB("rgb"),
  NATIVE("native"),
  UNKNOWN("unknown")
}
