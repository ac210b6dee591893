package com.hpplay.util;

import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: the link screens' view of the found TVs and of the current choice. */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    public static int selectedIndex = -1;
    public static boolean isBrowsing;
    public static int currentPushType = -1;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public List<CastDeviceInfo> getDevices() {
        return DeviceRegistry.getInstance().getDeviceList();
    }

    public List<CastDeviceInfo> getDeviceList() {
        return DeviceRegistry.getInstance().getDeviceList();
    }
}
