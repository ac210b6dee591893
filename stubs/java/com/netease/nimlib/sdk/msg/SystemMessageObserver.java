// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {
    private final Device device;

    public SystemMessageObserver(Device device) {
        this.device = device;
    }

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        device.observe(Device.SYSTEM_MESSAGE, observer, register);
    }
}
