/*
 * In the main process, once the stored agreement flag is set, the application registers a
 * broadcast receiver and binds MainService. The companion object holds process-wide state: the
 * bound service, one pending callback, a bind-in-progress flag and the connection. getMainService
 * hands over the service at once if it is bound, and otherwise records the callback and starts a
 * bind. MainServiceConnection later stores the service, passes it to the pending callback, then
 * clears the flag and the callback. Only the latest callback is kept, so an earlier caller still
 * waiting during a bind is replaced.
 */
package com.selnolix.main_server

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import java.io.File
import unnamed.RemoteDeviceManager
import unnamed.PreferenceStore
import unnamed.AppLogUtil
import unnamed.NetworkUtils

public class MyApplication : Application() {

    var mMsgReceiver: MsgBroadcastReceiver? = null
    var isThrowScreen = false

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: MyApplication

        //Service 相关
        var mMainService: MainService? = null

        /**
         * Holds one pending receiver; each getMainService call overwrites it.
         */
        var mCallback: MainServiceCallback? = null
        /**
         * True from a successful bindService call until onServiceConnected accepts the binder, so
         * repeated requests do not bind twice.
         */
        var mIsInitingMainService = false
        var mMainServiceConnection: MainServiceConnection? = null

        /**
         * Stays null until isAgreeProtocol runs; onServiceConnected reads it to decide on the
         * notification.
         */
        var mTvService: RemoteDeviceManager? = null
        var mConnectorResultHandler: Handler? = null
    }

    /**
     * Empties a directory depth-first: each subdirectory is emptied before it is deleted, and the
     * directory passed in is kept.
     */
    fun clearCacheFiles(file: File?) {
        if (file != null) {
            val list = file.listFiles()
            // listFiles gives null for a non-directory or on a read error, and in both cases
            // nothing happens.
            if (list != null && list.isNotEmpty()) {
                for (file2 in list) {
                    if (file2.isDirectory) {
                        "multiscreen/update" == file.name + "/" + file2.name
                        clearCacheFiles(file2)
                    }
                    // The delete result is ignored, so an entry that cannot be removed is skipped
                    // silently.
                    file2.delete()
                }
            }
        }
    }

    fun getMainService(callback: MainServiceCallback) {
        mCallback = callback
        val mainService = mMainService
        if (mainService != null) {
            callback.callback(mainService)
        } else if (!mIsInitingMainService) {
            AppLogUtil.d("suihw app = " + mContext.packageName)
            val intent = Intent(mContext, MainService::class.java)
            mMainServiceConnection = MainServiceConnection()
            // If bindService returns false, the flag stays false and the next request tries to
            // bind again.
            mIsInitingMainService = mContext.bindService(intent, mMainServiceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }

    fun getPicsTempCacheDir(): File {
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val file = File(externalStorageDirectory, "multiscreen/cache/temp")
        if (!file.exists()) {
            // The mkdirs result is not checked, so the path is returned even if it could not be
            // created.
            file.mkdirs()
        }
        return file
    }

    /**
     * Sets mTvService before binding so that onServiceConnected can check the device online state.
     */
    fun isAgreeProtocol() {
        mTvService = RemoteDeviceManager.init(this)
        AppLogUtil.d("suihw context = " + mContext.packageName)
        toRegisterReceiver()
        AppLogUtil.d("suihw application oncreate")
        toStartService()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the process check, so mContext is set in every process, not only the
        // main one.
        mContext = this
        if (!NetworkUtils.isMainProcess(this)) {
            return
        }
        // Until the agreement flag is stored, neither the receiver nor the service is set up here.
        if (PreferenceStore.isAgreeProtocol(applicationContext)) {
            isAgreeProtocol()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Does nothing when no receiver was registered, because toUnRegisterReceiver checks for
        // null.
        toUnRegisterReceiver()
    }

    /**
     * Same flow as the other overload, but it binds with the given context; both share the
     * companion state.
     */
    fun getMainService(context: Context, callback: MainServiceCallback) {
        mCallback = callback
        val mainService = mMainService
        if (mainService != null) {
            callback.callback(mainService)
        } else if (!mIsInitingMainService) {
            AppLogUtil.d("suihw app = " + context.packageName)
            val intent = Intent(context, MainService::class.java)
            mMainServiceConnection = MainServiceConnection()
            mIsInitingMainService = context.bindService(intent, mMainServiceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }

    fun removeCallback(callback: MainServiceCallback?) {
        // Compares by reference, so a caller cannot clear a callback that another caller
        // registered later.
        if (mCallback === callback) {
            mCallback = null
        }
    }

    fun toRegisterReceiver() {
        mMsgReceiver = MsgBroadcastReceiver()
        var intentFilter = IntentFilter()
        intentFilter.addAction("andriod.tcp.connect.ack")
        intentFilter.addAction("andriod.tv.state.ack")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        registerReceiver(mMsgReceiver, intentFilter)
    }

    fun toStartService() {
        AppLogUtil.i("ToStartSerive")
        // Binds without registering a callback; a callback added later through getMainService
        // receives the service on connect.
        if (!mIsInitingMainService) {
            val intent = Intent(mContext, MainService::class.java)
            mMainServiceConnection = MainServiceConnection()
            mIsInitingMainService = mContext.bindService(intent, mMainServiceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }

    fun toUnRegisterReceiver() {
        mMsgReceiver?.let {
            unregisterReceiver(it)
            mMsgReceiver = null
        }
    }

    class MainServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            AppLogUtil.i("MainService  Connected")
            // Any other binder type is ignored, which leaves the in-progress flag set.
            if (service is MainService.ServiceBinder) {
                // fails fast if the application context was never set
                mContext
                mMainService = service.service as MainService
                // The service is passed on before the callback is cleared, so each callback fires
                // only once per connection.
                mCallback?.callback(mMainService)
                AppLogUtil.d("suihw mCallBack sucess + $mMainService")
                mIsInitingMainService = false
                mCallback = null
                // The notification is created only when the remote device reports itself online.
                if (mTvService != null && mTvService!!.devOnlineState) {
                    mMainService?.let {
                        it.createNotification()
                    }
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLogUtil.i("MainService Disconnected")
            // Clearing the reference makes the next getMainService call bind again, since the flag
            // is already false.
            mMainService = null
        }
    }

    interface MainServiceCallback {
        /**
         * mainService is nullable because the connection passes its nullable mMainService field.
         */
        fun callback(mainService: MainService?)
    }

}
