package unnamed

import com.selnolix.router.bean.DeviceInfo

/** Hears how a search for TVs on the LAN goes. */
interface SearchDeviceObserver {
    fun searching()

    fun onNotPrepared()

    fun onSearch()

    fun onSearchComplete(devices: List<DeviceInfo>)
}
