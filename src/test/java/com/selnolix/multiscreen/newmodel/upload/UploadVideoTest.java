package com.selnolix.multiscreen.newmodel.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selnolix.login.UnifiedLoginActivity;
import com.selnolix.multiscreen.newmodel.DataModel;
import com.selnolix.multiscreen.newmodel.ui.PublishVideoActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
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

import stubs.backend.BackendServer;
import stubs.backend.LoginEndpoints;
import stubs.backend.UploadEndpoints;
import unnamed.UserInfoManager;

/** The Flutter publish page's upload channel: files sent to the cloud, the server told, a removal. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {
    private BackendServer backend;
    private ActivityController<PublishVideoActivity> page;
    private DartExecutor dart;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // the app's start, as MainApplication runs it
        DataModel.INSTANCE.initialize(app);
        page = Robolectric.buildActivity(PublishVideoActivity.class).setup();
        dart = page.get().getFlutterEngine().getDartExecutor();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        UserInfoManager.getInstance().clear();
        LoginEndpoints.reset();
        backend.stop();
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Plays the Dart side: calls the page's upload channel and waits for its answer. */
    private Object call(String method, Object arguments) throws InterruptedException {
        List<Object> got = new CopyOnWriteArrayList<>();
        dart.deliverMethodCall("upload_video", new MethodCall(method, arguments), new MethodChannel.Result() {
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
            }
        });
        assertTrue(until(() -> !got.isEmpty()));
        return got.get(0);
    }

    private boolean told(String method, int times) {
        return Collections.frequency(dart.sentToDart, "upload_video#" + method) >= times;
    }

    private File video(String name, int seed) throws Exception {
        byte[] bytes = new byte[20000];
        new Random(seed).nextBytes(bytes);
        return Files.write(new File(app.getCacheDir(), name).toPath(), bytes).toFile();
    }

    private Map<?, ?> media(int mid) throws InterruptedException {
        return (Map<?, ?>) call("getMediaByMid", Map.of("mid", mid));
    }

    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Signs in as the app does: the account page's sign-in, handed to the login page, which signs in to the short-video business. */
    private void signIn() throws Exception {
        UnifiedLoginActivity login = Robolectric.buildActivity(UnifiedLoginActivity.class).setup().get();
        post("/api/sms/send", "{\"appId\":\"YOUR_APP_ID\",\"phone\":\"13812345678\"}");
        String signedIn = post("/oauth2/login", "phone=13812345678&code=" + LoginEndpoints.smsCodes.get("13812345678"));
        ((UnifiedLoginActivity.UnifiedLoginBridge) shadowOf(login.webView).getJavascriptInterface("unifiedlogin"))
                .getDataInfo(signedIn);
        assertTrue(until(() -> !UserInfoManager.getInstance().getUpId().isEmpty()));
    }

    @Test
    public void twoVideosAreSentAndReportedUploadedThenOneIsRemovedFromTheServer() throws Exception {
        signIn();
        File holiday = video("holiday.mp4", 1);
        File beach = video("beach.mp4", 2);
        int first = (Integer) call("upload", Map.of("filePath", holiday.getPath(), "mname", "Holiday"));
        int second = (Integer) call("upload", Map.of("filePath", beach.getPath(), "mname", "Beach"));
        assertTrue(until(() -> told("onUploadSuccess", 2)));
        assertTrue(told("onUploadStart", 2) && told("onUploadProgress", 6));

        // the cloud holds both files' bytes, and the server reports both uploaded
        assertTrue(kept(holiday) && kept(beach));
        assertEquals(true, call("update", null));
        assertEquals(1, media(first).get("status"));
        assertEquals(1, media(second).get("status"));

        assertEquals(true, call("delete", List.of(first)));
        assertEquals(null, media(first));
        String listed = new String(new URL(backend.url() + "/upload/getUploadStatusByUpUser?uid="
                + UserInfoManager.getInstance().getUpId())
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertFalse(listed.contains("\"mid\":" + first + ","));
        assertTrue(listed.contains("\"mid\":" + second + ","));
    }

    @Test
    public void aMissingFileFailsAndIsSentAgainWithAFreshTokenAtTheNextStart() throws Exception {
        // signed out, no upload is begun
        assertEquals(-1, call("upload", Map.of("filePath", "/sdcard/a.mp4", "mname", "Holiday")));

        signIn();
        dart.sentToDart.clear();
        File later = new File(app.getCacheDir(), "later.mp4");
        int mid = (Integer) call("upload", Map.of("filePath", later.getPath(), "mname", "Later"));
        assertTrue(until(() -> told("onUploadFailed", 1)));
        assertFalse(told("onUploadSuccess", 1));
        assertEquals(0, media(mid).get("status"));

        // the file is there by the app's next start, whose token check sends it with a fresh token
        video("later.mp4", 3);
        DataModel.INSTANCE.initialize(app);
        assertTrue(until(() -> told("onUploadSuccess", 1)));
        assertTrue(kept(later));
        assertEquals(1, media(mid).get("status"));
    }

    /** Whether the cloud keeps the file's bytes. */
    private static boolean kept(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return UploadEndpoints.FILES.values().stream().anyMatch(kept -> Arrays.equals(kept, bytes));
    }
}
