package com.mirono.konkasdk.model.util;

import java.net.NetworkInterface;
import java.util.Collections;

/** The device facts that the account calls send. */
public class DeviceUtil {
    /** The MAC address of the first network interface that has one ("aa:bb:..."), or "" when none has. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (Exception e) {
            LogUtil.d("getMacAddress: " + e);
        }
        return "";
    }
}
