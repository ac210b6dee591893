package com.hpplay.util;

import com.hpplay.bean.CastDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: the TVs its search has found. */
public class DeviceRegistry {
    private static final DeviceRegistry INSTANCE = new DeviceRegistry();
    public static boolean isDiscovering;
    private final List<CastDeviceInfo> devices = new ArrayList<>();

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    public List<CastDeviceInfo> getDeviceList() {
        return devices;
    }
}
