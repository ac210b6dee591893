package com.hpplay.bean;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: a TV found on the LAN, with its address, link name and receiver version. */
public class CastDeviceInfo {
    private final String deviceIp;
    private final String hpplayLinkName;
    private final int version;

    public CastDeviceInfo(String deviceIp, String hpplayLinkName, int version) {
        this.deviceIp = deviceIp;
        this.hpplayLinkName = hpplayLinkName;
        this.version = version;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getHpplayLinkName() {
        return hpplayLinkName;
    }

    public int getVersion() {
        return version;
    }
}
