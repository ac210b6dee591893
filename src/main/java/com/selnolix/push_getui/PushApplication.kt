/*
 * In the main process only, starts the Getui push SDK at launch when the stored isAgreeProtocol
 * preference is true. The instance is kept in INSTANCE, and isAgreeProtocol() initializes
 * PushManager and sends SDK logs to Logcat through PushLogger.
 */
package com.selnolix.push_getui

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.preference.PreferenceManager
import android.util.Log
import com.igexin.sdk.IUserLoggerInterface
import com.igexin.sdk.PushManager

class PushApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Log.d("Application", "PushApplication onCreate")
        // Set before the process check, so INSTANCE is filled in every process, even ones that
        // skip push setup.
        INSTANCE = this
        // 判断是否在主进程当中还是其他进程
        if (packageName != findProcessName(this)) {
            // A null process name also fails this comparison, so push setup is skipped.
            return
        }
        val shared = PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults to false, so on a fresh install nothing starts here.
        if (shared.getBoolean("isAgreeProtocol", false)) {
            isAgreeProtocol()
        }
    }

    object PushLogger : IUserLoggerInterface {
        override fun log(s: String) {
            Log.i("PUSH_LOG", s)
        }
    }

    companion object {
        lateinit var INSTANCE: PushApplication
    }

    fun findProcessName(context: Context): String? {
        //获取当前进程的pid
        val pid = Process.myPid()
        //需要一个activityManager对象  去遍历所有进程
        val mActivityManager =
            context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Returns the name of the first entry whose pid matches; null if none match.
        for (appProcess in mActivityManager.runningAppProcesses) {
            //遍历这个集合  获取每个进程id
            if (appProcess.pid == pid) {
                //如果某个进程id 是我们当前的进程id
                //获取这个进程名 返回
                return appProcess.processName
            }
        }
        return null
    }

    fun isAgreeProtocol() {
        PushManager.getInstance().initialize(this)
        PushManager.getInstance().setDebugLogger(this, PushLogger)
    }
}
