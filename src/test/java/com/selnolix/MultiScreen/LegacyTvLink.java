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
        MyApplication.multiService.openDevConnect(search(MyApplication.multiService).get(0));
        // the link is made on the service's own thread: wait for it, so that a test's close is not overtaken by it
        long end = System.currentTimeMillis() + 20000;
        while (!MyApplication.multiService.isDevConnect() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /**
     * Searches until a TV has answered, 20 s at most; a search that heard no answer within two
     * seconds is made again, as the device list's search button does.
     */
    public static List<DeviceInfo> search(IMultiService link) throws Exception {
        List<DeviceInfo> found = link.getListenDevice();
        long end = System.currentTimeMillis() + 20000;
        for (int i = 1; found.isEmpty() && System.currentTimeMillis() < end; i++) {
            Thread.sleep(20);
            if (i % 100 == 0) {
                found = link.getListenDevice();
            }
        }
        return found;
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
                listener.join(10000);
            }
        }
        tv.stop();
    }
}
