package com.hpplay.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: the
 * Wi-Fi checks of its link screen. It keeps the application context that getWifiName is given.
 */
public class NetUtil {
    private static Context context;

    public static boolean isWifiConnected() {
        return context != null && CastHelper.isWifiConnected((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
    }

    public static boolean isWifiEnabled(WifiManager manager) {
        return manager != null && manager.isWifiEnabled();
    }

    public static String getWifiName(Context context) {
        NetUtil.context = context.getApplicationContext();
        WifiManager manager = (WifiManager) NetUtil.context.getSystemService(Context.WIFI_SERVICE);
        return manager == null || manager.getConnectionInfo() == null ? "" : String.valueOf(manager.getConnectionInfo().getSSID());
    }
}
