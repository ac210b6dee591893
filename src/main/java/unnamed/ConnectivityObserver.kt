package unnamed

import com.selnolix.router.bean.DeviceInfo

/** Hears how the connection to the TV changes. */
interface ConnectivityObserver {
    fun onNotPrepared()

    fun onDeviceConnected(device: DeviceInfo)

    fun onDeviceDisconnected(msg: String)

    fun connecting()
}
