// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    private final Device device;

    public UserServiceObserve(Device device) {
        this.device = device;
    }

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        device.observe(Device.USER_INFO, observer, register);
    }
}
