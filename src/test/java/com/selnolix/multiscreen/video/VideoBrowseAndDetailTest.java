package com.selnolix.multiscreen.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.router.RouterServices;

import com.selnolix.multiscreen.newmodel.binding.SharedPreferenceChannelBinding;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.TvStandIn;
import stubs.backend.BackendServer;
import stubs.backend.VideoEndpoints;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;

/** Browsing a category, a video's detail with its episodes and related videos, and playing it on the TV. */
@RunWith(RobolectricTestRunner.class)
public class VideoBrowseAndDetailTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        // as the app's Application does: the modules (the login module's user among them) are set up
        ServiceLocator.get().attachBaseContext(RuntimeEnvironment.getApplication());
        ServiceLocator.get().onCreate();
    }

    @After
    public void stopBackend() {
        UserInfoManager.getInstance().clear();
        server.stop();
    }

    /** Idles the main looper until the condition holds (the fetches run on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A time bound, not a count: on a slow or busy machine the first fetches of a run load
        // many classes, so they may take seconds (they take well under one here).
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String titleAt(RecyclerView list, int position, int titleId) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(titleId)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void browsesACategoryByItsTags() throws Exception {
        // as VideoRouterImpl.startVideoCategory starts it: the third-level tag 101 (动作) is chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCategoryActivity.class)
                .putExtra("first_id", "1").putExtra("third_id", "101").putExtra("title", "电影");
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class, intent).setup().get();
        RecyclerView albums = screen.findViewById(R.id.recycler_view);
        ViewGroup tabs = screen.findViewById(R.id.ll_tabs);
        await(() -> tabs.getChildCount() == 2 && count(albums) == 10);
        assertEquals("影片 5001", titleAt(albums, 0, R.id.tv_title));

        // choosing 美国 (202) in the second row narrows the list to the 动作 albums 5011..5019
        RecyclerView regions = (RecyclerView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1);
        regions.measure(0, 0);
        regions.layout(0, 0, 1000, 100);
        View usa = regions.getLayoutManager().findViewByPosition(1);
        assertNotNull(usa);
        usa.performClick();
        await(() -> count(albums) == 5);
        assertEquals("影片 5011", titleAt(albums, 0, R.id.tv_title));

        // tapping the first row's label drops its filter: all 美国 albums
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        await(() -> count(albums) == 10);
    }

    @Test
    public void closesAnUnknownCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCategoryActivity.class)
                .putExtra("first_id", "9").putExtra("third_id", "").putExtra("title", "x");
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class, intent).setup().get();
        await(screen::isFinishing);
    }

    private static VideoDetailActivity openDetail(String mediaId) {
        // as VideoRouterImpl.startVideoDetail starts it for any package other than the education app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("boolean", false).putExtra("media_id", mediaId);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDetailWithEpisodesAndRelatedVideos() throws Exception {
        VideoDetailActivity screen = openDetail("5001");
        RecyclerView episodes = screen.findViewById(R.id.rv_eposide);
        RecyclerView related = screen.findViewById(R.id.rv_recommend);
        await(() -> count(related) == 6);
        assertEquals("影片 5001", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("8.6", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eposide_layout).getVisibility());
        // three episodes; the trailer (movie type 102) is left out
        assertEquals(3, count(episodes));
        assertEquals("1 第1集", titleAt(episodes, 0, R.id.tv_eposide_name));
        assertEquals("影片 5002", titleAt(related, 0, R.id.tv_title));
    }

    @Test
    public void closesWhenTheVideoIsUnknown() throws Exception {
        VideoDetailActivity screen = openDetail("42");
        await(screen::isFinishing);
    }

    private TvLink link;
    private TvStandIn tv;

    private void linkTheTv() throws Exception {
        link = TvLink.link();
        tv = link.tv;
    }

    @After
    public void unlinkTheTv() throws Exception {
        if (link != null) link.unlink();
    }

    /** Opens the detail, chooses the episode at [position] once the album is shown, and plays it on the TV. */
    private void playOnTheTv(String mediaId, int position) throws Exception {
        VideoDetailActivity screen = openDetail(mediaId);
        RecyclerView episodes = screen.findViewById(R.id.rv_eposide);
        TextView title = screen.findViewById(R.id.tv_title);
        await(() -> count(episodes) > position && ("影片 " + mediaId).contentEquals(title.getText()));
        episodes.measure(0, 0);
        episodes.layout(0, 0, 1000, 100);
        episodes.getLayoutManager().findViewByPosition(position).performClick();
        ShadowToast.reset();
        screen.findViewById(R.id.tv_play).performClick();
    }

    /** The play command the TV got; waits too for the play task's closing toast, so that it can't reach the next test. */
    private TvStandIn.Received awaitPlayed() throws Exception {
        TvStandIn.Received play = tv.await(0x2001, 20000);
        await(() -> "已推送到电视".equals(ShadowToast.getTextOfLatestToast()));
        return play;
    }

    @Test
    public void playsTheChosenEpisodeOnTheTv() throws Exception {
        linkTheTv();
        playOnTheTv("5001", 1);

        TvStandIn.Received play = awaitPlayed();
        assertNotNull("the TV got no play command", play);
        String body = new String(play.body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("aid=5001&mid=500102"));
        assertTrue(body, body.contains("com.selnolix.video"));
    }

    @Test
    public void tellsTheOtherTvAppWhichEpisodeToPlay() throws Exception {
        // album 5011 plays in com.ktcp.video, whose start data carries the episode's index from 0
        linkTheTv();
        playOnTheTv("5011", 1);

        TvStandIn.Received play = awaitPlayed();
        assertNotNull("the TV got no play command", play);
        String body = new String(play.body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("cover_id=5011&episode_idx=1&cover_pulltype=1"));
    }

    @Test
    public void sendsNothingToTheTvWhenPlayIsNotGranted() throws Exception {
        // the third episode is paid: the backend refuses to authorise it, to a signed-in user too (nothing is bought)
        UserInfoManager.getInstance().storeUserInfo("30003", "Son", "", "13900000002", "token");
        linkTheTv();
        playOnTheTv("5001", 2);

        await(() -> "推送失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        for (TvStandIn.Received received : tv.received()) {
            assertNotEquals("a play command reached the TV", 0x2001, received.type);
        }
    }

    private static int iconOf(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void keepsAndRemovesASignedInUsersFavourite() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("30001", "Dad", "", "13900000000", "token");
        VideoDetailActivity screen = openDetail("5004");
        TextView title = screen.findViewById(R.id.tv_title);
        await(() -> "影片 5004".contentEquals(title.getText()));
        ImageView collect = screen.findViewById(R.id.iv_collect);
        collect.performClick();
        await(() -> iconOf(collect) == R.drawable.collect_video_selected);

        // the backend keeps it: the detail opened again shows it kept, and can remove it
        VideoDetailActivity again = openDetail("5004");
        ImageView collectAgain = again.findViewById(R.id.iv_collect);
        TextView titleAgain = again.findViewById(R.id.tv_title);
        await(() -> iconOf(collectAgain) == R.drawable.collect_video_selected && "影片 5004".contentEquals(titleAgain.getText()));
        collectAgain.performClick();
        // (the backend grants the removal only of a favourite this user holds)
        await(() -> iconOf(collectAgain) == R.drawable.collect_video_unselected);
    }

    @Test
    public void keepsASignedInUsersWatchHistoryOnTheBackend() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("30002", "Mum", "", "13900000001", "token");
        linkTheTv();
        playOnTheTv("5002", 0);
        assertNotNull(awaitPlayed());

        await(() -> !VideoEndpoints.history.isEmpty());
        assertArrayEquals(new String[]{"30002", "5002"}, VideoEndpoints.history.get(0));
        // the device keeps the cast history only for users who are not signed in
        assertEquals(Collections.emptyList(), RouterServices.Companion.getCastHistoryRouter().get(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void keepsListsAndRemovesTheCastHistory() throws Exception {
        linkTheTv();
        playOnTheTv("5002", 0);
        assertNotNull(awaitPlayed());
        tv.clear();
        playOnTheTv("5003", 0);
        assertNotNull(awaitPlayed());

        // the cast-history page's channel lists it, newest first, and removes what the page names
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new SharedPreferenceChannelBinding(RuntimeEnvironment.getApplication(), engine).attach();
        List<Object> listed = new ArrayList<>();
        MethodChannel.Result collect = new MethodChannel.Result() {
            @Override public void success(Object result) { listed.add(result); }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        };
        Map<String, Object> firstPage = new HashMap<>();
        firstPage.put("page", 1);
        firstPage.put("sizePerPage", 10);
        await(() -> {
            listed.clear();
            engine.getDartExecutor().deliverMethodCall("shared_preferences_channel",
                    new MethodCall("paginationLoadingCastHistory", firstPage), collect);
            shadowOf(Looper.getMainLooper()).idle();
            return !listed.isEmpty() && ((List<?>) listed.get(0)).size() == 2;
        });
        List<?> entries = (List<?>) listed.get(0);
        assertEquals("5003", ((Map<?, ?>) entries.get(0)).get("mid"));
        assertEquals("影片 5002", ((Map<?, ?>) entries.get(1)).get("name"));

        listed.clear();
        engine.getDartExecutor().deliverMethodCall("shared_preferences_channel",
                new MethodCall("removeSpecificMedias", Collections.singletonMap("mids", Arrays.asList("5003"))), collect);
        engine.getDartExecutor().deliverMethodCall("shared_preferences_channel",
                new MethodCall("paginationLoadingCastHistory", firstPage), collect);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("delete success", listed.get(0));
        entries = (List<?>) listed.get(1);
        assertEquals(1, entries.size());
        assertEquals("5002", ((Map<?, ?>) entries.get(0)).get("mid"));
    }
}
