// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    private final Device device;

    public MsgServiceObserve(Device device) {
        this.device = device;
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        device.observe(Device.RECEIVE_MESSAGE, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        device.observe(Device.RECENT_CONTACT, observer, register);
    }
}
