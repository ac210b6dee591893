package com.selnolix.toolbox.fileShot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolboxTv;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Pushing a document to the TV, from the file screen that the toolbox's "document" entry opens. */
@RunWith(RobolectricTestRunner.class)
public class FileShotTest {
    private ToolboxTv tv;
    private ActivityController<FileShotActivity> screen;
    private byte[] text;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        text = "minutes of the meeting".getBytes("UTF-8");
        Files.write(new File(docs, "minutes.txt").toPath(), text);
        Files.write(new File(docs, "photo.jpg").toPath(), new byte[] {1, 2, 3});
        tv = new ToolboxTv();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        tv.close();
    }

    private boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Opens the file screen and taps the first document of its "all" tab once the scan has listed it. */
    private void tapFirstDocument() throws InterruptedException {
        screen = Robolectric.buildActivity(FileShotActivity.class).setup();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(until(() -> {
            list[0] = screen.get().findViewById(R.id.file_recycle_view);
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        assertEquals(1, list[0].getAdapter().getItemCount());
        list[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDocumentSentToTheTvIsFetchedFromThePhone() throws Exception {
        tv.connect();
        tapFirstDocument();

        for (int i = 0; i < 500 && tv.answers.pushed.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, tv.answers.pushed.size());
        Map.Entry<String, byte[]> push = tv.answers.pushed.entrySet().iterator().next();
        assertTrue(push.getKey(), push.getKey().endsWith("/Documents/minutes.txt&MF"));
        assertArrayEquals(text, push.getValue());
    }

    @Test
    public void withoutATvTheDocumentIsNotSentAndTheUserIsAskedToConnect() throws Exception {
        tapFirstDocument();

        assertEquals("没有分享的设备，请连接电视", ShadowToast.getTextOfLatestToast());
        assertTrue(tv.answers.pushed.isEmpty());
    }
}
