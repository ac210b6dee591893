package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

/** The phone's Wi-Fi state, with the members the Flutter channels call. */
class WifiHelper(context: Context) {
    private val appContext = context.applicationContext

    val isWifiConnected: Boolean
        get() {
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true
        }

    /** The SSID without the quotes Android puts around it. */
    val ssId: String
        get() {
            val manager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return manager.connectionInfo?.ssid?.removeSurrounding("\"") ?: ""
        }
}
