package com.selnolix.interactive;

import android.content.Context;

import unnamed.RemoteDeviceManager;
import unnamed.ServiceBridge;

/** The interactive module's router (interactiveRouter): whether a TV is linked, and the start of the link. */
public class InteractiveRouterImpl implements ServiceBridge {
    @Override
    public boolean isConnected() {
        return RemoteDeviceManager.getInstance() != null && RemoteDeviceManager.getInstance().getDevOnlineState();
    }

    @Override
    public void initService(Context context) {
        RemoteDeviceManager.init(context);
    }
}
