package com.selnolix.MultiScreen.data.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;
import com.selnolix.kkmultiScreen.model.box.baidu.BaiduYunActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HistoryDbHelper;

/** The local watch history: what the phone stored is listed, a row reopens its video, rows are deleted. */
@RunWith(RobolectricTestRunner.class)
public class NativeHistoryActivityTest {
    private HistoryDbHelper db;
    private NativeHistoryActivity page;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().deleteDatabase("native_history.db3");
        db = new HistoryDbHelper(RuntimeEnvironment.getApplication(), "native_history.db3", 1);
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** A row as the cloud page, the web video page and the online player store them (columns 1..12). */
    private void stored(String type, int source, String name, String url, String playUrl, String id) {
        db.getWritableDatabase().execSQL("insert into native_data values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{type, String.valueOf(source), name, null, "0", url, "", playUrl, "2026-12-17 10:00:00", "120", "600", id});
    }

    private void open() {
        page = Robolectric.buildActivity(NativeHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NativeHistoryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return page.findViewById(R.id.listview_lxhistory_show);
    }

    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private Intent tap(int position) {
        list().performItemClick(row(position), position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    private int rows() {
        try (Cursor cursor = db.getReadableDatabase().rawQuery("select * from native_data", null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void theStoredVideosAreListedAndEachReopensItsPage() {
        stored("0", 6, "film.mp4", "https://pan.baidu.com/disk/home", null, null);
        stored("0", 5, "Harbour clip", "https://videos.example/clip", "https://videos.example/clip.m3u8", "abc");
        stored("2", 1, "Harbour Lights", "https://epg.example/episodes?id=31", null, "31");
        open();

        assertEquals(3, list().getCount());
        assertEquals("Harbour clip", ((TextView) row(1).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.selnolix_loading_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_delete_all).getVisibility());

        Intent cloud = tap(0);
        assertEquals(BaiduYunActivity.class.getName(), cloud.getComponent().getClassName());
        assertEquals("https://pan.baidu.com/disk/home", cloud.getStringExtra("url"));
        assertEquals("120", cloud.getStringExtra("played_time"));

        Intent web = tap(1);
        assertEquals(NetVideoDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://videos.example/clip.m3u8", web.getStringExtra("play_url"));

        Intent series = tap(2);
        assertEquals(VideoDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("31", series.getStringExtra("videoID"));
        assertEquals("https://epg.example/episodes?id=31", series.getStringExtra("url"));
        assertEquals(2, series.getIntExtra("videoType", -1));
    }

    @Test
    public void aSwipedRowIsDeletedAndClearingEmptiesTheHistory() {
        stored("0", 5, "Harbour clip", "https://videos.example/clip", "https://videos.example/clip.m3u8", "abc");
        stored("0", 5, "Harbour clip", "https://videos.example/other", "https://videos.example/other.m3u8", "def");
        stored("2", 1, "Harbour Lights", "https://epg.example/episodes?id=31", null, "31");
        open();

        // a web video goes by its id alone, the same name stored under another id stays
        ((ViewGroup) row(0)).getChildAt(1).performClick();
        assertEquals(2, rows());
        assertEquals(2, list().getCount());

        page.findViewById(R.id.history_delete_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows());
        assertEquals(0, list().getCount());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.history_delete_all).getVisibility());
    }

    @Test
    public void anEmptyHistorySaysSo() {
        open();

        assertEquals(View.VISIBLE, page.findViewById(R.id.selnolix_loading_view).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.history_delete_all).getVisibility());
    }
}
