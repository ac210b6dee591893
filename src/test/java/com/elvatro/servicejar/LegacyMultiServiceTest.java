package com.elvatro.servicejar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elvatro.servicejar.protocol.ATVRemotePacket;
import com.selnolix.MultiScreen.LegacyTvLink;

import java.nio.ByteBuffer;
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
}
