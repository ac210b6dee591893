/*
 * Turns Flutter method calls on the "controller" channel into remote-control key commands for the
 * connected TV. Each call runs on an IO coroutine in the injected scope, checks for a current
 * device that is online, maps the method name to a key code, sends it through the router, then
 * replies on the main thread.
 */
package com.selnolix.multiscreen.newmodel.binding

import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import unnamed.RemoteDeviceManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.MouseChannelHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every call's work is launched in the given scope, so cancelling that scope leaves pending calls
 * unanswered.
 */
class TvControllerChannelBinding(private val scope: CoroutineScope, messenger: FlutterEngine) : MouseChannelHandler(messenger, "controller"), MethodChannel.MethodCallHandler {

    companion object {}

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        scope.launch(Dispatchers.IO) {
            // If either check fails, no key is sent and the caller still receives a success string
            // rather than an error.
            if (DataModel.getCurrentConnectedDevice() != null && RemoteDeviceManager.getInstance()!!.checkDevOnlineState()) {
                // Linux input key codes sent to the TV
                val key = when (call.method) {
                    "center" -> 0x001C
                    "volume_up" -> 0x0073
                    "volume_down" -> 0x0072
                    "home" -> 0x0066
                    "back" -> 0x009E
                    "close_device" -> 0x0074
                    "left" -> 0x0069
                    "right"->0x006A
                    "up" -> 0x0067
                    "down" -> 0x006C
                    "source" -> 0x01D7
                    "one" -> 0x0002
                    "two" -> 0x0003
                    "three" -> 0x0004
                    "four" -> 0x0005
                    "five" -> 0x0006
                    "six" -> 0x0007
                    "seven" -> 0x0008
                    "eight" -> 0x0009
                    "nine" -> 0x000A
                    "zero" -> 0x000B
                    "menu" -> 0x008B
                    else -> -1
                }
                // -1 marks an unmapped name; for example "mute" falls to else and gets
                // notImplemented.
                if (key != -1) {
                    RouterServices.sendDataRouter.sendARCmd(key)
                    // Flutter results must be answered on the platform main thread, hence the
                    // switch back from IO.
                    withContext(Dispatchers.Main) {
                        result.success("send key success")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        result.notImplemented()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    result.success("device not connected")
                }
            }
        }
    }

}
