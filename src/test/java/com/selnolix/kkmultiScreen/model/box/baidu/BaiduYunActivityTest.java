package com.selnolix.kkmultiScreen.model.box.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;
import com.selnolix.toolbox.ToolboxTv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.HistoryDbHelper;
import unnamed.RemoteDeviceManager;

/** The Baidu cloud page: a video the cloud page hands over is streamed to the linked TV and kept in the watch history. */
@RunWith(RobolectricTestRunner.class)
public class BaiduYunActivityTest {
    private BackendServer backend;
    private ToolboxTv tv;
    private BaiduYunActivity page;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        tv = new ToolboxTv().connect();
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
        MyApplication kk = new MyApplication();
        kk.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        kk.createCacheDir();
        MyApplication.instance = kk;
        MsgBroadcastReceiver.tvVersionCode = 90000;
        RuntimeEnvironment.getApplication().deleteDatabase("native_history.db3");
        // as the watch history opens a cloud video it played before
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduYunActivity.class);
        intent.putExtra("url", "https://pan.baidu.com/disk/home");
        intent.putExtra("name", "film.mp4");
        intent.putExtra("played_time", "120");
        page = Robolectric.buildActivity(BaiduYunActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        page.dbHelper.close();
        MsgBroadcastReceiver.tvVersionCode = 0;
        MyApplication.networkManager = null;
        MyApplication.instance = null;
        tv.close();
        backend.stop();
    }

    private void cloudHandsOver(String json) {
        ((BaiduYunActivity.MessageBridge) shadowOf(page.webView).getJavascriptInterface("message")).receiveMessage(json);
    }

    private boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void awaitTip(int tip) throws InterruptedException {
        String text = page.getString(tip);
        for (int i = 0; i < 500 && !shows(page.getWindow().getDecorView(), text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no tip " + text, shows(page.getWindow().getDecorView(), text));
    }

    private int historyRows() {
        HistoryDbHelper db = new HistoryDbHelper(page, "native_history.db3", 1);
        try (Cursor rows = db.getReadableDatabase().rawQuery("select * from native_data where source = ?", new String[]{"6"})) {
            return rows.getCount();
        } finally {
            db.close();
        }
    }

    @Test
    public void aCloudVideoPlaysOnTheTvAndIsKeptInTheHistory() throws Exception {
        assertEquals("https://pan.baidu.com/disk/home", shadowOf(page.webView).getLastLoadedUrl());

        cloudHandsOver("{\"path\":\"/movies/film.mp4\",\"type\":\"M3U8_AUTO_480\",\"imgUrl\":\"\"}");

        String sent = new String(tv.await(0x2001), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"title\":\"film.mp4\"") && sent.contains("\"currentPlayDuration\":\"120\""));
        assertTrue(sent, sent.contains("multiscreen/cache/baiduyun.m3u8") && sent.contains("&MW"));
        String playlist = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "multiscreen/cache/baiduyun.m3u8").toPath()), StandardCharsets.UTF_8);
        assertTrue(playlist, playlist.contains("/movies/film.mp4?M3U8_AUTO_480"));
        awaitTip(R.string.live_play_tips);
        assertEquals(1, historyRows());
    }

    @Test
    public void aFileTheCloudWontStreamIsNotPlayed() throws Exception {
        cloudHandsOver("{\"path\":\"\",\"type\":\"M3U8_AUTO_480\"}");

        awaitTip(R.string.video_not_support);
        assertFalse(tv.tv.received().stream().anyMatch(r -> r.type == 0x2001));
        assertEquals(0, historyRows());
    }

    @Test
    public void withoutATvNothingIsAsked() throws Exception {
        RemoteDeviceManager.getInstance().closeDevConnect();

        cloudHandsOver("{\"path\":\"/movies/film.mp4\",\"type\":\"M3U8_AUTO_480\"}");

        awaitTip(R.string.no_connect);
        assertEquals(0, historyRows());
    }
}
