/*
 * Holds one app-wide object that starts Flutter engines and passes user, device search,
 * connection, network and media-upload calls to the models behind it. initialize must run first,
 * because context and flutterEngineGroup are lateinit and reading them earlier throws. The
 * device-search, connection, user and network models are built when the object loads, while the
 * upload model is built lazily on first use. notifyConnectivityChange turns integer change codes
 * into connect or disconnect calls on the main thread.
 */
package com.selnolix.multiscreen.newmodel

import android.content.Context
import android.widget.Toast

import com.selnolix.multiscreen.newmodel.connect.ConnectivityDataModel
import com.selnolix.multiscreen.newmodel.search.SearchDeviceDataModel
import com.selnolix.multiscreen.newmodel.upload.NewUploadDataModel
import com.selnolix.multiscreen.speech.KKSpeechTranscriber
import com.selnolix.router.bean.DeviceInfo

import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ConnectivityObserver
import unnamed.scope
import unnamed.LoginChangeObserver
import unnamed.MediaDataModel
import unnamed.NetworkDataModel
import unnamed.NetworkStateListener
import unnamed.SearchDeviceObserver
import unnamed.RemoteDeviceManager
import unnamed.UserDataModel

object DataModel : MediaDataModel {

    lateinit var flutterEngineGroup: FlutterEngineGroup
    lateinit var context: Context

    /**
     * The model is built lazily so that context is read only on first use. Any upload call made
     * before initialize throws, because the context is not yet set.
     */
    private val mediaDataModel: MediaDataModel by lazy { NewUploadDataModel(context, scope) }

    /**
     * This model and the connection model share scope, so jobs launched from that scope run
     * alongside theirs.
     */
    val searchDeviceDataModel = SearchDeviceDataModel(scope)
    val connectivityDataModel = ConnectivityDataModel(scope)
    val userDataModel = UserDataModel()
    val networkDataModel = NetworkDataModel()

    /**
     * Setting the context must come before the checkToken launch. That launch is the first access
     * to mediaDataModel, which reads the context.
     */
    fun initialize(context: Context) {
        this.context = context
        flutterEngineGroup = FlutterEngineGroup(context)
        KKSpeechTranscriber.init(context)
        // initialize does not wait for this job, so it returns before the token check ends.
        scope.launch(Dispatchers.IO) { checkToken() }
    }

    /**
     * Each call makes a new engine from the shared group and runs the named Dart entrypoint from
     * the app bundle path.
     */
    fun createAndRunEngine(entryPoint: String) = flutterEngineGroup.createAndRunEngine(
        context,
        DartExecutor.DartEntrypoint(
            getAppBundlePath(),
            entryPoint,
        )
    )

    fun getActiveParam() = userDataModel.getActiveParam()

    fun getUserInfo() = userDataModel.getUserInfo()

    /**
     * The getter reads the search model each time, so callers see its current list rather than a
     * copy taken when this object loaded.
     */
    val devices get() = searchDeviceDataModel.devices

    /**
     * The remote lookup runs on the IO dispatcher, and the caller resumes on its own dispatcher.
     * The result can be null, which notifyConnectivityChange checks.
     */
    suspend fun fetchDeviceInfo() = withContext(Dispatchers.IO) {
        RemoteDeviceManager.getInstance().deviceInfo
    }

    fun getUpId() = userDataModel.getUpId()

    fun setName(name: String) = userDataModel.setName(name)

    fun toLogin() = userDataModel.toLogin()

    fun onLoginChange() = userDataModel.onLoginChange()

    fun addLoginChangeObserver(observer: LoginChangeObserver) =
        userDataModel.addLoginChangeObserver(observer)

    fun removeLoginChangeObserver(observer: LoginChangeObserver) =
        userDataModel.removeLoginChangeObserver(observer)

    fun toLogout() = userDataModel.toLogout()

    fun getAppBundlePath() = FlutterInjector.instance().flutterLoader().findAppBundlePath()

    fun searchDevice() = searchDeviceDataModel.searchDevice()

    fun addSearchDeviceObserver(observer: SearchDeviceObserver) =
        searchDeviceDataModel.addSearchDeviceObserver(observer)

    fun removeSearchDeviceObserver(observer: SearchDeviceObserver) =
        searchDeviceDataModel.removeSearchDeviceObserver(observer)

    fun getDevice() = connectivityDataModel.device

    fun addConnectivityObserver(observer: ConnectivityObserver) =
        connectivityDataModel.addConnectivityObserver(observer)

    fun removeConnectivityObserver(observer: ConnectivityObserver) =
        connectivityDataModel.removeConnectivityObserver(observer)

    fun onDeviceConnected(device: DeviceInfo) = connectivityDataModel.onDeviceConnected(device)

    fun onDeviceDisconnected(msg: String) = connectivityDataModel.onDeviceDisconnected(msg)

    fun connect(device: DeviceInfo) = connectivityDataModel.connect(device)

    fun disconnect() = connectivityDataModel.disconnect()

    fun getCurrentConnectedDevice() = connectivityDataModel.getCurrentConnectedDevice()

    fun onWifiEnable() = networkDataModel.onWifiEnable()

    fun onWifiDisable() = networkDataModel.onWifiDisable()

    fun onNetworkEnable() = networkDataModel.onNetworkEnable()

    fun onNetworkDisable() = networkDataModel.onNetworkDisable()

    fun onMobileEnable() = networkDataModel.onMobileEnable()

    /**
     * Like isNetworkEnable below, this re-reads the network model on each access.
     */
    val isWifiEnable get() = networkDataModel.isWifiEnable

    val isNetworkEnable get() = networkDataModel.isNetworkEnable

    fun addNetworkObserver(observer: NetworkStateListener) =
        networkDataModel.addNetworkObserver(observer)

    fun removeNetworkObserver(observer: NetworkStateListener) =
        networkDataModel.removeNetworkObserver(observer)

    /**
     * This uses GlobalScope rather than the shared scope, so cancelling scope does not stop it.
     * The work runs on Main because Toast must be shown from the main thread. Any code other than
     * 1, 3, 4 or 5, such as 2, disconnects with an empty message.
     */
    fun notifyConnectivityChange(changeType: Int) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                // 1: connected, 3 and 5: link to the TV lost, 4: connection timed out
                when (changeType) {
                    1 -> {
                        // This hops to IO for the lookup and then returns to Main. If no device
                        // info comes back, nothing is shown and the connection state stays as it
                        // was.
                        val value = fetchDeviceInfo()
                        if (value != null) {
                            Toast.makeText(context, "设备 ${value.model} 已连接", Toast.LENGTH_SHORT).show()
                            onDeviceConnected(value)
                        }
                    }

                    // Code 4 and codes 3 and 5 all disconnect, and they differ only in the message
                    // passed on.
                    4 ->
                        onDeviceDisconnected("易互动与电视连接超时")

                    3,
                    5 -> {
                        onDeviceDisconnected("易互动与电视断开，请检查网络")
                    }

                    else ->
                        onDeviceDisconnected("")
                }
            }
        }
    }

    /**
     * The first upload-related call here builds the NewUploadDataModel.
     */
    override fun addUploadObserver(observer: MediaDataModel.UploadObserver) =
        mediaDataModel.addUploadObserver(observer)

    override fun removeUploadObserver(observer: MediaDataModel.UploadObserver) =
        mediaDataModel.removeUploadObserver(observer)

    override suspend fun checkToken() {
        mediaDataModel.checkToken()
    }

    override suspend fun clear() {
        mediaDataModel.clear()
    }

    override suspend fun find(id: Int) = mediaDataModel.find(id)

    override suspend fun getMedias() = mediaDataModel.getMedias()

    /**
     * The spread passes the received ids on as a vararg in their original order.
     */
    override suspend fun removeUploadMedia(vararg ids: Int) = mediaDataModel.removeUploadMedia(*ids)

    override suspend fun updateMedia() = mediaDataModel.updateMedia()

    override suspend fun upload(path: String?, name: String?) = mediaDataModel.upload(path, name)
}
