package com.hpplay.discovery;

import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.util.DeviceRegistry;

import java.util.List;

/**
 * Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: its TV search, handed on to the Lelink stand-in's browse (which finds the TV that the
 * setting tv.host names); each receiver found is kept in DeviceRegistry and reported.
 */
public class DeviceDiscovery {
    private final CastDeviceServiceCallback callback;

    public DeviceDiscovery(Context context, CastDeviceServiceCallback callback) {
        this.callback = callback;
    }

    public void start() {
        DeviceRegistry.isDiscovering = true;
        LelinkSourceSDK.getInstance().setBrowseResultListener((code, found) -> report(found));
        LelinkSourceSDK.getInstance().startBrowse();
    }

    private void report(List<LelinkServiceInfo> found) {
        List<CastDeviceInfo> devices = DeviceRegistry.getInstance().getDeviceList();
        devices.clear();
        for (LelinkServiceInfo info : found) {
            devices.add(new CastDeviceInfo(info.getIp(), info.getName(), 30));
        }
        if (callback == null) {
            return;
        }
        if (devices.isEmpty()) {
            callback.onNoneCastDeviceService();
        } else {
            callback.onCastDeviceServiceAvailable(devices);
        }
    }

    public void stop() {
        DeviceRegistry.isDiscovering = false;
        LelinkSourceSDK.getInstance().stopBrowse();
    }
}
