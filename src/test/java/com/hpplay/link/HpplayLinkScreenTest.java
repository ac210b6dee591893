package com.hpplay.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import standin.TvStandIn;
import unnamed.R;

/** The old cast SDK's link screen, opened by its intent; its facade stays behind the SDK's licence check. */
@RunWith(RobolectricTestRunner.class)
public class HpplayLinkScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TvStandIn tv;
    private final List<String> connects = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        LelinkSourceSDK.getInstance().setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int extra) {
                connects.add(info.getIp());
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            }
        });
    }

    @After
    public void tearDown() {
        LelinkSourceSDK.getInstance().setConnectListener(null);
        tv.stop();
        System.clearProperty("tv.host");
        System.clearProperty("tv.udp.port");
    }

    private HpplayLinkActivity open(Intent intent) {
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(HpplayLinkActivity.class.getName(), found.activityInfo.name);
        HpplayLinkActivity screen = Robolectric.buildActivity(HpplayLinkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void linkScreenShowsItsVideoAndMirrorPages() {
        HpplayLinkActivity screen = open(new Intent("hpplay.intent.action.link").setPackage(app.getPackageName()));
        ViewPager pages = screen.findViewById(R.id.hpplay_listview_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hpplay_window_title_layout).getVisibility());
        assertTrue(screen.findViewById(R.id.hpplay_video_img).isSelected());
        assertEquals(0, pages.getCurrentItem());

        screen.findViewById(R.id.hpplay_mirror_layout).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(screen.findViewById(R.id.hpplay_mirror_img).isSelected());
        assertFalse(screen.findViewById(R.id.hpplay_video_img).isSelected());

        screen.findViewById(R.id.hpplay_push_cusre_bt).performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(HpplayCusreActivty.class.getName(), help.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        HpplayCusreActivty helpScreen = Robolectric.buildActivity(HpplayCusreActivty.class, help).setup().get();
        helpScreen.findViewById(R.id.hpplay_cusre_cal).performClick();
        assertTrue(helpScreen.isFinishing());
    }

    @Test
    public void withoutTheLicenceNoSearchCastOrMirrorReachesTheTv() throws Exception {
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setNetworkId(1);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(network);
        HpplayLinkActivity screen = open(new Intent("hpplay.intent.action.link").setPackage(app.getPackageName())
                .putExtra("pushType", 2).putExtra("playurl", "http://127.0.0.1/v.mp4"));
        // the search never starts: the TV that tv.host names is not listed
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seaching_device_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hpplay_window_device_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hpplay_window_title_layout).getVisibility());

        HpplayLinkControl control = HpplayLinkControl.getInstance();
        CastDeviceInfo device = new CastDeviceInfo("127.0.0.1", "StandInTV", 30);
        control.castStartMirror(screen, null, device, null);
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent());
        control.castConnectDevice(device, null);
        control.castStartMediaPlay(null, 0, "http://127.0.0.1/v.mp4", HpplayLinkControl.PUSH_VIDEO);
        control.showHpplayWindow(screen, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(connects.isEmpty());
        assertFalse(control.getMirrorState());
        assertFalse(control.isConnect());
        assertNull(control.getCastDeviceInfo());
        assertNull(control.getBrowseDeviceList());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(tv.received().isEmpty());
    }
}
