package com.hpplay.link;

import com.hpplay.callback.HpplayListDeviceCallBack;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the link screen's device-list callback, which its pages hold. */
public class DeviceListCallback implements HpplayListDeviceCallBack {
    public final HpplayLinkActivity activity;

    public DeviceListCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }
}
