/*
 * Shows Android toasts on behalf of Flutter pages through a method channel named "toast". register
 * looks up the engine for a route, gives it a channel that uses the shared handler, and stores
 * that channel in an EnumMap keyed by route. Only the "showToast" call has any effect. Its "msg"
 * argument is shown as a long toast on the main thread.
 */
package com.selnolix.multiscreen.flutterpagemanager

import android.widget.Toast
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.FlutterManager

object ToastChannel {
    val name: String
        get() = "toast"
    /**
     * Holds one channel per route; a repeated register for the same route replaces the earlier
     * entry.
     */
    private val channels: EnumMap<FlutterRoute, MethodChannel>

    init {
        this.channels = EnumMap<FlutterRoute, MethodChannel>(
            FlutterRoute::class.java
        )
    }

    fun getChannel(flutterEngine: FlutterEngine): MethodChannel {
        val channel = MethodChannel(flutterEngine.dartExecutor, this.name)
        channel.setMethodCallHandler(MethodHandler)
        return channel
    }

    val map: MutableMap<FlutterRoute, MethodChannel>?
        get() = this.channelMap

    private object MethodHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "showToast" -> GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        FlutterManager.context,
                        call.argument<CharSequence?>("msg"),
                        Toast.LENGTH_LONG
                    ).show()
                }

                else -> {}
            }
        }
    }

    val channelMap: EnumMap<FlutterRoute, MethodChannel>
        get() = this.channels

    fun register(route: FlutterRoute) {
        // There is no context check here; the !! throws if FlutterManager has no engine for the
        // route.
        val flutterEngine = FlutterManager.getFlutterEngine(route)
        val channel = getChannel(
            flutterEngine!!
        )
        this.channelMap.put(route, channel)
    }
}
