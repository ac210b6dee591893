package com.selnolix.MultiScreen.onlineVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.views.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** A theme of the online videos lists the videos the service holds for it, and a tap opens a video's detail by its id. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static ThemeActivity open(int numid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
                .putExtra("numid", numid).putExtra("videoname", "远方");
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheThemesVideosAndOpensOne() throws Exception {
        ThemeActivity page = open(1);
        ListView list = page.findViewById(R.id.theme_list);
        await(() -> list.getCount() == 1 + 3);
        assertEquals(1 + 3, list.getCount());
        LoadingView loading = page.findViewById(R.id.theme_loading_view);
        assertEquals(LoadingView.LoadState.SUCCESS, loading.getCurrentState());
        assertEquals("路上遇见的风景", ((TextView) page.findViewById(R.id.theme_title)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView second = list.getChildAt(2).findViewById(android.R.id.text1);
        assertEquals("灯塔", second.getText().toString());

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("灯塔", opened.getStringExtra("title"));
        // the detail page looks the video up by its id
        assertEquals("302", opened.getStringExtra("videoID"));
        Robolectric.buildActivity(VideoDetailActivity.class, opened).setup();
    }

    @Test
    public void aThemeTheServiceDoesNotHoldShowsNoData() throws Exception {
        ThemeActivity page = open(99);
        LoadingView loading = page.findViewById(R.id.theme_loading_view);
        await(() -> loading.getCurrentState() == LoadingView.LoadState.NO_DATA);
        assertEquals(LoadingView.LoadState.NO_DATA, loading.getCurrentState());
    }

    @Test
    public void aFailedRequestShowsTheFailState() throws Exception {
        server.on("/KKINTEF/KKMOBILE/minitv/theme", query -> {
            throw new IllegalStateException("service down");
        });
        LoadingView loading = open(1).findViewById(R.id.theme_loading_view);
        await(() -> loading.getCurrentState() == LoadingView.LoadState.FAIL);
        assertEquals(LoadingView.LoadState.FAIL, loading.getCurrentState());
    }

    @Test
    public void aRequestThatTimesOutWithNoResponseIsLogged() throws Exception {
        // the service never answers: the request times out and fails with no response body
        CountDownLatch answer = new CountDownLatch(1);
        server.on("/KKINTEF/KKMOBILE/minitv/theme", query -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return "";
        });
        try {
            open(1);
            for (int i = 0; i < 3000 && ShadowLog.getLogsForTag("ThemeActivity失败").isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, ShadowLog.getLogsForTag("ThemeActivity失败").size());
        } finally {
            answer.countDown();
        }
    }

    @Test
    public void withoutANumidThePageCloses() {
        ThemeActivity page = Robolectric.buildActivity(ThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }
}
