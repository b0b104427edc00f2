/*
 * The ConnectivityManager is fetched once, at construction. With no active network the safe call
 * gives null, so isConnected returns false.
 */
package sqip.internal

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network (needs ACCESS_NETWORK_STATE).
 */
internal class NetworkMonitor(context: Context) {
  private val connectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  @Suppress("DEPRECATION")
  fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
