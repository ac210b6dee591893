/*
 * Runs an OAuth-style login inside a WebView, or a third-party login through UMShareAPI, then
 * stores the user and starts two follow-up business logins. onCreate builds authorizeUrl with a
 * state value and oauthParams. The page it loads calls four JavaScript bridges.
 * unifiedlogin.getDataInfo passes a user id and token, which fetchUserInfo exchanges for profile
 * data. The mobileqq, sina and weixin bridges start UMShareAPI.getPlatformInfo, and its
 * authListener feeds authByThird. Both success paths store the user in UserInfoManager, run
 * loginYxBizAndLoadProducts and loginShortVideoBiz, set result 1111 and finish.
 */
package com.selnolix.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.common.base.BaseActivity;
import com.selnolix.login.bean.BizProductBean;
import com.selnolix.login.bean.BizUserBean;
import com.selnolix.repository.video.repository.AppDatabase;
import com.selnolix.router.RouterServices;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import unnamed.DeviceInfoUtil;
import okhttp3.ResponseBody;
import com.elvatro.servicejar.video.MD5Util;
import unnamed.ServerConfig;
import unnamed.ApiEndpoints;
import unnamed.HttpErrorHelper;
import unnamed.VideoRecord;
import unnamed.NetworkUtils;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.UserInfoManager;
import com.pelvara.util.LogUtils;
import rx.schedulers.Schedulers;

public class UnifiedLoginActivity extends BaseActivity {

    /**
     * Sent as appId in the request bodies and also placed at the start of each signed string.
     */
    private static final String OUR_YX1_APP_ID = "YOUR_APP_ID";
    /**
     * Used only inside the signed strings as the trailing &key= part and never put in a request
     * body.
     */
    private static final String OUR_YX1_APP_KEY = "YOUR_APP_KEY";
    private final String TAG = "UnifiedLoginActivity";
    public WebView webView = null;
    /**
     * Already contains ?from=app, so onCreate appends further parameters with &. isOwnOrigin uses
     * only its scheme, host and port.
     */
    public String authorizeUrl = ServerConfig.getAccountAddress() + "oauth2/authorize?from=app";
    /**
     * The OAuth redirect target. It is URL-encoded into oauthParams and also accepted as a page
     * origin by isOwnOrigin.
     */
    public String redirectUrl = ServerConfig.getServerAddress() + "minitv/selnolixLogin";
    /**
     * Field initializers run in order, so redirectUrl is already set here. The one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    public String oauthParams = "&app_id=YOUR_APP_ID&response_type=code&redirect_uri=" + URLEncoder.encode(redirectUrl);
    public WebSettings webSettings;
    /**
     * Receives UMShareAPI.getPlatformInfo results for all three share bridges. Only onComplete
     * acts: it maps the SHARE_MEDIA value to the numeric platform code that authByThird and
     * getSign use.
     */
    public final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart platform:" + platform);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d(TAG, "onComplete platform:" + platform + " action:" + action);
            // Any other SHARE_MEDIA value matches no case and is ignored.
            switch (platform) {
                case QQ:
                    // 1:QQ
                    authByThird(1, data);
                    break;
                case SINA:
                    // 2:微博
                    authByThird(2, data);
                    break;
                case WEIXIN:
                    // 3:微信
                    authByThird(3, data);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e(TAG, "onError platform:" + platform + " action:" + action);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d(TAG, "onCancel platform:" + platform + " action:" + action);
        }
    };

    /**
     * Exposed to page JavaScript as mobileqq. The message text is only logged, and any call starts
     * QQ authorization.
     */
    public class QqShareBridge {
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void postMessage(String str) {
            Log.d(TAG, "str=" + str);
            // @JavascriptInterface methods are called on a WebView background thread, so the work
            // is posted to the UI thread.
            runOnUiThread(() -> shareQq());
        }

        private void shareQq() {
            // Requests platform info only when the app package is installed. Otherwise it shows a
            // toast asking the user to install it.
            if (NetworkUtils.isInstalled(getApplicationContext(), "com.tencent.mobileqq")) {
                UMShareAPI.get(getApplicationContext()).getPlatformInfo(UnifiedLoginActivity.this,
                        SHARE_MEDIA.QQ, authListener);
            } else {
                Toast.makeText(getApplicationContext(), "请先安装手机QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern as QqShareBridge, exposed as weixin and checking the WeChat package.
     */
    public class WeixinShareBridge {
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void postMessage(String str) {
            Log.d(TAG, "str=" + str);
            runOnUiThread(() -> shareWeixin());
        }

        private void shareWeixin() {
            if (NetworkUtils.isInstalled(getApplicationContext(), "com.tencent.mm")) {
                UMShareAPI.get(getApplicationContext()).getPlatformInfo(UnifiedLoginActivity.this,
                        SHARE_MEDIA.WEIXIN, authListener);
            } else {
                Toast.makeText(getApplicationContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern as QqShareBridge, exposed as sina and checking the Weibo package.
     */
    public class SinaShareBridge {

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void postMessage(String str) {
            Log.d(TAG, "str=" + str);
            runOnUiThread(() -> shareSina());
        }

        private void shareSina() {
            if (NetworkUtils.isInstalled(getApplicationContext(), "com.sina.weibo")) {
                UMShareAPI.get(getApplicationContext()).getPlatformInfo(UnifiedLoginActivity.this,
                        SHARE_MEDIA.SINA, authListener);
            } else {
                Toast.makeText(getApplicationContext(), "请先安装微博", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Exposed as unifiedlogin. The login page passes a JSON string holding kk_userid and
     * access_token.
     */
    public class UnifiedLoginBridge {

        private void loginFromJsData(String str) {
            // webView.getUrl must be read on the UI thread, which is why getDataInfo posts here
            // first. A page whose scheme, host and port match neither authorizeUrl nor redirectUrl
            // is ignored.
            if (!isOwnOrigin(webView == null ? null : webView.getUrl())) {
                Log.w(TAG, "getDataInfo ignored for page outside login origin");
                return;
            }
            Log.d(TAG, "--------------xyz " + str);
            // A missing key gives a null string. fetchUserInfo then concatenates it into the
            // signed string as "null".
            JSONObject jsonObject = JSON.parseObject(str);
            fetchUserInfo(jsonObject.getString("kk_userid"),
                    jsonObject.getString("access_token"));
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void getDataInfo(String str) {
            runOnUiThread(() -> loginFromJsData(str));
        }
    }

    /**
     * A null URL, from a null webView or a page not yet loaded, counts as a foreign origin.
     */
    private boolean isOwnOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return sameOrigin(page, Uri.parse(authorizeUrl)) || sameOrigin(page, Uri.parse(redirectUrl));
    }

    /**
     * Compares scheme and host case-insensitively and ports exactly, and ignores path and query. A
     * URL with no explicit port reports -1, so two such URLs match each other.
     */
    private static boolean sameOrigin(Uri a, Uri b) {
        return a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getPort() == b.getPort();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(authorizeUrl);
        // Each bridge becomes a global JavaScript object under this name. onDestroy removes the
        // same four names.
        webView.addJavascriptInterface(new UnifiedLoginBridge(), "unifiedlogin");
        // 1:QQ
        webView.addJavascriptInterface(new QqShareBridge(), "mobileqq");
        // 2:微博
        webView.addJavascriptInterface(new SinaShareBridge(), "sina");
        // 3:微信
        webView.addJavascriptInterface(new WeixinShareBridge(), "weixin");
        // 增加客户端支持
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时停止加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(TAG, "--------------" + url);
                webView.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * Exchanges a third-party profile for an account. It signs appId, platform and thirdId and
     * posts them to userInfoByThird. On success it stores the user and runs both business logins;
     * on an HTTP error it may open BindPhoneActivity with the raw profile fields. Example:
     * platform 2 with data {id: X} gives openid X and thirdId X. Platform 3 uses unionid even when
     * openid is present.
     */
    public void authByThird(int platform, Map<String, String> data) {
        String unionid = data.get("unionid");
        // Platform 2 reports its user id under "id", the other platforms under "openid".
        String openid = platform == 2 ? data.get("id") : data.get("openid");
        String thirdId;
        if (platform == 3) {
            // 微信使用unionid，其他平台使用openid
            thirdId = unionid;
        } else {
            thirdId = openid;
        }
        String accessToken = data.get("accessToken");
        String name = data.get("name");
        String iconUrl = data.get("iconurl");
        Log.d(TAG, "unionid:" + unionid + " openid:" + openid + " name:" + name + " iconurl:" + iconUrl);
        // The sign covers the same appId, platform and thirdId placed in this body, so these
        // fields must stay in step with getSign.
        JSONObject json = new JSONObject()
                .fluentPut("appId", OUR_YX1_APP_ID)
                .fluentPut("platform", platform)
                .fluentPut("thirdId", thirdId)
                .fluentPut("sign", getSign(platform, thirdId));
        ServerConfig.getLoginService().userInfoByThird(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            try {
                                String resp = responseBody.string();
                                Log.d(TAG, "userInfoByThird responseBody:" + resp);
                                JSONObject respJson = JSON.parseObject(resp);
                                // A missing data object makes dataJson null. The resulting
                                // NullPointerException is caught below, and the activity stays
                                // open.
                                JSONObject dataJson = respJson.getJSONObject("data");
                                // For this response the phone field is stored as the account
                                // argument.
                                storeUserInfo2(dataJson.getString("id"),
                                        dataJson.getString("username"),
                                        dataJson.getString("avatar"),
                                        dataJson.getString("phone"),
                                        dataJson.getString("accessToken"));
                                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                                // Both follow-up logins read the user id stored just above, so
                                // they must run after storeUserInfo2.
                                loginYxBizAndLoadProducts();
                                loginShortVideoBiz();
                                Log.d(TAG, "unified login user = " + UserInfoManager.getInstance().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // Reached only when the whole try block succeeds. Any failure returns
                            // early and leaves the activity open.
                            setResult(1111);
                            finish();

                        }
                        // 错误处理
                        , throwable -> {
                            // Only HTTP errors are parsed for a message and status. Other failures
                            // are only printed.
                            if (throwable instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable;
                                // ResponseBody.string consumes the body, so the message is read
                                // once and reused for both the toast and the status code.
                                ResponseBody responseBody = httpException.response().errorBody();
                                try {
                                    String httpErrMsg = responseBody.string();
                                    Log.e(TAG, httpErrMsg);
                                    Toast.makeText(getApplicationContext(), HttpErrorHelper.INSTANCE.getMsg(httpErrMsg), Toast.LENGTH_LONG).show();
                                    int status = HttpErrorHelper.INSTANCE.getCode(httpErrMsg);
                                    // 4002 为“手机号未绑定”
                                    if (status == 4002) {
                                        // Passes the unsigned profile fields on to
                                        // BindPhoneActivity. onActivityResult checks request code
                                        // 1.
                                        Intent intent = new Intent(UnifiedLoginActivity.this, BindPhoneActivity.class)
                                                .putExtra("platform", platform)
                                                .putExtra("unionId", unionid)
                                                .putExtra("openId", openid)
                                                .putExtra("accessToken", accessToken)
                                                .putExtra("nickname", name)
                                                .putExtra("avatar", iconUrl);
                                        startActivityForResult(intent, 1);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            throwable.printStackTrace();
                        }
                );
    }

    /**
     * Registers this user and device for the short-video business. Both the request and its result
     * handling stay on io threads.
     */
    public final void loginShortVideoBiz() {
        String userId = UserInfoManager.getInstance().getUserId();
        // Skipped when no user id is stored yet.
        if (userId == null) {
            Log.e(TAG, "getUpId: userId == null");
            return;
        }
        String params = ApiEndpoints.Companion.loginBizForShortVideo(userId, DeviceInfoUtil.getDeviceId(getApplicationContext()));
        ServerConfig.getLoginService().bizUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        bizUserBean -> {
                            handleBizUserStatus(bizUserBean);
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * Runs on an io thread, so the toast is posted with runOnUiThread because a Toast needs a
     * looper thread. Status 0 stores the uid as upId. Every other status except -203 is ignored.
     */
    private void handleBizUserStatus(BizUserBean bizUserBean) {
        if (bizUserBean.getStatus() == -203) {
            runOnUiThread(this::showUploadLimitToast);
        } else if (bizUserBean.getStatus() == 0) {
            UserInfoManager.getInstance().setUpId(bizUserBean.getData().getUid());
        }
    }

    private void showUploadLimitToast() {
        Toast.makeText(getApplicationContext(), "登录设备已达上限，将无法上传视频，请联系客服删除登录设备", Toast.LENGTH_LONG).show();
    }

    /**
     * Example: userId 42 signs "appId=<id>&userId=42&key=<key>", which is MD5-hashed and
     * upper-cased. The access token is neither signed nor sent; it is only passed through to be
     * stored.
     */
    public final void fetchUserInfo(String userId, String accessToken) {
        String encodeParam = "appId=" + OUR_YX1_APP_ID + "&userId=" + userId;
        String sign = MD5Util.MD5Encode(encodeParam + "&key=" + OUR_YX1_APP_KEY).toUpperCase();
        JSONObject json = new JSONObject()
                .fluentPut("appId", OUR_YX1_APP_ID)
                .fluentPut("userId", userId)
                .fluentPut("sign", sign);
        ServerConfig.getLoginService().userInfo(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserInfoResponse(accessToken, response),
                        this::handleUserInfoError);
    }

    /**
     * Called on the main thread. It stores the profile's userId, nickname, avatar and username
     * together with the token that came from the page. Only IOException is caught, so any other
     * failure, such as a missing data object, leaves the method before the toast and finish.
     */
    private void handleUserInfoResponse(String accessToken, ResponseBody response) {
        try {
            String resp = response.string();
            Log.d(TAG, "userInfo responseBody:" + resp);
            JSONObject respJson = JSON.parseObject(resp);
            JSONObject dataJson = respJson.getJSONObject("data");
            storeUserInfo2(dataJson.getString("userId"),
                    dataJson.getString("nickname"),
                    dataJson.getString("avatar"),
                    dataJson.getString("username"),
                    accessToken);
            loginYxBizAndLoadProducts();

            // 登录小视频会员业务
            loginShortVideoBiz();

            // Notifies the Flutter side after both business logins have been started. They run
            // asynchronously, so they may not have finished.
            RouterServices.Companion.getNotifyFlutterPageRouter().notifyLoginStatus();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
        setResult(1111);
        finish();
    }

    /**
     * Non-HTTP failures show no toast and only print a stack trace.
     */
    private void handleUserInfoError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Toast.makeText(getApplicationContext(), HttpErrorHelper.INSTANCE.getMsg((HttpException) throwable), Toast.LENGTH_LONG).show();
        }
        throwable.printStackTrace();
    }

    /**
     * Example: platform 1 with thirdId abc signs "appId=<id>&platform=1&thirdId=abc&key=<key>".
     * The upper-cased MD5 result goes into the sign field.
     */
    public String getSign(int platform, String openid) {
        String encodeParam = "appId=" + OUR_YX1_APP_ID + "&platform=" + platform + "&thirdId=" + openid;
        String sign = MD5Util.MD5Encode(encodeParam + "&key=" + OUR_YX1_APP_KEY).toUpperCase();
        Log.d(TAG, "paramStr:" + encodeParam + " sign=" + sign);
        return sign;
    }

    /**
     * Arguments go in the order userId, nickname, avatar, account, token. The two callers pass
     * different response fields as the account.
     */
    public final void storeUserInfo2(String userId, String nickname, String avatar, String account, String accessToken) {
        UserInfoManager.getInstance().storeUserInfo(userId, nickname, avatar, account, accessToken);
    }

    @SuppressLint("CheckResult")
    public final void loginYxBizAndLoadProducts() {
        String userId = UserInfoManager.getInstance().getUserId();
        // TextUtils.isEmpty also treats "" as no user, unlike the null-only check in
        // loginShortVideoBiz.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String params = ApiEndpoints.Companion.loginBizForYX(userId,
                DeviceInfoUtil.getDeviceId(getApplicationContext()));
        ServerConfig.getLoginService().bizUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(bizUserBean -> {
                    // Both values must be set before handleBizProducts runs, because it reads them
                    // back for the history request. A null data object throws here, and RxJava
                    // then routes the error to the error handler.
                    UserInfoManager.getInstance().setBizUserId(bizUserBean.getData().getUid());
                    UserInfoManager.getInstance().setBizToken(bizUserBean.getData().getToken());
                    return ServerConfig.getLoginService().bizProducts(ApiEndpoints.Companion.getVipsInfo(userId));
                })
                .flatMap(this::handleBizProducts)
                .observeOn(Schedulers.io())
                .subscribe(this::saveVideoRecords, Throwable::printStackTrace);
    }

    /**
     * Status -203 only adds a toast. The products are still stored and history is still requested.
     */
    private Observable<ResponseBody> handleBizProducts(BizProductBean bizProductBean) {
        UserInfoManager.getInstance().setBizProducts(bizProductBean.getData());
        if (bizProductBean.getStatus() == -203) {
            runOnUiThread(this::showDeviceLimitToast);
        }
        return ServerConfig.getLoginService().get(
                ApiEndpoints.Companion.history(
                        UserInfoManager.getInstance().getBizUserId(),
                        DeviceInfoUtil.getDeviceId(this),
                        UserInfoManager.getInstance().getBizToken(),
                        1, 100));
    }

    private void showDeviceLimitToast() {
        Toast.makeText(getApplicationContext(), "登录设备已达上限，请联系客服删除登录设备", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on an io thread, so the database insert happens off the main thread. All entries in
     * data are inserted in a single call, so one createtime that fails to parse aborts the whole
     * batch and nothing is saved.
     */
    private void saveVideoRecords(ResponseBody response) {
        try {
            String result = response.string();
            LogUtils.d("response_body = " + result);
            JSONObject obj = JSON.parseObject(result);
            JSONArray dataArray = obj.getJSONArray("data");
            List<VideoRecord> list = new ArrayList<>();
            for (int i = 0; i < dataArray.size(); i++) {
                list.add(parseVideoRecord(dataArray.getJSONObject(i)));
            }
            AppDatabase.Companion.getDb().videoRecordDao().insertAllByJava(list);
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
    }

    public final VideoRecord parseVideoRecord(JSONObject json) throws ParseException {
        String aid = json.getString("aid");
        String mid = json.getString("mid");
        long playTo = json.getLongValue("playto");
        // DateFormat.getInstance uses the default locale's SHORT date and time style. A createtime
        // in any other layout throws ParseException.
        long createTime = DateFormat.getInstance().parse(json.getString("createtime")).getTime();
        return new VideoRecord(aid, mid, playTo, createTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 200) {
            setResult(1111);
            finish();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initToolbar();
        // Must be assigned before setupWebView, which uses webView without a null check.
        webView = findViewById(R.id.webview);
        Intent intent = getIntent();
        // The state parameter carries the caller's userId, or 0 when none is given. Example:
        // userId 7 appends "&state=7" followed by oauthParams.
        if (intent.hasExtra("userId")) {
            String userId = intent.getStringExtra("userId");
            authorizeUrl += "&state=" + userId + oauthParams;
        } else {
            authorizeUrl += "&state=0" + oauthParams;
        }
        Log.d(TAG, "unified login: url = " + authorizeUrl);
        setupWebView();
    }

    @Override
    public void onDestroy() {
        // Removes the four names registered in setupWebView before the WebView is destroyed.
        webView.removeJavascriptInterface("unifiedlogin");
        webView.removeJavascriptInterface("mobileqq");
        webView.removeJavascriptInterface("sina");
        webView.removeJavascriptInterface("weixin");
        webView.destroy();
        // Clears both session and persistent cookies, so the next login page starts without the
        // previous web session. The callbacks only log whether removal succeeded.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(this::logRemoveSessionCookies);
        cookieManager.removeAllCookies(this::logRemoveAllCookies);
        super.onDestroy();
    }

    private void logRemoveAllCookies(Boolean bool) {
        Log.d(TAG, "removeAllCookies bool:" + bool);
    }

    private void logRemoveSessionCookies(Boolean bool) {
        Log.d(TAG, "removeSessionCookies bool:" + bool);
    }
}
