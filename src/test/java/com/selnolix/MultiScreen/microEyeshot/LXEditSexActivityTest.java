package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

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

/** The profile's sex picker: a tap posts the choice to the micro-video service. */
@RunWith(RobolectricTestRunner.class)
public class LXEditSexActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        MicroEyeshotDataManager.getInstance().setSex("男");
    }

    @After
    public void stopBackend() {
        server.stop();
        MicroEyeshotDataManager.getInstance().setUserid("");
    }

    private LXEditSexActivity tapGirl() throws InterruptedException {
        LXEditSexActivity activity = Robolectric.buildActivity(LXEditSexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LXEditSexActivity.class)).setup().get();
        activity.findViewById(R.id.txt_girl_edit_sex).performClick();
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theChosenSexIsKeptByTheServiceAndTheScreenCloses() throws Exception {
        MicroEyeshotDataManager.getInstance().setUserid("5001");
        LXEditSexActivity activity = tapGirl();
        assertEquals("1", MicroVideoEndpoints.PROFILES.get("5001").get("sex"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChangeTheServiceRefusesLeavesTheScreenOpen() throws Exception {
        MicroEyeshotDataManager.getInstance().setUserid("");
        LXEditSexActivity activity = tapGirl();
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelClosesTheScreen() {
        LXEditSexActivity activity = Robolectric.buildActivity(LXEditSexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LXEditSexActivity.class)).setup().get();
        activity.findViewById(R.id.txt_cancle_edit_sex).performClick();
        assertTrue(activity.isFinishing());
    }
}
