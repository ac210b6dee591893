package com.selnolix.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.router.RouterServices;
import com.selnolix.shortvideo.adapter.MyViewPagerAdapter;
import com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding;
import com.selnolix.shortvideo.fragment.ShortVideoFragment;
import com.selnolix.shortvideo.fragment.VideoItemFragment;
import com.selnolix.shortvideo.models.VideoBean;

import java.util.ArrayList;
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

import stubs.backend.BackendServer;
import unnamed.ServiceLocator;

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
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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
        RecyclerView list = shownPage().requireView().findViewById(R.id.video_player_recycler_view);
        await(() -> list.getChildCount() > 0);
        LayoutVideoListItemBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("猫咪跳水", first.titleText.getText().toString());
    }
}
