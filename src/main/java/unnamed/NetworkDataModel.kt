package unnamed

/** Whether Wi-Fi and any network are up, as NetworkReceiver last reported, told to its observers. */
class NetworkDataModel {
    var isWifiEnable = true
        private set
    var isNetworkEnable = true
        private set
    private val observers = ArrayList<NetworkStateListener>()

    fun onWifiEnable() {
        isWifiEnable = true
        observers.toList().forEach { it.onWifiEnable() }
    }

    fun onWifiDisable() {
        isWifiEnable = false
        observers.toList().forEach { it.onWifiDisable() }
    }

    fun onNetworkEnable() {
        isNetworkEnable = true
        observers.toList().forEach { it.onNetworkEnable() }
    }

    fun onNetworkDisable() {
        isNetworkEnable = false
        observers.toList().forEach { it.onNetworkDisable() }
    }

    fun onMobileEnable() = observers.toList().forEach { it.onMobileEnable() }

    fun addNetworkObserver(observer: NetworkStateListener) = observers.add(observer)

    fun removeNetworkObserver(observer: NetworkStateListener) = observers.remove(observer)
}
