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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import stubs.backend.BackendServer;
import stubs.backend.LegacySocialEndpoints;

/** The micro-video tab root, added to the activity's content the way the app's main screen adds it. */
@RunWith(RobolectricTestRunner.class)
public class MicroEyeshotFragmentTest {
    private BackendServer server;
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private MicroEyeshotFragment tab;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        tab = new MicroEyeshotFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        LegacySocialEndpoints.FOLLOWS.clear();
        server.stop();
    }

    private Fragment page(int index) {
        ViewPager pager = tab.getView().findViewById(R.id.mes_tab_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** A signed-in user's person tab shows how many they follow and how many follow them, as the service counts. */
    @Test
    public void thePersonTabShowsTheServicesCounts() throws Exception {
        MicroEyeshotDataManager user = MicroEyeshotDataManager.getInstance();
        user.setUserid("u7");
        user.setUserName("Ann");
        user.setHeadUrl("http://127.0.0.1/u7.png");
        LegacySocialEndpoints.FOLLOWS.add("u7>u8");
        LegacySocialEndpoints.FOLLOWS.add("u8>u7");
        LegacySocialEndpoints.FOLLOWS.add("u9>u7");
        activity.findViewById(R.id.tab_title_person).performClick();
        page(0);
        // the user comes back to the app signed in
        host.pause().resume();
        TextView fans = page(0).getView().findViewById(R.id.txt_fans_tips_lxcenter);
        for (int i = 0; i < 1000 && !"Fans 2".contentEquals(fans.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Fans 2", fans.getText().toString());
        assertEquals("Following 1", ((TextView) page(0).getView().findViewById(R.id.txt_attention_tips_lxcenter)).getText().toString());
    }

    @Test
    public void theHotTabShowsTheServedFeedAndOpensAVideoAndThePersonTabOpensTheHistory() throws Exception {
        ViewPager pager = tab.getView().findViewById(R.id.mes_tab_pager);
        assertEquals(MicroEyeshotFragment.Tab.RECOMMEND.ordinal(), pager.getCurrentItem());

        activity.findViewById(R.id.tab_title_hot).performClick();
        assertEquals(2, pager.getCurrentItem());
        View hot = page(2).getView();
        View loading = hot.findViewById(R.id.selnolix_loading_view);
        for (int i = 0; i < 1000 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView videos = hot.findViewById(R.id.selnolix_list_view);
        assertEquals(2, videos.getAdapter().getCount());
        View first = videos.getAdapter().getView(0, null, videos);
        assertEquals("Harbour at dawn", ((TextView) first.findViewById(R.id.hot_video_name)).getText().toString());
        assertEquals("Heat 88", ((TextView) first.findViewById(R.id.hot_degree)).getText().toString());
        assertEquals(2, ((GridView) hot.findViewById(R.id.selnolix_grid_view)).getAdapter().getCount());
        assertEquals(activity.getResources().getColor(R.color.tv_progressbar_border),
                ((TextView) activity.findViewById(R.id.tab_title_hot)).getCurrentTextColor());

        videos.performItemClick(first, 0, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(VideoDetailActivity.ACTION_VIDEO_DETAIL, video.getAction());
        assertEquals("101", video.getStringExtra("videoID"));
        assertEquals("vp", video.getStringExtra("format"));
        assertTrue(video.getStringExtra("url").endsWith("/videoinfo?numid=101"));

        activity.findViewById(R.id.tab_title_person).performClick();
        assertEquals(0, pager.getCurrentItem());
        View person = page(0).getView();
        assertEquals(View.VISIBLE, person.findViewById(R.id.txt_nologin_tips_lxcenter).getVisibility());
        person.findViewById(R.id.layout_history_lxcenter).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LXHistoryShowAcitivity.class.getName(), opened.getComponent().getClassName());
    }
}
