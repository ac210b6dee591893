// Stand-in for the NetEase IM SDK (not served): reads and edits the cards NimServer keeps.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Device device;

    public UserService(Device device) {
        this.device = device;
    }

    /** Unknown accounts are left out of the answer. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.ok(getUserInfoList(accounts));
    }

    public NimUserInfo getUserInfo(String account) {
        synchronized (NimServer.class) {
            return NimServer.users.get(account);
        }
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        synchronized (NimServer.class) {
            for (String a : accounts == null ? new ArrayList<String>() : accounts) {
                NimUserInfo u = NimServer.users.get(a);
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** Edits the logged-in user's card and tells that user's devices. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        NimUserInfo u;
        synchronized (NimServer.class) {
            u = device.account == null ? null : NimServer.users.get(device.account);
            if (u == null) {
                return InvocationFuture.fail(ResponseCode.RES_OFFLINE);
            }
            for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                String v = e.getValue() == null ? null : String.valueOf(e.getValue());
                switch (e.getKey()) {
                    case Name: u.name = v; break;
                    case AVATAR: u.avatar = v; break;
                    case MOBILE: u.mobile = v; break;
                    case EXTEND: u.extension = v; break;
                }
            }
        }
        List<NimUserInfo> changed = new ArrayList<>();
        changed.add(u);
        for (Device d : NimServer.devicesOf(u.getAccount())) {
            d.emit(Device.USER_INFO, changed);
        }
        return InvocationFuture.ok(null);
    }
}
