package com.selnolix.MultiScreen.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfoSaveAndRead;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;
import stubs.backend.MicroVideoEndpoints;

/** The legacy 'me' profile pages send the edited nickname, introduction and sex to the micro-video service. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MicroEyeshotDataManager.getInstance().setUserid("8001");
    }

    @After
    public void tearDown() {
        server.stop();
        MicroVideoEndpoints.PROFILES.clear();
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
    }

    /** Lets the page's upload task finish and its result reach the screen. */
    private static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    @Test
    public void aNewNicknameIsKeptByTheServiceAndStoredWithTheLogin() throws Exception {
        LXEditNickNameActivity page = open(LXEditNickNameActivity.class);
        ((EditText) page.findViewById(R.id.et_input_nickname)).setText("River Fox");
        page.findViewById(R.id.img_ok_edit_nickname).performClick();
        finishTasks();

        assertEquals("RiverFox", MicroVideoEndpoints.PROFILES.get("8001").get("nickname"));
        assertEquals("RiverFox", UserInfoSaveAndRead.getUserNameAndOpenIdAndSource(page).get("nickName"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNicknameOverSixteenGbkBytesIsNotSent() throws Exception {
        LXEditNickNameActivity page = open(LXEditNickNameActivity.class);
        ((EditText) page.findViewById(R.id.et_input_nickname)).setText("一二三四五六七八九");
        page.findViewById(R.id.img_ok_edit_nickname).performClick();
        finishTasks();

        assertNull(MicroVideoEndpoints.PROFILES.get("8001"));
        assertEquals("同学，昵称过长了", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theIntroductionIsSentAndAnEmptyOneRefused() throws Exception {
        LXEditIntroductionActivity page = open(LXEditIntroductionActivity.class);
        EditText input = page.findViewById(R.id.et_input_introduction);
        page.findViewById(R.id.img_clear_introduction).performClick();
        page.findViewById(R.id.img_ok_edit_introduction).performClick();
        finishTasks();
        assertNull(MicroVideoEndpoints.PROFILES.get("8001"));
        assertEquals(page.getString(R.string.lx_introduce_tips), ShadowToast.getTextOfLatestToast());

        input.setText("Films at night");
        page.findViewById(R.id.img_ok_edit_introduction).performClick();
        finishTasks();
        assertEquals("Films at night", MicroVideoEndpoints.PROFILES.get("8001").get("introduction"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theChosenSexIsSent() throws Exception {
        LXEditSexActivity page = open(LXEditSexActivity.class);
        page.findViewById(R.id.txt_boy_edit_sex).performClick();
        finishTasks();
        assertEquals("0", MicroVideoEndpoints.PROFILES.get("8001").get("sex"));
        assertTrue(page.isFinishing());
    }
}
