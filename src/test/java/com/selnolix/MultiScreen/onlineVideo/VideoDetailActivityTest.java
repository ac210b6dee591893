package com.selnolix.MultiScreen.onlineVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;
import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.MultiScreen.util.BusinessCode;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.TvStandIn;
import stubs.backend.BackendServer;

/** The online player's episode list: a series' episodes, and a tapped episode played on the linked TV. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private BackendServer server;
    private TvStandIn tv;
    private MultiService service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app));
        legacy.businessCode = new BusinessCode();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        legacy.businessCode.setOldBusinessFlag(everything);
        MyApplication.instance = legacy;
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            MyApplication.multiService.closeDevConnect();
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
        MyApplication.multiService = null;
        MyApplication.instance = null;
        server.stop();
    }

    private void linkTv() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        MyApplication.multiService = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
        List<DeviceInfo> found = LegacyTvLink.search(MyApplication.multiService);
        MyApplication.multiService.openDevConnect(found.get(0));
    }

    /** Opens the player as the recommend posters open a video, and waits for its episode list. */
    private RecyclerView open(String series, VideoType type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail")
                .putExtra("title", "Harbour Lights")
                .putExtra("url", server.url() + "/epg/episodes?id=" + series)
                .putExtra("format", "video")
                .putExtra("videoType", type.getValue());
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals("Harbour Lights", ((TextView) player.findViewById(R.id.title)).getText().toString());
        RecyclerView list = player.findViewById(R.id.rv_eposide);
        for (int i = 0; i < 1000 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    private static TextView episode(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mes_eposide_item_tv);
    }

    @Test
    public void aTappedEpisodePlaysOnTheTv() throws Exception {
        linkTv();
        RecyclerView list = open("31", VideoType.TV);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", episode(list, 1).getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        TvStandIn.Received play = tv.await(0x2001, 10000);
        assertNotNull(play);
        assertTrue(play.text(), play.text().contains(server.url() + "/series/31/2##Harbour Lights 2&MM"));
        layOut(list);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    @Test
    public void aVarietyShowGetsWideTwoLineCellsASeriesNumberCells() throws Exception {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        TextView number = episode(open("31", VideoType.TV), 0);
        assertEquals((int) (45 * density), number.getLayoutParams().width);
        assertEquals(1, number.getMaxLines());

        TextView show = episode(open("32", VideoType.VARIETYSHOW), 0);
        assertEquals((int) (200 * density), show.getLayoutParams().width);
        assertEquals(2, show.getMaxLines());
    }

    @Test
    public void aSeriesWithoutEpisodesListsNothingAndSendsNothing() throws Exception {
        linkTv();
        RecyclerView list = open("99", VideoType.TV);

        assertNull(list.getAdapter());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operate_fail), ShadowToast.getTextOfLatestToast());
        assertNull(tv.await(0x2001, 300));
    }
}
