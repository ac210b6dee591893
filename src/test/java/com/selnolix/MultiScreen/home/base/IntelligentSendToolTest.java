package com.selnolix.MultiScreen.home.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;
import com.selnolix.MultiScreen.MyApplication;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TvStandIn;

/** Voice and gesture control send their text through IntelligentSendTool and MyApplication's TV link. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentSendToolTest {
    private TvStandIn tv;
    private MultiService service;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        MyApplication.multiService = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.multiService.closeDevConnect();
        MyApplication.multiService = null;
        service.mHandler.removeCallbacks(service.tcpListen);
        service.mServiceLooper.quit();
        service.StopHttpd();
        if (service.mUdpSocket != null) {
            Thread listener = service.mUdpSocket.mRecvThread;
            service.mUdpSocket.close();
            if (listener != null) {
                listener.join(6000);
            }
        }
        tv.stop();
    }

    @Test
    public void spokenTextReachesTheTvAsInputMethodText() throws Exception {
        List<DeviceInfo> found = MyApplication.multiService.getListenDevice();
        for (int i = 0; i < 500 && found.isEmpty(); i++) {
            Thread.sleep(20);
        }
        MyApplication.multiService.openDevConnect(found.get(0));

        IntelligentSendTool.sendString("volume up");

        TvStandIn.Received got = tv.await(0x100A, 10000);
        assertNotNull(got);
        assertTrue(new String(got.body, StandardCharsets.UTF_8).contains("volume up"));
    }
}
