// Stand-in for the NetEase IM SDK (not served): logs the client in against NimServer's accounts.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {
    private final Device device;

    public AuthService(Device device) {
        this.device = device;
    }

    /** A wrong or unknown token fails with 302; success brings LOGINED, then the data sync. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        synchronized (NimServer.class) {
            String token = NimServer.tokens.get(info.getAccount());
            if (token == null || !token.equals(info.getToken())) {
                device.setStatus(StatusCode.PWD_ERROR);
                return InvocationFuture.fail(ResponseCode.RES_EPASSWORD);
            }
            device.account = info.getAccount();
            if (!NimServer.devices.contains(device)) {
                NimServer.devices.add(device);
            }
        }
        device.setStatus(StatusCode.LOGINED);
        // The sync starts after the login callback has run, so an observer it registers sees it.
        NimServer.post(() -> NimServer.post(() -> {
            device.emit(Device.SYNC_STATUS, LoginSyncStatus.BEGIN_SYNC);
            device.emit(Device.SYNC_STATUS, LoginSyncStatus.SYNC_COMPLETED);
        }));
        return InvocationFuture.ok(info);
    }

    public void logout() {
        synchronized (NimServer.class) {
            NimServer.devices.remove(device);
            device.account = null;
        }
        device.setStatus(StatusCode.UNLOGIN);
    }
}
