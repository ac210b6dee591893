/*
 * Shows a pushed advert page in a WebView and reports how its delivery went. parseIntent reads the
 * page URL, two monitor URLs and a notification flag; it records a notification click, then
 * requests each monitor URL with device placeholders filled in. onCreate configures the WebView
 * and loads the page. AdvertWebViewClient then reports one load result through AdvertPushNotifier:
 * "200" when the page finishes, or the WebView error code when it fails, with advertReported
 * making sure only the first outcome is sent. onDestroy clears cookies and tears down the WebView.
 */
package com.selnolix.toolbox.mediacloud;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;

import unnamed.AdvertPushNotifier;
import unnamed.ApiResponse;
import unnamed.ApiServices;
import unnamed.DeviceInfoUtil;
import com.pelvara.util.LogUtils;
import com.elvatro.servicejar.video.MD5Util;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: Shows an advert pushed from the server.
 *
 */
@SuppressWarnings("deprecation")
public class WebActivity extends BaseActivity {
    public static final String KEY_LOAD_URL = "KEY_LOAD_URL";
    public static final String KEY_VENDOR_MONITOR_URL = "KEY_SELNOLIX_MONITOR_URL";
    public static final String KEY_OTHER_MONITOR_URL = "KEY_OTHER_MONITOR_URL";
    public static final String KEY_FROM_NOTIFICATION = "KEY_FROM_NOTIFICATION";

    public WebView webView;
    public String loadUrl;
    public String vendorMonitorUrl;
    public String otherMonitorUrl;
    /**
     * Once true, no later page finish or error sends another result for this activity.
     */
    public boolean advertReported = false;
    public Boolean fromNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wsq_layout);
        // Runs before the WebView is set up, so loadUrl is read and both monitor requests are
        // started before the page load begins.
        parseIntent();

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.requestFocus();
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(loadUrl);
        webView.setWebViewClient(new AdvertWebViewClient());
        webView.setWebChromeClient(new AdvertWebChromeClient());
    }

    @Override
    public void onDestroy() {
        // All cookies are cleared when the page closes, so a later advert starts without this
        // page's cookie state.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity; false is returned for every key, so this method never marks a
        // key event as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * These static accessors give the inner client access to the outer instance's fields.
     */
    public static String getLoadUrl(WebActivity webActivity) {
        return webActivity.loadUrl;
    }

    public static boolean isAdvertReported(WebActivity webActivity) {
        return webActivity.advertReported;
    }

    public static boolean setAdvertReported(WebActivity webActivity, boolean advertReported) {
        // Returns the value just stored.
        return webActivity.advertReported = advertReported;
    }

    /**
     * description: Requests the monitor url with the device placeholders filled in.
     */
    public final void reportMonitorUrl(String targetUrl) {
        if (targetUrl == null) {
            return;
        }
        // The MAC is uppercased, its colons are removed, then it is MD5-hashed and lowercased,
        // e.g. "aa:bb:cc:dd:ee:ff" becomes the hash of "AABBCCDDEEFF".
        String mMac = MD5Util.MD5Encode(DeviceInfoUtil.getMobileMAC(this).toUpperCase().replaceAll(":", "")).toLowerCase();
        // Only the literal placeholders "%imei%" and "%mmac%" are substituted; the rest of the URL
        // is sent as it is.
        String requestUrl = targetUrl.replace("%imei%", DeviceInfoUtil.getIMEI(this)).replace("%mmac%", mMac);
        // The request runs on the IO scheduler and reports back on the main thread; the response
        // is ignored and errors are only printed.
        ApiServices.getAdvertService().reportAdvertPush(requestUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {

                    }
                });
    }

    /**
     * description:  Acquire params from intent
     */
    public final void parseIntent() {
        // The URL extras are read as Serializable and cast to String.
        loadUrl = (String) getIntent().getSerializableExtra(KEY_LOAD_URL);
        vendorMonitorUrl = (String) getIntent().getSerializableExtra(KEY_VENDOR_MONITOR_URL);
        otherMonitorUrl = (String) getIntent().getSerializableExtra(KEY_OTHER_MONITOR_URL);
        fromNotification = getIntent().getBooleanExtra(KEY_FROM_NOTIFICATION, false);
        if (fromNotification) {
            LogUtils.d("Advert Report: Advert Notification has been clicked");
            AdvertPushNotifier.clickAdvertNotification(WebActivity.this, loadUrl);
        }
        // A monitor URL that was not supplied is null and is skipped by the null check in
        // reportMonitorUrl.
        reportMonitorUrl(vendorMonitorUrl);
        reportMonitorUrl(otherMonitorUrl);
    }

    /**
     * onReceivedError sets loadErrored for the advert URL, and the next onPageFinished reads and
     * then clears it, so a failed load is not also reported as a success.
     */
    public class AdvertWebViewClient extends WebViewClient {
        public boolean loadErrored = false;
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(!loadErrored && !isAdvertReported(WebActivity.this)){
                // The URL matches with or without a trailing slash, so a finished page counts
                // whether or not the WebView adds "/" to the loaded address.
                if(url.equals(getLoadUrl(WebActivity.this))
                        ||url.equals(getLoadUrl(WebActivity.this)+"/")){
                    setAdvertReported(WebActivity.this,true);
                    AdvertPushNotifier.showAdvertPushResult(WebActivity.this,"200",getLoadUrl(WebActivity.this));
                    LogUtils.d("Advert Report:load advert success :200");
                }
            }
           loadErrored = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only failures of the advert URL itself count; errors for other URLs loaded by the
            // page are ignored.
            if(failingUrl.equals(getLoadUrl(WebActivity.this))
                    ||failingUrl.equals(getLoadUrl(WebActivity.this)+"/")) {
                loadErrored = true;
                if(!isAdvertReported(WebActivity.this)) {
                    setAdvertReported(WebActivity.this,true);
                    AdvertPushNotifier.
                        showAdvertPushResult(WebActivity.this,String.valueOf(errorCode),getLoadUrl(WebActivity.this));
                    LogUtils.d("Advert Report:load advert fail：" +errorCode +description);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true stops the
            // default handling from opening it elsewhere.
            view.loadUrl(url);
            return true;
        }
    }

    public class AdvertWebChromeClient extends WebChromeClient {
    }
}
