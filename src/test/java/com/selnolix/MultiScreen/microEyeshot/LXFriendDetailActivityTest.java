package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import stubs.backend.LegacySocialEndpoints;

/** The page of a user who posted videos, as a signed-in user sees it: their name and counts, and following them. */
@RunWith(RobolectricTestRunner.class)
public class LXFriendDetailActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        MicroEyeshotDataManager user = MicroEyeshotDataManager.getInstance();
        user.setUserid("u7");
        user.setUserName("Ann");
        user.setHeadUrl("http://127.0.0.1/u7.png");
    }

    @After
    public void tearDown() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        LegacySocialEndpoints.FOLLOWS.clear();
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The user's pull-up past the list's end; the layout is not dragged here, so the test hands the pull over itself. */
    private static void pullUp(View pull) {
        ReflectionHelpers.callInstanceMethod(com.selnolix.MultiScreen.views.PullToRefreshView.class, pull, "onFooterRefreshing");
    }

    private static String text(LXFriendDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostersPageShowsTheirNameAndCountsAndFollowingThemCountsOneFanMore() throws Exception {
        LegacySocialEndpoints.FOLLOWS.add("u202>u201");
        LXFriendDetailActivity page = Robolectric.buildActivity(LXFriendDetailActivity.class,
                new Intent().putExtra("userID", "u202")).setup().get();
        await(() -> "许安".equals(text(page, R.id.txt_person_name_lxeachfriend)));
        assertEquals("Following 1", text(page, R.id.txt_attention_tips_lxeachfriend));
        assertEquals("Fans 0", text(page, R.id.txt_fans_tips_lxeachfriend));
        assertEquals("+ Follow", text(page, R.id.txt_isAttention_lxeachfriend));

        page.findViewById(R.id.txt_isAttention_lxeachfriend).performClick();
        await(() -> "Fans 1".equals(text(page, R.id.txt_fans_tips_lxeachfriend)));
        assertEquals("Unfollow", text(page, R.id.txt_isAttention_lxeachfriend));
        assertTrue(LegacySocialEndpoints.FOLLOWS.contains("u7>u202"));
    }

    /** Their recommendations come 10 at a time: a pull at the list's end brings the next page, or after a failed one asks for it again. */
    @Test
    public void pullingUpTheRecommendationsLoadsTheirNextPageAskingAgainAfterAFailure() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        server.on("/KKINTEF/KKMOBILE/minitv/getrecommend", query -> {
            int pageNum = Integer.parseInt(query.get("pagenum"));
            pages.add(query.get("pagenum"));
            if (pages.size() == 2) {
                throw new IllegalStateException("busy");
            }
            StringBuilder xml = new StringBuilder("<result><successful>yes</successful><totalcount>12</totalcount>");
            for (int i = (pageNum - 1) * 10; i < Math.min(pageNum * 10, 12); i++) {
                xml.append("<recommend><videoid>v").append(i).append("</videoid><video_name>Video ").append(i)
                        .append("</video_name></recommend>");
            }
            return xml.append("</result>").toString();
        });
        LXFriendDetailActivity page = Robolectric.buildActivity(LXFriendDetailActivity.class,
                new Intent().putExtra("userID", "u202")).setup().get();
        ListView list = page.findViewById(R.id.listview_lxfriend_recommend_show);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        View pull = page.findViewById(R.id.layout_pullview_lxfriend_recommend_show);
        View progress = pull.findViewById(R.id.pull_to_load_progress);
        pullUp(pull);
        await(() -> pages.size() == 2 && progress.getVisibility() == View.GONE);
        pullUp(pull);
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals("[1, 2, 2]", pages.toString());
    }

    /** Their recommendations failed to load; a pull at the list's end then just ends. */
    @Test
    public void pullingUpRecommendationsThatFailedToLoadEndsThePull() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        server.on("/KKINTEF/KKMOBILE/minitv/getrecommend", query -> {
            pages.add(query.get("pagenum"));
            throw new IllegalStateException("busy");
        });
        LXFriendDetailActivity page = Robolectric.buildActivity(LXFriendDetailActivity.class,
                new Intent().putExtra("userID", "u202")).setup().get();
        await(() -> pages.size() == 1);

        View pull = page.findViewById(R.id.layout_pullview_lxfriend_recommend_show);
        pullUp(pull);
        await(() -> pull.findViewById(R.id.pull_to_load_progress).getVisibility() == View.GONE);
        assertEquals("[1]", pages.toString());
    }

    /** A turned screen brings back both tabs, which ask again for that user's videos and comments; the first answer, come late, is dropped. */
    @Test
    public void aTurnedScreenStillAsksForThatUsersVideosAndComments() throws Exception {
        List<String> users = new CopyOnWriteArrayList<>();
        server.on("/KKINTEF/KKMOBILE/minitv/getrecommend", query -> {
            users.add("videos " + query.get("userid"));
            return "<result><successful>yes</successful><totalcount>0</totalcount></result>";
        });
        server.on("/KKINTEF/KKMOBILE/minitv/getusercomment", query -> {
            users.add("comments " + query.get("userid"));
            if (users.size() <= 2) {
                // the first answer is still on its way when the screen turns
                LockSupport.parkNanos(500_000_000L);
            }
            return "<result><successful>yes</successful><count>0</count></result>";
        });
        ActivityController<LXFriendDetailActivity> page = Robolectric.buildActivity(LXFriendDetailActivity.class,
                new Intent().putExtra("userID", "u202")).setup();
        await(() -> users.size() == 2);
        page.recreate();
        await(() -> users.size() >= 4);
        assertTrue(users.toString(), users.stream().allMatch(u -> u.endsWith(" u202")));
    }

    /** A pull for the next page of their comments that fails ends, and the next pull asks for that page again. */
    @Test
    public void aFailedPullForTheNextCommentsPageEndsAndTheNextPullAsksForItAgain() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        server.on("/KKINTEF/KKMOBILE/minitv/getusercomment", query -> {
            pages.add(query.get("pagenum"));
            if (pages.size() == 2) {
                throw new IllegalStateException("busy");
            }
            return "<result><successful>yes</successful><count>25</count></result>";
        });
        LXFriendDetailActivity page = Robolectric.buildActivity(LXFriendDetailActivity.class,
                new Intent().putExtra("userID", "u202")).setup().get();
        View noComments = page.findViewById(R.id.layout_no_discuss_lxfrienddiscuss_show);
        await(() -> noComments.getVisibility() == View.VISIBLE);

        View pull = page.findViewById(R.id.pullview_lxfrienddiscuss_show);
        View progress = pull.findViewById(R.id.pull_to_load_progress);
        pullUp(pull);
        await(() -> pages.size() == 2 && progress.getVisibility() == View.GONE);
        pullUp(pull);
        await(() -> pages.size() == 3);
        assertEquals("[1, 2, 2]", pages.toString());
    }
}
