/*
 * Loads the page named by the KEY_LOAD_URL extra in a WebView and reports advert events around it.
 * On creation it reports a notification click when KEY_FROM_NOTIFICATION is set, and sends each
 * non-null monitor URL after filling in device identifiers. PageClient watches only the main URL
 * and reports a single outcome: "200" on a clean finish, or the WebView error code. Both callbacks
 * share the activity's loadReported flag to do this. onDestroy clears all cookies and destroys the
 * WebView.
 */
package com.selnolix.MultiScreen.model.box.mediacloud;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.socialize.utils.Log;

import unnamed.Logger;
import rx.Subscriber;
import unnamed.AdvertServiceProvider;
import unnamed.AdvertReporter;
import unnamed.Md5Util;
import unnamed.AdvertReportResponse;
import unnamed.DeviceInfoUtil;
import unnamed.MainThreadSchedulers;
import unnamed.IoSchedulers;

public class WebActivity extends BaseActivity {

    public static final String TAG = "WebActivity";

    public static final String KEY_LOAD_URL = "KEY_LOAD_URL";
    public static final String KEY_FIRST_PARTY_MONITOR_URL = "KEY_SELNOLIX_MONITOR_URL";
    public static final String KEY_OTHER_MONITOR_URL = "KEY_OTHER_MONITOR_URL";
    public static final String KEY_FROM_NOTIFICATION = "KEY_FROM_NOTIFICATION";


    public WebView webContents;
    public String loadUrl;
    public String firstPartyMonitorUrl;
    public String otherMonitorUrl;
    public Boolean fromNotification;
    /**
     * Shared by both PageClient callbacks and never reset, so at most one load result, success or
     * error, is reported per activity instance.
     */
    public boolean loadReported = false;

    private void readIntentExtras() {
        // get extras from intent bundle
        loadUrl = (String) getIntent().getSerializableExtra(KEY_LOAD_URL);
        // Read with getSerializableExtra and cast, so callers must put these extras as Strings; an
        // absent key gives null.
        firstPartyMonitorUrl = (String) getIntent().getSerializableExtra(KEY_FIRST_PARTY_MONITOR_URL);
        otherMonitorUrl = (String) getIntent().getSerializableExtra(KEY_OTHER_MONITOR_URL);
        fromNotification = getIntent().getBooleanExtra(KEY_FROM_NOTIFICATION, false);
        // report the notification click
        if(fromNotification) {
            Logger.d("Advert Report: Advert Notification has been clicked");
            AdvertReporter.clickAdvertNotification(this, loadUrl);
        }
        // The two monitor URLs are reported independently; reportMonitor returns early for a null
        // one.
        reportMonitor(firstPartyMonitorUrl);
        reportMonitor(otherMonitorUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wsq_layout);

        readIntentExtras();

        webContents = (WebView) this.findViewById(R.id.webview);
        webContents.getSettings().setJavaScriptEnabled(true);
        webContents.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webContents.getSettings().setLoadWithOverviewMode(true);
        webContents.getSettings().setUseWideViewPort(true);
        webContents.requestFocusFromTouch();
        webContents.getSettings().setBuiltInZoomControls(true);
        webContents.getSettings().setPluginState(WebSettings.PluginState.ON);
        webContents.requestFocus();
        webContents.getSettings().setDomStorageEnabled(true);
        // load url
        webContents.loadUrl(loadUrl);
        webContents.setWebViewClient(new PageClient());
        webContents.setWebChromeClient(new ChromeClient());
    }

    @Override
    public void onDestroy() {
        /** 清空所有Cookie */
        CookieManager cookieManager = CookieManager.getInstance();
        // Session and persistent cookies are cleared before the WebView is torn down.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        webContents.stopLoading();
        webContents.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, so the event still goes on to default handling; back closes
        // the activity instead of stepping back through page history.
        return false;
    }

    public class ChromeClient extends WebChromeClient {
        // nothing to change
    }

    public class PageClient extends WebViewClient {

        /**
         * Set by an error on the main URL and cleared at the end of every onPageFinished, so an
         * error blocks the success report for the finish that follows it. Example: error -2 on
         * loadUrl reports "-2" and sets the flag; the next onPageFinished for that URL skips
         * reporting and clears the flag.
         */
        public boolean loadFailed = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // check if loaded
            if (!loadFailed && !loadReported
                    && (url.equals(loadUrl) || url.equals(loadUrl + "/"))) {
                loadReported = true;
                AdvertReporter.showAdvertPushResult(WebActivity.this, "200", loadUrl);
                Logger.d("Advert Report:load advert success :200");
            }
            // clear failure flag anyway
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // check if failure
            if (failingUrl.equals(loadUrl) || failingUrl.equals(loadUrl + "/")) {
                loadFailed = true;
                // too many errors while opening a url, only report the first one
                if (!loadReported) {
                    loadReported = true;
                    AdvertReporter.showAdvertPushResult(WebActivity.this, String.valueOf(errorCode), loadUrl);
                    Logger.d("Advert Report:load advert fail：" + errorCode + description);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView and consumed by returning true, so
            // links stay inside the activity.
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Fills the placeholders %imei% and %mmac% and sends the URL through the advert service; a URL
     * without placeholders is sent unchanged. The MAC is uppercased and stripped of colons before
     * hashing, so "aa:bb:cc:00:11:22" becomes "AABBCC001122", and its MD5 is then lowercased. The
     * request runs on the IO scheduler and is observed on the main thread; the response is ignored
     * and errors are only logged.
     */
    private void reportMonitor(String monitorUrl) {
        if(monitorUrl == null) {
            return;
        }
        // get mobile informations: imei, mac
        String imei = DeviceInfoUtil.getIMEI(this);
        String mobileMac = DeviceInfoUtil.getMobileMAC(this)
                .toUpperCase()
                .replaceAll(":", "");
        String mobileMacMd5 = Md5Util.MD5Encode(mobileMac)
                .toLowerCase();
        // replace imei, mac in monitorUrl
        monitorUrl = monitorUrl
                .replace("%imei%", imei)
                .replace("%mmac%", mobileMacMd5);
        // report monitorUrl
        AdvertServiceProvider.getAdvertService()
                .reportAdvertPush(monitorUrl)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Subscriber<AdvertReportResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "error url");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AdvertReportResponse response) {

                    }
                });

    }
}
