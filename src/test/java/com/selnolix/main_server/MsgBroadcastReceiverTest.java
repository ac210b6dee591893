package com.selnolix.main_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.selnolix.mysocket.MultiService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selnolix.multiscreen.newmodel.DataModel;

import standin.TvStandIn;
import unnamed.PreferenceStore;
import unnamed.RemoteDeviceManager;
import unnamed.ServiceLocator;
import unnamed.TvRemoteVolumeEvent;

/** The TV's state and acks reach main_server's MsgBroadcastReceiver, which MyApplication registers once the protocol is agreed. */
@RunWith(RobolectricTestRunner.class)
public class MsgBroadcastReceiverTest {
    private TvStandIn tv;
    private MultiService service;
    private Application app;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(TvRemoteVolumeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAgreeProtocol", true).commit();
        RemoteDeviceManager.instance = null;
        service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        // MainApplication has started the modules: the user agrees, as on the start page
        ServiceLocator.get().isAgreeProtocol("com.selnolix.main_server.MyApplication");
        // as MainApplication does: the connect ack reaches the pages' DataModel through ConnectivityHandler
        DataModel.INSTANCE.initialize(app);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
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

    private void connect() throws Exception {
        RemoteDeviceManager.getInstance().searchDevices();
        for (int i = 0; i < 500 && MultiService.devices.isEmpty(); i++) {
            Thread.sleep(20);
        }
        RemoteDeviceManager.getInstance().connectDevice(MultiService.devices.get(0));
        assertTrue(RemoteDeviceManager.getInstance().getDevOnlineState());
    }

    /** Delivers the broadcasts that the link's threads send until the condition holds (10 s at most). */
    private boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    @Test
    public void onConnectAsksTheTvForItsStateAndStoresItsPlatform() throws Exception {
        tv.platform = "standin-platform-9";
        connect();

        assertTrue(until(() -> "standin-platform-9".equals(PreferenceStore.getPlatform(app))));
        // the other requests the connect ack sends
        assertNotNull(tv.await(0x3004, 10000));
        assertNotNull(tv.await(0x100E, 10000));
    }

    @Test
    public void aStateReportPushedByTheTvReachesTheApp() throws Exception {
        connect();
        // the phone's side is up before the TV's accepting thread has taken the link: a push
        // before that reaches no one
        assertTrue(until(() -> tv.clientCount() == 1));
        tv.push(TvStandIn.packet(0x100F, ByteBuffer.allocate(8).putInt(30).putInt(100).array()));

        assertTrue(until(() -> !events.isEmpty()));
        TvRemoteVolumeEvent volume = (TvRemoteVolumeEvent) events.get(0);
        assertEquals(30, volume.volume);
        assertEquals(100, volume.maxVolume);
    }
}
