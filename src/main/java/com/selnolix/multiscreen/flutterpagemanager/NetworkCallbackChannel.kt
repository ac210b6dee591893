/*
 * Keeps one MethodChannel named "network_callback" per FlutterRoute and sends the same call from
 * the native side to every registered Flutter engine. FlutterManager must already hold an engine
 * for a route before register is called for it. A route receives invokeMethod calls only after it
 * has been registered.
 */
package com.selnolix.multiscreen.flutterpagemanager

import android.util.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import unnamed.FlutterManager
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NetworkCallbackChannel : FlutterCallbackChannel {

    private val channelMap = EnumMap<FlutterRoute, MethodChannel>(FlutterRoute::class.java)

    override fun register(route: FlutterRoute) {
        val flutterEngine = FlutterManager.getFlutterEngine(route)!!
        val channel = getChannel(flutterEngine)
        // The EnumMap holds one entry per route, so registering a route again replaces its earlier
        // channel.
        getMap()[route] = channel
    }

    override fun getName(): String = "network_callback"

    fun invokeMethod(name: String, any: Any?) {
        Log.d("NetworkCallbackChannel","invokeMethod: map length = ${getMap().size}")
        // The calls run in a main-thread coroutine, so invokeMethod may be called from any thread.
        // With an empty map, nothing is sent.
        GlobalScope.launch(Dispatchers.Main) {
            for (value in channelMap.values) {
                value.invokeMethod(name, any)
            }
        }
    }

    fun getChannel(flutterEngine: FlutterEngine): MethodChannel {
        return MethodChannel(flutterEngine.dartExecutor, getName())
    }

    override fun getMap(): EnumMap<FlutterRoute, MethodChannel> = channelMap
}
