/*
 * Two resize modes as plain constants, with no string values attached.
 */
package com.zalterio.camera.parsers

enum class ResizeMode {
  COVER,
  CONTAIN
}
