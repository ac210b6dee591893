/*
 * Shows a web page in a portrait WebView and lets the user send the current video page to a TV.
 * The incoming intent supplies the starting link, search key and title; links to iqiyi search are
 * first resolved by a RealUrlTask that fetches the page and follows its location.replace target.
 * As the WebView navigates, PageViewClient stores each new url and re-checks it against
 * videoPatterns to set sendAllowed, while ProgressChromeClient drives the progress bar and
 * pageTitle. The send button packs url and pageTitle into JSON and hands it to RemoteCommandSender
 * once the TV is online and its reported version passes a threshold.
 */
package com.selnolix.kkmultiScreen.model.search.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;
import com.selnolix.MultiScreen.model.intelligentControl.DeviceActivity;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.selnolix.router.bean.APPInfo;
import unnamed.AppManager;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.RemoteCommandSender;
import unnamed.WebUtil;

public class WebpageShowActivity extends Activity {

    public final String TAG = "web_WebpageShowActivity";
    public Context context;
    public TextView titleView;
    public TextView cancelView;
    public TextView sendView;
    /**
     * Mirrors url for the title bar; syncTitle copies url into it after each navigation.
     */
    public String displayUrl = "";
    public String url = "";
    public ImageView reloadView;
    public RelativeLayout sendLayout;
    public WebView webView;
    public ProgressBar progressBar;
    public FloatButton floatButton;
    public boolean paused;
    public String pageTitle = "";
    public String searchKey = "";
    /**
     * Reset to false and recomputed on every navigation by setVideoSendState, so it describes the
     * current url only.
     */
    public boolean sendAllowed = false;
    /**
     * Created fresh in handleIntent and filled in buildShareJson; keys written by one send are
     * overwritten by the next.
     */
    public JSONObject params;

    public RealUrlTask realUrlTask;

    /**
     * Any URL for which WebUtil.matchPatterns returns a non-empty result against these patterns
     * enables the send button.
     */
    public String[] videoPatterns = {"youku.com/video/id_(.*)",
            "mgtv.com/#/b/(.*)", "mgtv.com/#/l/(.*)", "mgtv.com/b/(.*)",
            "le.com/vplay_(.*)", "iqiyi.com/([a-z])_(.*)".toString(),
            "iqiyi.com/([a-zA-Z]+)/([0-9/]+)", "tudou.com/(programs|albumplay)",
            "tudou.com/v/(.*)"};
    /**
     * Host domains used only to choose which toast appears when sending is not allowed.
     */
    public String[] supportedHosts = { "youku.com", "mgtv.com", "le.com",
            "iqiyi.com", "tudou.com" };

    /**
     * One listener shared by the cancel, reload and send views; it dispatches on the clicked
     * view's id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_web_cancle:
                    finish();
                    break;
                case R.id.img_web_reload:
                    webView.reload();
                    break;
                case R.id.rela_web_send:
                    sendToTv();
                    break;
            }
        }
    };

    /**
     * Order matters: initViews assigns webView and titleView, initWebSettings needs webView, and
     * handleIntent last starts loading once the clients are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕竖直
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_web_page);
        initViews();
        initWebSettings();
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reuses this activity for a new link: the passed intent is read directly, and params and
        // the page are reset just as in onCreate.
        handleIntent(intent);
    }

    /**
     * Exact or subdomain match, so subdomains such as "m.iqiyi.com" count as supported; a URL with no host
     * counts as unsupported.
     */
    private boolean isUnsupportedSite() {
        // Checks the current url, which may have changed since the intent arrived. For example
        // "fakeiqiyi.com" is neither equal to "iqiyi.com" nor ends with ".iqiyi.com", so it is
        // reported as unsupported.
        String host = Uri.parse(this.url).getHost();
        if (host == null) {
            return true;
        }
        for (String supportedHost : supportedHosts) {
            if (host.equals(supportedHost) || host.endsWith("." + supportedHost)) {
                return false;
            }
        }
        return true;
    }

    private void sendToTv() {
        // When sending is not allowed, the else branch only picks a toast: an unknown site gets
        // one message, a known site on a non-video page another.
        if (this.sendAllowed) {
            String connectJson = buildShareJson();
            Logger.i(TAG + "  sendDataToTv  " + connectJson);
            if (MyApplication.instance.networkManager.checkDevOnlineState()) {
                // A TV below this version cannot take the command; if the update flag is set the
                // user may queue a download, otherwise a toast is shown and nothing is sent.
                if (MsgBroadcastReceiver.getTVMulVersionCode() < 81282) {
                    // 提示版本过低，更新
                    if (MyApplication.ismTvUpdateFlag()) {
                        new AlertDialog.Builder(this.context, R.style.MyAlertDialogStyle)
                                .setMessage(R.string.old_version_tips)
                                .setPositiveButton(R.string.update, (dialog, which) -> {
                                    APPInfo appInfo = ConfigManager.getInstance().getYHDDownloadInfo();
                                    if (appInfo != null) {
                                        AppManager.getInstance().addDownloadTask(1, appInfo);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
                    } else {
                        Toast.makeText(this.context, getString(R.string.unsupport_version_tips), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only on this path is the command actually sent; the counter is set before
                    // updateStatus so the float button reflects it.
                    MyApplication.serviceStartCount = 3;
                    floatButton.updateStatus();
                    RemoteCommandSender.sendMediaPlay(connectJson + "&MW");
                    Toast.makeText(this.context, this.context.getString(R.string.share_to_tv_success), Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no online TV the user is taken to DeviceActivity to connect one; the JSON
                // built above is not sent.
                Toast.makeText(MyApplication.instance, this.context.getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(this, DeviceActivity.class);
                startActivity(intent);
            }
        } else {
            if (isUnsupportedSite()) {
                Toast.makeText(this.context, this.context.getString(R.string.web_not_support_src), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.context, this.context.getString(R.string.web_not_support_page), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // Called before any page loads, so the first load already uses these settings and both
        // clients.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(false); // 设置缩放
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.requestFocus();
        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initViews() {
        this.context = this;
        titleView = findViewById(R.id.txt_web_title);
        cancelView = findViewById(R.id.txt_web_cancle);
        sendView = findViewById(R.id.txt_send_tv);
        sendLayout = findViewById(R.id.rela_web_send);
        reloadView = findViewById(R.id.img_web_reload);
        progressBar = findViewById(R.id.progress_web);
        webView = findViewById(R.id.webview_video);
        floatButton = findViewById(R.id.float_button);
        cancelView.setOnClickListener(clickListener);
        sendLayout.setOnClickListener(clickListener);
        reloadView.setOnClickListener(clickListener);
    }

    private void handleIntent(Intent intent) {
        if (null != intent) {
            // Reads the link, search key and title from the extras; the search key is used later
            // by RealUrlTask as the Referer source.
            Bundle bundle = intent.getExtras();
            url = bundle.getString("itemLink");
            displayUrl = url;
            searchKey = bundle.getString("searchKey");
            pageTitle = bundle.getString("title");

            params = new JSONObject();
            titleView.setText(displayUrl);
            loadRealUrl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        floatButton.updateStatus();
        try {
            // paused is set only when onPause succeeded, so the WebView's onResume is called only
            // to undo a real pause.
            if(this.paused){
                if (null != this.webView) {
                    Method onResume = this.webView.getClass().getMethod(
                            "onResume");
                    onResume.invoke(this.webView, new Object[] {});
                }
                this.paused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (null != this.webView) {
                // Invoked by reflection; any exception is caught and logged, so a failure leaves
                // paused false and the next onResume does not call the WebView.
                Method onPause = this.webView.getClass().getMethod("onPause");
                onPause.invoke(this.webView, new Object[] {});
                this.paused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelled before the WebView is destroyed; a cancelled AsyncTask does not get
        // onPostExecute, so a running fetch will not load into a destroyed WebView.
        cancelRealUrlTask();

        try {
            if (null != this.webView) {
                this.webView.destroy();
                this.webView = null;
            }
            this.paused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PageViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            Logger.i(TAG + "  doUpdateVisitedHistory "
                    + url + "  isReload  " + isReload);
            // Also catches navigations that skip shouldOverrideUrlLoading, such as reloads and
            // history changes, so url and the send state follow every page shown.
            WebpageShowActivity.this.url = url;
            setVideoSendState(WebpageShowActivity.this.url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i(TAG + "  shouldOverrideUrlLoading  " + url);
            // Returning true with no load blocks these links outright, so the page cannot leave
            // the WebView through them.
            if (url.contains("Youku_Android_yidongbanner.apk")
                    || url.contains("qiyiapp") || url.contains("ota.iqiyi.com")) {
                return true;
            }
            // Non-web schemes are dropped; "https" still passes because it starts with "http".
            if (!url.startsWith("http")) {
                return true;
            }
            // Loads the link in this same WebView and records it at once, so the send state
            // updates before the page finishes loading.
            view.loadUrl(url);
            WebpageShowActivity.this.url = url;
            setVideoSendState(WebpageShowActivity.this.url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            Logger.i(TAG + "  onReceivedError errorCode " + errorCode);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Do not load pages whose certificate fails validation
            handler.cancel();
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears with the first value below 100 when the next load
            // starts.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if(progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.i("web title is :" + title);

            // Becomes the title sent to the TV. For iqiyi pages only the text before the first "-"
            // is kept, e.g. "Show-Episode 3-site" gives "Show"; a title with no "-" stays whole.
            pageTitle = title;
            String url = WebpageShowActivity.this.url;
            if ((url.contains("iqiyi.com"))) {
                String[] pageTitleArray = title.split("-");
                pageTitle = pageTitleArray[0];
            }
        }
    }

    private void setVideoSendState(String url) {
        Logger.i(TAG + "  setVideoSendState  " + url);
        // Cleared first so a page that matches no pattern disables sending even if the previous
        // page allowed it.
        this.sendAllowed = false;
        String bu = WebUtil.matchPatterns(url,
                videoPatterns);
        if (!TextUtils.isEmpty(bu)) {
            this.sendAllowed = true;
        }
        Logger.i(TAG + "  setVideoSendState  isAllowSend  " + sendAllowed);
        // Runs on every navigation, so the title bar always shows the current url rather than the
        // page title.
        syncTitle();
    }

    private String buildShareJson() {
        // Reads url and pageTitle at click time, so the send uses the page shown now, not the one
        // from the intent.
        params.put("srcUrl", this.url);
        params.put("title", this.pageTitle);
        return params.toJSONString();
    }

    private void loadCurrentUrl() {
        webView.loadUrl(this.url);
    }

    private void syncTitle() {
        this.displayUrl = this.url;
        this.titleView.setText(this.displayUrl);
    }

    private void loadRealUrl() {
        // Only iqiyi search links need resolving; all other links load straight away.
        if (this.url.contains("http://so.iqiyi.com/")) {
            Logger.i(TAG + "  setRealPlayUrl contains");
            // Any running earlier task is cancelled first, so a stale result cannot overwrite the
            // new url.
            cancelRealUrlTask();
            realUrlTask = new RealUrlTask();
            realUrlTask.execute(this.url);
        } else {
            Logger.i(TAG + "  setRealPlayUrl not contains");
            webView.loadUrl(this.url);
        }
    }

    private void cancelRealUrlTask() {
        if (realUrlTask != null
                && realUrlTask.getStatus() == AsyncTask.Status.RUNNING) {
            realUrlTask.cancel(true);
        }
    }

    private void applyRealUrl(StringBuffer result) {
        // Searches the fetched body for a {window.location.replace("...")} block; a non-empty
        // match replaces url, otherwise the original url is loaded unchanged.
        String realUrl = WebUtil.matchPatterns(result.toString(),
                "\\{window.location.replace\\(\"(.*)\"\\)\\}");
        Logger.i(TAG + "  getRealUrlTaskSucceed realUrl " + realUrl);
        if (!TextUtils.isEmpty(realUrl)) {
            this.url = realUrl;
        }
        webView.loadUrl(url);
    }

    public class RealUrlTask extends AsyncTask<String, Void, StringBuffer> {

        @Override
        public StringBuffer doInBackground(String... params) {
            String url = params[0];
            Logger.i(TAG + "  WebGetRealUrlTask doInBackground  mSearchKey:" + WebpageShowActivity.this.searchKey);
            StringBuffer result = null;
            // Without a search key nothing is fetched and result stays null, so onPostExecute
            // falls back to loading the original url.
            if (!TextUtils.isEmpty(WebpageShowActivity.this.searchKey)) {
                try {
                    // The key is URL-encoded as UTF-8, e.g. "a b" becomes "a+b", and the resulting
                    // search page is sent only as the Referer header.
                    String searchUrl = String.format("http://m.iqiyi.com/search.html?source=input&vfrm=2-3-0-1&key=%s", URLEncoder.encode(WebpageShowActivity.this.searchKey, "utf-8"));
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Referer", searchUrl);
                    result = WebUtil.getContent(url, headers);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.i(TAG + "  WebGetRealUrlTask doInBackground  result:" + result);
            return result;

        }

        @Override
        public void onPostExecute(StringBuffer result) {
            // An empty body counts as a failure as well as null, since there is nothing to match a
            // redirect in.
            if (result != null && result.length() > 0) {
                Logger.i(TAG + "  WebGetRealUrlTask webSearchSucceed");
                applyRealUrl(result);
            } else {
                Logger.i(TAG + "  WebGetRealUrlTask webSearchFailed !");
                loadCurrentUrl();
            }
        }
    }

}
