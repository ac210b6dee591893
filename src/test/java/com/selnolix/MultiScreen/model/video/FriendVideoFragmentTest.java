package com.selnolix.MultiScreen.model.video;

import static com.selnolix.konkaim.ImTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.LegacySocialEndpoints;

/** The friend video tab of a signed-in user: the hot people row, then the videos the user's friends watched. */
@RunWith(RobolectricTestRunner.class)
public class FriendVideoFragmentTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        MicroEyeshotDataManager.getInstance().setUserid("u7");
        // u7 follows two of the users who posted videos
        LegacySocialEndpoints.FOLLOWS.add("u7>u201");
        LegacySocialEndpoints.FOLLOWS.add("u7>u202");
    }

    @After
    public void tearDown() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        LegacySocialEndpoints.FOLLOWS.clear();
        backend.stop();
    }

    @Test
    public void theHotPeopleAndTheFriendsVideosShowAndAVideoOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendVideoFragment tab = new FriendVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ListView list = tab.getmListView();
        waitFor(() -> tab.loadFlags == 3 && list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(LoadingView.LoadState.SUCCESS, tab.loadingView.state);
        ViewGroup people = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("林远", ((TextView) people.getChildAt(0)).getText().toString());
        ViewGroup videos = (ViewGroup) list.getAdapter().getView(1, null, list);
        // the videos of the users u7 follows
        assertEquals(2, videos.getChildCount());
        assertEquals("灯塔", ((TextView) videos.getChildAt(0)).getText().toString());

        videos.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(backend.url() + "/KKINTEF/KKMOBILE/minitv/videoinfo?numid=302", detail.getStringExtra("url"));
        assertEquals("302", detail.getStringExtra("videoID"));
    }

    @Test
    public void aFriendFeedThatCannotLoadShowsTheFailure() {
        backend.on("/KKINTEF/KKMOBILE/minitv/discovery", query -> {
            throw new IllegalStateException("feed down");
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendVideoFragment tab = new FriendVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // the hot people come, the feed's first page fails: the page offers a retry instead of loading for good
        waitFor(() -> tab.loadingView.state == LoadingView.LoadState.FAIL);
    }

    @Test
    public void signedOutOnlyTheHotPeopleShowAndNoPullRefreshes() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendVideoFragment tab = new FriendVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ListView list = tab.getmListView();
        waitFor(() -> tab.loadFlags == 3 && list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(LoadingView.LoadState.SUCCESS, tab.loadingView.state);
        assertEquals(0, ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildCount());
        assertFalse(tab.refreshLayout.isEnabled());
    }
}
