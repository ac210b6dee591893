package com.elvatro.servicejar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elvatro.servicejar.protocol.ATVRemotePacket;
import com.selnolix.MultiScreen.LegacyTvLink;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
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

import standin.TvStandIn;

/** The legacy app's TV link (this MultiService, bound by MultiScreen's MyApplication) against the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMultiServiceTest {
    private TvStandIn tv;
    private MultiService service;
    private IMultiService link;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        link = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
    }

    @After
    public void tearDown() throws Exception {
        link.closeDevConnect();
        service.mHandler.removeCallbacks(service.tcpListen);
        service.mServiceLooper.quit();
        service.StopHttpd();
        if (service.mUdpSocket != null) {
            Thread listener = service.mUdpSocket.mRecvThread;
            service.mUdpSocket.close();
            if (listener != null) {
                listener.join(10000);
            }
        }
        tv.stop();
    }

    @Test
    public void findsConnectsAndSendsARemoteKey() throws Exception {
        List<DeviceInfo> found = LegacyTvLink.search(link);
        assertEquals(1, found.size());
        assertEquals("StandInTV", found.get(0).getModel());
        assertEquals(tv.tcpPort(), found.get(0).getTcpPort());

        link.openDevConnect(found.get(0));
        assertTrue(link.isDevConnect());
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));

        ATVRemotePacket key = new ATVRemotePacket();
        key.SetData((short) 21);
        byte[] data = new byte[key.sizeOf()];
        key.format(data);
        link.sendCtrCmd(data);
        TvStandIn.Received got = tv.await(0x1003, 10000);
        assertNotNull(got);
        assertEquals(21, ByteBuffer.wrap(got.body).getShort());
    }

    @Test
    public void aStatePacketThatComesInTwoPiecesIsPassedOnWhole() throws Exception {
        // no alive ack may come between the two pieces
        tv.answer(TvStandIn.ALIVE, body -> null);
        link.openDevConnect(LegacyTvLink.search(link).get(0));
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));
        byte[] state = TvStandIn.packet(0x4203, "tv-platform".getBytes("UTF-8"));
        tv.push(Arrays.copyOfRange(state, 0, 6));
        // the phone reads the first piece before the rest arrives
        Thread.sleep(300);
        tv.push(Arrays.copyOfRange(state, 6, state.length));

        Application app = RuntimeEnvironment.getApplication();
        Intent got = null;
        long end = System.currentTimeMillis() + 10000;
        while (got == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (intent != null && "andriod.tv.state.ack".equals(intent.getAction())) {
                    got = intent;
                    break;
                }
            }
        }
        assertNotNull(got);
        assertArrayEquals(state, got.getByteArrayExtra("state_ack"));
    }

    @Test
    public void aRangePastTheFileEndIsServedUpToTheLastByte() throws Exception {
        File dir = Files.createTempDirectory("httpd").toFile();
        Files.write(new File(dir, "a.txt").toPath(), "hello".getBytes("UTF-8"));
        service.mHttpd.mHomeDir = dir;
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8085/a.txt").openConnection();
        conn.setRequestProperty("Range", "bytes=2-99");
        conn.setReadTimeout(5000);
        assertEquals(206, conn.getResponseCode());
        assertEquals("bytes 2-4/5", conn.getHeaderField("Content-Range"));
        try (InputStream in = conn.getInputStream()) {
            assertEquals("llo", new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
