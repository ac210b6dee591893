/*
 * Bridges a Flutter "controller" method channel to remote key commands. Each registered route's
 * engine gets its own channel, and its handler turns the call's method name into a key code and
 * sends it through RouterServices. The device checks and the send run on an IO coroutine, and the
 * reply is posted back on the main dispatcher. register insists that tvInteractiveService is set
 * and keeps one channel per route in channelMap, replacing any earlier one for the same route.
 */
package com.selnolix.multiscreen.flutterpagemanager

import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FlutterManager
import unnamed.RemoteDeviceManager
import java.util.EnumMap

internal object ControllerChannel {

    /**
     * Holds one channel per route. Registering a route again overwrites its entry.
     */
    private val channelMap = EnumMap<FlutterRoute, MethodChannel>(FlutterRoute::class.java)

    /**
     * Assigned when the object is first used. The handler dereferences it with !! on every call,
     * so it must stay non-null while channels are registered.
     */
    var tvInteractiveService: RemoteDeviceManager? = RemoteDeviceManager.getInstance()


    /**
     * A Flutter MethodChannel only receives calls whose name matches this one.
     */
    fun getName(): String {
        return "controller"
    }

    /**
     * Returns the live channelMap, typed as a read-only Map, not a snapshot.
     */
    fun getMap(): Map<FlutterRoute, MethodChannel> {
        return getChannels()
    }


    fun getChannel(flutterEngine: FlutterEngine): MethodChannel {
        return MethodChannel(flutterEngine.dartExecutor, getName()).apply {
            setMethodCallHandler { call, result ->
                GlobalScope.launch(Dispatchers.IO) {
                    if (tvInteractiveService!!.deviceInfo != null) {
                        // A missing deviceInfo and an offline device both reply success with
                        // "device not connected", so Dart gets a string rather than an error.
                        if (tvInteractiveService!!.checkDevOnlineState()) {
                            // key codes passed to sendARCmd; -1 marks an unknown key
                            val value = when (call.method) {
                                "center" -> 28
                                "back" -> 158
                                "menu" -> 139
                                "home" -> 102
                                "zero" -> 11
                                "left" -> 105
                                "right" -> 106
                                "down" -> 108
                                "up" -> 103
                                "volume_up" -> 115
                                "volume_down" -> 114
                                "close_device" -> 116
                                "source" -> 471
                                "one" -> 2
                                "two" -> 3
                                "three" -> 4
                                "four" -> 5
                                "five" -> 6
                                "six" -> 7
                                "seven" -> 8
                                "eight" -> 9
                                "nine" -> 10
                                else -> -1
                            }
                            // A method not in the table maps to -1, so no key is sent and it is
                            // answered notImplemented.
                            if (value != -1) {
                                RouterServices.sendDataRouter.sendARCmd(value)
                                // Flutter results must be delivered on the platform main thread,
                                // so the reply switches dispatcher after the IO work.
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
                    } else {
                        withContext(Dispatchers.Main) {
                            result.success("device not connected")
                        }
                    }
                }
            }
        }
    }


    /**
     * 注册特定的Flutter路由
     */
    fun register(route: FlutterRoute) {
        // This guard stops channels from being created while the handler's !! dereference would
        // fail.
        if (tvInteractiveService==null){
            throw Exception("please init first")
        }
        // The engine for this route must already exist, or the !! throws before any channel is
        // stored.
        val flutterEngine = FlutterManager.getFlutterEngine(route)!!
        channelMap[route] = getChannel(flutterEngine)
    }


    fun getChannels() = channelMap


}
