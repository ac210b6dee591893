package com.selnolix.multiscreen.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.mysocket.MultiService;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TvStandIn;
import stubs.backend.BackendServer;
import unnamed.RemoteDeviceManager;
import unnamed.ServiceLocator;

/** Browsing a category, a video's detail with its episodes and related videos, and playing it on the TV. */
@RunWith(RobolectricTestRunner.class)
public class VideoBrowseAndDetailTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (the fetches run on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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

    @Test
    public void playsTheChosenEpisodeOnTheTv() throws Exception {
        TvStandIn tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        MultiService service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
        RemoteDeviceManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            RemoteDeviceManager.getInstance().searchDevices();
            for (int i = 0; i < 500 && MultiService.devices.isEmpty(); i++) {
                Thread.sleep(20);
            }
            RemoteDeviceManager.getInstance().connectDevice(MultiService.devices.get(0));

            VideoDetailActivity screen = openDetail("5001");
            RecyclerView episodes = screen.findViewById(R.id.rv_eposide);
            TextView title = screen.findViewById(R.id.tv_title);
            await(() -> count(episodes) == 3 && "影片 5001".contentEquals(title.getText()));
            // the second episode is chosen, then played
            episodes.measure(0, 0);
            episodes.layout(0, 0, 1000, 100);
            episodes.getLayoutManager().findViewByPosition(1).performClick();
            screen.findViewById(R.id.tv_play).performClick();

            TvStandIn.Received play = tv.await(0x2001, 5000);
            assertNotNull("the TV got no play command", play);
            String body = new String(play.body, StandardCharsets.UTF_8);
            assertTrue(body, body.contains("aid=5001&mid=500102"));
            assertTrue(body, body.contains("com.selnolix.video"));
        } finally {
            RemoteDeviceManager.getInstance().closeDevConnect();
            RemoteDeviceManager.instance = null;
            service.m_serviceHandler.removeCallbacks(service.reconnectRunnable);
            service.m_ServiceLooper.quit();
            service.StopHttpd();
            if (service.deviceSender != null) {
                Thread listener = service.deviceSender.listenThread;
                service.deviceSender.close();
                if (listener != null) {
                    listener.join(6000);
                }
            }
            tv.stop();
        }
    }
}
