package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.MicroVideoEndpoints;

/** The profile's nickname page: the name typed is posted to the micro-video service and kept. */
@RunWith(RobolectricTestRunner.class)
public class LXEditNickNameActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        MicroEyeshotDataManager.getInstance().setUserid("5002");
        MicroEyeshotDataManager.getInstance().setUserName("old");
    }

    @After
    public void stopBackend() {
        server.stop();
        MicroEyeshotDataManager.getInstance().setUserid("");
    }

    private LXEditNickNameActivity submit(String name) throws InterruptedException {
        LXEditNickNameActivity activity = Robolectric.buildActivity(LXEditNickNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LXEditNickNameActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_nickname)).setText(name);
        activity.findViewById(R.id.img_ok_edit_nickname).performClick();
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theNewNicknameIsKeptByTheServiceAndTheApp() throws Exception {
        LXEditNickNameActivity activity = submit("Harbour fan");
        assertEquals("Harbourfan", MicroVideoEndpoints.PROFILES.get("5002").get("nickname"));
        assertEquals("Harbourfan", MicroEyeshotDataManager.getInstance().getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNicknameOverSixteenBytesOrEmptyIsNotSent() throws Exception {
        MicroVideoEndpoints.PROFILES.remove("5002");
        LXEditNickNameActivity activity = submit("中文名字太长了超过八个");
        assertEquals("同学，昵称过长了", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit("  ");
        assertEquals("同学，请看清题意：请输入昵称，昵称，好吗？", ShadowToast.getTextOfLatestToast());
        Map<String, String> profile = MicroVideoEndpoints.PROFILES.get("5002");
        assertNull(profile);
        assertFalse(activity.isFinishing());
    }
}
