// Stand-in for the iFlytek speech SDK (not served): its log and network-check switches.
package com.iflytek.resource;

public class MscSetting {
    public static void setShowLog(boolean show) {
    }

    public static void setCheckNetwork(boolean check) {
    }
}
