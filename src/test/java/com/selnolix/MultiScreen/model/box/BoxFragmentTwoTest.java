package com.selnolix.MultiScreen.model.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.model.box.adapter.BoxRecycleAdapter;
import com.selnolix.MultiScreen.model.box.live.LiveActivity;
import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.ConfigManager;
import unnamed.ShareItem;

/** The box's tool grid (model/box/BoxFragmentTwo): the share and use tools, each tile opening its tool. */
@RunWith(RobolectricTestRunner.class)
public class BoxFragmentTwoTest {
    private BackendServer backend;
    private FragmentActivity host;
    private BoxFragmentTwo box;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MyApplication kk = new MyApplication();
        kk.attachBaseContext(app.getBaseContext());
        MyApplication.instance = kk;
        // the online settings say live shows
        ConfigManager.getInstance().initConfig();
        long end = System.currentTimeMillis() + 10000;
        while (!ConfigManager.getInstance().isLiveShow() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        box = new BoxFragmentTwo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, box).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
        backend.stop();
    }

    private static List<String> titles(BoxRecycleAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (ShareItem item : adapter.items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private void tap(RecyclerView list, int position) {
        BoxRecycleAdapter adapter = (BoxRecycleAdapter) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void theGridListsTheToolsAndItsLiveTileOpensTheLivePage() {
        assertEquals(Arrays.asList(host.getString(R.string.box_image_share), host.getString(R.string.box_music_share),
                host.getString(R.string.box_video_share)), titles(box.throwScreenAdapter));
        // live once, though the page resumed after it was built
        assertEquals(Arrays.asList(host.getString(R.string.box_screen_shot_share), host.getString(R.string.box_oneKeyAccelerate),
                host.getString(R.string.live_tv)), titles(box.utilityAdapter));

        tap(box.utilityList, 2);
        assertEquals(LiveActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theImTileOpensTheIm() {
        box.selnolixImView.performClick();

        Intent im = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), im.getComponent().getClassName());
        assertTrue(im.hasExtra("mobile"));
    }
}
