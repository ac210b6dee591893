/*
 * Exposes a "connectivity" Flutter method channel through which Dart code reads settings, checks
 * Wi-Fi, searches for TV devices, connects to one by IP and disconnects, all through one shared
 * RemoteDeviceManager. register builds a channel for a route's engine with getChannel and stores
 * it in channelMap, and notifyChange later uses that map to push "change" events to every
 * registered engine. A search fills the shared devices list that connect_device matches IPs
 * against, so a connect can only find a device after a search has returned. Blocking device work
 * runs in IO coroutines, and its replies are posted back on the main dispatcher.
 */
package com.selnolix.multiscreen.flutterpagemanager

import android.util.Log
import android.widget.Toast

import com.selnolix.router.bean.DeviceInfo

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.common.MethodChannel

import java.util.EnumMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.FlutterManager
import unnamed.DeviceInfoUtil
import unnamed.PreferenceStore
import unnamed.RemoteDeviceManager
import unnamed.WifiHelper

/**
 * 连接
 */
object ConnectivityChannel {
    /**
     * Holds the latest search result and stays null until a search returns; connect_device reads
     * it.
     */
    private var devices: List<DeviceInfo>? = null
    private var tvInteractiveService: RemoteDeviceManager? = null

    /**
     * Runs on first access to the object, so register's null check fails only if getInstance gave
     * null.
     */
    init {
        tvInteractiveService = RemoteDeviceManager.getInstance()
    }

    /**
     * Registering the same route again replaces its stored channel.
     */
    private val channelMap = EnumMap<FlutterRoute, MethodChannel>(FlutterRoute::class.java)

    fun getChannel(engine: FlutterEngine): MethodChannel {
        val methodChannel = MethodChannel(engine.dartExecutor, getName())
        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                // flutter 获取配置
                "config" -> {
                    result.success(
                        mapOf(
                            "vibrate" to PreferenceStore.getOpenShock(FlutterManager.instance.context),
                            "imei" to DeviceInfoUtil.getIMEI(FlutterManager.instance.context)
                        )
                    )
                }

                // flutter 获取本地wifi名称
                "search_wifi" -> {
                    // Replies with the SSID string when Wi-Fi is connected, otherwise with the
                    // integer 1, so Dart receives either type.
                    if (WifiHelper(FlutterManager.instance.context).isWifiConnected) {
                        result.success(WifiHelper(FlutterManager.instance.context).ssId)
                    } else {
                        result.success(1)
                    }
                }

                "device_connected" -> {
                    // The online check runs on IO. The reply is a map of ip, mac (empty string
                    // when null) and model when a device is known and online, otherwise an empty
                    // string.
                    GlobalScope.launch(Dispatchers.IO) {
                        tvInteractiveService?.let { services ->
                            val connectDevInfo = services.deviceInfo
                            val isConnect = services.checkDevOnlineState()
                            withContext(Dispatchers.Main) {
                                if (connectDevInfo != null && isConnect) {
                                    val map = HashMap<String, String>()
                                    map["ip"] = connectDevInfo.ip
                                    map["mac"] = connectDevInfo.devMac ?: ""
                                    map["model"] = connectDevInfo.model
                                    result.success(map)
                                } else {
                                    result.success("")
                                }
                            }
                        }
                    }
                }

                "disconnect" -> {
                    // Closes the connection on IO, then reports the fixed disconnect text on the
                    // main thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        tvInteractiveService!!.closeDevConnect()
                        withContext(Dispatchers.Main) {

                            result.success("已断开连接")
                        }

                    }
                }

                "connect_device" -> {
                    // Captured by the coroutine so that only the first device whose IP equals the
                    // argument is handled, even if the list holds that IP more than once.
                    var isConnected = false
                    GlobalScope.launch {
                        // A connect_device that arrives while another is still in progress gets
                        // the "重复调用连接设备" reply instead.
                        if (isConnectingDevice.compareAndSet(false, true)) {
                            devices?.forEach { deviceInfo ->
                                if (!isConnected && deviceInfo.ip == call.arguments) {
                                    isConnected = true
                                    // For example, devices with IPs [a, a, b] and argument a give
                                    // a count of 2, so no connect is made and the duplicate
                                    // message is sent.
                                    val hasDuplicate = hasDuplicateIp(deviceInfo.ip, devices!!)
                                    if (!hasDuplicate) tvInteractiveService?.connectDevice(deviceInfo)
                                    // Child coroutine that sends the reply on the main thread
                                    // through sendSearchResult.
                                    launch { sendSearchResult(hasDuplicate, result, deviceInfo) }
                                }
                            }
                            // Also reached when devices is null, for example before any search has
                            // run.
                            if (!isConnected) {
                                launch(Dispatchers.Main) {
                                    result.success("ip匹配不上")
                                }
                            }
                            // Releases the gate once the loop has finished, so the next
                            // connect_device can proceed.
                            isConnectingDevice.set(false)
                        } else {
                            withContext(Dispatchers.Main) {
                                result.success("重复调用连接设备")
                            }
                        }


                    }

                }

                // flutter 请求搜索设备
                "search_device" -> {
                    GlobalScope.launch {
                        Log.d("ConnectivityChannel", "register: wjpp: url=${FlutterJNI.getObservatoryUri()}")
                        searchDevice(result)
                    }
                }
            }


        }
        return methodChannel
    }

    /**
     * True while no search is running. The queue holds replies from callers who arrived during a
     * running search.
     */
    private val searchResume = AtomicBoolean(true)
    private val searchResultQueue = LinkedBlockingQueue<(String) -> Unit>()

    /**
     * The first caller runs the search. Concurrent callers queue a reply and return, and they
     * later receive the same JSON. The lock makes the check and the set of searchResume one atomic
     * step.
     */
    suspend fun searchDevice(result: MethodChannel.Result) {
        synchronized(searchResultQueue) {
            if (!searchResume.get()) {
                searchResultQueue.add { result.success(it) }
                return

            }
            searchResume.set(false)
        }
        withContext(Dispatchers.IO) {
            // Blocking search on IO. It overwrites the previous list that connect_device uses.
            devices = tvInteractiveService!!.searchDevices()
            devices?.also {
                val json = sendSearchDeviceResult(this, result, it)
                val pending = ArrayList<(String) -> Unit>()
                // Setting the flag and draining under the same lock means a later caller either
                // lands in this drain or sees true and starts its own search.
                synchronized(searchResultQueue) {
                    searchResume.set(true)
                    searchResultQueue.drainTo(pending)
                }
                // Queued replies are answered on the main thread, as Flutter result callbacks are.
                withContext(Dispatchers.Main) {
                    pending.forEach { reply -> reply(json) }
                }
            }
            // Reopens the gate even when searchDevices returns null.
            searchResume.set(true)
        }

    }


    /**
     * Builds {"result":[{"ip","mac","model"}, ...]}, replies on main through the given scope and
     * returns the same string for queued callers. An empty list gives {"result":[]}.
     */
    fun sendSearchDeviceResult(
        coroutineScope: CoroutineScope,
        result: MethodChannel.Result,
        it: List<DeviceInfo>
    ): String {
        val list = ArrayList<Map<String, String?>>()
        it.forEach { deviceInfo ->
            list.add(
                mapOf(
                    "ip" to deviceInfo.ip,
                    "mac" to deviceInfo.devMac,
                    "model" to deviceInfo.model
                )
            )
        }
        val data = JSONObject(mapOf("result" to list).toMap()).toString()
        Log.d("ConnectivityChannel", "searchDevice: $data")
        coroutineScope.launch(Dispatchers.Main) {
            result.success(data)
        }
        return data
    }


    /**
     * Runs on main. A duplicate IP shows a long toast and replies with a message naming the IP.
     * Otherwise it replies "连接成功".
     */
    suspend fun sendSearchResult(
        hasDuplicate: Boolean,
        result: MethodChannel.Result,
        deviceInfo: DeviceInfo
    ) {
        withContext(Dispatchers.Main) {
            if (hasDuplicate) {
                Toast.makeText(
                    FlutterManager.instance.context,
                    "局域网中存在多个设备的ip地址与你要连接的TV的ip地址相同，请检查TV的网络设置",
                    Toast.LENGTH_LONG
                ).show()
                result.success("局域网内存在多个ip=${deviceInfo.ip}的设备")
            } else {

                result.success("连接成功")

            }
        }


    }

    /**
     * The device itself counts once, so the result is true only when two or more entries share the
     * IP.
     */
    fun hasDuplicateIp(searchResult: String, deviceInfoList: List<DeviceInfo>): Boolean {

        return deviceInfoList.count { searchResult == it.ip } > 1

    }

    fun getMap(): Map<FlutterRoute, MethodChannel> = channelMap
    /**
     * Dart must open its channel under this same name.
     */
    fun getName(): String = "connectivity"
    /**
     * Forwards type to every registered channel, then shows a toast only when a context exists:
     * disconnect for 3 and 5, timeout for 4, and success with the model for 1 when a connected
     * device is known. Other types are only forwarded.
     */
    fun notifyChange(type: Int) {
        channelMap.forEach { (_, methodChannel) ->
            methodChannel.invokeMethod("change", type)
        }
        FlutterManager.instance.context?.also {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    when (type) {
                        3, 5 -> {
                            Toast.makeText(FlutterManager.instance.context, "易互动与电视断开，请检查网络", Toast.LENGTH_SHORT).show()
                        }
                        4 -> {
                            Toast.makeText(FlutterManager.instance.context, "易互动与电视连接超时", Toast.LENGTH_SHORT).show()
                        }
                        1 -> {
                            tvInteractiveService?.connectDevInfo?.also {
                                Toast.makeText(FlutterManager.instance.context, "连接${it.model}成功", Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
                }
            }

        }

    }

    /**
     * Gate for connect_device. It is initialized with the object, before any channel handler can
     * run.
     */
    private val isConnectingDevice = AtomicBoolean(false)


    @Throws(Exception::class)
    fun register(route: FlutterRoute) {

        // Throws if the manager is missing. The engine!! on the next lines throws if the route has
        // no engine.
        if (tvInteractiveService == null) throw Exception("请先初始化，调用Connectivity.init")

        val engine = FlutterManager.instance.getFlutterEngine(route)
        val methodChannel = getChannel(engine!!)
        channelMap[route] = methodChannel
    }


}
