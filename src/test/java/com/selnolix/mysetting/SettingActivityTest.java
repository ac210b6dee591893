package com.selnolix.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selnolix.login.UnifiedLoginActivity;
import com.selnolix.mysetting.databinding.ActivitySettingBinding;
import com.selnolix.router.RouterServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import unnamed.PreferenceStore;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;

/** The settings page opened by its router: each switch stores its setting, the cache, signing out, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
    }

    @After
    public void tearDown() {
        UserInfoManager.getInstance().clear();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private SettingActivity openSettings() {
        RouterServices.Companion.getSettingRouter().startSettingActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, started).setup().resume().get();
    }

    private static ActivitySettingBinding binding(SettingActivity settings) {
        return DataBindingUtil.getBinding(((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSwitchStoresItsSetting() {
        ActivitySettingBinding page = binding(openSettings());

        page.remoteVibrate.getRoot().performClick();
        page.originalMode.getRoot().performClick();
        page.docRefresh.getRoot().performClick();
        page.remoteDisplay.getRoot().performClick();
        page.notificationBar.getRoot().performClick();

        assertFalse(PreferenceStore.getOpenShock(app));
        assertTrue(PreferenceStore.getYuanTu(app));
        assertFalse(PreferenceStore.getMsgIsRefresh(app));
        assertFalse(PreferenceStore.getControlIcon(app));
        assertFalse(PreferenceStore.getOpenNotification(app));
        page.remoteVibrate.getRoot().performClick();
        assertTrue(PreferenceStore.getOpenShock(app));
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        File cached = new File(app.getCacheDir(), "poster.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = openSettings();
        ActivitySettingBinding page = binding(settings);
        assertEquals("2.00KB", page.clearCache.contentView.getText().toString());

        page.clearCache.getRoot().performClick();
        confirm();

        waitFor(() -> "删除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertEquals("0B", page.clearCache.contentView.getText().toString());
    }

    @Test
    public void signingOutAsksFirstAndClosesThePage() {
        UserInfoManager.getInstance().storeUserInfo("10001", "Dad", "", "13800000001", "token");
        SettingActivity settings = openSettings();
        ActivitySettingBinding page = binding(settings);
        assertEquals("退出登录", page.loginButton.getText().toString());

        page.loginButton.performClick();
        assertTrue(UserInfoManager.getInstance().isLogin());
        confirm();

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signedOutTheButtonOpensTheSignInPage() {
        ActivitySettingBinding page = binding(openSettings());
        assertEquals("立即登录", page.loginButton.getText().toString());

        page.loginButton.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UnifiedLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutOpensTheAboutPageWithTheVersion() {
        SettingActivity settings = openSettings();
        binding(settings).about.getRoot().performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingAboutActivity.class.getName(), next.getComponent().getClassName());
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class, next).setup().get();
        assertTrue(about.binding.version.getText().toString().startsWith("版本 V"));
    }
}
