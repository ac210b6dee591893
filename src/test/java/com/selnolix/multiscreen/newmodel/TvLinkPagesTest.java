package com.selnolix.multiscreen.newmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.idst.util.SpeechTranscriberWithRecorder;

import com.selnolix.multiscreen.newmodel.ui.SearchPageActivity;
import com.selnolix.multiscreen.newmodel.ui.TvControllerActivity;
import com.selnolix.mysocket.MultiService;
import com.selnolix.router.RouterServices;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.TvStandIn;
import unnamed.RemoteDeviceManager;
import unnamed.ServiceLocator;

/**
 * The Flutter pages of the TV link, opened through their routers (ConnectivityHandler,
 * MouseFreeHelper) with the test playing the Dart side of their channels: search, connect, and a
 * remote key from the controller page, down to the TV stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TvLinkPagesTest {
    private TvStandIn tv;
    private MultiService service;
    private Application app;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    /** What a channel call answered. */
    static class Answer implements MethodChannel.Result {
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Override
        public void success(Object result) {
            got.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            got.add("error " + code);
        }

        @Override
        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAgreeProtocol", true).commit();
        RemoteDeviceManager.instance = null;
        service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        // MainApplication has started the modules: the user agrees, as on the start page, which
        // starts the TV link and the pages' data model
        ServiceLocator.get().isAgreeProtocol("com.selnolix.main_server.MyApplication");
        RemoteDeviceManager.init(app);
        DataModel.INSTANCE.initialize(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // closing the pages takes their observers off the shared DataModel
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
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

    /** Runs the main looper until the condition holds (10 s at most). */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Opens the page that the router started. */
    private <T extends Activity> T open(Class<T> page) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    private static DartExecutor dart(FlutterActivity page) {
        return page.getFlutterEngine().getDartExecutor();
    }

    /** Finds the TV from the search page, connects to it and opens the controller page. */
    private TvControllerActivity connectAndOpenController() throws Exception {
        RouterServices.Companion.getConnectDeviceRouter().startActivity(app);
        SearchPageActivity search = open(SearchPageActivity.class);
        // the page searches as it opens; the link hears the TV's answer after that
        assertTrue(until(() -> dart(search).sentToDart.contains("search_device#onSearchComplete")));
        // a search lists what answers during the link's one-second wait, which Robolectric's clock
        // skips: search again, as the page's button does, until the TV's answer is in time
        for (int i = 0; i < 20 && DataModel.INSTANCE.getDevices().isEmpty(); i++) {
            dart(search).sentToDart.clear();
            dart(search).deliverMethodCall("search_device", new MethodCall("search", null), new Answer());
            assertTrue(until(() -> dart(search).sentToDart.contains("search_device#onSearchComplete")));
        }
        String ip = DataModel.INSTANCE.getDevices().get(0).getIp();

        Answer connect = new Answer();
        dart(search).deliverMethodCall("connectivity", new MethodCall("connect", ip), connect);
        assertTrue(until(() -> connect.got.contains("connect success")));
        // the link's connect ack comes back through MsgBroadcastReceiver and ConnectivityHandler
        assertTrue(until(() -> DataModel.INSTANCE.getCurrentConnectedDevice() != null
                && dart(search).sentToDart.contains("connectivity#onDeviceConnected")));
        assertEquals(ip, DataModel.INSTANCE.getCurrentConnectedDevice().getIp());

        RouterServices.Companion.getTvControllerRouter().startActivity(search);
        return open(TvControllerActivity.class);
    }

    @Test
    public void findsTheTvConnectsAndSendsAKeyFromTheControllerPage() throws Exception {
        TvControllerActivity controller = connectAndOpenController();
        Answer key = new Answer();
        dart(controller).deliverMethodCall("controller", new MethodCall("volume_up", null), key);

        TvStandIn.Received got = tv.await(0x1003, 10000);
        assertNotNull("the TV got no key", got);
        assertEquals(0x0073, ByteBuffer.wrap(got.body).getShort());
        assertTrue(until(() -> key.got.contains("send key success")));
    }

    @Test
    public void aSentenceSpokenOnTheControllerPageReachesTheTvAsText() throws Exception {
        TvControllerActivity controller = connectAndOpenController();
        Answer start = new Answer();
        dart(controller).deliverMethodCall("speech", new MethodCall("start", null), start);
        assertTrue(until(() -> start.got.contains("start transcriber success")));

        SpeechTranscriberWithRecorder.speak("打开设置");
        TvStandIn.Received got = tv.await(0x100A, 10000);
        assertNotNull("the TV got no text", got);
        assertTrue(got.text(), got.text().contains("打开设置"));

        dart(controller).deliverMethodCall("speech", new MethodCall("stop", null), new Answer());
        tv.clear();
        SpeechTranscriberWithRecorder.speak("关机");
        assertNull(tv.await(0x100A, 1000));
    }

    /** A page's Dart side logs through android_log: the call is answered, so its future completes. */
    @Test
    public void aPagesLogCallIsAnswered() throws Exception {
        RouterServices.Companion.getConnectDeviceRouter().startActivity(app);
        SearchPageActivity search = open(SearchPageActivity.class);
        Answer log = new Answer();
        dart(search).deliverMethodCall("android_log", new MethodCall("logI", Map.of("tag", "ui", "msg", "hi")), log);
        assertEquals(Collections.singletonList(null), log.got);
    }

    @Test
    public void withoutAConnectedTvAKeyIsRefusedAndAnUnknownAddressIsNotConnected() throws Exception {
        RouterServices.Companion.getConnectDeviceRouter().startActivity(app);
        SearchPageActivity search = open(SearchPageActivity.class);
        RouterServices.Companion.getTvControllerRouter().startActivity(search);
        TvControllerActivity controller = open(TvControllerActivity.class);

        Answer key = new Answer();
        dart(controller).deliverMethodCall("controller", new MethodCall("home", null), key);
        assertTrue(until(() -> key.got.contains("device not connected")));

        Answer connect = new Answer();
        dart(search).deliverMethodCall("connectivity", new MethodCall("connect", "10.255.255.1"), connect);
        assertTrue(until(() -> !connect.got.isEmpty()));
        assertEquals("error 1001", connect.got.get(0));
        for (TvStandIn.Received got : tv.received()) {
            assertEquals("udp", got.via);
        }
    }
}
