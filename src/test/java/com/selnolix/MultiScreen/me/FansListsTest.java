package com.selnolix.MultiScreen.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;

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
import stubs.backend.LegacySocialEndpoints;

/** The 'me' pages' user lists: a user's new fans, a friend's attention and fans tabs, and following from a row. */
@RunWith(RobolectricTestRunner.class)
public class FansListsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication.instance = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, MyApplication.instance, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        LegacySocialEndpoints.FOLLOWS.add("u8>u7");
        LegacySocialEndpoints.FOLLOWS.add("u9>u7");
        LegacySocialEndpoints.FOLLOWS.add("u7>u9");
    }

    @After
    public void tearDown() {
        server.stop();
        LegacySocialEndpoints.FOLLOWS.clear();
        LegacySocialEndpoints.HISTORY.clear();
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View tab(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aFriendsTabsListWhomTheFriendFollowsAndWhoFollowsThem() throws Exception {
        View attention = tab(FriendAttentionFragment.newInstance("u7", RuntimeEnvironment.getApplication(), 1));
        RecyclerView followed = attention.findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> followed.getAdapter() != null && followed.getAdapter().getItemCount() == 1);
        assertEquals("Cai", text(row(followed, 0), R.id.user_name_text));

        View fans = tab(FriendFansFragment.newInstance("u9", RuntimeEnvironment.getApplication(), 1));
        RecyclerView followers = fans.findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> followers.getAdapter() != null && followers.getAdapter().getItemCount() == 1);
        assertEquals("Ann", text(row(followers, 0), R.id.user_name_text));
        assertEquals(View.GONE, fans.findViewById(R.id.layout_no_recommend_lxfriend_recommend_show).getVisibility());
    }

    @Test
    public void aFriendsHistoryTabShowsTheWatchedVideosAndOpensOne() throws Exception {
        LegacySocialEndpoints.HISTORY.put("u8", java.util.List.of(new String[]{"101", "Harbour at dawn", "2026-12-01"},
                new String[]{"102", "Mountain rain", "2026-12-01"}));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendHistoryFragment history = FriendHistoryFragment.newInstatnce("u8");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        RecyclerView videos = history.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> videos.getAdapter().getItemCount() == 2);
        View second = row(videos, 1);
        assertEquals("Mountain rain", text(second, R.id.name_text));
        second.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("102", opened.getStringExtra("videoID"));
    }
}
