package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.selnolix.MultiScreen.update.UpdateAppInfo;

import stubs.backend.BackendServer;

/** The update check: MainActivity and the settings' About page ask the backend for the latest release. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateManagerTest {
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        SelfUpdateManager.instance = null;
        // its downloader too is made once a process, on the context of the first check
        UpdateDownloader.INSTANCE = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void installedVersion(String name, int code) {
        PackageInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = name;
        info.versionCode = code;
    }

    /** Runs the check and waits until the answer has been handled on the main thread. */
    private void check(boolean forceUpdate) throws InterruptedException {
        SelfUpdateManager manager = SelfUpdateManager.getInstance(activity, forceUpdate);
        manager.start();
        for (int i = 0; i < 1000 && !manager.canLoadInfo; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void newerReleaseOnTheServerShowsTheNewVersionDialog() throws Exception {
        installedVersion("1.0", 1);

        check(true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("版本：2.0.0"));
        assertTrue(message.getText().toString().contains("2MB"));
        assertEquals(activity.getString(com.selnolix.update.R.string.self_update_update_now),
                ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).getText().toString());

        // 立即更新 downloads the release from the address the server gave (here the download manager refuses the
        // destination folder, so the app hands the address to a browser, as it does on such phones)
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(backend.url() + "/download/MultiScreen.apk"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void sameReleaseAsInstalledOnlyTellsThatTheAppIsUpToDate() throws Exception {
        installedVersion("2.0.0", 200);

        check(false);

        assertEquals(activity.getString(com.selnolix.update.R.string.self_update_latest_version),
                ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Cancelling the checking dialog drops the answer that arrives after it. */
    @Test
    public void aCancelledCheckShowsNoAnswer() throws Exception {
        installedVersion("2.0.0", 200);
        SelfUpdateManager manager = SelfUpdateManager.getInstance(activity, false);
        manager.start();
        manager.showCheckingDialog();
        manager.currentDialog.cancel();
        for (int i = 0; i < 1000 && !manager.canLoadInfo; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** A reply cut off inside a tag ends the parse with what came before the cut. */
    @Test
    public void aReplyCutOffInsideATagEndsTheParse() throws Exception {
        FutureTask<UpdateAppInfo> parse = new FutureTask<>(
                () -> SelfUpdateManager.parseUpdateAppInfo("<update>\n<versionName>2.0.0</versionName>\n<"));
        Thread thread = new Thread(parse);
        thread.setDaemon(true);
        thread.start();
        assertEquals("2.0.0", parse.get(10, TimeUnit.SECONDS).getVersionName());
    }
}
