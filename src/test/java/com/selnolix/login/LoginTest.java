package com.selnolix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.repository.video.repository.AppDatabase;
import com.selnolix.router.RouterServices;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.LoginEndpoints;
import unnamed.ApiEndpoints;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;

/** Sign-in through the account page, binding a phone to a third-party account, the login router. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    }

    @After
    public void tearDown() {
        backend.stop();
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

    /** The next activity the app starts of that class (others started meanwhile are passed over). */
    private Intent nextStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** What the account page does: a POST of its form to the sign-in service. */
    private String post(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens the sign-in page the way the app asks for it (the login router). */
    private UnifiedLoginActivity openLogin() {
        RouterServices.Companion.getSLoginRouter().toLogin();
        Intent started = nextStarted(UnifiedLoginActivity.class);
        return Robolectric.buildActivity(UnifiedLoginActivity.class, started).setup().get();
    }

    @Test
    public void signInByPhoneAndCode() throws Exception {
        UnifiedLoginActivity activity = openLogin();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(backend.url() + "/oauth2/authorize"));

        post("/api/sms/send", "{\"appId\":\"YOUR_APP_ID\",\"phone\":\"13812345678\"}");
        String pageAnswer = post("/oauth2/login", "phone=13812345678&code=" + LoginEndpoints.smsCodes.get("13812345678"));
        String userId = JSON.parseObject(pageAnswer).getString("kk_userid");
        JSONArray history = new JSONArray();
        history.add(new JSONObject().fluentPut("aid", "5002").fluentPut("mid", "3").fluentPut("playto", 125)
                .fluentPut("createtime", DateFormat.getInstance().format(new Date())));
        LoginEndpoints.history.put(userId, history);
        ((UnifiedLoginActivity.UnifiedLoginBridge) shadowOf(activity.webView).getJavascriptInterface("unifiedlogin"))
                .getDataInfo(pageAnswer);

        waitFor(activity::isFinishing);
        assertEquals(1111, shadowOf(activity).getResultCode());
        UserInfoManager user = UserInfoManager.getInstance();
        assertEquals(userId, RouterServices.Companion.getSLoginRouter().getUserId());
        assertTrue(RouterServices.Companion.getSLoginRouter().isLogin());
        assertEquals("13812345678", user.getPhone());
        waitFor(() -> ("biz-" + userId).equals(user.getBizUserId())
                && String.valueOf(LoginEndpoints.upIds.get(userId)).equals(user.getUpId()));
        // the account's play history is stored on the phone
        waitFor(() -> playedTo("5002") == 125);
    }

    private static long playedTo(String aid) {
        try (Cursor rows = AppDatabase.Companion.getDb().getOpenHelper().getReadableDatabase()
                .query("SELECT playto FROM video_record WHERE aid = ?", new Object[] {aid})) {
            return rows.moveToFirst() ? rows.getLong(0) : -1;
        }
    }

    @Test
    public void aSignedInStartFetchesTheWatchHistory() throws Exception {
        post("/api/sms/send", "{\"appId\":\"YOUR_APP_ID\",\"phone\":\"13812340000\"}");
        JSONObject signedIn = JSON.parseObject(post("/oauth2/login",
                "phone=13812340000&code=" + LoginEndpoints.smsCodes.get("13812340000")));
        String userId = signedIn.getString("kk_userid");
        UserInfoManager.getInstance().storeUserInfo(userId, "Gran", "", "13812340000", signedIn.getString("access_token"));
        // What the sign-in kept of the video business account.
        UserInfoManager.getInstance().setBizUserId("biz-" + userId);
        UserInfoManager.getInstance().setBizToken("biz-token-" + userId);
        JSONObject record = new JSONObject();
        record.put("aid", "5001");
        record.put("mid", "7");
        record.put("playto", 360);
        record.put("createtime", "2026/12/01 20:30:00");
        JSONArray history = new JSONArray();
        history.add(record);
        LoginEndpoints.history.put(userId, history);

        ServiceLocator.get().isAgreeProtocol("com.selnolix.login.LoginApplication");

        waitFor(() -> String.valueOf(LoginEndpoints.upIds.get(userId)).equals(UserInfoManager.getInstance().getUpId()));
        waitFor(() -> playedTo("5001") == 360);
    }

    @Test
    public void theWatchHistoryRequestCarriesTheBusinessTokenAsIs() {
        String url = ApiEndpoints.Companion.history("biz-10000", "dev-1", "aB+c/d==", 1);
        String token = url.replaceFirst(".*[?&]token=([^&]*).*", "$1");
        assertEquals("aB+c/d==", URLDecoder.decode(token, StandardCharsets.UTF_8));
    }

    @Test
    public void anAccountTheServiceDoesNotKnowIsNotSignedIn() {
        UnifiedLoginActivity activity = openLogin();

        ((UnifiedLoginActivity.UnifiedLoginBridge) shadowOf(activity.webView).getJavascriptInterface("unifiedlogin"))
                .getDataInfo("{\"kk_userid\":\"99999\",\"access_token\":\"t\"}");

        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void pageOutsideTheLoginOriginIsIgnored() {
        UnifiedLoginActivity activity = openLogin();
        activity.webView.loadUrl("http://elsewhere.example/");

        ((UnifiedLoginActivity.UnifiedLoginBridge) shadowOf(activity.webView).getJavascriptInterface("unifiedlogin"))
                .getDataInfo("{\"kk_userid\":\"1\",\"access_token\":\"t\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void aThirdPartyAnswerWithoutTheAccountIsNoSignIn() {
        AtomicBoolean asked = new AtomicBoolean();
        backend.on("/api/user/infoByThird", q -> {
            asked.set(true);
            return "{\"status\":0}";
        });
        UnifiedLoginActivity login = openLogin();
        login.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0,
                Map.of("unionid", "wx-union", "openid", "wx-open", "accessToken", "wx-token", "name", "Wei", "iconurl", ""));
        waitFor(asked::get);
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);

        assertFalse(login.isFinishing());
        assertNotEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartySignInBindsAPhoneFirst() {
        UnifiedLoginActivity login = openLogin();
        login.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0,
                Map.of("unionid", "wx-union", "openid", "wx-open", "accessToken", "wx-token", "name", "Wei", "iconurl", ""));

        Intent bind = nextStarted(BindPhoneActivity.class);
        assertEquals(3, bind.getIntExtra("platform", 0));
        ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup();
        BindPhoneActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13900001111");
        activity.findViewById(R.id.send).performClick();
        waitFor(() -> LoginEndpoints.smsCodes.containsKey("13900001111"));

        ((EditText) activity.findViewById(R.id.code)).setText("000000");
        activity.findViewById(R.id.bind).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.code)).setText(LoginEndpoints.smsCodes.get("13900001111"));
        activity.findViewById(R.id.bind).performClick();
        waitFor(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("13900001111", UserInfoManager.getInstance().getPhone());
        assertEquals("13900001111", LoginEndpoints.thirdBindings.get("3:wx-union"));
    }
}
