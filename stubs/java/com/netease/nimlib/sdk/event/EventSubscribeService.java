// Stand-in for the NetEase IM SDK (not served): online state of the given accounts, from the devices
// NimServer has logged in.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.ArrayList;
import java.util.List;

public class EventSubscribeService {
    private final Device device;

    public EventSubscribeService(Device device) {
        this.device = device;
    }

    /** With syncCurrentValue each publisher's current state arrives as an event; no account fails. */
    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        if (request.isSyncCurrentValue()) {
            List<Event> events = new ArrayList<>();
            for (String a : request.getPublishers()) {
                boolean online = !NimServer.devicesOf(a).isEmpty();
                events.add(new Event(request.getEventType(), (online ? NimOnlineStateEvent.OnlineStateEventValue.Login
                        : NimOnlineStateEvent.OnlineStateEventValue.Logout).getValue(), a));
            }
            device.emit(Device.EVENT_CHANGED, events);
        }
        return InvocationFuture.ok(new ArrayList<String>());
    }
}
