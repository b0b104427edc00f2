/*
 * Each call builds a new six-entry map from Build fields and the current default locale, e.g.
 * api_level holds the SDK_INT digits as text.
 */
package sqip.internal

import android.os.Build
import java.util.Locale

/**
 * Describes the device in each create request.
 */
internal class DeviceInfo {
  fun captureDeviceInfo(): Map<String, String> = mapOf(
      "os_name" to "Android",
      "os_version" to Build.VERSION.RELEASE,
      "api_level" to Build.VERSION.SDK_INT.toString(),
      "manufacturer" to Build.MANUFACTURER,
      "model" to Build.MODEL,
      "locale" to Locale.getDefault().toString()
  )
}
