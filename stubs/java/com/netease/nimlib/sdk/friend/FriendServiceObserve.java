// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {
    private final Device device;

    public FriendServiceObserve(Device device) {
        this.device = device;
    }

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        device.observe(Device.FRIEND_CHANGED, observer, register);
    }
}
