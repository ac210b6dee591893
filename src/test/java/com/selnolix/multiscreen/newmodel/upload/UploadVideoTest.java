package com.selnolix.multiscreen.newmodel.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.selnolix.multiscreen.newmodel.DataModel;
import com.selnolix.multiscreen.newmodel.binding.UploadVideoChannelBinding;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.UserInfoManager;

/** The Flutter upload page's channel: upload a video, then take the server's states in. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {
    private BackendServer backend;
    private UploadVideoChannelBinding channel;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DataModel.INSTANCE.initialize(app);
        channel = new UploadVideoChannelBinding(app, new FlutterEngine(app), new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        UserInfoManager.getInstance().clear();
        backend.stop();
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        List<Object> got = new CopyOnWriteArrayList<>();
        channel.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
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
        for (int i = 0; i < 1000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.get(0);
    }

    @Test
    public void uploadAsksForATokenAndKeepsTheMediaThenTakesTheServerStateIn() throws Exception {
        // Signed out, the upload fails before the server is asked.
        assertEquals(-1, call("upload", Map.of("filePath", "/sdcard/a.mp4", "mname", "Holiday")));

        UserInfoManager.getInstance().storeUserInfo("7", "Ann", null, null, "token");
        UserInfoManager.getInstance().setUpId("9");
        assertEquals(1, call("upload", Map.of("filePath", "/sdcard/a.mp4", "mname", "Holiday")));
        List<?> medias = (List<?>) call("getMedias", null);
        assertEquals(1, medias.size());
        Map<?, ?> media = (Map<?, ?>) medias.get(0);
        assertEquals("Holiday", media.get("name"));
        assertEquals("/sdcard/a.mp4", media.get("file"));
        assertEquals(0, media.get("status"));

        assertEquals(true, call("update", null));
        assertEquals(1, ((Map<?, ?>) call("getMediaByMid", Map.of("mid", 1))).get("status"));

        // The server down, the upload fails and nothing more is stored.
        backend.stop();
        assertEquals(-1, call("upload", Map.of("filePath", "/sdcard/b.mp4", "mname", "Beach")));
        assertTrue(((List<?>) call("getMedias", null)).size() == 1);
        backend = BackendServer.start();
    }
}
