package com.selnolix.MultiScreen.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The legacy search page opened for TV apps: the store's hot words, then the apps a typed word finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(legacy, RuntimeEnvironment.getApplication());
        MyApplication.instance = legacy;
        legacy.initImageLoader(RuntimeEnvironment.getApplication());
        MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
        TvApkDownloadManager.initGlobalData();
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MyApplication.apkDownloadManager = null;
        MyApplication.installedApks = null;
        MyApplication.tvUpdateAppList = null;
        MyApplication.tvUninstallAppList = null;
    }

    /** Runs the main looper until the condition holds, for at most 10 s (the searches run on worker threads). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aTvAppSearchShowsTheStoreAppsWhoseNameHoldsTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .setFlags(SearchActivity.TYPE_TVAPP);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView hot = page.findViewById(R.id.grid_hot);
        idleUntil(() -> hot.getAdapter().getCount() == 2);
        assertEquals("Chess", hot.getAdapter().getItem(0));

        EditText word = page.findViewById(R.id.search_edit_text);
        word.setText("radio");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = page.findViewById(R.id.app_list);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Radio", ((TextView) row.findViewById(R.id.tv_list_item_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_history).getVisibility());
    }

    /** Leaving the page and coming back while a search runs (onResume reloads the hot words) keeps that search. */
    @Test
    public void aSearchStillShowsItsAppsWhenThePageIsLeftAndReopenedWhileItRuns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .setFlags(SearchActivity.TYPE_TVAPP);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity page = controller.get();
        EditText word = page.findViewById(R.id.search_edit_text);
        word.setText("radio");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        controller.pause().resume();
        ListView list = page.findViewById(R.id.app_list);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        assertEquals(1, list.getAdapter().getCount());
    }

    /** The video tab: the micro-video search and the second source (the video service's albums) together. */
    @Test
    public void aVideoSearchShowsWhatBothSourcesFind() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .setFlags(SearchActivity.TYPE_VIDEO);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText word = page.findViewById(R.id.search_edit_text);
        // a word whose UTF-8 bytes are no valid request line unless percent-encoded
        word.setText("星河");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        GridView videos = page.findViewById(R.id.search_result_gridview);
        idleUntil(() -> videos.getAdapter().getCount() == 2);

        assertEquals("星河往事", ((common.VideoInfo) videos.getAdapter().getItem(0)).getTitle());
        assertEquals(View.GONE, page.findViewById(R.id.no_search_result_video_text).getVisibility());
    }
}
