/*
 * Results reported by a device repository; the device manager treats status code 1 as success and
 * anything else as failure.
 */
package com.hpplay.sdk.source.devicemgr.repository;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface RepositoryListener {
    void onSync(int code, List<LelinkServiceInfo> services);

    void onAdd(int code, LelinkServiceInfo... services);

    void onLocalAddToCloud(List<LelinkServiceInfo> services);

    void onDelete(int code, LelinkServiceInfo... services);
}
