package com.selnolix.multiscreen.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.selnolix.mysocket.MultiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.TvStandIn;
import unnamed.RemoteDeviceManager;

/** The TV stand-in, linked as the app links it (MultiService through RemoteDeviceManager); unlink() after the test. */
final class TvLink {
    final TvStandIn tv;
    private final MultiService service;

    private TvLink(TvStandIn tv, MultiService service) {
        this.tv = tv;
        this.service = service;
    }

    static TvLink link() throws Exception {
        TvStandIn tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        MultiService service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        // a module started by an earlier test may have left a manager bound to its own service
        RemoteDeviceManager.instance = null;
        RemoteDeviceManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        RemoteDeviceManager.getInstance().searchDevices();
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (MultiService.devices.isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(20);
        }
        RemoteDeviceManager.getInstance().connectDevice(MultiService.devices.get(0));
        return new TvLink(tv, service);
    }

    void unlink() throws Exception {
        RemoteDeviceManager.getInstance().closeDevConnect();
        RemoteDeviceManager.instance = null;
        service.m_serviceHandler.removeCallbacks(service.reconnectRunnable);
        service.m_ServiceLooper.quit();
        service.StopHttpd();
        if (service.deviceSender != null) {
            Thread listener = service.deviceSender.listenThread;
            service.deviceSender.close();
            if (listener != null) {
                listener.join(10000);
            }
        }
        tv.stop();
    }
}
