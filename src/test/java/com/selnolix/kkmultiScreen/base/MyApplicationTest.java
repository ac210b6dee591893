package com.selnolix.kkmultiScreen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.mysocket.MultiService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.TvStandIn;
import unnamed.ConnectPromptEvent;
import unnamed.ConnectStateEvent;
import unnamed.PreferenceStore;
import unnamed.RemoteDeviceManager;
import unnamed.TvPlatformEvent;
import unnamed.WifiStateEvent;

/**
 * The other version's application, created on the app's context as the module Applications are:
 * it links to the TV through the app's TV link, binds its MainService and hears the TV through its
 * MsgBroadcastReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private TvStandIn tv;
    private MultiService service;
    private MainService mainService;
    private Application app;
    private MyApplication kk;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(ConnectStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ConnectPromptEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(WifiStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(TvPlatformEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        RemoteDeviceManager.instance = null;
        service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        mainService = Robolectric.buildService(MainService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MainService.class),
                new ComponentName(app, MainService.class), mainService.onBind(null));
        EventBus.getDefault().register(this);
        kk = new MyApplication();
        kk.attachBaseContext(app.getBaseContext());
        kk.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        kk.toUnRegisterReceiver();
        RemoteDeviceManager.getInstance().closeDevConnect();
        RemoteDeviceManager.instance = null;
        MyApplication.networkManager = null;
        MyApplication.mainService = null;
        MediaStoreUtils.recentImages = null;
        MyApplication.clearSupportLives();
        MyApplication.instance = null;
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

    private void connect() throws Exception {
        MyApplication.networkManager.searchDevices();
        for (int i = 0; i < 500 && MultiService.devices.isEmpty(); i++) {
            Thread.sleep(20);
        }
        MyApplication.networkManager.connectDevice(MultiService.devices.get(0));
    }

    @Test
    public void onConnectTheApplicationAsksTheTvAndKeepsItsPlatform() throws Exception {
        assertSame(mainService, MyApplication.mainService);
        tv.platform = "standin-platform-11";
        // the TV's live apps, asked for by the connect ack (0x3008)
        tv.answer(0x3008, body -> TvStandIn.packet(0x4209,
                "[{\"liveplatform\":\"standin-live\",\"appversion\":\"2.1\"}]".getBytes(StandardCharsets.UTF_8)));
        connect();

        assertTrue(until(() -> "standin-platform-11".equals(MyApplication.getmPlatform())));
        assertEquals("standin-platform-11", PreferenceStore.getPlatform(app));
        assertTrue(events.stream().anyMatch(e -> e instanceof TvPlatformEvent
                && "standin-platform-11".equals(((TvPlatformEvent) e).getPlatform())));
        assertTrue(events.stream().anyMatch(e -> e instanceof ConnectStateEvent && ((ConnectStateEvent) e).state == 1));
        assertTrue(until(() -> MyApplication.getSupportLives().contains("standin-live")));
        // the other requests that the connect ack sends: the TV's info, and its volume
        assertNotNull(tv.await(0x3004, 10000));
        assertNotNull(tv.await(0x100E, 10000));
    }

    @Test
    public void aFailedConnectAndALostWifiAreToldToThePages() {
        MyApplication.serviceStartCount = 1;
        app.sendBroadcast(new Intent("andriod.tcp.connect.ack").putExtra("connect_ack", 3));
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                1, 0, false, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, MyApplication.serviceStartCount);
        assertTrue(events.stream().anyMatch(e -> e instanceof ConnectStateEvent && ((ConnectStateEvent) e).state == 3));
        assertTrue(events.stream().anyMatch(e -> e instanceof ConnectStateEvent && ((ConnectStateEvent) e).state == 2));
        assertTrue(events.stream().anyMatch(e -> e instanceof WifiStateEvent && !((WifiStateEvent) e).connected));
        assertTrue(events.stream().anyMatch(e -> e instanceof ConnectPromptEvent));
    }

    @Test
    public void aPhotoSharedThroughTheMainServiceReachesTheTv() throws Exception {
        connect();
        assertTrue(until(() -> MyApplication.networkManager.getDevOnlineState()));
        PreferenceStore.saveYuanTu(true, app);
        MediaInfo photo = new MediaInfo();
        photo.setId("31");
        photo.setPath("/sdcard/DCIM");
        photo.setName("beach.jpg");
        photo.setType(MediaInfo.MediaType.IMAGE);
        photo.setLength(2048);
        MainService.MediaPlayerManager player = MyApplication.mainService.getPlayer();
        player.mediaList = List.of(photo);
        player.currentIndex = 0;

        player.share();

        TvStandIn.Received play = tv.await(0x2001, 10000);
        assertNotNull(play);
        assertTrue(new String(play.body, StandardCharsets.UTF_8).contains("/sdcard/DCIM/beach.jpg"));
        assertTrue(until(() -> player.sharing));
    }
}
