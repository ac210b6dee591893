package com.selnolix.MultiScreen.tvAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.LegacyTvLink;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import standin.TvStandIn;

/** The TV assistant's uninstall list: the TV's apps are listed, and an uninstall reaches the TV. */
@RunWith(RobolectricTestRunner.class)
public class TvApkUninstallManagerFragmentTest {
    private TvStandIn tv;
    private MultiService service;
    private IMultiService link;

    @After
    public void tearDown() throws Exception {
        if (link != null) {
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
        }
        if (tv != null) {
            tv.stop();
        }
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MyApplication.multiService = null;
        MyApplication.apkDownloadManager = null;
        MyApplication.tvUninstallAppList = null;
        TvApkDownloadManager.tvUninstallAppList = null;
    }

    private ListView showList() {
        ApkInfo chess = new ApkInfo();
        chess.setDisplayname("Chess");
        chess.setPkgname("com.example.chess");
        chess.setVersionname("2.1");
        List<ApkInfo> apps = new ArrayList<>();
        apps.add(chess);
        MyApplication.tvUninstallAppList = apps;
        MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
        // The legacy home (ui.MainActivity) sets up the image loader before its TV assistant opens.
        MyApplication.instance = new MyApplication();
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TvApkUninstallManagerFragment()).commitNow();
        ListView list = host.findViewById(R.id.tv_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void uninstallingATvAppSendsTheCommandToTheTv() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        link = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
        List<DeviceInfo> found = LegacyTvLink.search(link);
        link.openDevConnect(found.get(0));
        assertTrue(link.isDevConnect());
        MyApplication.multiService = link;

        ListView list = showList();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chess", ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_item_title)).getText());

        ((Button) list.getChildAt(0).findViewById(R.id.tv_list_item_action)).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        TvStandIn.Received got = tv.await(20480, 10000);
        assertNotNull(got);
        String body = new String(got.body, 6, got.body.length - 6, StandardCharsets.UTF_8).trim();
        assertEquals("Chess##com.example.chess", body.replace("\0", ""));
    }

    @Test
    public void withoutATvTheUninstallOnlyAsksToConnect() {
        ListView list = showList();
        ((Button) list.getChildAt(0).findViewById(R.id.tv_list_item_action)).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_notv_notice_to_conn),
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, TvApkDownloadManager.tvUninstallAppList);
    }
}
