// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthServiceObserver {
    private final Device device;

    public AuthServiceObserver(Device device) {
        this.device = device;
    }

    /** A new observer hears the current status first, then each change. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        device.observe(Device.ONLINE_STATUS, observer, register);
        if (register) {
            StatusCode now = device.status;
            NimServer.post(() -> {
                if (device.observers(Device.ONLINE_STATUS).contains(observer)) {
                    observer.onEvent(now);
                }
            });
        }
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        device.observe(Device.SYNC_STATUS, observer, register);
    }
}
