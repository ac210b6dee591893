package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.TvStandIn;

/** The legacy device list: it lists the TVs that the TV link found and connects to the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    private TvStandIn tv;
    private MultiService service;
    private IMultiService link;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        link = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
        MyApplication.instance = new MyApplication();
        MyApplication.multiService = link;
    }

    @After
    public void tearDown() throws Exception {
        // the screen's search and connect tasks run on AsyncTask's serial executor: let them end before the link goes
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        assertTrue(tasksDone.await(20, TimeUnit.SECONDS));
        MyApplication.instance = null;
        MyApplication.multiService = null;
        MyApplication.listenDevices = null;
        link.closeDevConnect();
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

    private static void onWifi(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheFoundTvAndConnectsToTheOneChosen() throws Exception {
        List<DeviceInfo> found = LegacyTvLink.search(link);
        onWifi(true);
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class).setup();
        DeviceActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.dev_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getVisibility() == View.VISIBLE && activity.findViewById(R.id.device_list_header).getVisibility() == View.GONE);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("StandInTV", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());

        list.performItemClick(row, 0, 0);
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(link.isDevConnect());
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutWifiNoSearchRunsAndTheNoWifiStateShows() throws Exception {
        onWifi(false);
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class).setup();
        DeviceActivity activity = controller.get();
        idleUntil(() -> activity.wifiNotImage.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.phone_connect_info2), activity.wifiInfoText.getText().toString());
        assertEquals(View.GONE, activity.searchProgressBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dev_list).getVisibility());
        controller.pause().stop().destroy();
    }
}
