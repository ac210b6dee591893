package com.selnolix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.google.android.material.tabs.TabLayout;
import com.selnolix.MultiScreen.dynamic.DynamicFragment;
import com.selnolix.MultiScreen.dynamic.DynamicTabTest;
import com.selnolix.router.RouterServices;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.LoginEndpoints;
import unnamed.DataManager;
import unnamed.OnlineParameterManager;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;

/** The VIP page, opened by the login router: the member centre's desktop and the user's member state. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        LoginEndpoints.reset();
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
        UserInfoManager.getInstance().clear();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // the member centre's desktop is an online parameter, fetched at start
        OnlineParameterManager.getInstance().getOnlineParameter(app);
        waitFor(() -> PreferenceStore.getOnlineConfig(app, "desktopUrl").startsWith(backend.url()));
    }

    @After
    public void tearDown() {
        backend.stop();
        if (DataManager.instance != null) {
            DataManager.instance.clean();
        }
    }

    @Test
    public void theVipPageShowsTheMemberDesktopToAnUnpaidUser() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("u1", "小明", "", "13812345678", "token");
        RouterServices.Companion.getSLoginRouter().toVip(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), opened.getComponent().getClassName());

        VipActivity vip = Robolectric.buildActivity(VipActivity.class, opened).setup().get();
        TextView childBuy = vip.findViewById(R.id.child_buy_tv);
        waitFor(() -> "开通".contentEquals(childBuy.getText()));
        assertEquals("小明", ((TextView) vip.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_layout).getVisibility());

        Fragment page = vip.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof DynamicFragment);
        TabLayout tabs = page.requireView().findViewById(com.selnolix.MultiScreen.dynamic.R.id.dynamic_tab_layout);
        DynamicTabTest.waitFor(() -> DynamicTabTest.componentTitles(page.requireView(), 0).equals(List.of("会员精选")));
        assertEquals("会员专区", String.valueOf(tabs.getTabAt(0).getText()));
    }

    /** A member product the service lists (set paid here, by the test) shows its end date and the renew button. */
    @Test
    public void aBoughtProductShowsItsEndDate() throws Exception {
        UserInfoManager.getInstance().storeUserInfo("u2", "小红", "", "13812345678", "token");
        JSONObject product = new JSONObject();
        product.put("chargetype", "9243");
        product.put("endtime", "2027-01-31 23:59:59");
        JSONArray products = new JSONArray();
        products.add(product);
        LoginEndpoints.products.put("u2", products);

        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView childDate = vip.findViewById(R.id.child_date_tv);
        waitFor(() -> "有效期2027-01-31".contentEquals(childDate.getText()));

        assertEquals("续费", ((TextView) vip.findViewById(R.id.child_buy_tv)).getText().toString());
        assertEquals("", ((TextView) vip.findViewById(R.id.edu_date_tv)).getText().toString());
        assertEquals("开通", ((TextView) vip.findViewById(R.id.edu_buy_tv)).getText().toString());
    }

    /** Signed out, the member rows are hidden and a tap on the avatar leads to the sign-in page. */
    @Test
    public void signedOutTheAvatarLeadsToSignIn() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();

        assertEquals(View.GONE, vip.findViewById(R.id.vip_layout).getVisibility());
        vip.findViewById(R.id.avatar_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnifiedLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
