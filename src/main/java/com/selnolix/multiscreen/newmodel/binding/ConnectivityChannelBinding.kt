/*
 * Connects a Flutter method channel named "connectivity" to the device connection model. It
 * forwards connection events from DataModel to Dart and answers Dart calls to connect, disconnect,
 * query the connected device, read config and play media on a TV. attach registers this object as
 * an observer and then tells Dart "attach". detach tells Dart "detach" and then removes the
 * observer. Observer callbacks are posted to the main dispatcher through the injected scope,
 * because Flutter channel calls belong on the platform thread, and once that scope is cancelled
 * those events are dropped.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.selnolix.common.R.style
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.multiscreen.flutterpagemanager.R
import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.multiscreen.newmodel.bean.PlayOnTvData
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.selnolix.router.bean.DeviceInfo

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppApi
import unnamed.ConnectivityObserver
import unnamed.toMap
import unnamed.DeviceInfoUtil
import unnamed.MouseChannelHandler
import unnamed.PreferenceStore
import unnamed.RemoteDeviceManager
import unnamed.TipDialog

class ConnectivityChannelBinding(
    val context: Context,
    val scope: CoroutineScope,
    messenger: FlutterEngine
) :
    MouseChannelHandler(messenger, "connectivity"), MethodChannel.MethodCallHandler, ConnectivityObserver {

    private val mainDispatcher = Dispatchers.Main

    /**
     * Holds the connect-to-TV prompt built by "playOnTv" while no TV is connected; dismissDialog
     * clears it, so a later call builds a fresh dialog.
     */
    private var dialog: TipDialog? = null

    override fun attach() {
        super.attach()
        DataModel.addConnectivityObserver(this)
        channel.invokeMethod("attach", null)
    }

    /**
     * Does nothing when no dialog is held, so both dialog buttons can call it without checking
     * first.
     */
    private fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    /**
     * Parses the payload into PlayOnTvData and uses only the first media entry's package name, so
     * the payload must carry at least one media item. The installed state is checked before the
     * installing state, and both are checked before any network search.
     */
    private fun playOnTv(data: String) {
        Log.d("devlog", "playOnTv: playData = $data")
        val dataPlay = Gson().fromJson(data, PlayOnTvData::class.java)
        val dataPackageName = dataPlay.media[0].package_name
        Log.d("devlog", "playOnTv: dataJson = ${Gson().toJson(dataPlay)}")
        Log.d("devlog", "playOnTv: dataPackageName = $dataPackageName")

        // Name of the app to install; only known after the search below has answered
        var targetAppName = ""

        // The raw payload is wrapped under "playUrl" and "&MM" is appended, so a payload of
        // {"media":[...]} is sent as {"playUrl":"{\"media\":[...]}"}&MM.
        if (RouterServices.sAppRouter.isInstalled(dataPackageName)) {
            // 本地存在对应包名应用，直接切换
            val json = JSONObject()
            json.put("playUrl", data)
            RouterServices.sendDataRouter.sendMediaPlay("${json}&MM")
            Toast.makeText(context, "投屏成功", Toast.LENGTH_SHORT).show()
        } else if (RouterServices.sAppRouter.isInstalling(dataPackageName)) {
            Toast.makeText(context, "正在安装应用，请稍等", Toast.LENGTH_SHORT).show()
        } else {
            // The search runs asynchronously and the install prompt appears only when the reply
            // code is 0; other codes show nothing, and errors are only printed.
            AppApi.searchAppWithPackageName(dataPackageName).subscribe({
                if (it.code == 0) {
                    targetAppName = it.data.appName
                    AlertDialog.Builder(context).setMessage("您的电视需要安装${it.data.appName}，才能正常观看视频，是否安装").setPositiveButton("确定") { dialog, _ ->
                        run {
                            // Copies the search result into APPInfo, turning numeric fields into
                            // strings. The ?.invoke means no install starts when actionMap holds
                            // no INSTALL entry.
                            val appInfo = APPInfo()
                            appInfo.apply {
                                appID = it.data.appId.toString()
                                appName = it.data.appName
                                appSize = it.data.fileSize.toString()
                                iconUrl = it.data.icon
                                downloadUrl = it.data.apkFileUrl
                                downloadCount = it.data.downloadNum.toString()
                                packageName = it.data.packageName
                                versionCode = it.data.versionCode.toString()
                                version = it.data.versionName
                            }
                            actionMap[ActionType.INSTALL]?.invoke(appInfo)
                            dialog.dismiss()
                        }
                    }.setNegativeButton("取消", DismissClickListener.instance).create().show()
                }
            }, {
                it.printStackTrace()
            })
        }
    }

    /**
     * The observer is removed last, so connection events can still be posted until this method
     * returns.
     */
    override fun detach() {
        super.detach()
        channel.invokeMethod("detach", null)
        DataModel.removeConnectivityObserver(this)
    }

    override fun onNotPrepared() {
        // do nothing...
    }

    /**
     * device.toMap() is the same shape that "getCurrentConnectedDevice" returns, so Dart can read
     * both with one parser.
     */
    override fun onDeviceConnected(device: DeviceInfo) {
        scope.launch(mainDispatcher) {
            channel.invokeMethod("onDeviceConnected", device.toMap())
        }
    }

    override fun onDeviceDisconnected(msg: String) {
        scope.launch(mainDispatcher) {
            channel.invokeMethod("onDeviceDisconnected", msg)
        }
    }

    override fun connecting() {
        scope.launch(mainDispatcher) {
            channel.invokeMethod("connecting", null)
        }
    }

    /**
     * True when two or more devices share the ip. For example, ips [A, B, A] with ip A count 2,
     * which gives true. A null ip matches devices whose ip is also null.
     */
    private fun hasDuplicateIp(devices: List<DeviceInfo>, ip: String?) =
        devices.count { ip == it.ip } >= 2

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "connect" -> {
                // The argument must be a String, or the cast throws before any reply is sent.
                val ip = call.arguments as String
                val devices = DataModel.devices
                // The first device whose ip matches decides the outcome, and the return skips the
                // 1001 error. That error is therefore sent only when no device in the list has
                // this ip.
                for (device in devices) {
                    if (device.ip == ip) {
                        if (!hasDuplicateIp(devices, ip)) {
                            DataModel.connect(device)
                            scope.launch(mainDispatcher) {
                                result.success("connect success")
                            }
                        } else {
                            Toast.makeText(context, "搜索到两个ip相同的设备", Toast.LENGTH_SHORT).show()
                            scope.launch(mainDispatcher) {
                                result.error(
                                    "1000",
                                    "ip conflict",
                                    "find more than one ip names ${device.ip}"
                                )
                            }
                        }
                        return
                    }
                }
                result.error("1001", "ip not found", "can not find ip $ip in device list")
            }

            "disconnect" -> {
                DataModel.disconnect()
                result.success(null)
                return
            }

            "getCurrentConnectedDevice" -> {
                val device = DataModel.getCurrentConnectedDevice()
                // A device is reported only when the model holds one and the remote manager
                // reports it online. Otherwise an empty string is returned, which Dart has to
                // treat as "no device".
                val hasConnect =
                    RemoteDeviceManager.instance.checkDevOnlineState()
                scope.launch(mainDispatcher) {
                    if (device != null && hasConnect) {
                        result.success(device.toMap())
                    } else {
                        result.success("")
                    }
                }
            }

            "config" -> {
                val rawVersionInfo = PreferenceStore.getTvVersionInfo(context)
                val rawPlatformInfo = PreferenceStore.getPlatform(context)

                // 如果原始值为 "{}", 则设置为空字符串
                val tvVersionInfo = if (rawVersionInfo == "{}") "" else rawVersionInfo
                val tvPlatformInfo = if (rawPlatformInfo == "{}") "" else rawPlatformInfo

                // "vibrate" comes from the stored shock setting. Both TV fields are empty strings
                // when nothing beyond "{}" was stored.
                val map = mapOf(
                    "vibrate" to PreferenceStore.getOpenShock(context),
                    "imei" to DeviceInfoUtil.getDeviceId(context),
                    "tvAppVersion" to (tvVersionInfo),
                    "tvPlatform" to (tvPlatformInfo)
                )
                result.success(map)
            }

            "playOnTv" -> {
                val playData = (call.arguments as String)
                // Without a live connection the payload is not kept, so the user has to repeat the
                // play action after connecting.
                if (RouterServices.interactiveRouter.isConnected()) {
                    playOnTv(playData)
                } else {
                    dialog = TipDialog.Builder(context)
                        .style(style.Dialog)
                        .cancelTouchout(true)
                        .cancelTouchout(false)
                        .view(R.layout.connect_tv_dialog)
                        .addViewOnclick(R.id.dialog_negative) { dismissDialog() }
                        .addViewOnclick(R.id.dialog_positive) {
                            dismissDialog()
                            // Dismisses before opening the connect-device screen, so the prompt
                            // does not stay behind that screen.
                            RouterServices.connectDeviceRouter.startActivity(context)
                        }
                        .build()
                    dialog?.show()
                }

                // Replies success in every branch, including when only the connect prompt was
                // shown, so Dart cannot tell from this reply whether playback started.
                result.success(null)
                return
            }
        }
    }

    /**
     * A stateless listener that only dismisses the dialog. Its private constructor means the
     * companion's instance is the only copy, and that copy is shared by every install prompt's
     * cancel button.
     */
    private class DismissClickListener private constructor() : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance: DismissClickListener = DismissClickListener()
        }
    }
}
