/*
 * Hosts the account authorization page in a WebView and receives the result through a JavaScript
 * bridge named "unifiedlogin". onCreate builds the authorize URL with a state of either the
 * "userId" extra (bind mode) or "0" (login mode), plus the encoded redirect URI. When the page
 * calls getDataInfo, the result is handled on the UI thread, and only while the WebView's current
 * URL has the origin of the redirect or authorize URL. Bind mode stores only the phone and bind
 * flag, while login mode stores the full profile and saves it to preferences. Any call that passes
 * the origin check finishes the activity, and onDestroy removes the bridge and clears cookies.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.pelvara.util.LogUtils;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.UrlConfig;
import unnamed.UserParser;
import unnamed.UserPrefs;

public class UnifiedLoginActivity extends Activity {
    public WebView webView = null;
    public ProgressBar progressBar;
    public WebSettings webSettings;
    /**
     * Also used as one of the two origins that isLoginPage accepts.
     */
    public String redirectUrl = UrlConfig.getServerAddr() + "minitv/selnolixLogin";
    public String authorizeUrl = UrlConfig.getAccountAddr() + "authorize?from=app";
    /**
     * The redirect URI is URL-encoded so it survives as a single query parameter.
     */
    public String authParams = "&app_id=YOUR_APP_ID&response_type=code&redirect_uri="
            + URLEncoder.encode(redirectUrl);
    /**
     * Set in onCreate from whether a "userId" extra is present.
     */
    public boolean isBindMode = false;

    public AsyncTask<?, ?, ?> task;

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除TitleBar(标题栏)
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unified_login_activity_layout);

        webView = (WebView) findViewById(R.id.webview);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        Intent intent = getIntent();
        if(intent.hasExtra("userId")) {
            // Example: a userId of "42" gives authorize?from=app&state=42&app_id=... ending in the
            // encoded redirect_uri; without the extra the state is "0".
            authorizeUrl += ("&state=" + intent.getStringExtra("userId") + authParams);
            isBindMode = true;
        } else {
            authorizeUrl += ("&state=0" + authParams);
            isBindMode = false;
        }

        LogUtils.d("unified login: url = " + authorizeUrl);

        loadPage();
    }

    @Override
    public void onDestroy() {
        // The bridge is removed and all cookies cleared so the next login does not reuse this
        // session.
        webView.removeJavascriptInterface("unifiedlogin");

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        super.onDestroy();
    }

    private void loadPage() {
        // 设置webview属性
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(authorizeUrl);
        webView.addJavascriptInterface(new LoginJsInterface(), "unifiedlogin");
        // webViewClient表示点击网页里面的链接还是在当前的webview里跳转
        // 不跳到浏览器那边
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getProgressBar() != null) {
                    getProgressBar().setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getProgressBar() != null) {
                    getProgressBar().setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }

            // 点击的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true tells the
                // WebView the app handled it.
                Logger.d("--------------" + url);
                // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
                // 则返回true,否则返回false
                view.loadUrl(url);

                return true;
            }

        });
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Accepts a page whose scheme, host and port match the redirect or authorize URL; paths and
     * queries are ignored, and a null URL is rejected.
     */
    private boolean isLoginPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return isSameOrigin(page, Uri.parse(redirectUrl)) || isSameOrigin(page, Uri.parse(authorizeUrl));
    }

    private static boolean isSameOrigin(Uri a, Uri b) {
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    public class LoginJsInterface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void getDataInfo(final String result) {
            // Bridge calls arrive off the UI thread, so the work is posted there, where the
            // WebView may be queried.
            UnifiedLoginActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Results from any other origin are dropped without closing the screen.
                    if (webView == null || !isLoginPage(webView.getUrl())) {
                        return;
                    }
                    Logger.d("--------------dev " + result);
                    UserInfo user = UserParser.parserunifiedUser(result);
                    // If parsing yields no user, nothing is stored but the screen still closes.
                    if(user != null) {
                        if(isBindMode) {
                            // 只绑定微鹰眼
                            MicroEyeshotDataManager.getInstance().setBindSelnolixAccount(true);
                            MicroEyeshotDataManager.getInstance().setPhone(user.getUserPhone());
                            UserPrefs.updatePhone(UnifiedLoginActivity.this, user.getUserPhone());
                            Logger.d("UserInfo: unified bind user = " + JSON.toJSONString(user));
                        } else {
                            MicroEyeshotDataManager.getInstance().setUserid(user.getUserid());
                            MicroEyeshotDataManager.getInstance().setUserName(user.getUserName());
                            MicroEyeshotDataManager.getInstance().setHeadUrl(user.getHeadUrl());
                            MicroEyeshotDataManager.getInstance().setBindSelnolixAccount(true);
                            MicroEyeshotDataManager.getInstance().setPhone(user.getUserPhone());
                            // The same user id is saved under both "userId" and "openId".
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", user.getUserid());
                            map.put("nickName", user.getUserName());
                            map.put("headUrl", user.getHeadUrl());
                            map.put("user_phone", user.getUserPhone());
                            map.put("openId", user.getUserid());
                            map.put("is_bind_selnolix_account","true");
                            UserPrefs.saveLoginInfo(UnifiedLoginActivity.this, map);

                            Logger.d("login:  unifiedlogin user = " + JSON.toJSONString(user));
                        }
                    }
                    UnifiedLoginActivity.this.finish();
                    return;
                }
            });
        }

    }
}
