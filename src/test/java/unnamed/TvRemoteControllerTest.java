package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.selnolix.mysocket.MultiService;
import com.selnolix.router.RouterServices;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TvStandIn;

/** The remote control (sendDataRouter = TvRemoteController) through RemoteDeviceManager and MultiService to the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TvRemoteControllerTest {
    private TvStandIn tv;
    private MultiService service;
    private TvControlApi remote;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        // MainApplication has started the modules; the TV link as it starts it
        RemoteDeviceManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        remote = RouterServices.Companion.getSendDataRouter();
    }

    @After
    public void tearDown() throws Exception {
        RemoteDeviceManager.getInstance().closeDevConnect();
        RemoteDeviceManager.instance = null;
        service.m_serviceHandler.removeCallbacks(service.reconnectRunnable);
        service.m_ServiceLooper.quit();
        service.StopHttpd();
        if (service.deviceSender != null) {
            Thread listener = service.deviceSender.listenThread;
            service.deviceSender.close();
            if (listener != null) {
                listener.join(10000);
            }
        }
        tv.stop();
    }

    private void connect() throws Exception {
        RemoteDeviceManager.getInstance().searchDevices();
        for (int i = 0; i < 500 && MultiService.devices.isEmpty(); i++) {
            Thread.sleep(20);
        }
        RemoteDeviceManager.getInstance().connectDevice(MultiService.devices.get(0));
        assertTrue(RemoteDeviceManager.getInstance().getDevOnlineState());
    }

    private byte[] await(int type) throws InterruptedException {
        TvStandIn.Received got = tv.await(type, 10000);
        assertNotNull("the TV got no 0x" + Integer.toHexString(type), got);
        return got.body;
    }

    @Test
    public void sendsRemoteKeysToTheTv() throws Exception {
        connect();
        remote.sendIntellCmd(19);

        assertEquals(19, ByteBuffer.wrap(await(0x1001)).getInt());
    }

    @Test
    public void sendsMouseMovesAndClicks() throws Exception {
        connect();
        remote.sendMouseMove(12.7f, -3f);
        ByteBuffer move = ByteBuffer.wrap(await(0x1004));
        assertEquals(1, move.get());
        assertEquals(12, move.getShort());
        assertEquals(-3, move.getShort());

        tv.clear();
        remote.sendMouseClick(100f, 200f);
        ByteBuffer click = ByteBuffer.wrap(await(0x1004));
        assertEquals(11, click.get());
        assertEquals(100, click.getShort());
        assertEquals(200, click.getShort());
    }

    @Test
    public void sendsTextInput() throws Exception {
        connect();
        remote.sendTVInputMethod("你好 TV");

        assertArrayEquals("你好 TV".getBytes(StandardCharsets.UTF_8), await(0x100A));
    }

    @Test
    public void sendsNothingWhileNoTvIsConnected() throws Exception {
        remote.sendIntellCmd(19);
        remote.sendTVInputMethod("x");

        assertFalse(remote.playPause());
        assertFalse(RemoteDeviceManager.getInstance().sendRemoteData(new byte[4]));
        assertEquals(0, tv.received().size());
    }
}
