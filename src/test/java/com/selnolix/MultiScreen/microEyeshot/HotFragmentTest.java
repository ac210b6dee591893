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

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** The micro-video hot page (the tab's HotFragment): the backend's hot videos and people, and a tap on a video. */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {
    private BackendServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The legacy app's MyApplication sets up the picture loader the pages show posters with.
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private View showHotPage() throws InterruptedException {
        HotFragment hot = new HotFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        View loading = hot.getView().findViewById(R.id.selnolix_loading_view);
        for (int i = 0; i < 300 && (loading.getVisibility() == View.VISIBLE
                && !"Loading failed, tap to retry".contentEquals(((TextView) loading.findViewById(R.id.loading_state)).getText())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return hot.getView();
    }

    @Test
    public void theFeedListsTheServedVideosAndATapOpensTheVideo() throws Exception {
        View page = showHotPage();

        ListView videos = page.findViewById(R.id.selnolix_list_view);
        ListAdapter adapter = videos.getAdapter();
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, videos);
        assertEquals("Harbour at dawn", ((TextView) first.findViewById(R.id.hot_video_name)).getText().toString());
        assertEquals("Heat 88", ((TextView) first.findViewById(R.id.hot_degree)).getText().toString());
        GridView people = page.findViewById(R.id.selnolix_grid_view);
        assertEquals(2, people.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.selnolix_loading_view).getVisibility());

        videos.performItemClick(first, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(VideoDetailActivity.ACTION_VIDEO_DETAIL, opened.getAction());
        assertEquals("101", opened.getStringExtra("videoID"));
        assertEquals("vp", opened.getStringExtra("format"));
        assertTrue(opened.getStringExtra("url").endsWith("/videoinfo?numid=101"));
    }

    @Test
    public void aFeedTheBackendCannotGiveShowsTheRetryState() throws Exception {
        // The service answers every path of the feed with "not found".
        System.setProperty("backend.url", server.url() + "/gone");
        {
            View page = showHotPage();

            View loading = page.findViewById(R.id.selnolix_loading_view);
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals("Loading failed, tap to retry", ((TextView) loading.findViewById(R.id.loading_state)).getText().toString());
            assertEquals(0, ((ListView) page.findViewById(R.id.selnolix_list_view)).getAdapter().getCount());
        }
    }
}
