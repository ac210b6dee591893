package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import java.util.Arrays;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** The micro-video search page, opened by its intent as the legacy main screen's search button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer server;
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText(keyword);
        activity.findViewById(R.id.cancel_btn).performClick();
    }

    @Test
    public void aHotWordSearchesAndTheFoundVideosShow() throws Exception {
        ListView words = activity.findViewById(R.id.search_keyword_gridview);
        await(() -> words.getAdapter().getCount() == 3);
        View first = words.getAdapter().getView(0, null, words);
        assertEquals("1.Harbour", ((TextView) first.findViewById(R.id.keyword_text)).getText().toString());

        words.performItemClick(first, 0, 0);
        GridView results = activity.findViewById(R.id.search_result_gridview);
        await(() -> results.getAdapter().getCount() == 2);
        View video = results.getAdapter().getView(1, null, results);
        assertEquals("Harbour lights", ((TextView) video.findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_search_result_tip_text).getVisibility());

        results.performItemClick(video, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Harbour lights", opened.getStringExtra("title"));
    }

    @Test
    public void aSearchWithoutResultsShowsTheTipAndStaysOutOfTheHistory() throws Exception {
        search("Zebra");
        View tip = activity.findViewById(R.id.no_search_result_tip_text);
        await(() -> tip.getVisibility() == View.VISIBLE);
        ListView history = activity.findViewById(R.id.search_history_listview);
        assertEquals(0, history.getAdapter().getCount());
    }

    /** A next page whose answer came back empty is asked for again on the next pull, not skipped. */
    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextPull() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        server.on("/search", query -> {
            pages.add(query.get("pn"));
            // a full first page, an empty answer to the first ask for page 2, then one video
            int count = pages.size() == 2 ? 0 : query.get("pn").equals("1") ? 100 : 1;
            StringBuilder json = new StringBuilder("var yyitem={\"title\":\"search\",\"format\":\"item\",\"cates\":[");
            for (int i = 0; i < count; i++) {
                json.append(i == 0 ? "" : ",").append("{\"title\":\"Video ").append(query.get("pn")).append('-').append(i)
                        .append("\",\"format\":\"vp\",\"img\":\"\",\"url\":\"\"}");
            }
            return count == 0 ? "" : json.append("]}").toString();
        });
        GridView results = activity.findViewById(R.id.search_result_gridview);
        search("Video");
        await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 100);

        activity.onLoadMore();
        await(() -> pages.size() == 2
                && ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(activity, "mSearchTask")).getStatus() == AsyncTask.Status.FINISHED);
        activity.onLoadMore();
        await(() -> results.getAdapter().getCount() == 101);
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }

    @Test
    public void theHistoryKeepsTheFourNewestWordsNewestFirstAcrossVisits() throws Exception {
        ListView history = activity.findViewById(R.id.search_history_listview);
        String[] words = {"Harbour", "Mountain", "Rain", "dawn", "lights", "Harbour"};
        for (int i = 0; i < words.length; i++) {
            search(words[i]);
            int expected = Math.min(i + 1, 4);
            String word = words[i];
            await(() -> history.getAdapter().getCount() == expected && word.equals(history.getAdapter().getItem(0)));
        }
        controller.pause().resume();
        assertEquals(4, history.getAdapter().getCount());
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = (String) history.getAdapter().getItem(i);
        }
        org.junit.Assert.assertArrayEquals(new String[]{"Harbour", "lights", "dawn", "Rain"}, shown);
    }
}
