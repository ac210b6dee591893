package com.selnolix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.multiscreen.app_manager.SearchClickListener;
import com.selnolix.multiscreen.video.VideoDetailActivity;
import com.selnolix.router.bean.APPInfo;
import com.selnolix.search.adapter.SearchAppAdapter;
import com.selnolix.search.adapter.SearchVideoAdapter;
import com.selnolix.search.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import unnamed.ServiceLocator;

/** Search: opened from the app manager's search box, a word searched on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;
    private Application app;
    private final List<ActivityController<SearchMainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
    }

    @After
    public void tearDown() {
        // close each page a test opened, so that none is still laid out while the next test starts
        for (ActivityController<SearchMainActivity> page : opened) page.pause().stop().destroy();
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static EditText box(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = box(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The search page as the app manager's search box opens it. */
    private SearchMainActivity open() throws InterruptedException {
        SearchClickListener.INSTANCE.onClick(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("appManager", intent.getStringExtra("from"));
        ActivityController<SearchMainActivity> page = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().visible();
        opened.add(page);
        SearchMainActivity activity = page.get();
        // The default word from the backend (QueryDefaultRepository).
        await(() -> "星河".equals(activity.getViewModel().getQueryDefault().getValue()));
        return activity;
    }

    private static RecyclerView resultList(SearchMainActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((SearchFragment) fragment).getType() == type) {
                return fragment.requireView().findViewById(R.id.video_recycler_view);
            }
        }
        throw new AssertionError("no result page " + type);
    }

    private static RecyclerView.Adapter<?> results(SearchMainActivity activity, int type) {
        return resultList(activity, type).getAdapter();
    }

    private static List<String> appNames(SearchMainActivity activity) {
        List<String> names = new ArrayList<>();
        for (APPInfo app : ((SearchAppAdapter) results(activity, 1)).getBaseList()) names.add(app.getAppName());
        return names;
    }

    @Test
    public void wordTypedInTheAppManagersSearchShowsTheAppsAndVideosFound() throws Exception {
        SearchMainActivity activity = open();
        EditText box = box(activity.getWindow().getDecorView());
        box.setText("赛车");
        activity.findViewById(R.id.search_icon).performClick();
        await(() -> appNames(activity).equals(List.of("赛车")));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.search_aft_viewpager)).getCurrentItem());
    }

    /** A turned screen keeps its video and app result pages, and a word searched then shows its apps. */
    @Test
    public void aTurnedSearchPageStillShowsTheAppsFound() throws Exception {
        open();
        opened.get(0).recreate();
        SearchMainActivity activity = opened.get(0).get();
        box(activity.getWindow().getDecorView()).setText("赛车");
        activity.findViewById(R.id.search_icon).performClick();
        await(() -> appNames(activity).equals(List.of("赛车")));
        assertNotNull(resultList(activity, 0));
    }

    /** A video found opens its detail, which the video service answers from the same albums. */
    @Test
    public void aVideoFoundOpensItsDetail() throws Exception {
        SearchMainActivity activity = open();
        box(activity.getWindow().getDecorView()).setText("山海");
        activity.findViewById(R.id.search_icon).performClick();
        RecyclerView videos = resultList(activity, 0);
        await(() -> videos.getAdapter().getItemCount() == 1);
        videos.measure(0, 0);
        videos.layout(0, 0, 1000, 1000);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
        TextView title = video.findViewById(com.selnolix.MultiScreen.R.id.tv_title);
        await(() -> "山海小镇".contentEquals(title.getText()));
    }

    /** A word no searched video holds gets the albums recommended for it, shown with the no-result note. */
    @Test
    public void aWordWithNoVideoFoundShowsTheVideosRecommendedForIt() throws Exception {
        SearchMainActivity activity = open();
        box(activity.getWindow().getDecorView()).setText("长河");
        activity.findViewById(R.id.search_icon).performClick();
        await(() -> !((SearchVideoAdapter) results(activity, 0)).getBaseList().isEmpty());
        assertEquals("长河落日", ((SearchVideoAdapter) results(activity, 0)).getBaseList().get(0).getName());
        assertEquals(1, results(activity, 0).getItemCount());
    }

    /** The search page with no history (the view model's application and its preferences outlive a test). */
    private SearchMainActivity openWithoutHistory() throws InterruptedException {
        SearchMainActivity activity = open();
        activity.getViewModel().clearHistory();
        return activity;
    }

    private static List<String> history(SearchMainActivity activity) {
        return activity.getViewModel().getHistoryItem().getValue();
    }

    @Test
    public void anEmptyBoxSearchesTheDefaultWordUntilTypedIntoThenAsksForAWord() throws Exception {
        SearchMainActivity activity = openWithoutHistory();
        EditText box = box(activity.getWindow().getDecorView());
        await(() -> "星河".equals(String.valueOf(box.getHint())));
        activity.findViewById(R.id.search_icon).performClick();
        assertEquals("星河", box.getText().toString());
        assertEquals(List.of("星河"), history(activity));

        box.setText("");
        activity.findViewById(R.id.search_icon).performClick();
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("星河"), history(activity));
    }

    @Test
    public void historyKeepsTheLatestTwelveWordsNewestFirstAcrossVisits() throws Exception {
        SearchMainActivity activity = openWithoutHistory();
        for (int i = 1; i <= 13; i++) activity.startSearch("词" + i, "直接搜索");
        activity.startSearch("词5", "直接搜索");
        List<String> expected = List.of("词5", "词13", "词12", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2");
        assertEquals(expected, history(activity));
        activity.finish();
        assertEquals(expected, history(open()));
    }

    @Test
    public void theLastHistoryWordDeletedByALongPressIsNoLongerShown() throws Exception {
        SearchMainActivity activity = openWithoutHistory();
        activity.startSearch("词1", "直接搜索");
        ViewGroup words = activity.findViewById(R.id.search_history_flow_layout);
        words.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        assertEquals(List.of(), history(activity));
        assertEquals(0, words.getChildCount());
    }
}
