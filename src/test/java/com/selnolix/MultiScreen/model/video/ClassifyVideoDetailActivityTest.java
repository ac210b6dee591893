package com.selnolix.MultiScreen.model.video;

import static com.selnolix.konkaim.ImTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.ApiUrls;
import unnamed.RefreshLoader;

/** A video category's page: its videos from the video service a page at a time; a tap opens the video's detail. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyVideoDetailActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCategoryVideosShowPageByPageAndATapOpensTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyVideoDetailActivity.class);
        intent.putExtra("title", "电影");
        intent.putExtra("url", ApiUrls.getClassify2VideoUrl(2, "area", "大陆", 1, 42));
        ClassifyVideoDetailActivity screen = Robolectric.buildActivity(ClassifyVideoDetailActivity.class, intent).setup().get();
        assertEquals("电影", screen.actionTitle.getText().toString());

        SelnolixMoreFragment page = (SelnolixMoreFragment) screen.getSupportFragmentManager().findFragmentByTag("moreClassify");
        GridView grid = screen.findViewById(R.id.header_footer_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 21);
        assertEquals("大陆21", ((TextView) grid.getAdapter().getView(20, null, grid)).getText().toString());
        assertEquals(LoadingView.LoadState.SUCCESS, page.loadingView.state);

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ApiUrls.getSelnolixVideoDetail("大陆-3"), detail.getStringExtra("url"));
        assertEquals(VideoType.FILM.ordinal(), detail.getIntExtra("videoType", -1));

        // the list's end asks for page 2, the last one; after it nothing more is asked
        ((RefreshLoader<?>) page.listController).loadMore();
        waitFor(() -> grid.getAdapter().getCount() == 30);
        assertEquals("大陆30", ((TextView) grid.getAdapter().getView(29, null, grid)).getText().toString());
        assertFalse(page.hasMore);
    }

    @Test
    public void aCategoryTheServiceCannotAnswerShowsTheFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyVideoDetailActivity.class);
        intent.putExtra("title", "电影");
        intent.putExtra("url", System.getProperty("backend.url") + "/video/noSuchList?page=1");
        ClassifyVideoDetailActivity screen = Robolectric.buildActivity(ClassifyVideoDetailActivity.class, intent).setup().get();

        SelnolixMoreFragment page = (SelnolixMoreFragment) screen.getSupportFragmentManager().findFragmentByTag("moreClassify");
        waitFor(() -> page.loadingView.state == LoadingView.LoadState.FAIL);
        assertEquals(0, page.items.size());
    }

    @Test
    public void aTurnedScreenKeepsOneCategoryPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyVideoDetailActivity.class);
        intent.putExtra("title", "电影");
        intent.putExtra("url", ApiUrls.getClassify2VideoUrl(2, "area", "大陆", 1, 42));
        ClassifyVideoDetailActivity screen = Robolectric.buildActivity(ClassifyVideoDetailActivity.class, intent)
                .setup().recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the page the system restores is the only one: no second page is laid over it
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(SelnolixMoreFragment.class::isInstance).count());
        assertEquals(1, screen.moreContainer.getChildCount());
    }
}
