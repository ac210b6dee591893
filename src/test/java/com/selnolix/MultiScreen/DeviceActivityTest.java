package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The legacy device list: the TVs found on the LAN, or why none can be searched for. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    private LegacyTvLink link;

    @After
    public void tearDown() throws Exception {
        if (link != null) {
            link.close();
        }
    }

    private static void wifi(NetworkInfo.State state) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    @Test
    public void listsTheTvFoundOnTheLan() throws Exception {
        link = new LegacyTvLink();
        wifi(NetworkInfo.State.CONNECTED);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.dev_list);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String ip = MyApplication.multiService.getListenDevice().get(0).getIp();
        assertEquals(ip, ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());
    }

    @Test
    public void withoutWifiNoSearchRunsAndTheFailureShows() throws Exception {
        wifi(NetworkInfo.State.DISCONNECTED);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();

        View noWifi = activity.findViewById(R.id.wifi_not_img);
        long end = System.currentTimeMillis() + 5000;
        while (noWifi.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, noWifi.getVisibility());
        assertEquals(activity.getString(R.string.phone_connect_info2),
                ((TextView) activity.findViewById(R.id.phone_wifi_info)).getText().toString());
        assertTrue(activity.findViewById(R.id.dev_list).getVisibility() != View.VISIBLE);
    }
}
