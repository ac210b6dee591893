package com.selnolix.kkmultiScreen.model.video;

import static com.selnolix.konkaim.ImTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.kkmultiScreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** The other version's "most watched" page: hot videos from the video service, page by page; a tap opens a video. */
@RunWith(RobolectricTestRunner.class)
public class MoreHotVideoActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
        backend.stop();
    }

    private MoreHotVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreHotVideoActivity.class);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.more_looked));
        return Robolectric.buildActivity(MoreHotVideoActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstPageShowsAndATapOpensTheVideo() {
        MoreHotVideoActivity screen = open();
        GridView grid = screen.findViewById(R.id.header_footer_grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 15);
        assertEquals("热播15", ((TextView) grid.getAdapter().getView(14, null, grid)).getText().toString());
        assertEquals(LoadingView.LoadState.SUCCESS, screen.loadingView.state);

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(backend.url() + "/KKINTEF/KKMOBILE/minitv/videoinfo?numid=1003", detail.getStringExtra("url"));
        // the micro-video service answers the video's description, details and comments: the page loads
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        MyApplication.instance = legacy;
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
        View page = video.getSupportFragmentManager().findFragmentByTag("videoDetails").getView();
        waitFor(() -> page.findViewById(com.selnolix.MultiScreen.R.id.selnolix_loading_view).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(com.selnolix.MultiScreen.R.id.selnolix_loading_view).getVisibility());

        // the partial last page comes once, and then nothing more is asked
        screen.pager.loadMore();
        waitFor(() -> grid.getAdapter().getCount() == 20);
        assertEquals("热播20", ((TextView) grid.getAdapter().getView(19, null, grid)).getText().toString());
        assertFalse(screen.hasMore);
    }

    @Test
    public void aFailedFirstLoadShowsTheReloadScreen() {
        backend.on("/video/moreHotVideo", query -> {
            throw new IllegalStateException("service down");
        });
        MoreHotVideoActivity screen = open();
        waitFor(() -> screen.loadingView.state == LoadingView.LoadState.FAIL);
        assertEquals(LoadingView.LoadState.FAIL, screen.loadingView.state);
    }
}
