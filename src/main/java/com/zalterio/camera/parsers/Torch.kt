/*
 * Torch states, off or on, as plain constants without attached values.
 */
package com.zalterio.camera.parsers

enum class Torch {
  OFF,
  ON
}
