/*
 * Application object that, in the main process, sets up analytics, the remote device service, the
 * self-update receiver and DataModel. In every process it forwards lifecycle calls to
 * ServiceLocator. onCreate stores mInstance before isAgreeProtocol runs, because that method and
 * its callbacks read instance, which throws until it is set. The activity callbacks share
 * activityCount and applicationStartTime to time one foreground session, from the first started
 * activity until the count drops back to zero. appExit tears down tvService if it exists and then
 * ends the process, and getResources pins the font scale to 1.
 */
package com.selnolix.MultiScreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.router.RouterServices
import kotlin.system.exitProcess
import unnamed.Analytics
import unnamed.RemoteDeviceManager
import io.flutter.embedding.engine.FlutterEngineGroup
import unnamed.PreferenceStore
import unnamed.AppLogUtil
import unnamed.OnlineParameterManager
import unnamed.NetworkUtils
import unnamed.SelfUpdateManager
import unnamed.ServiceLocator

class MainApplication : Application() {
    /**
     * Created on first access and reused after that.
     */
    val flutterEngineGroup by lazy {
        FlutterEngineGroup(this)
    }
    /**
     * Started activities minus stopped ones. Reaching zero ends a session.
     */
    private var activityCount = 0
    /**
     * Start of the current session in milliseconds. 0 means no session is open.
     */
    private var applicationStartTime = 0L
    private var package_channel = ""

    private val brand: String?
        get() = Build.BRAND

    private val model: String?
        get() = Build.MODEL

    //渠道：优先取缓存，否则从配置读取，为空时写入默认值
    private val channel: String
        get() {
            var channel = package_channel
            val c = channel.length
            if (c > 0) {
                return channel
            }

            val sp = getSharedPreferences("config", MODE_PRIVATE)
            channel = sp.getString("package_channel", "") ?: ""
            if (channel.isEmpty()) {
                sp.edit().apply {
                    putString("package_channel", "MultiScreen")
                    apply()
                }
                channel = "MultiScreen"
            }
            // Once filled, this field makes every later call return at once without touching
            // preferences.
            package_channel = channel
            return channel
        }

    /**
     * Unregisters the update receiver, disconnects and stops the device network service when
     * tvService exists, then ends the process. exitProcess never returns, so nothing after a call
     * to appExit runs.
     */
    fun appExit() {
        SelfUpdateManager.unRegisterReceiver()
        // tvService stays null unless isAgreeProtocol has run, and in that case device teardown is
        // skipped.
        if (tvService != null) {
            if (tvService!!.devOnlineState) {
                tvService!!.closeDevConnect()
            }
            tvService!!.closeDevConnect()
            tvService!!.unBindNetworkService()
            tvService!!.stopNetworkService(applicationContext)
        }
        System.gc()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Forces fontScale to 1 so the system font size setting does not scale sp text. For example,
     * at 1.3 the configuration gets 1.0 and scaledDensity becomes density * 1, so 2.75 stays 2.75
     * instead of 3.575.
     */
    override fun getResources(): Resources? {
        var resources = super.getResources()
        val configuration = resources?.configuration
        val displayMetrics = resources?.displayMetrics
        if (resources != null && configuration?.fontScale != 1f) {
            configuration?.fontScale = 1f
            // From N_MR1 on, the resources come from a configuration context. Older versions
            // update the existing resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val newContext: Context =
                    createConfigurationContext(configuration!!)
                resources = newContext.resources
                if (displayMetrics != null) {
                    displayMetrics.scaledDensity =
                        displayMetrics.density * configuration.fontScale
                }
            } else {
                resources.updateConfiguration(configuration, displayMetrics)
            }
        }
        return resources
    }

    override fun onCreate() {
        super.onCreate()
        // Other processes only notify ServiceLocator and return, so mInstance stays null there and
        // instance throws.
        if (!NetworkUtils.isMainProcess(this)) {
            ServiceLocator.get().onCreate()
            return
        }
        Log.d("Application", "MainApplication onCreate")
        Log.d("MainApplication", "onCreate: BuildConfig.PACKAGE_CHANNEL=MultiScreen")
        mInstance = this
        // Without the stored agreement, the setup in isAgreeProtocol is skipped here.
        if (PreferenceStore.isAgreeProtocol(applicationContext)) {
            isAgreeProtocol()
        }

        ServiceLocator.get().onCreate()
    }

    /**
     * Each call registers another callback object that updates the same counters, so a second call
     * would count every start and stop twice. Each call also creates tvService again and starts
     * the other services.
     */
    fun isAgreeProtocol() {
        val activityLifecycleCallBacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                activityCount++
                if (applicationStartTime == 0L) {
                    // Only the first start of a session records the time and sends userInfo. A
                    // missing brand, model or phone is sent as the text "null".
                    applicationStartTime = System.currentTimeMillis()
                    AppLogUtil.d("suihw MainApplication onActivityStarted  applicationStartTime = $applicationStartTime")
                    Analytics.userInfo(
                        instance.applicationContext,
                        brand ?: "null",
                        model ?: "null",
                        "null",
                        RouterServices.sLoginRouter.userPhone ?: "null"
                    )
                    AppLogUtil.d("suihw userInfo band= $brand ; model = $model; phone = ${RouterServices.sLoginRouter.userPhone}")
                }
                AppLogUtil.d("suihw MainApplication onActivityStarted count = $activityCount")
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // On a switch, the new activity starts before the old one stops, so the count goes
                // 1, 2, 1 and the session continues.
                activityCount--
                if (activityCount == 0) {
                    // Sends the session length in milliseconds as a string, so a session started
                    // at 10000 and last stopped at 70000 gives "60000".
                    Analytics.appStart(
                        instance.applicationContext,
                        (System.currentTimeMillis() - applicationStartTime).toString(),
                        RouterServices.sLoginRouter.userId ?: "null",
                        channel
                    )
                    // Resetting to 0 lets the next start open a new session.
                    applicationStartTime = 0L
                    AppLogUtil.d("suihw MainApplication onActivityStopped mSec = ${(System.currentTimeMillis() - applicationStartTime).toString()} mOpenid = ${RouterServices.sLoginRouter.userId ?: "null"}")
                }
                AppLogUtil.d("suihw MainApplication onActivityStopped count = $activityCount")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                AppLogUtil.d("suihw MainApplication activityLifecycleCallBacks onActivityDestroyed")
            }
        }
        instance.registerActivityLifecycleCallbacks(activityLifecycleCallBacks)
        OnlineParameterManager.getInstance().getOnlineParameter(applicationContext)
        // Kept in the companion object so appExit can reach it.
        tvService = RemoteDeviceManager.init(mInstance)
        SelfUpdateManager.registerReceiver(this)
        DataModel.initialize(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        AppLogUtil.d("suihw onDestory = MainApplication onTerminate")
        Log.d("Application", "MainApplication onTerminate")
        appExit()
        ServiceLocator.get().onTerminate()
    }

    /**
     * ServiceLocator receives the same base context this application was attached to.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ServiceLocator.get().attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ServiceLocator.get().onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ServiceLocator.get().onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ServiceLocator.get().onTrimMemory(level)
    }

    companion object {
        /**
         * Set only by onCreate in the main process. The instance getter below throws a
         * NullPointerException while this is null.
         */
        private var mInstance: MainApplication? = null
        /**
         * Null until isAgreeProtocol runs, and appExit checks for that.
         */
        var tvService: RemoteDeviceManager? = null

        //应用单例，在 onCreate 中赋值
        val instance: MainApplication
            get() = mInstance!!
    }
}
