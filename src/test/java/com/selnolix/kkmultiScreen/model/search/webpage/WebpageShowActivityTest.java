package com.selnolix.kkmultiScreen.model.search.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;
import com.selnolix.toolbox.ToolboxTv;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import unnamed.APPInteractiveManager;
import unnamed.OnlineParameterManager;
import unnamed.PreferenceStore;
import unnamed.RemoteDeviceManager;

/** The other version's video web page: a video page the browser shows is sent to the linked TV. */
@RunWith(RobolectricTestRunner.class)
public class WebpageShowActivityTest {
    private ToolboxTv tv;
    private WebpageShowActivity page;

    @Before
    public void setUp() throws Exception {
        tv = new ToolboxTv().connect();
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
        // the TV's multiscreen app is new enough to play a web video
        MsgBroadcastReceiver.tvVersionCode = 90000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebpageShowActivity.class);
        intent.putExtra("itemLink", "https://www.youku.com/");
        intent.putExtra("title", "优酷");
        page = Robolectric.buildActivity(WebpageShowActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        MsgBroadcastReceiver.tvVersionCode = 0;
        MyApplication.networkManager = null;
        tv.close();
    }

    private void browseTo(String url) {
        shadowOf(page.webView).getWebViewClient().doUpdateVisitedHistory(page.webView, url, false);
    }

    @Test
    public void aVideoPageIsSentToTheTv() throws Exception {
        browseTo("https://v.youku.com/video/id_XMzA1.html");
        page.findViewById(R.id.rela_web_send).performClick();

        String sent = new String(tv.await(0x2001), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"srcUrl\":\"https://v.youku.com/video/id_XMzA1.html\""));
        assertTrue(sent, sent.contains("&MW"));
    }

    @Test
    public void anOldTvOnAnUpdatePlatformIsOfferedTheServedTvApp() throws Exception {
        BackendServer backend = BackendServer.start();
        APPInteractiveManager.instance = null;
        try {
            OnlineParameterManager.getInstance().getOnlineParameter(page);
            for (int i = 0; i < 500 && PreferenceStore.getOnlineConfig(page, "yhdDownloadInfo").isEmpty(); i++) {
                Thread.sleep(20);
            }
            // the TV reports its platform (MsgBroadcastReceiver.handlePlatform) and an app too old for web videos
            MyApplication.setmPlatform("MT9632-55");
            MsgBroadcastReceiver.tvVersionCode = 80000;
            browseTo("https://v.youku.com/video/id_XMzA1.html");
            page.findViewById(R.id.rela_web_send).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            String install = new String(tv.await(0x5000), StandardCharsets.UTF_8);
            assertTrue(install, install.contains(backend.url() + "/apk/tvmultiscreen.apk"));
            assertTrue(tv.tv.received().stream().noneMatch(r -> r.type == 0x2001));
        } finally {
            MyApplication.setmTvUpdateFlag(false);
            backend.stop();
        }
    }

    @Test
    public void aPageThatIsNoVideoIsNotSent() throws Exception {
        browseTo("https://www.youku.com/channel");
        page.findViewById(R.id.rela_web_send).performClick();
        assertEquals(page.getString(R.string.web_not_support_page), ShadowToast.getTextOfLatestToast());

        browseTo("https://video.example.org/play/1");
        page.findViewById(R.id.rela_web_send).performClick();
        assertEquals(page.getString(R.string.web_not_support_src), ShadowToast.getTextOfLatestToast());
        assertTrue(tv.tv.received().stream().noneMatch(r -> r.type == 0x2001));
    }
}
