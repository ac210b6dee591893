package com.selnolix.MultiScreen;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;

import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.TvStandIn;

/** Test helper: the legacy screens' TV link (MyApplication.multiService) connected to a TV stand-in. */
public class LegacyTvLink {
    public final TvStandIn tv;
    private final MultiService service;

    public LegacyTvLink() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        // the legacy screens read the legacy application object, which the running app does not create
        MyApplication legacy = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(legacy, app);
        MyApplication.instance = legacy;
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        MyApplication.multiService = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
        List<DeviceInfo> found = MyApplication.multiService.getListenDevice();
        for (int i = 0; i < 500 && found.isEmpty(); i++) {
            Thread.sleep(20);
        }
        MyApplication.multiService.openDevConnect(found.get(0));
    }

    public void close() throws Exception {
        MyApplication.multiService.closeDevConnect();
        MyApplication.multiService = null;
        MyApplication.instance = null;
        service.mHandler.removeCallbacks(service.tcpListen);
        service.mServiceLooper.quit();
        service.StopHttpd();
        if (service.mUdpSocket != null) {
            Thread listener = service.mUdpSocket.mRecvThread;
            service.mUdpSocket.close();
            if (listener != null) {
                listener.join(6000);
            }
        }
        tv.stop();
    }
}
