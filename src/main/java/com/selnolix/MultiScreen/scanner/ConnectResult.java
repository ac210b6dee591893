/*
 * Carries the connection details read from a scanned QR code: SSID, IP address, device name,
 * network type, authentication type and an optional password. It extends zxing's ParsedResult with
 * type TEXT so the scanner's result handling can route it like any other parsed code. Fields are
 * set by the constructors, and only the password, auth type and network type can be changed later.
 */
package com.selnolix.MultiScreen.scanner;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import java.io.Serializable;

public final class ConnectResult extends ParsedResult implements Serializable {
    private String ssid;
    private String ip;
    private String deviceName;
    private String netType;
    private String password;
    private String authType;

    /**
     * These are the known values for netType: wired Ethernet, hotspot and Wi-Fi. The constructors
     * store whatever string they are given and do not check it against these.
     */
    public static final String NET_TYPE_ETH = "eth";
    public static final String NET_TYPE_HOT = "wifihot";
    public static final String NET_TYPE_WIFI = "wifi";

    public ConnectResult(String ssid, String ip, String deviceName, String authType, String netType) {
        super(ParsedResultType.TEXT);
        // Every double quote in the SSID is removed, so "\"Home\"" becomes Home. The ssid argument
        // must not be null, or replaceAll throws a NullPointerException.
        this.ssid = ssid.replaceAll("\"", "");
        this.ip = ip;
        this.deviceName = deviceName;
        this.netType = netType;
        this.authType = authType;
    }

    /**
     * Same as the five-argument constructor, but it also stores the password, which otherwise
     * stays null.
     */
    public ConnectResult(String ssid, String ip, String deviceName, String authType, String netType, String password) {
        super(ParsedResultType.TEXT);
        this.ssid = ssid.replaceAll("\"", "");
        this.ip = ip;
        this.deviceName = deviceName;
        this.netType = netType;
        this.password = password;
        this.authType = authType;
    }

    public String getSsid() {
        return ssid;
    }

    public String getIp() {
        return ip;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getDisplayResult() {
        StringBuilder result = new StringBuilder(80);
        return result.toString();
    }

    private static final long serialVersionUID = 4666748696572418292L;
}
