package com.elvatro.servicejar;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Network facts the TV link needs (device types are in EventConstConfig.DeviceType). */
public class ActionEventConfig {

    /**
     * The UDP port the TVs listen on for searches: 8000, or the setting tv.udp.port (a JVM system
     * property) where a run points the app at a TV stand-in.
     */
    public static int discoveryPort() {
        return Integer.getInteger("tv.udp.port", 8000);
    }

    /**
     * The broadcast address of the Wi-Fi network the phone is on, or null when there is no Wi-Fi
     * address (then callers broadcast to 255.255.255.255). The setting tv.host (a JVM system
     * property) replaces it, to point the search at one machine.
     */
    public static InetAddress getBroadcastAddress(Context context) {
        String host = System.getProperty("tv.host");
        if (host != null && !host.isEmpty()) {
            try {
                return InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                return null;
            }
        }
        if (context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp == null || dhcp.ipAddress == 0) {
            return null;
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        try {
            return InetAddress.getByAddress(quads);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
