package com.selnolix.toolbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.selnolix.mysocket.MultiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ToolboxAnswers;
import standin.TvStandIn;
import unnamed.RemoteDeviceManager;
import unnamed.ServiceLocator;

/** The toolbox tests' TV: the TV stand-in with the toolbox's answers, reached the way the app links to it. */
public class ToolboxTv {
    public final TvStandIn tv;
    public final ToolboxAnswers answers;
    private final MultiService service;

    public ToolboxTv() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        answers = ToolboxAnswers.install(tv);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        // the user has agreed: main_server's MyApplication registers the receiver of the TV's reports
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAgreeProtocol", true).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
        // a module started by an earlier test may have left a manager bound to its own service
        RemoteDeviceManager.instance = null;
        RemoteDeviceManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ToolboxTv connect() throws Exception {
        RemoteDeviceManager.getInstance().searchDevices();
        for (int i = 0; i < 500 && MultiService.devices.isEmpty(); i++) {
            Thread.sleep(20);
        }
        RemoteDeviceManager.getInstance().connectDevice(MultiService.devices.get(0));
        assertTrue(RemoteDeviceManager.getInstance().getDevOnlineState());
        return this;
    }

    public byte[] await(int type) throws InterruptedException {
        TvStandIn.Received got = tv.await(type, 10000);
        assertNotNull("the TV got no 0x" + Integer.toHexString(type), got);
        return got.body;
    }

    public void close() throws Exception {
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
        answers.stop();
        tv.stop();
    }
}
