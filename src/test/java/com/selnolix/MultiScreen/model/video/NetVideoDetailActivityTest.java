package com.selnolix.MultiScreen.model.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;
import com.selnolix.toolbox.ToolboxTv;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HistoryDbHelper;
import unnamed.RemoteDeviceManager;

/** The net video page (opened by the history and friend lists): its video is sent to the linked TV and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class NetVideoDetailActivityTest {
    private ToolboxTv tv;

    @Before
    public void setUp() throws Exception {
        tv = new ToolboxTv().connect();
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
        MsgBroadcastReceiver.tvVersionCode = 90000;
    }

    @After
    public void tearDown() throws Exception {
        MsgBroadcastReceiver.tvVersionCode = 0;
        MyApplication.networkManager = null;
        tv.close();
    }

    private NetVideoDetailActivity open(String playUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetVideoDetailActivity.class);
        intent.putExtra("url", "https://m.zhanqi.tv/room/7");
        intent.putExtra("name", "晚间直播");
        intent.putExtra("played_time", "120");
        intent.putExtra("play_url", playUrl);
        return Robolectric.buildActivity(NetVideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theVideoIsSentToTheTvAndKeptInTheHistory() throws Exception {
        NetVideoDetailActivity page = open("https://video.example.org/v/7.mp4");
        page.findViewById(R.id.web_send).performClick();

        String sent = new String(tv.await(0x2001), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"playUrl\":\"https://video.example.org/v/7.mp4\""));
        assertTrue(sent, sent.contains("\"srcUrl\":\"https://m.zhanqi.tv/room/7\""));
        assertTrue(sent, sent.contains("\"parseType\":\"0\"") && sent.endsWith("&MW"));
        try (HistoryDbHelper history = new HistoryDbHelper(page, "native_history.db3", 1);
             Cursor row = history.getReadableDatabase().rawQuery("select source, horizontal_poster, video_id from native_data", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("5", row.getString(0));
            assertEquals("https://video.example.org/v/7.mp4", row.getString(1));
            assertEquals(page.getMd5("https://video.example.org/v/7.mp4"), row.getString(2));
        }

        // sent again (the page showed no poster, so the row has none): the row is replaced
        tv.tv.clear();
        page.findViewById(R.id.web_send).performClick();
        tv.await(0x2001);
        try (HistoryDbHelper history = new HistoryDbHelper(page, "native_history.db3", 1);
             Cursor rows = history.getReadableDatabase().rawQuery("select video_id from native_data", null)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void anOlderTvGetsOnlyThePlayAddressAndTitle() throws Exception {
        MsgBroadcastReceiver.tvVersionCode = 83000;
        NetVideoDetailActivity page = open("https://video.example.org/v/9.mp4");
        page.videoTitle = "晚间直播";
        page.findViewById(R.id.web_send).performClick();

        String sent = new String(tv.await(0x2001), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"srcUrl\":\"https://video.example.org/v/9.mp4\"") && sent.contains("\"title\":\"晚间直播\""));
        assertFalse(sent, sent.contains("playUrl") || sent.contains("parseType"));
    }

    @Test
    public void aStreamThatCannotPlayOrATooOldTvGetsNothing() throws Exception {
        NetVideoDetailActivity page = open("https://video.example.org/live/7.flv");
        page.findViewById(R.id.web_send).performClick();
        assertEquals(page.getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());

        // the TV's multiscreen app predates web play: the user is asked to update it
        MsgBroadcastReceiver.tvVersionCode = 81282;
        page.playUrl = "https://video.example.org/v/8.mp4";
        page.findViewById(R.id.web_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tv.tv.received().stream().noneMatch(r -> r.type == 0x2001));
    }
}
