package com.selnolix.MultiScreen.tvAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.util.BusinessCode;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppAnswers;
import standin.TvStandIn;
import stubs.backend.BackendServer;

/** The TV assistant (the legacy home's TV tab): the store's apps from the backend, installed on the linked TV. */
@RunWith(RobolectricTestRunner.class)
public class TvAssistantFragmentTest {
    private BackendServer server;
    private LegacyTvLink link;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        link = new LegacyTvLink();
        MyApplication.instance.businessCode = new BusinessCode();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        MyApplication.instance.businessCode.setOldBusinessFlag(everything);
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TvApkDownloadManager.getTvApkDownloadManager().clear(0);
        link.close();
        server.stop();
        ImageLoader.getInstance().destroy();
        MyApplication.apkDownloadManager = null;
        MyApplication.installedApks = null;
        MyApplication.tvUpdateAppList = null;
        MyApplication.tvUninstallAppList = null;
    }

    /** Runs the main looper until the condition holds (the backend and the TV answer on threads of their own), 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The row of the list whose title is the text given, the list laid out first. */
    static View row(ListView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_list_item_title);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            seen.append(list.getChildAt(i).getClass().getSimpleName()).append(' ');
            TextView name = list.getChildAt(i).findViewById(R.id.tv_list_item_title);
            seen.append(name == null ? "-" : name.getText()).append(", ");
        }
        throw new AssertionError("no row " + title + " in " + list.getAdapter().getCount() + ": " + seen);
    }

    /** The first install command (0x5000, sub-command 0x500A) the TV got: its "name##url" text. */
    static String installSent(TvStandIn tv) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (TvStandIn.Received r : tv.received()) {
                if (r.type == 0x5000 && ByteBuffer.wrap(r.body).getShort() == 0x500A) {
                    return new String(r.body, 6, r.body.length - 6, StandardCharsets.UTF_8).replace("\0", "").trim();
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** How many apps the grid of the My apps list shows, the list laid out first. */
    static int appsShown(ListView myApps) {
        myApps.measure(0, 0);
        myApps.layout(0, 0, 480, 4000);
        View gridRow = myApps.getChildAt(1);
        return gridRow == null ? 0 : ((GridView) gridRow.findViewById(R.id.tv_myapp_grid)).getAdapter().getCount();
    }

    @Test
    public void theRecommendPageListsTheStoreAppsAndInstallsOneOnTheTv() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TvAssistantFragment()).commitNow();
        ListView list = host.findViewById(R.id.tv_recommend_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);

        View chess = row(list, "Chess");
        chess.findViewById(R.id.tv_list_item_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        String sent = installSent(link.tv);
        assertNotNull(sent);
        assertEquals("Chess##" + System.getProperty("backend.url") + "/apks/com.example.chess.apk", sent);
    }

    /** The user leaves the TV assistant while its app list is still on its way, and the request then fails. */
    @Test
    public void leavingWhileTheAppListLoadsAndTheLoadThenFailsDoesNotCrash() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        AtomicBoolean answered = new AtomicBoolean();
        server.on("/business/mall/gethotapplistinfo", query -> {
            asked.set(true);
            try {
                left.await(10, TimeUnit.SECONDS);
                throw new IllegalStateException("busy");
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                answered.set(true);
            }
        });
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TvAssistantFragment()).commitNow();
        idleUntil(asked::get);
        assertEquals(true, asked.get());

        screen.pause().stop().destroy();
        left.countDown();
        idleUntil(answered::get);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void onceATvLinksMyAppsListsTheTvsApps() throws Exception {
        AppAnswers tvApps = AppAnswers.install(link.tv);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TvAssistantFragment assistant = new TvAssistantFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, assistant).commitNow();
            // the legacy home calls this when a TV has linked
            assistant.showCheckNew(1);
            shadowOf(Looper.getMainLooper()).idle();
            ListView myApps = host.findViewById(R.id.tv_myapp_list);
            idleUntil(() -> appsShown(myApps) == 2);
            assertEquals(2, appsShown(myApps));
            assertEquals("com.example.movies", MyApplication.installedApks.get(1).getPkgname());
            assertEquals(true, TvManagerActivityTest.listAsked(link.tv, 1));
        } finally {
            tvApps.stop();
        }
    }

    /** After the screen is recreated, the pages shown are the restored ones, and the categories still reach theirs. */
    @Test
    public void afterTheScreenIsRecreatedTheCategoryPageStillGetsTheCategories() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TvAssistantFragment()).commitNow();
        GridView before = screen.get().findViewById(R.id.tv_category_gridview);
        idleUntil(() -> before.getAdapter() != null && before.getAdapter().getCount() > 0);
        int shown = before.getAdapter().getCount();
        assertEquals(true, shown > 0);

        screen.recreate();
        GridView categories = screen.get().findViewById(R.id.tv_category_gridview);
        idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        assertEquals(shown, categories.getAdapter().getCount());
    }

    @Test
    public void theDetailsOfAnAppOnTheTvOpenItThere() throws Exception {
        TvApkDownloadManager.initGlobalData();
        TvInstalledApkInfo chess = new TvInstalledApkInfo();
        chess.setAppname("Chess");
        chess.setPkgname("com.example.chess");
        MyApplication.installedApks.add(chess);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVApkInfoDetailActivity.class).putExtra("app_id", "7");
        TVApkInfoDetailActivity page = Robolectric.buildActivity(TVApkInfoDetailActivity.class, intent).setup().get();
        TextView action = page.findViewById(R.id.tv_app_detail_install_btn);
        idleUntil(() -> "Open".contentEquals(action.getText()));

        action.performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("com.selnolix.MultiScreen.ui.MainActivity", home.getComponent().getClassName());
        assertEquals("com.selnolix.MultiScreen.tvAssistant.ACTION_CONTROL_FROM_TV", home.getAction());
        String opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            for (TvStandIn.Received r : link.tv.received()) {
                ByteBuffer body = ByteBuffer.wrap(r.body);
                if (r.type == 0x5000 && body.getShort() == 0x500B) {
                    opened = new String(r.body, 6, r.body.length - 6, StandardCharsets.UTF_8).replace("\0", "").trim();
                }
            }
            Thread.sleep(20);
        }
        assertEquals("Chess##com.example.chess", opened);
    }
}
