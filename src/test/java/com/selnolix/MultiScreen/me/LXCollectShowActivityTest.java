package com.selnolix.MultiScreen.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.views.LoadingView;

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

/** The 'me' favourites page lists the videos the user stored on the service and removes one on its delete button. */
@RunWith(RobolectricTestRunner.class)
public class LXCollectShowActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication.instance = new MyApplication();
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        MicroEyeshotDataManager.getInstance().setUserid("7001");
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

    @Test
    public void listsTheStoredVideosAndDeletesOne() throws Exception {
        List<OnlineVideoAndMeEndpoints.Store> stores = new CopyOnWriteArrayList<>();
        stores.add(new OnlineVideoAndMeEndpoints.Store("301", "River story", "2026-12-01"));
        stores.add(new OnlineVideoAndMeEndpoints.Store("302", "Night market", "2026-12-02"));
        OnlineVideoAndMeEndpoints.STORES.put("7001", stores);

        LXCollectShowActivity page = Robolectric.buildActivity(LXCollectShowActivity.class).setup().get();
        finishTasks();
        ListView list = rows(page);
        assertEquals(2, list.getCount());
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        assertEquals("River story", ((TextView) first.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // the row's delete button (the menu's only item)
        first.getChildAt(1).performClick();
        finishTasks();
        assertEquals(1, rows(page).getCount());
        assertEquals(1, stores.size());
        assertEquals("302", stores.get(0).videoId);
        TextView left = (TextView) ((ViewGroup) rows(page).getChildAt(0)).getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("Night market", left.getText().toString());
    }

    @Test
    public void aDeleteTheServiceRefusesKeepsTheRow() throws Exception {
        List<OnlineVideoAndMeEndpoints.Store> stores = new CopyOnWriteArrayList<>();
        stores.add(new OnlineVideoAndMeEndpoints.Store("301", "River story", "2026-12-01"));
        OnlineVideoAndMeEndpoints.STORES.put("7001", stores);
        LXCollectShowActivity page = Robolectric.buildActivity(LXCollectShowActivity.class).setup().get();
        finishTasks();
        stores.clear();

        ((ViewGroup) rows(page).getChildAt(0)).getChildAt(1).performClick();
        finishTasks();
        assertEquals(1, rows(page).getCount());
    }

    @Test
    public void withNoServiceThePageShowsTheFailedState() throws Exception {
        server.stop();
        LXCollectShowActivity page = Robolectric.buildActivity(LXCollectShowActivity.class).setup().get();
        LoadingView loading = page.findViewById(R.id.selnolix_loading_view);
        finishTasks();
        assertEquals(LoadingView.LoadState.FAIL, loading.getCurrentState());
        assertEquals(0, ((ListView) page.findViewById(R.id.listview_lxcollect_show)).getCount());
    }
}
