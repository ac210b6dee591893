package com.hpplay.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: the Wi-Fi checks of its link screen. */
public class NetUtil {
    public static boolean isWifiConnected() {
        return false;
    }

    public static boolean isWifiEnabled(WifiManager manager) {
        return manager != null && manager.isWifiEnabled();
    }

    public static String getWifiName(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null || manager.getConnectionInfo() == null ? "" : String.valueOf(manager.getConnectionInfo().getSSID());
    }
}
