/*
 * Runs the unified login flow inside a WebView: it loads the login page and exposes a
 * UserInfoBridge object to its JavaScript under the name "unifiedlogin". When page script calls
 * getDataInfo with JSON, the bridge switches to the UI thread. It acts only if the WebView's
 * current page shares scheme, host and port with the login URL or its redirect_uri, then parses a
 * UserInfo and logs in through ActivityViewHelper, finishing the activity when login reports back.
 * Closing the activity removes the bridge and clears all cookies.
 */
package com.selnolix.MultiScreen.model.person;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityViewHelper;
import unnamed.Logger;
import unnamed.UserInfoParser;

/**
 * This activity is unified login
 */
public class UnifiedLoginActivity extends Activity {
    private WebView webView = null;
    private WebSettings settings;
    private ProgressBar progressBar;
    private AsyncTask<?, ?, ?> task;

    /**
     * The redirect_uri query parameter here is also used by isLoginPage as a second accepted
     * origin.
     */
    private String loginUrl = "https://account.example?app_id=APP_ID_PLACEHOLDER&response_type=code&redirect_uri=http://api.example/mobile/login&from=app";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but still before setContentView, which is the point by
        // which Android needs window features set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unified_login_activity_layout);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed and every cookie is cleared, so the web login state does not
        // outlive this screen.
        webView.removeJavascriptInterface("unifiedlogin");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        super.onDestroy();
    }

    private void setupWebView() {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(loginUrl);
        webView.addJavascriptInterface(new UserInfoBridge(), "unifiedlogin");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null){
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the page load instead of continuing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("--------------" + url);
                // Loads every link in this same WebView and returns true, so navigation is not
                // handed to another app.
                view.loadUrl(url);
                return true;
            }
        });

    }

    private boolean isLoginPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri login = Uri.parse(loginUrl);
        // Example: a page on the login URL's host with another path passes, while the same host
        // over http instead of https fails; android.net.Uri reports port -1 when none is written,
        // so an explicit default port does not match an omitted one.
        return isSameOrigin(page, login) || isSameOrigin(page, Uri.parse(login.getQueryParameter("redirect_uri")));
    }

    private static boolean isSameOrigin(Uri a, Uri b) {
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    public class UserInfoBridge {
        @JavascriptInterface
        public void getDataInfo(final String json) {
            // Bridge calls arrive on a WebView background thread, and WebView methods such as
            // getUrl must be called on the UI thread.
            UnifiedLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView == null || !isLoginPage(webView.getUrl())) {
                        return;
                    }
                    Logger.d("--------------web " + json);
                    UserInfo user = UserInfoParser.parserunifiedUser(json);
                    if (user != null) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("userId", user.getUserid());
                        param.put("nickName", user.getUserName());
                        param.put("headUrl", user.getHeadUrl());
                        // The same user id is sent as both userId and openId.
                        param.put("openId", user.getUserid());

                        new ActivityViewHelper(UnifiedLoginActivity.this)
                                .login(UserDataSource.LoginMedia.SELNOLIX_UNIFI, param,
                                        new UserDataSource.Login() {
                                            @Override
                                            public void logfinish(finishState finishState, Map<String, String> param) {
                                                // Finishes on any finish state, whether the login
                                                // succeeded or not.
                                                UnifiedLoginActivity.this.finish();
                                            }

                                        });
                    }
                }
            });
        }
    }
}
