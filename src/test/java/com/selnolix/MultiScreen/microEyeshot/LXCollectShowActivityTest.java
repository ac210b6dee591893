package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;
import stubs.backend.OnlineVideoAndMeEndpoints;

/**
 * The person centre's favourites: for the user the micro-video sign-in set, the page lists the videos
 * stored on the service and removes one on its delete button.
 */
@RunWith(RobolectricTestRunner.class)
public class LXCollectShowActivityTest {
    private BackendServer server;
    private final List<OnlineVideoAndMeEndpoints.Store> stores = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication.instance = new MyApplication();
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        // what the micro-video sign-in keeps
        MicroEyeshotDataManager.getInstance().setUserid("7001");
        MicroEyeshotDataManager.getInstance().setUserName("Ann");
        MicroEyeshotDataManager.getInstance().setHeadUrl(server.url() + "/ann.png");
        stores.add(new OnlineVideoAndMeEndpoints.Store("301", "River story", "2026-12-01"));
        OnlineVideoAndMeEndpoints.STORES.put("7001", stores);
    }

    @After
    public void tearDown() {
        server.stop();
        OnlineVideoAndMeEndpoints.STORES.clear();
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
    }

    /** Lets the page's load/delete tasks finish and their results reach the screen. */
    private static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView rows(LXCollectShowActivity page) {
        ListView list = page.findViewById(R.id.listview_lxcollect_show);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String title(ListView list, int row) {
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
    }

    /** The page the person centre's favourites entry opens. */
    private static LXCollectShowActivity openFromTheCentre() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LXPersonCenterFragment()).commitNow();
        host.findViewById(R.id.layout_collect_lxcenter).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LXCollectShowActivity.class.getName(), opened.getComponent().getClassName());
        LXCollectShowActivity page = Robolectric.buildActivity(LXCollectShowActivity.class, opened).setup().get();
        finishTasks();
        return page;
    }

    @Test
    public void listsTheSignedInUsersStoredVideosAndDeletesOne() throws Exception {
        stores.add(new OnlineVideoAndMeEndpoints.Store("302", "Night market", "2026-12-02"));
        LXCollectShowActivity page = openFromTheCentre();
        assertEquals(2, rows(page).getCount());
        assertEquals("River story", title(rows(page), 0));

        // the row's delete button (the menu's only item)
        ((ViewGroup) rows(page).getChildAt(0)).getChildAt(1).performClick();
        finishTasks();
        assertEquals(1, rows(page).getCount());
        assertEquals("302", stores.get(0).videoId);
        assertEquals("Night market", title(rows(page), 0));
    }

    @Test
    public void twoQuickDeletesRemoveBothRows() throws Exception {
        stores.add(new OnlineVideoAndMeEndpoints.Store("302", "Night market", "2026-12-02"));
        stores.add(new OnlineVideoAndMeEndpoints.Store("303", "Old bridge", "2026-12-03"));
        LXCollectShowActivity page = openFromTheCentre();
        assertEquals(3, rows(page).getCount());

        // the second delete is tapped before the first one has finished
        ((ViewGroup) rows(page).getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) rows(page).getChildAt(1)).getChildAt(1).performClick();
        finishTasks();
        assertEquals(1, rows(page).getCount());
        assertEquals("Old bridge", title(rows(page), 0));
        assertEquals(1, stores.size());
    }

    @Test
    public void aDeleteTheServiceRefusesKeepsTheRow() throws Exception {
        LXCollectShowActivity page = openFromTheCentre();
        stores.clear();

        ((ViewGroup) rows(page).getChildAt(0)).getChildAt(1).performClick();
        finishTasks();
        assertEquals(1, rows(page).getCount());
    }
}
