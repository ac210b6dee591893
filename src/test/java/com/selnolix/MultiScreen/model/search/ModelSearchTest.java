package com.selnolix.MultiScreen.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import unnamed.ConfigManager;
import unnamed.OnlineParameterManager;

/** The other version's search page: a keyword's apps, videos and web pages from the backend stand-in, each in its tab. */
@RunWith(RobolectricTestRunner.class)
public class ModelSearchTest {
    private BackendServer server;
    private final List<ActivityController<SearchActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("SearchKeyWordHistory", 0).edit().clear().commit();
    }

    @After
    public void tearDown() throws Exception {
        // a page left open would stay subscribed to the searches of the next test
        for (ActivityController<SearchActivity> page : opened) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        server.stop();
        // a search still running posts its result through EventBus's main-thread poster; the looper
        // reset after the test would drop that post and leave the poster waiting on it for good
        for (int i = 0; i < 1000 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("RefreshLoader")); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts each row of the list shows, in order. */
    private static List<String> texts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends Fragment> T tab(SearchActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ActivityController<SearchActivity> open() {
        ActivityController<SearchActivity> page = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        opened.add(page);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void search(SearchActivity screen, String keyword) {
        EditText edit = screen.findViewById(R.id.search_edit_text);
        edit.setText(keyword);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aKeywordShowsItsAppsVideosAndPagesInEachTab() throws Exception {
        SearchActivity screen = open().get();
        AdapterView<?> hot = screen.findViewById(R.id.hot_listview);
        await(() -> hot.getAdapter().getCount() == 2);
        assertEquals(List.of("Chess", "Radio"), texts(hot));

        search(screen, "chess");

        SearchAppFragment apps = tab(screen, SearchAppFragment.class);
        await(() -> apps.adapter.getCount() == 1);
        assertEquals(List.of("Chess", screen.getString(R.string.app_action_install)), texts(apps.gridView));
        SearchVideoFragment videos = tab(screen, SearchVideoFragment.class);
        await(() -> videos.adapter.getCount() == 1);
        assertEquals(List.of("Chess Masters"), texts(videos.gridView));
        SearchWebFragment web = tab(screen, SearchWebFragment.class);
        await(() -> web.adapter.getCount() == 1);
        assertEquals(List.of("Chess on the web"), texts(web.listView));
        SearchAllFragment all = tab(screen, SearchAllFragment.class);
        await(() -> all.adapter.getCount() == 6);
        assertEquals(List.of("应用", "Chess", screen.getString(R.string.app_action_install), "视频", "Chess Masters",
                "网页", "Chess on the web"), texts(all.listView));

        // a tapped app opens its detail page, to be loaded from the store
        apps.gridView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.selnolix.MultiScreen.model.app.APPInfoDetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("needload", false));
        assertEquals("search_list", detail.getStringExtra("from"));
    }

    @Test
    public void aFoundVideoOpensItsDetailPageAndAFoundPageTheWebPage() throws Exception {
        SearchActivity screen = open().get();
        search(screen, "chess");

        SearchVideoFragment videos = tab(screen, SearchVideoFragment.class);
        await(() -> videos.adapter.getCount() == 1);
        videos.gridView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.selnolix.MultiScreen.model.video.NetVideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("http://video.example/chess-masters", detail.getStringExtra("url"));
        assertEquals("Chess Masters", detail.getStringExtra("name"));

        SearchWebFragment web = tab(screen, SearchWebFragment.class);
        await(() -> web.adapter.getCount() == 1);
        web.listView.performItemClick(null, 0, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.selnolix.kkmultiScreen.model.search.webpage.WebpageShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://pages.example/chess", page.getStringExtra("itemLink"));
        assertEquals("chess", page.getStringExtra("searchKey"));
    }

    @Test
    public void aKeywordThatFindsResultsIsRememberedNewestFirst() throws Exception {
        ActivityController<SearchActivity> page = open();
        SearchActivity screen = page.get();
        SearchAppFragment apps = tab(screen, SearchAppFragment.class);
        for (String word : new String[] {"chess", "radio", "nothing-like-it", "chess"}) {
            search(screen, word);
            Thread.sleep(100);
            await(() -> !apps.refreshLayout.isRefreshing() && !tab(screen, SearchVideoFragment.class).refreshLayout.isRefreshing()
                    && !tab(screen, SearchWebFragment.class).refreshLayout.isRefreshing());
        }
        page.pause().stop().destroy();

        // a new page reads the stored history: the word found last first, no repeats, no word that found nothing
        SearchActivity next = open().get();
        assertEquals(List.of("chess", "radio"), texts((AdapterView<?>) next.findViewById(R.id.history_gridview)));
    }

    @Test
    public void aStoredHistoryOfMoreThanTenPiecesKeepsTheNewestTen() throws Exception {
        // keywords with commas come back as several pieces: twelve stored, oldest first
        RuntimeEnvironment.getApplication().getSharedPreferences("SearchKeyWordHistory", 0).edit()
                .putString("KeyWord", "k1,k2,k3,k4,k5,k6,k7,k8,k9,k10,k11,k12,").commit();

        SearchActivity screen = open().get();

        assertEquals(List.of("k12", "k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3"),
                texts((AdapterView<?>) screen.findViewById(R.id.history_gridview)));
    }

    @Test
    public void withoutTheBackendEachTabShowsTheFailure() throws Exception {
        SearchActivity screen = open().get();
        server.stop();

        search(screen, "chess");

        SearchAppFragment apps = tab(screen, SearchAppFragment.class);
        await(() -> apps.loadingView.state == LoadingView.LoadState.FAIL);
        SearchVideoFragment videos = tab(screen, SearchVideoFragment.class);
        await(() -> videos.loadingView.state == LoadingView.LoadState.FAIL);
        SearchWebFragment web = tab(screen, SearchWebFragment.class);
        await(() -> web.loadingView.state == LoadingView.LoadState.FAIL);
        assertEquals(View.VISIBLE, web.noResultLayout.getVisibility());
        server = BackendServer.start();
    }

    /** The online parameters can hide the video results: the all and video tabs and their pages go. */
    @Test
    public void servedHiddenVideoResultsLeaveOutTheVideoTabs() throws Exception {
        server.on("/api/getOnlineParameter", query -> "{\"isVideoShow\":false}");
        OnlineParameterManager.getInstance().getOnlineParameter(RuntimeEnvironment.getApplication());
        await(() -> !ConfigManager.getInstance().ismIsVideoShow());

        SearchActivity screen = open().get();

        assertEquals(View.GONE, screen.findViewById(R.id.tabs_title_video).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tabs_title_all).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tabs_title_web).getVisibility());
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().noneMatch(SearchVideoFragment.class::isInstance));
    }

    /** With the video tabs left out the pages move up: the app tab shows the app page, not the web page. */
    @Test
    public void withHiddenVideoResultsTheAppTabShowsTheAppPage() throws Exception {
        server.on("/api/getOnlineParameter", query -> "{\"isVideoShow\":false}");
        OnlineParameterManager.getInstance().getOnlineParameter(RuntimeEnvironment.getApplication());
        await(() -> !ConfigManager.getInstance().ismIsVideoShow());
        SearchActivity screen = open().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.search_tab_pager);

        screen.findViewById(R.id.tabs_title_web).performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.tabs_title_app).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aKeywordThatFindsNoAppShowsTheNoResultView() throws Exception {
        SearchActivity screen = open().get();

        search(screen, "radio days");

        SearchAppFragment apps = tab(screen, SearchAppFragment.class);
        await(() -> apps.noResultText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apps.refreshLayout.getVisibility());
        SearchVideoFragment videos = tab(screen, SearchVideoFragment.class);
        await(() -> videos.adapter.getCount() == 1);
        assertEquals(View.VISIBLE, videos.refreshLayout.getVisibility());
    }
}
