/*
 * Video codecs H.264 and H.265 as plain constants without attached values.
 */
package com.zalterio.camera.parsers

enum class VideoCodec {
  H264,
  H265
}
