package com.selnolix.MultiScreen.model.box.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.live.Channel;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.toolbox.ToolboxTv;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import unnamed.ConfigManager;
import unnamed.FirstPlatform;
import unnamed.LivePresenter;
import unnamed.RemoteDeviceManager;
import unnamed.SecondPlatform;

/**
 * The live pages (model/box/live): a live platform's channels by category and its recommended
 * channels from the live server, a channel played on the TV, the favourites, the live app installed
 * on the TV and the live platform chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private BackendServer backend;
    private ToolboxTv tv;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        MyApplication kk = new MyApplication();
        kk.attachBaseContext(app.getBaseContext());
        MyApplication.instance = kk;
        // the online settings, as the box grid reads them before the live page opens
        ConfigManager.getInstance().initConfig();
        assertTrue(until(() -> ConfigManager.getInstance().getLiveSource().size() == 3));
        MyApplication.setLivePlatform(FirstPlatform.NAME);
    }

    @After
    public void tearDown() throws Exception {
        LivePresenter.instance = null;
        MyApplication.setLivePlatform("");
        MyApplication.clearSupportLives();
        MyApplication.instance = null;
        MyApplication.networkManager = null;
        if (tv != null) {
            tv.close();
        }
        backend.stop();
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private void linkTv(String... livesOnTv) throws Exception {
        tv = new ToolboxTv().connect();
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
        for (String platform : livesOnTv) {
            MyApplication.add2SupportLives(platform);
        }
    }

    private LiveActivity openLive() throws InterruptedException {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent(app, LiveActivity.class)).setup().get();
        ViewPager pager = live.findViewById(R.id.live_viewpager);
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && category(live, "CCTV") != null));
        return live;
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** The list of the category's page, once the pager holds it. */
    private static ListView category(LiveActivity live, String name) {
        List<View> views = new ArrayList<>();
        views.add(live.findViewById(R.id.live_viewpager));
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0
                    && name.equals(((Channel) ((ListView) view).getAdapter().getItem(0)).category)) {
                return (ListView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theLivePageShowsThePlatformsChannelsByCategoryAndItsRecommendedOnes() throws Exception {
        LiveActivity live = openLive();

        // the satellite category is brought to the fourth place, after the recommended tab
        assertEquals(Arrays.asList(live.getString(R.string.live_recommend), "CCTV", "Local", "HD", "Satellite"),
                titles(live.findViewById(R.id.live_viewpager)));
        ListView cctv = category(live, "CCTV");
        assertEquals(2, cctv.getAdapter().getCount());
        assertEquals("CCTV-5", ((Channel) cctv.getAdapter().getItem(1)).name);
        GridView recommended = live.findViewById(R.id.gridview_recommend_live);
        assertTrue(until(() -> recommended.getAdapter().getCount() == 2));
        assertEquals("Hunan TV", ((Channel) recommended.getAdapter().getItem(1)).name);
        assertEquals("Live A", ((android.widget.TextView) live.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aPlatformWithFewCategoriesShowsItsSatelliteOneLast() throws Exception {
        backend.on("/json3/live/channels", query -> "{\"categories\":["
                + "{\"name\":\"CCTV\",\"channels\":[{\"id\":\"1\",\"name\":\"CCTV-1\",\"program\":\"News\"}]},"
                + "{\"name\":\"Satellite\",\"channels\":[{\"id\":\"101\",\"name\":\"Hunan TV\",\"program\":\"Variety show\"}]}]}");
        LiveActivity live = openLive();

        assertEquals(Arrays.asList(live.getString(R.string.live_recommend), "CCTV", "Satellite"),
                titles(live.findViewById(R.id.live_viewpager)));
    }

    @Test
    public void aTappedChannelPlaysOnTheTv() throws Exception {
        linkTv(FirstPlatform.NAME);
        LiveActivity live = openLive();

        tapRow(category(live, "CCTV"), 1);
        String sent = new String(tv.await(0x2010), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"name\":\"CCTV-5\"") && sent.contains("\"platform\":\"hdp\""));
    }

    @Test
    public void aStarredChannelIsListedInTheFavouritesUntilItsRowIsDeleted() throws Exception {
        LiveActivity live = openLive();
        ListView cctv = category(live, "CCTV");
        cctv.getAdapter().getView(0, null, cctv).findViewById(R.id.live_channel_collect).performClick();

        shadowOf(live).clickMenuItem(R.id.collect);
        Intent next = shadowOf(live).getNextStartedActivity();
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class, next).setup().get();
        ListView list = favourites.findViewById(R.id.listview_collect_live);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CCTV-1", ((Channel) list.getAdapter().getItem(0)).name);

        // the row's one menu button deletes it
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
        assertEquals(LoadingView.LoadState.NO_DATA, ((LoadingView) favourites.findViewById(R.id.loading_view_collect)).state);
        assertEquals(0, ConfigManager.getInstance().getCollectionManager(app).query().size());
    }

    @Test
    public void withoutThePlatformsAppTheTvIsAskedToInstallIt() throws Exception {
        linkTv(SecondPlatform.NAME);
        LiveActivity live = openLive();

        tapRow(category(live, "CCTV"), 0);
        Intent prompt = shadowOf(live).getNextStartedActivity();
        assertEquals(HDPInstallActivity.class.getName(), prompt.getComponent().getClassName());
        HDPInstallActivity install = Robolectric.buildActivity(HDPInstallActivity.class, prompt).setup().get();
        assertTrue(((android.widget.TextView) install.findViewById(R.id.message)).getText().toString().contains("Live A player"));

        install.findViewById(R.id.update_right_now).performClick();
        String sent = new String(tv.await(0x5000), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("tv.live.a"));
        assertEquals("CCTV-1", MyApplication.channel.name);
        assertTrue(install.isFinishing());
    }

    @Test
    public void theChosenPlatformIsStoredAndTheLivePageShowsItsChannels() throws Exception {
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, new Intent(app, LiveActivity.class)).setup();
        ViewPager pager = controller.get().findViewById(R.id.live_viewpager);
        assertTrue(until(() -> pager.getAdapter().getCount() == 5));
        controller.pause().stop();

        // the install prompt's way to the setting
        HDPInstallActivity install = Robolectric.buildActivity(HDPInstallActivity.class, new Intent(app, HDPInstallActivity.class)).setup().get();
        install.findViewById(R.id.goto_setting).performClick();
        Intent next = shadowOf(install).getNextStartedActivity();
        LivePlatformSettingActivity setting = Robolectric.buildActivity(LivePlatformSettingActivity.class, next).setup().get();
        ListView platforms = setting.findViewById(R.id.live_platform_listview);
        assertEquals(3, platforms.getAdapter().getCount());

        tapRow(platforms, 1);
        assertEquals(SecondPlatform.NAME, app.getSharedPreferences("liveplatform", 0).getString("liveplatform", null));
        assertEquals(SecondPlatform.NAME, MyApplication.getLivePlatform());
        assertTrue(setting.isFinishing());

        controller.start().resume();
        assertTrue(until(() -> pager.getAdapter().getCount() == 2));
        assertEquals("CCTV", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void aPlatformThisBuildCannotPlayIsNotStored() throws Exception {
        LivePlatformSettingActivity setting = Robolectric.buildActivity(LivePlatformSettingActivity.class,
                new Intent(app, LivePlatformSettingActivity.class)).setup().get();
        tapRow(setting.findViewById(R.id.live_platform_listview), 2);

        assertEquals(setting.getString(R.string.update_app_tips), ShadowToast.getTextOfLatestToast());
        assertNull(app.getSharedPreferences("liveplatform", 0).getString("liveplatform", null));
        assertEquals(FirstPlatform.NAME, MyApplication.getLivePlatform());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void withoutATvATappedChannelAsksForOneAndNothingOpens() throws Exception {
        LiveActivity live = openLive();

        tapRow(category(live, "CCTV"), 0);
        assertEquals(live.getString(R.string.connectTv_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void onlyTheGuidedCategoriesShowTheProgrammeNowOn() throws Exception {
        LiveActivity live = openLive();
        ViewPager pager = live.findViewById(R.id.live_viewpager);

        ListView cctv = category(live, "CCTV");
        assertEquals(View.VISIBLE, cctv.getAdapter().getView(0, null, cctv).findViewById(R.id.live_channel_program).getVisibility());
        pager.setCurrentItem(2);
        assertTrue(until(() -> category(live, "Local") != null));
        ListView local = category(live, "Local");
        assertEquals(View.GONE, local.getAdapter().getView(0, null, local).findViewById(R.id.live_channel_program).getVisibility());
    }

    @Test
    public void aFailedRefreshOfTheRecommendedChannelsShowsTheFailure() throws Exception {
        LiveActivity live = openLive();
        LoadingView loading = live.findViewById(R.id.recommend_loading_view);
        assertTrue(until(() -> loading.state == LoadingView.LoadState.SUCCESS));

        backend.stop();
        backend = BackendServer.start();
        backend.stop();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = live.findViewById(R.id.swipe_refresh_live_recommend);
        for (androidx.fragment.app.Fragment page : live.getSupportFragmentManager().getFragments()) {
            if (page instanceof LiveRecommendFragment) {
                ((LiveRecommendFragment) page).onRefresh();
            }
        }
        assertTrue(until(() -> loading.state == LoadingView.LoadState.FAIL));
        backend = BackendServer.start();
    }
}
