package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.ItemType;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoDetailItemType;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideo;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;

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
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import stubs.backend.MicroVideoEndpoints;

/** The micro-video recommend page (the tab's first page): the served categories with their videos. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        legacy.businessCode = new BusinessCode();
        MyApplication.instance = legacy;
    }

    @After
    public void tearDown() {
        MicroVideoEndpoints.COMMENTS.clear();
        MyApplication.instance = null;
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The recommend page, added as the micro-video tab adds it, once it has loaded. */
    private ListView open(FragmentActivity activity) throws Exception {
        RecommendFragment recommend = new RecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recommend).commitNow();
        View loading = recommend.getView().findViewById(R.id.selnolix_loading_view);
        await(() -> loading.getVisibility() == View.GONE);
        return recommend.getView().findViewById(R.id.selnolix_list_view);
    }

    private static View row(ListView list, Enum<?> type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type.ordinal()) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    @Test
    public void theCategoriesAndTheirVideosAreShownAndAVideoOpens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = open(activity);
        ListAdapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<>();
        List<String> carousel = new ArrayList<>();
        GridView firstVideos = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == ItemType.VIEW_PAGER.ordinal()) {
                for (Object poster : (List<?>) ((ItemInfo) adapter.getItem(i)).getValue()) {
                    carousel.add(((HotVideo) poster).getVideo_name());
                }
            } else if (adapter.getItemViewType(i) == ItemType.RELATIVE_LAYOUT.ordinal()) {
                labels.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.label_name)).getText().toString());
            } else if (adapter.getItemViewType(i) == ItemType.GRID_VIEW.ordinal() && firstVideos == null) {
                firstVideos = adapter.getView(i, null, list).findViewById(R.id.selnolix_grid_view);
            }
        }
        assertEquals(List.of("Films", "Series"), labels);
        // the carousel shows the home page's posters, not the hot feed
        assertEquals(List.of("Mountain rain", "热播1"), carousel);
        View video = firstVideos.getAdapter().getView(0, null, firstVideos);
        assertEquals("Harbour at dawn", ((TextView) video.findViewById(R.id.name_text)).getText().toString());

        firstVideos.performItemClick(video, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/videoinfo?numid=101"));
    }

    /** A poster answer cut off midway does not parse: the page shows the failure, to retry, instead of loading forever. */
    @Test
    public void aCutOffPosterAnswerShowsTheFailure() throws Exception {
        server.on("/KKINTEF/KKMOBILE/minitv/gethomepagevposter",
                query -> "<result><cmd>gethomepagevposter</cmd><successful>yes</successful><data><numid>101");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment recommend = new RecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recommend).commitNow();
        TextView state = recommend.getView().findViewById(R.id.selnolix_loading_view).findViewById(R.id.loading_state);
        await(() -> activity.getString(R.string.load_state_fail).equals(state.getText().toString()));
    }

    /** A tapped carousel poster opens the detail of its video, which loads the video's comments from the service. */
    @Test
    public void aCarouselPostersDetailLoadsItsComments() throws Exception {
        MicroVideoEndpoints.post(102, "u8", "Lovely rain");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager carousel = row(open(activity), ItemType.VIEW_PAGER).findViewById(R.id.poster_viewPager);
        ((View) carousel.getAdapter().instantiateItem(carousel, 0)).findViewById(R.id.page_image).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        View page = detail.getSupportFragmentManager().findFragmentByTag("videoDetails").getView();
        await(() -> page.findViewById(R.id.selnolix_loading_view).getVisibility() == View.GONE);
        ListView list = page.findViewById(R.id.selnolix_list_view);
        await(() -> ((TextView) row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_count)).getText().toString().equals("1"));
        ListView comments = row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_list_view);
        View shown = comments.getAdapter().getView(0, null, comments);
        assertEquals("Lovely rain", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
    }
}
