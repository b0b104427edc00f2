/*
 * Video container file types, MOV or MP4, as plain constants.
 */
package com.zalterio.camera.parsers

enum class VideoFileType {
  MOV,
  MP4
}
