/*
 * Connects to and disconnects from a remote device through a manager singleton, keeps the
 * connected device in LiveData and passes connection events on to registered observers. The
 * manager is looked up again on every access, and a null result is reported to observers as not
 * prepared. A connect call runs on the IO dispatcher while the state reads CONNECTING, so a call
 * made during that time only sends observers a connecting callback. The connected and disconnected
 * callbacks notify observers at once on the caller's thread, while the LiveData change is posted
 * to the main dispatcher and may land later.
 */
package com.selnolix.multiscreen.newmodel.connect

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.router.bean.DeviceInfo
import com.mirono.konkasdk.model.util.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import unnamed.ConnectivityObserver
import unnamed.RemoteDeviceManager

class ConnectivityDataModel(private val scope: CoroutineScope) : IConnectivityDataModel {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
    private val observers: MutableList<ConnectivityObserver> = ArrayList()
    /**
     * Starts from the device info the manager reports on first access, or null if no manager
     * exists then.
     */
    override val device: MutableLiveData<DeviceInfo> by lazy { MutableLiveData(sdk?.getDeviceInfo()) }
    private var state = IConnectivityDataModel.State.COMPLETE

    private fun notifyConnecting() = observers.forEach { it.connecting() }

    override fun addConnectivityObserver(observer: ConnectivityObserver) {
        LogUtil.d("addConnectivityObserver ${observers.add(observer)}")
    }

    private val sdk: RemoteDeviceManager?
        get() = RemoteDeviceManager.getInstance()

    private fun notifyNotPrepared() {
        scope.launch(mainDispatcher) {
            Toast.makeText(DataModel.context, "服务尚未准备好", Toast.LENGTH_SHORT).show()
        }
        // The toast is posted to the main thread, but observers are called right away on the
        // caller's thread.
        observers.forEach(ConnectivityObserver::onNotPrepared)
    }

    override fun connect(device: DeviceInfo) {
        if (sdk == null) return notifyNotPrepared()
        if (state == IConnectivityDataModel.State.CONNECTING) return notifyConnecting()
        scope.launch(ioDispatcher) {
            // CONNECTING lasts for the whole blocking connectDevice call, which runs off the main
            // thread.
            state = IConnectivityDataModel.State.CONNECTING
            sdk?.connectDevice(device)
            state = IConnectivityDataModel.State.COMPLETE
        }
    }

    override fun disconnect() {
        sdk?.closeDevConnect()
    }

    /**
     * This can lag behind onDeviceConnected until the posted main-dispatcher update has run.
     */
    override fun getCurrentConnectedDevice(): DeviceInfo? = device.value

    override fun onDeviceConnected(device: DeviceInfo) {
        // The LiveData value setter must run on the main thread, hence the switch of dispatcher.
        scope.launch(mainDispatcher) {
            this@ConnectivityDataModel.device.value = device
        }
        observers.forEach { it.onDeviceConnected(device) }
    }

    override fun onDeviceDisconnected(msg: String) {
        // An empty message is ignored entirely: the device is not cleared, no toast is shown and
        // no observer is called.
        if (msg.isEmpty()) return
        scope.launch(mainDispatcher) {
            device.value = null
            Toast.makeText(DataModel.context, msg, Toast.LENGTH_SHORT).show()
        }
        observers.forEach { it.onDeviceDisconnected(msg) }
    }

    override fun removeConnectivityObserver(observer: ConnectivityObserver) {
        LogUtil.d("removeConnectivityObserver ${observers.remove(observer)}")
    }

}
