// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.List;

public class EventSubscribeServiceObserver {
    private final Device device;

    public EventSubscribeServiceObserver(Device device) {
        this.device = device;
    }

    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        device.observe(Device.EVENT_CHANGED, observer, register);
    }
}
