package com.selnolix.konkaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.selnolix.router.RouterServices;

import unnamed.KkImRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() throws Exception {
        ImTest.startIm();
    }

    @After
    public void tearDown() {
        ImTest.stopIm();
    }

    @Test
    public void theImRouterOpensTheSplashWhichSignsInAndOpensHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterServices.Companion.getSKkImRouter().startKKim(host, "13800000001", false);
        Intent splash = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Intent home = ImTest.signInFrom(splash);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(SplashActivity.MULTISCREEN, false));
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("kk13800000001", UserManager.getInstance().getLoginAccount());
        assertEquals("13800000001", UserManager.getInstance().getUserMobile());
    }

    @Test
    public void aSignedInUserReopensImWithoutTheBackendAndSigningOutThroughTheRouterEndsIt() throws Exception {
        KkImRouter router = RouterServices.Companion.getSKkImRouter();
        ImTest.signIn("13800000001");
        assertTrue(router.isHasLogin());
        ImTest.backendUnreachable();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        router.startKKim(host, "13800000001", router.isHasLogin());
        Intent home = ImTest.signInFrom(shadowOf(host).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(SplashActivity.MULTISCREEN, false));

        router.loginOutKKim();
        assertFalse(router.isHasLogin());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }
}
