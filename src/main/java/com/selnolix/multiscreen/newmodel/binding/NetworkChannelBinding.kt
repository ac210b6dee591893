/*
 * Bridges network state to Dart over the "network_callback" channel. attach registers this object
 * as a DataModel network observer and sends Dart the current Wi-Fi and network flags. Each later
 * state callback is forwarded to Dart as a named method, launched on the main scope. Dart can also
 * query the flags or the connected SSID through onMethodCall. detach removes the observer that
 * attach added.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import com.selnolix.multiscreen.newmodel.DataModel
import unnamed.MouseChannelHandler
import unnamed.NetworkStateListener
import unnamed.WifiHelper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 网络开启检测
 */
class NetworkChannelBinding(val context: Context, messenger: FlutterEngine) :
    MouseChannelHandler(messenger, "network_callback"),NetworkStateListener {

    private val wifiHelper = WifiHelper(context)
    /**
     * MainScope runs on the main dispatcher, so callbacks that arrive on any thread reach the
     * channel on the main thread.
     */
    private val scope = MainScope()

    override fun attach() {
        super.attach()
        // Registering first means changes after this point are pushed, while the snapshot below
        // covers the state at attach time.
        DataModel.addNetworkObserver(this)
        channel.invokeMethod(
            "attach", mapOf(
                "isWifiEnable" to DataModel.isWifiEnable, "isNetworkEnable" to DataModel.isNetworkEnable
            )
        )
    }

    override fun detach() {
        super.detach()
        DataModel.removeNetworkObserver(this)
    }

    override fun provideMethodCallHandler(): MethodChannel.MethodCallHandler? {
        // Returning itself makes onMethodCall below the handler offered to the base class.
        return this
    }

    override fun onNetworkEnable() {
        scope.launch {
            channel.invokeMethod("network_enabled", null)
        }
    }

    override fun onMobileEnable() {
        scope.launch {
            channel.invokeMethod("mobile_enabled", null)
        }
    }

    override fun onWifiEnable() {
        scope.launch {
            channel.invokeMethod("wifi_enabled", null)
        }
    }

    override fun onNetworkDisable() {
        scope.launch {
            channel.invokeMethod("network_disabled", null)
        }
    }


    override fun onWifiDisable() {
        scope.launch {
            channel.invokeMethod("wifi_disabled", null)
        }
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isWifiEnable" -> result.success(DataModel.isWifiEnable)
            "isNetworkEnable" -> result.success(DataModel.isNetworkEnable)
            "search_wifi" -> {
                if (wifiHelper.isWifiConnected){
                    result.success(wifiHelper.ssId)
                }else{
                    // When Wi-Fi is not connected, the reply is the Int 1 instead of an SSID
                    // string, so Dart has to check the reply's type.
                    result.success(1)
                }
            }
        }
    }
}
