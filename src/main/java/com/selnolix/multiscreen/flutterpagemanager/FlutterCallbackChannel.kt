package com.selnolix.multiscreen.flutterpagemanager

import io.flutter.plugin.common.MethodChannel
import java.util.EnumMap

/** A channel object that keeps one method channel for each Flutter route it is registered on. */
interface FlutterCallbackChannel {
    fun register(route: FlutterRoute)

    fun getName(): String

    fun getMap(): EnumMap<FlutterRoute, MethodChannel>
}
