package com.selnolix.mysocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.selnolix.router.bean.DeviceInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.TvStandIn;
import unnamed.IMultiService;
import unnamed.UdpDeviceDiscovery;

/** The TV link service against the TV stand-in: find, connect, keep alive, commands, state, reconnect. */
@RunWith(RobolectricTestRunner.class)
public class MultiServiceTest {
    private TvStandIn tv;
    private MultiService service;
    private IMultiService link;
    private Application app;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        link = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
    }

    @After
    public void tearDown() throws Exception {
        link.closeDevConnect();
        service.m_serviceHandler.removeCallbacks(service.reconnectRunnable);
        service.m_ServiceLooper.quit();
        if (service.m_discoveryTask != null) {
            // a reconnect's search would go on announcing to the next test's TV
            try {
                service.m_discoveryTask.get(10, TimeUnit.SECONDS);
            } catch (CancellationException | ExecutionException ignored) {
            }
        }
        service.StopHttpd();
        if (service.deviceSender != null) {
            // the listener clears the shared device list when it ends: let it end before the next test
            Thread listener = service.deviceSender.listenThread;
            service.deviceSender.close();
            if (listener != null) {
                listener.join(10000);
            }
        }
        tv.stop();
    }

    private interface Check {
        boolean holds() throws Exception;
    }

    /** Waits until the check holds, 10 s at most, and tells whether it does. */
    private static boolean within10s(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!check.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return check.holds();
    }

    private DeviceInfo findTv() throws Exception {
        // the live list that the search fills (on the test's thread SystemClock.sleep does not wait)
        List<DeviceInfo> found = link.getListenDevice();
        within10s(() -> !found.isEmpty());
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** A copy of the broadcasts sent so far: the link's reader thread appends to the live list. */
    private List<Intent> broadcasts() {
        List<Intent> copy = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        copy.removeIf(Objects::isNull);
        return copy;
    }

    private Intent broadcast(String action, int index) {
        int seen = 0;
        for (Intent intent : broadcasts()) {
            if (action.equals(intent.getAction()) && seen++ == index) {
                return intent;
            }
        }
        return null;
    }

    private Intent awaitBroadcast(String action, int index) throws Exception {
        within10s(() -> broadcast(action, index) != null);
        return broadcast(action, index);
    }

    @Test
    public void findsTheTvsOnTheNetworkAndListsThem() throws Exception {
        DeviceInfo dev = findTv();

        assertEquals("127.0.0.1", dev.getIp());
        assertEquals("StandInTV", dev.getModel());
        assertEquals("standin-hw", dev.getDevMac());
        assertEquals(tv.tcpPort(), dev.getTcpPort());
        assertEquals(DeviceInfo.DeviceType.KONKATV.getValue(), dev.getType());
        TvStandIn.Received search = tv.await(TvStandIn.SEARCH, 10000);
        assertNotNull(search);
        assertEquals(8, search.body[5]);
    }

    /** Ending the search while it waits for answers lets go of the Wi-Fi multicast lock. */
    @Test
    public void closingTheSearchReleasesTheMulticastLock() throws Exception {
        findTv();
        Thread listener = service.deviceSender.listenThread;
        assertTrue(UdpDeviceDiscovery.multicastLock.isHeld());

        service.deviceSender.close();
        listener.join(10000);
        assertFalse(UdpDeviceDiscovery.multicastLock.isHeld());
    }

    @Test
    public void connectsSavesTheTvAndKeepsTheLinkAlive() throws Exception {
        DeviceInfo dev = findTv();
        link.openDevConnect(dev);

        assertTrue(link.isDevConnect());
        assertEquals(dev, link.getConnDevInfo());
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));
        assertEquals(1, awaitBroadcast("andriod.tcp.connect.ack", 0).getIntExtra("connect_ack", 0));
        assertEquals("127.0.0.1", app.getSharedPreferences("connIP", 0).getString("connect_ip", ""));
        assertEquals(tv.tcpPort(), app.getSharedPreferences("connIP", 0).getInt("connect_dev_tcpport", 0));

        link.closeDevConnect();
        assertFalse(link.isDevConnect());
        assertEquals(2, awaitBroadcast("andriod.tcp.connect.ack", 1).getIntExtra("connect_ack", 0));
    }

    @Test
    public void aRefusedConnectStaysOfflineButRemainsTheAutoConnectTarget() throws Exception {
        DeviceInfo dev = findTv();
        tv.stop();
        link.openDevConnect(dev);

        assertFalse(link.isDevConnect());
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        assertEquals(tv.tcpPort(), app.getSharedPreferences("connIP", 0).getInt("connect_dev_tcpport", 0));
    }

    @Test
    public void passesTheTvsStateOnButNotItsAcks() throws Exception {
        link.openDevConnect(findTv());
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));
        byte[] state = TvStandIn.packet(0x4203, "tv-platform".getBytes("UTF-8"));
        tv.push(state);

        Intent intent = awaitBroadcast("andriod.tv.state.ack", 0);
        assertArrayEquals(state, intent.getByteArrayExtra("state_ack"));
        assertEquals(1, broadcasts().stream()
                .filter(i -> "andriod.tv.state.ack".equals(i.getAction())).count());
    }

    @Test
    public void aStatePacketThatComesInTwoPiecesIsPassedOnWhole() throws Exception {
        // no alive ack may come between the two pieces
        tv.answer(TvStandIn.ALIVE, body -> null);
        link.openDevConnect(findTv());
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));
        byte[] state = TvStandIn.packet(0x4203, "tv-platform".getBytes("UTF-8"));
        tv.push(Arrays.copyOfRange(state, 0, 6));
        // the phone reads the first piece before the rest arrives
        Thread.sleep(300);
        tv.push(Arrays.copyOfRange(state, 6, state.length));

        assertArrayEquals(state, awaitBroadcast("andriod.tv.state.ack", 0).getByteArrayExtra("state_ack"));
    }

    @Test
    public void reconnectsWhenTheLinkDropsAndTheNetworkComesBack() throws Exception {
        link.openDevConnect(findTv());
        assertNotNull(tv.await(TvStandIn.ALIVE, 10000));
        service.mIsAutoConnect = true;

        tv.dropClients();
        assertTrue(within10s(() -> !link.isDevConnect()));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(within10s(() -> link.isDevConnect()));
        // the phone's side is up before the TV's accepting thread has taken the link
        within10s(() -> tv.clientCount() == 1);
        assertEquals(1, tv.clientCount());
    }

    /** The phone's HTTP server answers a folder holding an index page with that page. */
    @Test
    public void aFolderWithAnIndexPageIsServedThatPage() throws Exception {
        File dir = Files.createTempDirectory("site").toFile();
        Files.write(new File(dir, "index.html").toPath(), "<p>home</p>".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8085" + dir.getAbsolutePath() + "/").openConnection();

        assertEquals(200, http.getResponseCode());
        assertEquals("text/html", http.getContentType());
        try (InputStream in = http.getInputStream()) {
            assertEquals("<p>home</p>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
