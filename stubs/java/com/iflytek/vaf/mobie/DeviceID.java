// Stand-in for the iFlytek voice SDK (not served): the TV's device id from its init reply.
package com.iflytek.vaf.mobie;

public class DeviceID {
    private static String id = "";

    public static void load(String deviceId) {
        id = deviceId == null ? "" : deviceId;
    }

    /** The id's first eight characters. */
    public static String getShort() {
        return id.length() > 8 ? id.substring(0, 8) : id;
    }
}
