package com.solvolia.threeds.widget.internal

import android.os.Handler
import android.os.Looper
import com.solvolia.threeds.widget.INdsConnectionFactory
import java.net.URLEncoder

/**
 * This class is used by the SDK to send a request to a pre-configured 3DS URL.
 * The service is invoked via the ServiceConfig
 *
 * @param httpFactory The HTTP object configured for the 3DS service
 *
 */
internal class NetworkService (
    val httpFactory: INdsConnectionFactory
) {

  /**
   * Equality uses data and headers; the hashCode override combines the same two values, so equal
   * responses hash alike.
   */
  data class Response (
      val data: String,
      val headers: Map<String, String>
  ) {
    override fun hashCode(): Int = headers.hashCode() * 31 + data.hashCode()

    override fun toString(): String = "Response(headers=$headers, data=$data)"
  }

  /**
   * Return the post data of a map.
   */
  internal fun getDataString(data: Map<String, String>)= StringBuilder()
          .apply {
            var first = true
            for ((key, value) in data) {
              if (first) {
                first = false
              } else {
                append("&")
              }

              append(URLEncoder.encode(key, "UTF-8"))
              append("=")
              append(URLEncoder.encode(value, "UTF-8"))
            }
          }
          .toString()

  internal fun getService(timeoutMin: Long, host: String, headers: LinkedHashMap<String, String>) =
      ServiceConfig(this, timeoutMin, host, headers)

  abstract class Continuation<T> {
    // Bound to the main looper, so tasks posted here resume the continuation on the main thread.
    val mainDispatcher = Handler(Looper.getMainLooper())
    abstract fun resumeWith(result: Result<T>)
  }
}
