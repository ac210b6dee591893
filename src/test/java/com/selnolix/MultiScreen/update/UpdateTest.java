package com.selnolix.MultiScreen.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The legacy about page's update check asks the backend for the latest release (2.0.0, code 200). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        MyApplication.isNeedUpdate = false;
    }

    /** Installs the version given, opens the about page and taps its update row until the check ends. */
    private static AboutActivity check(String versionName, int versionCode) throws InterruptedException {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = versionName;
        installed.versionCode = versionCode;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Update update = Update.getInstance(about);
        about.findViewById(R.id.update_lay).performClick();
        for (int i = 0; i < 1000 && !update.mThreadEnd; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    @Test
    public void aNewerReleaseOnTheServerIsOffered() throws Exception {
        check("1.9.0", 190);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("版本：2.0.0") && message.contains("2MB"));
        assertTrue(MyApplication.isNeedUpdate);
    }

    @Test
    public void theSameReleaseSaysTheAppIsUpToDate() throws Exception {
        check("2.0.0", 200);

        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(!MyApplication.isNeedUpdate);
    }

    @Test
    public void anUnreachableServerEndsInTheFailureDialogAfterTheTimeOut() throws Exception {
        System.setProperty("backend.url", "http://127.0.0.1:1");
        check("1.9.0", 190);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("获取新版本失败，请稍后再试！",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!MyApplication.isNeedUpdate);
    }
}
