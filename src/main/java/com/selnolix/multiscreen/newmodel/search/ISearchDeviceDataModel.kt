package com.selnolix.multiscreen.newmodel.search

import com.selnolix.router.bean.DeviceInfo
import unnamed.SearchDeviceObserver

/** The TVs found on the LAN, as the Flutter pages and DataModel use them. */
interface ISearchDeviceDataModel {
    val devices: MutableList<DeviceInfo>

    fun addSearchDeviceObserver(observer: SearchDeviceObserver)

    fun removeSearchDeviceObserver(observer: SearchDeviceObserver)

    fun searchDevice()

    /**
     * Only two values. Code using ordinal() sees SEARCHING as 0 and COMPLETE as 1, so reordering them
     * changes it.
     */
    enum class State {
        SEARCHING,
        COMPLETE
    }
}
