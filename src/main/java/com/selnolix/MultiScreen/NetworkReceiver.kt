/*
 * Receives connectivity broadcasts and turns them into DataModel network callbacks, but only in
 * the process that NetworkUtils.isMainProcess accepts. The NetworkInfo carried in the intent picks
 * one of three per-type callbacks: Wi-Fi connected, mobile connected, or Wi-Fi disconnected. The
 * Wi-Fi connected callback is delayed 200 ms and run on the main thread. After that,
 * ConnectivityManager is asked about both the Wi-Fi and the mobile type, and the result drives an
 * overall onNetworkEnable or onNetworkDisable call.
 */
package com.selnolix.MultiScreen

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.selnolix.multiscreen.newmodel.DataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.NetworkUtils

class NetworkReceiver : BroadcastReceiver() {
    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("ShowToast")
    override fun onReceive(context: Context?, intent: Intent?) {
        // Both parameters are nullable in the override, so returning early lets the code below use
        // them as non-null.
        intent ?: return
        context ?: return
        if (!NetworkUtils.isMainProcess(context)) return

        // When the extra is absent, the per-type branches are skipped, but the overall check below
        // still runs.
        intent.getParcelableExtra<NetworkInfo>("networkInfo")?.also { mWiFiNetworkInfo ->
            if (mWiFiNetworkInfo.state == NetworkInfo.State.CONNECTED && mWiFiNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                Log.d("NetworkReceiver", "onReceive: wifi连接")
                // The delay and the switch to Main mean onWifiEnable runs after onReceive has
                // returned, so it comes after the onNetworkEnable or onNetworkDisable call made
                // synchronously below.
                GlobalScope.launch (Dispatchers.IO){
                    delay(200)
                    withContext(Dispatchers.Main) {
                        val appContext = context.applicationContext
                        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiManager.connectionInfo
                        Log.d("NetworkReceiver", "onReceive: " + wifiInfo.ssid)
                        DataModel.onWifiEnable()
                    }
                }
            } else if (mWiFiNetworkInfo.state == NetworkInfo.State.CONNECTED && mWiFiNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                Log.d("NetworkReceiver", "onReceive: 使用手机流量")
                // This toast uses the receiver's context, while the no-network toast below uses
                // the application instance.
                Toast.makeText(context, "非wifi环境，请注意流量消耗", Toast.LENGTH_SHORT).show()
                DataModel.onMobileEnable()
            } else if (mWiFiNetworkInfo.state == NetworkInfo.State.DISCONNECTED && mWiFiNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                Log.d("NetworkReceiver", "onReceive: WIFI断开")
                DataModel.onWifiDisable()
            }
        }

        // 处理网络无连接的情况
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

        // If either lookup returns null, only a log line is written, and neither overall callback
        // fires.
        if (wifiNetworkInfo != null && mobileNetworkInfo != null) {
            if (!wifiNetworkInfo.isConnected && !mobileNetworkInfo.isConnected) {
                // 提示网络未连接
                Toast.makeText(MainApplication.instance.applicationContext, "无网络，请连接网络后重试", Toast.LENGTH_SHORT).show()
                DataModel.onNetworkDisable()
            } else if (wifiNetworkInfo.isConnected || mobileNetworkInfo.isConnected) {
                // 网络连接正常
                DataModel.onNetworkEnable()
            }
        } else {
            Log.d("NetworkReceiver", "onReceive: wifi=$wifiNetworkInfo mobile=$mobileNetworkInfo")
        }
    }

    companion object
}
