/*
 * Classifies the active network by its transports. No active network, or no capabilities for it,
 * gives NONE; Wi-Fi is checked before cellular, and any other transport gives OTHER.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The kind of network the device is on. */
object NetworkUtil {
    enum class NetworkType { NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER, NETWORK_NONE }

    @JvmStatic
    fun getNetworkType(context: Context): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.NETWORK_NONE
        return when {
            // A network reporting both Wi-Fi and cellular transports counts as WIFI, because that
            // check comes first.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.NETWORK_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.NETWORK_MOBILE
            else -> NetworkType.NETWORK_OTHER
        }
    }
}
