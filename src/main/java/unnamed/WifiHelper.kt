package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

/**
 * The phone's Wi-Fi state, with the members the Flutter channels and main_server's MainService
 * (joining the network a TV's QR code names) call. Security types: 1 open, 2 WEP, 3 WPA; 0 unknown.
 */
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

    private val wifiManager get() = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val isWifiEnabled: Boolean
        get() = wifiManager.isWifiEnabled

    fun checkState(): Int = wifiManager.wifiState

    fun openWifi() {
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
    }

    /** The type of the named network as the last scan saw it, 0 if the scan did not see it. */
    fun checkTypeBySSid(ssid: String): Int {
        val result = wifiManager.scanResults?.firstOrNull { it.SSID == ssid } ?: return 0
        return checkType(result.capabilities)
    }

    fun checkType(security: String): Int = when {
        security.contains("WPA", true) -> 3
        security.contains("WEP", true) -> 2
        else -> 1
    }

    @Suppress("DEPRECATION")
    fun IsExsits(ssid: String): WifiConfiguration? =
        wifiManager.configuredNetworks?.firstOrNull { it.SSID == "\"" + ssid + "\"" }

    @Suppress("DEPRECATION")
    fun CreateWifiInfo(ssid: String, password: String?, type: Int): WifiConfiguration? {
        val config = WifiConfiguration()
        config.SSID = "\"" + ssid + "\""
        when (type) {
            1 -> config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            2 -> {
                config.wepKeys[0] = "\"" + password + "\""
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            3 -> {
                config.preSharedKey = "\"" + password + "\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
            else -> return null
        }
        return config
    }

    /** Adds (or takes the saved id of) the network and joins it. */
    @Suppress("DEPRECATION")
    fun addNetwork(config: WifiConfiguration): Boolean {
        val id = if (config.networkId >= 0) config.networkId else wifiManager.addNetwork(config)
        return id >= 0 && wifiManager.enableNetwork(id, true)
    }

    @Suppress("DEPRECATION")
    fun saveConfig() {
        wifiManager.saveConfiguration()
    }
}
