package com.selnolix.kkmultiScreen.model.video;

import static com.selnolix.konkaim.ImTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.model.video.SelnolixMoreFragment;
import com.selnolix.kkmultiScreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** A category's "more" page: a tab for each of its areas (id 2) from the video service, each tab the area's videos. */
@RunWith(RobolectricTestRunner.class)
public class SelnolixVideoMoreActivityTest {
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
    public void theAreasBecomeTabsAndTheFirstShowsItsVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelnolixVideoMoreActivity.class);
        intent.putExtra("title", "电影");
        intent.putExtra("id", 2);
        intent.putExtra("url", System.getProperty("backend.url") + "/video/classify2Titles?type=2");
        SelnolixVideoMoreActivity screen = Robolectric.buildActivity(SelnolixVideoMoreActivity.class, intent).setup().get();
        assertEquals("电影", screen.titleView.getText().toString());

        waitFor(() -> screen.pagerAdapter.getCount() == 3);
        assertEquals("香港", screen.pagerAdapter.getPageTitle(1).toString());
        assertEquals(LoadingView.LoadState.SUCCESS, screen.loadingView.state);

        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_pager + ":0") != null);
        SelnolixMoreFragment first = (SelnolixMoreFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_pager + ":0");
        GridView grid = first.listView;
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 21);
        assertEquals("大陆1", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
    }
}
