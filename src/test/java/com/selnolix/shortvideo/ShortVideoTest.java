package com.selnolix.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.kplayer.ExoPlayerManager;
import com.selnolix.router.RouterServices;
import com.selnolix.shortvideo.adapter.MyViewPagerAdapter;
import com.selnolix.shortvideo.adapter.ShortVideoAdapter;
import com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding;
import com.selnolix.shortvideo.fragment.ShortVideoFragment;
import com.selnolix.shortvideo.fragment.VideoItemFragment;
import com.selnolix.shortvideo.models.TargetBean;
import com.selnolix.shortvideo.models.VideoBean;
import com.selnolix.shortvideo.view.ExoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.ShortVideoEndpoints;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;

/** The short-video feed, as the module's router hands it out, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    private BackendServer server;
    private ActivityController<AppCompatActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ServiceLocator.get().attachBaseContext(RuntimeEnvironment.getApplication());
        ServiceLocator.get().onCreate();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        server.stop();
        ShortVideoFragment.Companion.setViewPagerAdapter(null);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The feed page from RouterServices.sShortVideoRouter, shown on the screen. */
    private Fragment openFeed() {
        Fragment feed = RouterServices.Companion.getSShortVideoRouter().getShortVideoFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed;
    }

    private static List<String> names(VideoItemFragment page) {
        List<String> names = new ArrayList<>();
        for (VideoBean video : page.getVideoList()) names.add(video.getName());
        return names;
    }

    private static VideoItemFragment shownPage() {
        MyViewPagerAdapter tabs = ShortVideoFragment.Companion.getViewPagerAdapter();
        return tabs == null ? null : tabs.getPosition();
    }

    @Test
    public void feedListsTheServedVideosUnderTheServedColumns() throws Exception {
        Fragment feed = openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        assertEquals(List.of("猫咪跳水", "小狗学步", "街头魔术", "晨跑日记"), names(shownPage()));
        TabLayout tabs = feed.requireView().findViewById(R.id.main_tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("萌宠", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_str)).getText().toString());
        // The first item as the list shows it.
        assertEquals("猫咪跳水", firstItem().titleText.getText().toString());
    }

    private static LayoutVideoListItemBinding firstItem() throws InterruptedException {
        RecyclerView list = shownPage().requireView().findViewById(R.id.video_player_recycler_view);
        await(() -> list.getChildCount() > 0);
        return DataBindingUtil.getBinding(list.getChildAt(0));
    }

    /** Back to the feed (its view made again): each column has one tab, as before. */
    @Test
    public void aFeedShownAgainListsEachColumnOnce() throws Exception {
        Fragment feed = openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        screen.get().getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        screen.get().getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        TabLayout tabs = feed.requireView().findViewById(R.id.main_tabLayout);
        await(() -> tabs.getTabCount() > 0);
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void aColumnTabListsOnlyThatColumnsVideos() throws Exception {
        Fragment feed = openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        ((ViewPager) feed.requireView().findViewById(R.id.main_viewpager)).setCurrentItem(2);
        await(() -> names(shownPage()).equals(List.of("猫咪跳水", "小狗学步")));
    }

    @Test
    public void playingAnItemOpensThePlayUrlThatThePlayAuthGives() throws Exception {
        openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        firstItem().prePlayButton.performClick();
        SimpleExoPlayer player = ExoPlayerManager.Companion.getInstance().getExoPlayer(screen.get());
        await(() -> player.getCurrentMediaItem() != null);
        assertEquals(server.url() + "/media/auth-501.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void anItemWhosePlayAuthFailsSaysSoAndPlaysNothing() throws Exception {
        openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        LayoutVideoListItemBinding item = firstItem();
        server.stop();
        item.prePlayButton.performClick();
        await(() -> "播放视频失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, item.progressBar.getVisibility());
        assertEquals(null, ExoPlayerManager.Companion.getInstance().getExoPlayer(screen.get()).getCurrentMediaItem());
    }

    @Test
    public void aPaidItemIsRefusedAndPlaysNothing() throws Exception {
        openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        RecyclerView list = shownPage().requireView().findViewById(R.id.video_player_recycler_view);
        list.scrollToPosition(3);
        await(() -> list.findViewHolderForAdapterPosition(3) != null);
        LayoutVideoListItemBinding paid = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("晨跑日记", paid.titleText.getText().toString());
        paid.prePlayButton.performClick();
        await(() -> "播放视频失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ExoPlayerManager.Companion.getInstance().getExoPlayer(screen.get()).getCurrentMediaItem());
    }

    @Test
    public void aSignedInUsersLikeIsKeptAndASecondTapTakesItBack() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("10001", "Dad", "", "13800000001", "token");
        try {
            openFeed();
            await(() -> shownPage() != null && names(shownPage()).size() == 4);
            LayoutVideoListItemBinding item = firstItem();
            item.likeHotLayout.performClick();
            await(() -> Integer.valueOf(1).equals(shownPage().getVideoList().get(0).isFavorite()));
            assertEquals(Set.of("10001/501"), ShortVideoEndpoints.likes);

            item.likeHotLayout.performClick();
            await(() -> Integer.valueOf(-1).equals(shownPage().getVideoList().get(0).isFavorite()));
            assertTrue(ShortVideoEndpoints.likes.isEmpty());
        } finally {
            UserInfoManager.getInstance().clear();
            ShortVideoEndpoints.likes.clear();
        }
    }

    /** The service fails each request's first try: every like and unlike is retried and lands, however many came before. */
    @Test
    public void eachLikeIsRetriedWhenTheServiceFailsItsFirstTry() throws Exception {
        int[] tries = {0};
        BackendServer.Handler flaky = q -> {
            if (tries[0]++ % 2 == 0) throw new IllegalStateException("busy");
            if (q.containsKey("body")) ShortVideoEndpoints.likes.add("10001/501");
            else ShortVideoEndpoints.likes.remove("10001/501");
            return "{\"code\":0,\"msg\":\"\",\"data\":{\"mediaId\":\"501\"}}";
        };
        server.on("/shortVideo/addFavorite", flaky);
        server.on("/shortVideo/deleteFavorite", flaky);
        UserInfoManager.getInstance().storeUserInfo("10001", "Dad", "", "13800000001", "token");
        try {
            openFeed();
            await(() -> shownPage() != null && names(shownPage()).size() == 4);
            LayoutVideoListItemBinding item = firstItem();
            for (int like : new int[] {1, -1, 1, -1}) {
                item.likeHotLayout.performClick();
                await(() -> Integer.valueOf(like).equals(shownPage().getVideoList().get(0).isFavorite()));
            }
            assertTrue(ShortVideoEndpoints.likes.isEmpty());
        } finally {
            UserInfoManager.getInstance().clear();
            ShortVideoEndpoints.likes.clear();
        }
    }

    @Test
    public void aLikeInFullScreenIsKeptAndShownInTheList() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("10001", "Dad", "", "13800000001", "token");
        try {
            openFeed();
            await(() -> shownPage() != null && names(shownPage()).size() == 4);
            firstItem().prePlayButton.performClick();
            await(() -> TargetBean.Companion.getInstance().getTargetMovie() != null);
            ExoPlayerView.Companion.getInstance().getPlayerView().findViewById(R.id.exo_fullscreen_button).performClick();
            Dialog full = ShadowDialog.getLatestDialog();
            assertTrue(full.isShowing());
            assertEquals("猫咪跳水", ((TextView) full.findViewById(R.id.video_name)).getText().toString());

            full.findViewById(R.id.exo_like_button).performClick();
            await(() -> Integer.valueOf(1).equals(shownPage().getVideoList().get(0).isFavorite()));
            assertEquals(Set.of("10001/501"), ShortVideoEndpoints.likes);
            full.dismiss();
        } finally {
            UserInfoManager.getInstance().clear();
            ShortVideoEndpoints.likes.clear();
        }
    }

    @Test
    public void aLikeWithoutSignInOpensTheSignInAndSendsNothing() throws Exception {
        openFeed();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        firstItem().likeHotLayout.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.selnolix.login.UnifiedLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShortVideoEndpoints.likes.isEmpty());
        assertEquals(-1, (int) shownPage().getVideoList().get(0).isFavorite());
    }

    @Test
    public void aFeedThatCantBeLoadedOffersAReloadThatLoadsItOnceTheServiceAnswers() throws Exception {
        server.stop();
        System.setProperty("backend.url", "http://127.0.0.1:1");
        Fragment feed = openFeed();
        View loading = feed.requireView().findViewById(R.id.loading_view);
        await(() -> "加载失败".equals(text(loading, TextView.class)));
        server = BackendServer.start();
        Button reload = find(loading, Button.class);
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        await(() -> shownPage() != null && names(shownPage()).size() == 4);
        assertEquals(View.GONE, loading.getVisibility());
    }

    private static String text(View root, Class<? extends TextView> type) {
        TextView view = find(root, type);
        return view == null ? null : view.getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && !(type == TextView.class && root instanceof Button)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A further page of the feed is added to the list as rows inserted after those it shows. */
    @Test
    public void aFurtherPageIsInsertedAfterTheShownRows() {
        ArrayList<VideoBean> videos = new ArrayList<>(List.of(new VideoBean(), new VideoBean()));
        ShortVideoAdapter adapter = new ShortVideoAdapter(videos, 100, (position, clicked, row) -> kotlin.Unit.INSTANCE);
        List<String> reported = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { reported.add("inserted " + start + "+" + count); }
            @Override public void onItemRangeChanged(int start, int count) { reported.add("changed " + start + "+" + count); }
        });
        adapter.addAllData(new ArrayList<>(List.of(new VideoBean(), new VideoBean(), new VideoBean())));
        assertEquals(List.of("inserted 2+3"), reported);
        assertEquals(5, adapter.getItemCount());
    }
}
