package com.selnolix.kkmultiScreen.model.search.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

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
