package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import unnamed.KKDataManager;
import unnamed.RemoteDeviceManager;

/**
 * The start, as the README's start command runs it: MainApplication from the manifest,
 * StartActivity with the consent dialog, the first-launch dialog, then MainActivity with the
 * tabs the backend sent. Each screen reached is printed with the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // A device has an ANDROID_ID; the start sends it as the clientId of the tab list request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDown() {
        backend.stop();
        // The app's TV link ends with its process; here the next test's app starts its own.
        RemoteDeviceManager.instance = null;
        MainApplication.Companion.setTvService(null);
    }

    @Test
    public void startArrivesAtTheServedTabs() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        print(start, consent);

        find(consent.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(MainApplication.Companion.getInstance() != null);
        // The tab list arrives from the backend while the first-launch dialog shows.
        for (int i = 0; i < 500 && KKDataManager.getInstance(start).getPlateList() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof DialogWhenFirstLaunch);
        print(start, welcome);
        welcome.findViewById(R.id.navigateToHomeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(main, null);

        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        String[] served = {"直播", "应用", "动态", "短视频", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(served[i], ((TextView) main.findViewById(tabs[i])).getText().toString());
        }
    }

    @Test
    public void agreeWithoutTheBoxKeepsTheDialogAndReminds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(consent.isShowing());
        assertEquals(start.getString(R.string.protocolNotify), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    /** Prints the screen: the activity, then the texts of the visible views of it and of its dialog. */
    private static void print(Activity activity, Dialog dialog) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getName() + "\n");
        List<View> views = new ArrayList<>(find(activity.getWindow().getDecorView(), TextView.class));
        if (dialog != null) {
            views.addAll(find(dialog.getWindow().getDecorView(), TextView.class));
        }
        for (View view : views) {
            CharSequence text = ((TextView) view).getText();
            if (view.isShown() && text != null && text.length() > 0) {
                screen.append("  ").append(text).append('\n');
            }
        }
        System.out.print(screen);
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
