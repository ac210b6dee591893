// Stand-in for the NetEase IM SDK (not served): the process's own client, backed by NimServer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    static Device local = new Device();

    public static Device local() {
        return local;
    }

    /** With stored login info the client logs in by itself, as the SDK does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null && local.account == null) {
            local.getService(AuthService.class).login(info);
        }
    }

    public static StatusCode getStatus() {
        return local.status;
    }

    public static <T> T getService(Class<T> type) {
        return local.getService(type);
    }
}
