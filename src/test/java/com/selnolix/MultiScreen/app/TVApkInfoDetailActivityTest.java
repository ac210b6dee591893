package com.selnolix.MultiScreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.util.BusinessCode;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppAnswers;
import standin.TvStandIn;
import stubs.backend.BackendServer;

/** The TV app's detail page (opened by its intent with the app's id, as the push message does). */
@RunWith(RobolectricTestRunner.class)
public class TVApkInfoDetailActivityTest {
    private BackendServer server;
    private LegacyTvLink link;
    private AppAnswers answers;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TvApkDownloadManager.getTvApkDownloadManager().clear(0);
        if (answers != null) {
            MyApplication.instance.toUnRegisterReceiver();
            answers.stop();
        }
        if (link != null) {
            link.close();
        }
        server.stop();
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MyApplication.apkDownloadManager = null;
        MyApplication.installedApks = null;
    }

    static TVApkInfoDetailActivity open(String appId) throws InterruptedException {
        if (MyApplication.instance == null) {
            MyApplication.instance = new MyApplication();
        }
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVApkInfoDetailActivity.class);
        intent.putExtra("app_id", appId);
        TVApkInfoDetailActivity page = Robolectric.buildActivity(TVApkInfoDetailActivity.class, intent).setup().get();
        TextView size = page.findViewById(R.id.tv_app_file_size);
        // the size row's placeholder until the details are bound (which may happen during setup)
        String empty = String.format(page.getString(R.string.file_size), "");
        long end = System.currentTimeMillis() + 10000;
        while (size.getText().toString().equals(empty) && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return page;
    }

    @Test
    public void showsTheStoreAppAndInstallSendsItsAddressToTheTv() throws Exception {
        link = new LegacyTvLink();
        MyApplication.instance.businessCode = new BusinessCode();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        MyApplication.instance.businessCode.setOldBusinessFlag(everything);

        TVApkInfoDetailActivity page = open("7");
        assertEquals("Chess", ((TextView) page.findViewById(R.id.tv_app_detail_name)).getText().toString());
        assertEquals("Version 2.1", ((TextView) page.findViewById(R.id.tv_app_detail_version)).getText().toString());
        TextView install = page.findViewById(R.id.tv_app_detail_install_btn);
        assertEquals("Install", install.getText().toString());

        install.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TvStandIn.Received got = link.tv.await(0x5000, 10000);
        assertNotNull(got);
        String body = new String(got.body, 6, got.body.length - 6, StandardCharsets.UTF_8).replace("\0", "").trim();
        assertEquals("Chess##" + System.getProperty("backend.url") + "/apks/com.example.chess.apk", body);

        // a second tap while the app is queued only says so
        install.performClick();
        assertEquals(page.getString(R.string.remove_app_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyApplication.apkDownloadManager.size());
    }

    /** The TV reports the first app installed (the TV stand-in's butler answers): the queue sends the next. */
    @Test
    public void theQueueSendsTheNextAppOnceTheTvHasInstalledTheFirst() throws Exception {
        link = new LegacyTvLink();
        answers = AppAnswers.install(link.tv);
        MyApplication.instance.businessCode = new BusinessCode();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        MyApplication.instance.businessCode.setOldBusinessFlag(everything);
        // as the legacy home's start does: the TV's answers reach the assistant
        MyApplication.instance.toRegisterReceiver();

        open("7").findViewById(R.id.tv_app_detail_install_btn).performClick();
        open("8").findViewById(R.id.tv_app_detail_install_btn).performClick();

        for (int i = 0; i < 1000 && answers.apps.stream().noneMatch(a -> a.packageName.equals("com.example.radio")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        List<String> onTheTv = answers.apps.stream().map(a -> a.packageName).collect(Collectors.toList());
        assertTrue(onTheTv.toString(), onTheTv.containsAll(List.of("com.example.chess", "com.example.radio")));
        assertNull(MyApplication.apkDownloadManager.query("com.example.chess"));
    }

    @Test
    public void withoutATvTheInstallOnlyAsksToConnect() throws Exception {
        TVApkInfoDetailActivity page = open("8");
        page.findViewById(R.id.tv_app_detail_install_btn).performClick();

        assertEquals(page.getString(R.string.tv_notv_notice_to_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(true, MyApplication.apkDownloadManager.isEmpty());
    }

    @Test
    public void anAppTheStoreNoLongerOffersIsReportedOffline() throws Exception {
        open("99");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_offline), ShadowToast.getTextOfLatestToast());
    }
}
