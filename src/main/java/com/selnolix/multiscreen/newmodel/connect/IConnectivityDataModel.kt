package com.selnolix.multiscreen.newmodel.connect

import androidx.lifecycle.MutableLiveData
import com.selnolix.router.bean.DeviceInfo
import unnamed.ConnectivityObserver

/** The connection to one TV, as the Flutter pages and DataModel use it. */
interface IConnectivityDataModel {
    val device: MutableLiveData<DeviceInfo>

    fun addConnectivityObserver(observer: ConnectivityObserver)

    fun removeConnectivityObserver(observer: ConnectivityObserver)

    fun connect(device: DeviceInfo)

    fun disconnect()

    fun getCurrentConnectedDevice(): DeviceInfo?

    fun onDeviceConnected(device: DeviceInfo)

    fun onDeviceDisconnected(msg: String)

    /**
     * Only two values. Code using ordinal() sees CONNECTING as 0 and COMPLETE as 1, so reordering them
     * changes it.
     */
    enum class State {
        CONNECTING,
        COMPLETE
    }
}
