package com.selnolix.multiscreen.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selnolix.kplayer.ExoPlayerManager;
import com.selnolix.multiscreen.newmodel.binding.StartActivityChannelBinding;
import com.selnolix.multiscreen.newmodel.ui.SearchPageActivity;
import com.selnolix.repository.video.repository.AppDatabase;
import com.selnolix.router.RouterServices;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AppAnswers;
import standin.TvStandIn;
import stubs.backend.BackendServer;
import stubs.backend.LoginEndpoints;
import unnamed.APPInteractiveManager;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;
import unnamed.VideoRecord;

/** The education video detail (VideoDetailYXActivity): opened from a Flutter page, played on the phone and the TV, its history. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailYXActivityTest {
    private BackendServer server;
    private TvLink link;
    private AppAnswers tvApps;
    private ActivityController<VideoDetailYXActivity> controller;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        // as the app's Application does: the modules (the login module's user, the Room database) are set up
        ServiceLocator.get().attachBaseContext(RuntimeEnvironment.getApplication());
        ServiceLocator.get().onCreate();
    }

    @After
    public void stopAll() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        if (tvApps != null) tvApps.stop();
        if (link != null) link.unlink();
        UserInfoManager.getInstance().clear();
        server.stop();
    }

    /** Idles the main looper until the condition holds (the fetches run on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(VideoDetailYXActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The stream the phone's player was given, or "" before any. */
    private static String playing(VideoDetailYXActivity screen) {
        SimpleExoPlayer player = ExoPlayerManager.Companion.getInstance().getExoPlayer(screen);
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        return item == null ? "" : String.valueOf(item.playbackProperties.uri);
    }

    /** Opens the detail as VideoRouterImpl starts it for the education app, and waits for its first episode to play. */
    private VideoDetailYXActivity open(String aid, int firstMid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailYXActivity.class)
                .putExtra("boolean", false).putExtra("media_id", aid);
        return show(intent, aid, firstMid);
    }

    private VideoDetailYXActivity show(Intent intent, String aid, long mid) throws Exception {
        controller = Robolectric.buildActivity(VideoDetailYXActivity.class, intent).setup();
        VideoDetailYXActivity screen = controller.get();
        await(() -> ("影片 " + aid).equals(text(screen, R.id.tv_title)) && playing(screen).endsWith("aid=" + aid + "&mid=" + mid));
        return screen;
    }

    private static void choose(VideoDetailYXActivity screen, int position) {
        RecyclerView episodes = screen.findViewById(R.id.rv_eposide);
        episodes.measure(0, 0);
        episodes.layout(0, 0, 2000, 100);
        episodes.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void aFlutterPageOpensTheEducationDetailAndItPlaysOnThePhone() throws Exception {
        // the Flutter page asks the start_activity channel for a detail of the education content provider
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        new StartActivityChannelBinding(app, engine).attach();
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("mid", 5003);
        arguments.put("contentProvider", 10001);
        engine.getDartExecutor().deliverMethodCall("start_activity", new MethodCall("startVideoDetailPage", arguments), new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailYXActivity.class.getName(), opened.getComponent().getClassName());

        VideoDetailYXActivity screen = show(opened, "5003", 500301);
        // three episodes (the trailer left out), the related videos, and the stream of the first episode
        await(() -> count(screen.findViewById(R.id.rv_recommend)) == 6);
        assertEquals(3, count(screen.findViewById(R.id.rv_eposide)));
        Uri stream = Uri.parse(playing(screen));
        assertEquals(Uri.parse(System.getProperty("backend.url")).getPort(), stream.getPort());
        assertEquals("/video/stream/index.m3u8", stream.getPath());
    }

    @Test
    public void theFullScreenButtonMovesThePlayerToTheFullScreenDialogAndBackKeepsPlaying() throws Exception {
        VideoDetailYXActivity screen = open("5011", 501101);
        PlayerView inline = screen.findViewById(R.id.player_view);
        SimpleExoPlayer player = ExoPlayerManager.Companion.getInstance().getExoPlayer(screen);
        inline.findViewById(R.id.exo_fullscreen_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertSame(player, ((PlayerView) full.findViewById(R.id.player_view_dialog)).getPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

        // Back leaves full screen: the page is upright again and the inline view shows the same stream
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(full.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertSame(player, inline.getPlayer());
        assertTrue(playing(screen).endsWith("mid=501101"));
    }

    /** Links the TV with its app list (the video app on it or not) and waits until the phone has read that list. */
    private void linkTvWithApps(boolean videoApp) throws Exception {
        link = TvLink.link();
        await(() -> RouterServices.Companion.getInteractiveRouter().isConnected());
        tvApps = AppAnswers.install(link.tv);
        // as the app's start does once the user has agreed: the TV's replies reach main_server's receiver
        APPInteractiveManager.instance = null;
        com.selnolix.main_server.MyApplication.Companion.getMContext().toRegisterReceiver();
        if (videoApp) tvApps.apps.add(new AppAnswers.App("视频", "com.selnolix.video", "1.0", "1", "1024", true));
        tvApps.announce();
        await(() -> RouterServices.Companion.getSAppRouter().isInstalled("com.example.movies"));
    }

    @Test
    public void playsTheChosenEpisodeOnTheTv() throws Exception {
        linkTvWithApps(true);
        VideoDetailYXActivity screen = open("5005", 500501);
        choose(screen, 1);
        await(() -> playing(screen).endsWith("mid=500502"));

        screen.findViewById(R.id.tv_play).performClick();

        TvStandIn.Received play = link.tv.await(0x2001, 20000);
        assertNotNull("the TV got no play command", play);
        String body = new String(play.body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("aid=5005&mid=500502") && body.endsWith("&MM"));
        await(() -> "已推送到电视".equals(text(screen, R.id.error_hint)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_status_grp).getVisibility());
        assertEquals("在手机上播放", text(screen, R.id.error_button));
    }

    @Test
    public void aTvWithoutTheVideoAppGetsNoPlayCommand() throws Exception {
        linkTvWithApps(false);
        VideoDetailYXActivity screen = open("5005", 500501);

        screen.findViewById(R.id.tv_play).performClick();

        await(() -> text(screen, R.id.error_hint).startsWith("电视需要安装") || text(screen, R.id.error_hint).startsWith("电视未安装"));
        assertTrue(link.tv.received().stream().noneMatch(p -> p.type == 0x2001));
    }

    @Test
    public void keepsWhereASignedInUserStoppedAndOpensThereAgain() throws Exception {
        UserInfoManager user = UserInfoManager.getInstance();
        user.storeUserInfo("30003", "Gran", "", "13900000003", "token");
        user.setBizUserId("biz-30003");
        user.setBizToken("biz-token-30003");
        LoginEndpoints.history.remove("30003");
        VideoDetailYXActivity screen = open("5007", 500701);
        choose(screen, 1);
        await(() -> playing(screen).endsWith("mid=500702"));

        // leaving the page keeps the episode on the device and, for a signed-in user, on the video business service
        controller.pause().stop();
        await(() -> LoginEndpoints.history.containsKey("30003"));
        JSONObject kept = (JSONObject) LoginEndpoints.history.get("30003").get(0);
        assertEquals("5007", kept.getString("aid"));
        assertEquals("500702", kept.getString("mid"));
        controller.destroy();
        controller = null;

        // the page opened again starts at that episode
        VideoDetailYXActivity again = open("5007", 500702);
        assertTrue(playing(again).endsWith("mid=500702"));
    }

    @Test
    public void keepsASignedInUsersFavourite() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("30004", "Aunt", "", "13900000004", "token");
        VideoDetailYXActivity screen = open("5015", 501501);
        ImageView collect = screen.findViewById(R.id.iv_collect);
        collect.performClick();
        await(() -> collect.getDrawable() != null
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect_video_selected);
    }

    @Test
    public void aPaidEpisodeShowsTheMembershipTipAndIsNotPlayed() throws Exception {
        VideoDetailYXActivity screen = open("5009", 500901);
        choose(screen, 2);
        await(() -> screen.findViewById(R.id.content_tips_video) != null
                && "开通教育VIP可免费观看".equals(text(screen, R.id.content_tips_video)));
        assertEquals("登录/去开通", text(screen, R.id.continue_btn));
        assertTrue(playing(screen).endsWith("mid=500901"));
        assertEquals(VideoDetailYXActivity.TipsType.VIP_EDUCATION, screen.getMCurrentTipType());
    }

    @Test
    public void aPaidEpisodeIsNotSentToTheTvAndSaysSo() throws Exception {
        link = TvLink.link();
        await(() -> RouterServices.Companion.getInteractiveRouter().isConnected());
        VideoDetailYXActivity screen = open("5013", 501301);
        choose(screen, 2);
        // the play authorisation is asked with the episode's listed charge type, here made free: it is refused all the same
        screen.getMovies().get(2).setChargetype(8522);

        screen.findViewById(R.id.tv_play).performClick();
        await(() -> "推送失败，请重试".equals(text(screen, R.id.error_hint)));
        for (TvStandIn.Received received : link.tv.received()) {
            assertNotEquals("a play command reached the TV", 0x2001, received.type);
        }
    }

    @Test
    public void playOnTvWithoutALinkedTvOpensTheConnectPage() throws Exception {
        VideoDetailYXActivity screen = open("5017", 501701);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.tv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing was opened", opened);
        assertEquals(SearchPageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aStoredEpisodeThatIsNoLongerListedStillOpensTheFirstEpisode() throws Exception {
        // (Room refuses the main thread)
        Thread insert = new Thread(() -> AppDatabase.Companion.getDb().videoRecordDao().insertAllByJava(
                Collections.singletonList(new VideoRecord("5019", "501988", 30, System.currentTimeMillis()))));
        insert.start();
        insert.join();
        open("5019", 501901);
    }

    @Test
    public void anUnknownVideoClosesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailYXActivity.class)
                .putExtra("boolean", false).putExtra("media_id", "42");
        controller = Robolectric.buildActivity(VideoDetailYXActivity.class, intent).setup();
        await(controller.get()::isFinishing);
    }
}
