/*
 * Relays device-search progress from DataModel to Dart over the "search_device" channel. attach
 * registers this observer and then starts a search. Each observer callback switches to the main
 * dispatcher through the injected scope before it invokes the matching Dart method. Dart can start
 * another search with "search".
 */
package com.selnolix.multiscreen.newmodel.binding

import com.selnolix.multiscreen.newmodel.DataModel
import unnamed.toMap
import unnamed.MouseChannelHandler
import unnamed.SearchDeviceObserver
import com.selnolix.router.bean.DeviceInfo
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 设备搜索到的信息
 */
class SearchDeviceChannelBinding(messenger: FlutterEngine, val scope: CoroutineScope) :
    MouseChannelHandler(messenger, "search_device"), SearchDeviceObserver {
    val main = Dispatchers.Main

    override fun attach() {
        super.attach()
        // The observer is added before searchDevice is called, so callbacks from the search it
        // starts reach this binding.
        DataModel.addSearchDeviceObserver(this)
        DataModel.searchDevice()
    }

    override fun detach() {
        super.detach()
        DataModel.removeSearchDeviceObserver(this)
    }

    override fun searching() {
        scope.launch(main) {
            channel.invokeMethod("searching", null)
        }
    }

    override fun onSearch() {
        scope.launch(main) {
            channel.invokeMethod("onSearch", null)
        }
    }

    override fun onSearchComplete(devices: List<DeviceInfo>) {
        scope.launch(main) {
            // Each DeviceInfo becomes a map through toMap, so the channel codec can encode the
            // list.
            channel.invokeMethod("onSearchComplete", devices.map { it.toMap() }.toList())
        }
    }

    override fun onNotPrepared() {
        scope.launch(main) {
            channel.invokeMethod("not_prepared", null)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A new search is started without replying; its progress comes back only through the
        // observer callbacks.
        when (call.method) {
            "search" -> DataModel.searchDevice()
        }
    }
}
