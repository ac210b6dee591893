/*
 * Runs a device search through a manager singleton on the IO dispatcher and reports its progress
 * to observers. When the state is COMPLETE, searchDevice sets SEARCHING before launching
 * performSearch, so repeated calls only get searching callbacks. performSearch notifies onSearch,
 * refills the shared devices list with the results, then hands that same list to onSearchComplete
 * before resetting the state. The callbacks from performSearch run on an IO thread, not on the
 * caller's thread.
 */
package com.selnolix.multiscreen.newmodel.search

import com.selnolix.router.bean.DeviceInfo
import com.mirono.konkasdk.model.util.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.RemoteDeviceManager
import unnamed.SearchDeviceObserver

class SearchDeviceDataModel(private val scope: CoroutineScope) : ISearchDeviceDataModel {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val observers: MutableList<SearchDeviceObserver> = ArrayList()
    override val devices: MutableList<DeviceInfo> = ArrayList()
    /**
     * Volatile, because searchDevice reads the state on the caller's thread while performSearch
     * writes it on an IO thread.
     */
    @Volatile
    private var state = ISearchDeviceDataModel.State.COMPLETE

    override fun addSearchDeviceObserver(observer: SearchDeviceObserver) {
        LogUtil.d("addSearchDeviceObserver ${observers.add(observer)}")
    }

    override fun searchDevice() {
        if (sdk == null) return notifyNotPrepared()
        when (state) {
            ISearchDeviceDataModel.State.SEARCHING -> searching()
            ISearchDeviceDataModel.State.COMPLETE -> {
                // Setting the state before the launch means a second call made before the
                // coroutine starts already sees SEARCHING.
                state = ISearchDeviceDataModel.State.SEARCHING
                scope.launch(ioDispatcher) { performSearch() }
            }
            else -> {
            }
        }
    }

    private fun performSearch() {
        state = ISearchDeviceDataModel.State.SEARCHING
        notifySearch()
        // The list is emptied before the blocking search, so anyone reading it during a search
        // sees no devices.
        devices.clear()
        sdk?.let { devices.addAll(it.searchDevices()) }
        onSearchComplete()
        state = ISearchDeviceDataModel.State.COMPLETE
    }

    fun searching() = observers.forEach(SearchDeviceObserver::searching)

    private val sdk: RemoteDeviceManager?
        get() = RemoteDeviceManager.getInstance()

    private fun notifyNotPrepared() = observers.forEach(SearchDeviceObserver::onNotPrepared)

    private fun notifySearch() = observers.forEach(SearchDeviceObserver::onSearch)

    /**
     * Observers get the live list, not a copy, and the next search will clear it.
     */
    fun onSearchComplete() = observers.forEach { it.onSearchComplete(devices) }

    override fun removeSearchDeviceObserver(observer: SearchDeviceObserver) {
        LogUtil.d("removeSearchDeviceObserver ${observers.remove(observer)}")
    }

}
