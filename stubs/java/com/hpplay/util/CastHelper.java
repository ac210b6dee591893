package com.hpplay.util;

import android.net.wifi.WifiManager;

/**
 * Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: the licence key, the mirroring flag and the network checks. The SDK's key derivation is
 * not rebuilt: generateKey makes no key, so every key is refused and HpplayLinkControl stays locked.
 */
public class CastHelper {
    public static boolean isMirroring;

    public static String generateKey(String packageName) {
        return null;
    }

    public static boolean isApEnabled() {
        return false;
    }

    public static boolean isWifiConnected(WifiManager manager) {
        return manager != null && manager.isWifiEnabled() && manager.getConnectionInfo() != null
                && manager.getConnectionInfo().getNetworkId() != -1;
    }

    public static void sendBroadcast(String action) {
    }
}
