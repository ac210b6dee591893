/*
 * Declares the contract for managing stored devices: callers register a DeviceListener, then add,
 * sync or delete entries, and results are reported through the listener's callbacks rather than
 * returned.
 */
package com.hpplay.sdk.source.browse.device;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface DeviceManagerApi {

    void setDeviceListener(DeviceListener listener);

    void addDevices(LelinkServiceInfo... lelinkServiceInfos);

    void syncDevices();

    void deleteDevices(LelinkServiceInfo... lelinkServiceInfo);

    void release();

    interface DeviceListener {
        void onAddDevice(LelinkServiceInfo... result);

        void onSync(int code, List<LelinkServiceInfo> result);

        void onLocalAddToCloud(List<LelinkServiceInfo> result);
    }
}
