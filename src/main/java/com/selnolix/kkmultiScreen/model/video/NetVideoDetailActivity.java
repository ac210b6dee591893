/*
 * Shows a streaming web page in a WebView, pulls the media address, title and poster out of the
 * loaded page through a JavaScript bridge, and sends a play command to a connected TV when the
 * send control is tapped. Each finished page load runs afterUrlRequest, which injects per-site
 * scripts that call WebSourceBridge.getSource; the bridge fills webUrl, mediaTitle, imgUrl and
 * isSourceFailed, which onPlayClicked and startPlay read later. startPlay builds a JSON payload
 * shaped by the TV's version code, sends it, and writes a row to a local history table through
 * saveHistory. isPlaying is set by EventBus device-state events and cleared on back navigation, so
 * a repeat tap shows a toast instead of resending.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.DeviceStateEvent;
import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.RemoteCommandSender;
import unnamed.AnalyticsHelper;
import unnamed.HistoryDbHelper;
import unnamed.VideoRecord;
import unnamed.ConfigManager;
import unnamed.Logger;

public class NetVideoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Default start page; initViews replaces it with the "url" extra, and buildPlayParams falls
     * back to it when srcUrl is empty.
     */
    private String pageUrl = "https://m.zhanqi.tv";
    /**
     * Media address reported by the page through bridge index 0; onPlayClicked copies it into
     * playUrl when playUrl is empty.
     */
    private String webUrl;
    private String videoName;
    private ImageView backButton;
    private Toast toast;
    private TextView titleView;
    private WebView webView;
    private RelativeLayout sendLayout;
    /**
     * Starts empty and is replaced by the page title from bridge index 1; it is sent to the TV and
     * matched against device-state events.
     */
    private String mediaTitle = "";
    private String playedTime;
    /**
     * Seeded from the "play_url" extra, which may be null; onPlayClicked's TextUtils.isEmpty
     * checks treat null the same as empty.
     */
    private String playUrl = "";
    /**
     * Set to every URL passed to shouldOverrideUrlLoading, including blocked ones, so it holds the
     * last navigation the page attempted.
     */
    private String srcUrl = "";
    private String imgUrl;
    private WebSettings webSettings;
    private LoadingView loadingView;
    private FloatButton floatButton;
    /**
     * Only chooses which toast text a refused play shows; it never blocks or allows a play by
     * itself.
     */
    private boolean isSourceFailed;
    private HistoryDbHelper historyDb;
    /**
     * "1" when playUrl ends in html, htm or js, otherwise "0"; startPlay sets it before
     * buildPlayParams reads it.
     */
    private String parseType = "0";
    /**
     * shouldOverrideUrlLoading refuses navigation to any URL exactly equal to one of these five
     * strings.
     */
    private String douyuMobileUrl = "https://www.douyu.com/client/mobile";
    private String douyuClientUrl = "https://www.douyu.com/client?platform=0";
    private String qqLiveUrl = "http://live.qq.com/api/douyu?type=1";
    private String yinyuetaiAppUrl = "http://m2.yinyuetai.com/apps.html";
    private String yinyuetaiLoginUrl = "http://m.yinyuetai.com/login?redirect=http://m.yinyuetai.com/";
    /**
     * Substrings, not exact URLs: a playUrl containing any of them is refused by onPlayClicked.
     */
    private String[] sourceWhitelist = new String[]{"http://m.yinyuetai.com/vchart", "http://open.163.com/special/", "http://zhongchou.yinyuetai.com/wap/details/"};
    /**
     * True while the TV reports it is playing the current srcUrl and title; back navigation resets
     * it to false.
     */
    private boolean isPlaying = false;
    /**
     * Bridge methods run on a WebView thread rather than the UI thread, so the title update is
     * posted to this handler, which is bound to the main looper because the field is initialised
     * while the activity is constructed on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                titleView.setText(mediaTitle);
            }
        }
    };
    /**
     * Rebuilt on every buildPlayParams call, so it only holds the most recent payload.
     */
    private JSONObject playParams;

    /**
     * The history helper opened here is closed in onDestroy; initViews then loads the page,
     * attaches the bridge and registers for EventBus.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_video_detail);
        historyDb = new HistoryDbHelper(this, "native_history.db3", 1);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeJavascriptInterface("local_obj");
        EventBus.getDefault().unregister(this);
        historyDb.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        floatButton.updateStatus();
    }

    // Receives values from the page: 0 source url, 1 title, 2 poster, 4 body html
    public final class WebSourceBridge {

        @JavascriptInterface
        public void getSource(int index, String inputString) {
            if (index == 0) {
                webUrl = inputString;
            } else if (index == 1) {
                mediaTitle = inputString;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            } else if (index == 2) {
                imgUrl = inputString;
            } else if (index == 4) {
                // Either substring counts, so any body html that merely contains the word "source"
                // also sets the flag.
                if (inputString.contains("<video") || inputString.contains("source")) {
                    isSourceFailed = true;
                } else {
                    isSourceFailed = false;
                }
            }
            Logger.d("result" + inputString + "  mWebUrl" + webUrl + "  mVideoName" + mediaTitle);
            Logger.d("oooooooooo" + isSourceFailed);
        }
    }

    /**
     * True only for a TV version code strictly greater than 81282; a code of exactly 81282 returns
     * false and leads onPlayClicked to the update path.
     */
    private boolean isNewProtocol() {
        int tvVersion = MsgBroadcastReceiver.getTVMulVersionCode();
        Logger.e("lxx:" + tvVersion);
        if (tvVersion > 81282) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the payload shape from the TV version code. At 83758 or higher it sends five keys,
     * with srcUrl defaulting to pageUrl; that fallback is written back into the field and
     * persists. From 81282 up to 83757 only srcUrl (holding playUrl) and title are sent, e.g.
     * version 82000 gives {"srcUrl":playUrl,"title":mediaTitle}. Below 81282 the result is "{}".
     */
    private String buildPlayParams() {
        playParams = new JSONObject();
        int version = MsgBroadcastReceiver.getTVMulVersionCode();
        Logger.e("lxx:" + version);
        if (version >= 83758) {
            if (TextUtils.isEmpty(srcUrl)) {
                srcUrl = pageUrl;
            }
            playParams.put("srcUrl", srcUrl);
            playParams.put("title", mediaTitle);
            playParams.put("playUrl", playUrl);
            playParams.put("parseType", parseType);
            playParams.put("currentPlayDuration", playedTime);
        } else if (version >= 81282) {
            playParams.put("srcUrl", playUrl);
            playParams.put("title", mediaTitle);
        }
        return playParams.toJSONString();
    }

    private void startPlay() {
        // Must run before buildPlayParams, which copies parseType into the payload.
        if (playUrl.endsWith("html") || playUrl.endsWith("htm") || playUrl.endsWith("js")) {
            parseType = "1";
        } else {
            parseType = "0";
        }
        String params = buildPlayParams();

        MyApplication.serviceStartCount = 3;
        Logger.i("NetVideoDetailActivity.mSrcUrl:" + srcUrl);
        floatButton.updateStatus();
        Logger.e("lxx" + params);
        // The "&MW" suffix is appended after the JSON text, so the receiver gets the JSON followed
        // by that marker, not a pure JSON string.
        RemoteCommandSender.sendMediaPlay(params + "&MW");
        // The fixed pattern and locale give a "yyyy-MM-dd HH:mm:ss" string stored as watch_date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String watchDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        if (historyDb == null) {
            historyDb = new HistoryDbHelper(getApplicationContext(), "native_history.db3", 1);
        }
        Logger.i("NetVideoDetailActivity=========mImgUrl:" + imgUrl);
        // Source is stored as "5" and playUrl goes into the horizontal_poster slot, so the row id
        // becomes the MD5 of playUrl. A null playedTime is passed through String.valueOf(Object)
        // and stored as the text "null".
        saveHistory(historyDb.getReadableDatabase(), String.valueOf(parseType),
                String.valueOf(5), mediaTitle, null, String.valueOf(AppConstants.episodeNumber),
                srcUrl, imgUrl, playUrl, watchDate,
                String.valueOf(playedTime), String.valueOf(playedTime), null);
        showToast(getString(R.string.live_play_tips));
    }


    /**
     * Decision tree for the send control. With no TV online it only toasts; with an old TV
     * protocol it offers an update or toasts; otherwise it resolves playUrl, refuses empty, ".flv"
     * or listed addresses, and starts playback unless the TV already reports playing.
     */
    private void onPlayClicked() {
        if (MyApplication.deviceManager.getDevOnlineState()) {
            if (isNewProtocol()) {
                int i = 0;
                boolean play = true;
                // Fallback to the address scraped from the page; a playUrl given by the intent
                // takes priority.
                if (TextUtils.isEmpty(playUrl)) {
                    playUrl = webUrl;
                }
                if (TextUtils.isEmpty(playUrl) || playUrl.endsWith(".flv")) {
                    if (isSourceFailed) {
                        showToast(getString(R.string.fail_source));
                    } else {
                        showToast(getString(R.string.unsupport));
                    }
                } else {
                    // Stops at the first listed substring found; for example, a playUrl containing
                    // the second entry sets play to false after two checks.
                    while (i < sourceWhitelist.length) {
                        if (playUrl.contains(sourceWhitelist[i])) {
                            play = false;
                            break;
                        }
                        i++;
                    }
                    if (play) {
                        if (!isPlaying) {
                            startPlay();
                        } else {
                            showToast(getString(R.string.video_playing));
                        }
                    } else {
                        if (isSourceFailed) {
                            showToast(getString(R.string.fail_source));
                        } else {
                            showToast(getString(R.string.unsupport));
                        }
                    }
                }
            } else {
                if (MyApplication.ismTvUpdateFlag()) {
                    // The positive button queues a download when update info is available and only
                    // dismisses the dialog when it is not.
                    new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setMessage(R.string.old_version_tips)
                        .setPositiveButton(R.string.update, (dialog, which) -> {
                            AppInfo appInfo = ConfigManager.getInstance().getYHDDownloadInfo();
                            if (appInfo != null) {
                                AppManager.getInstance().addDownloadTask(1, appInfo);
                            } else {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create().show();
                } else {
                    showToast(getString(R.string.unsupport_version_tips));
                }
            }
        } else {
            // Uses the application context and a new Toast rather than showToast's reused
            // instance.
            Toast.makeText(MyApplication.instance,
                    getString(R.string.tv_notv_notice_to_conn),
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Drives the loading indicator and runs the scraping scripts once each page has finished
     * loading.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        private String startedUrl;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading state is set first; afterUrlRequest then injects scripts into the page
            // that has just finished.
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            afterUrlRequest(url, view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.loadState(LoadingView.LoadState.LOADING);
            startedUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("lxx"+url);
            // Recorded before any check, so even a URL refused below becomes srcUrl.
            srcUrl = url;
            // Non-web schemes are consumed without loading and clear any scraped address, so a
            // stale one cannot be sent.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                webUrl = "";
                playUrl = "";
                return true;
            }
            // Returning true stops the WebView from navigating to these URLs; false lets it load
            // the URL itself.
            return (url.equals(douyuMobileUrl) || url.equals(qqLiveUrl) || url.equals(douyuClientUrl)
                    || url.equals(yinyuetaiAppUrl) || url.equals(yinyuetaiLoginUrl)
                    || url.contains("login")
                    || url.contains("applinks")
                    || url.contains("/live.qq.com/api"));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the request means a page with a certificate error is not loaded, and
            // onPageFinished never scrapes it.
            handler.cancel();
        }

        // Each "javascript:" load evaluates an expression in the page and passes the result to the
        // bridge. Body html (index 4) is always sent first. The site is chosen by substrings of
        // the URL: the first check excludes the rest, but within the else branch the first if
        // stands alone before the else-if chain, so one URL can run two groups. If an element is
        // missing the expression throws in the page and that bridge call never happens, so the
        // field keeps its previous value.
        private void afterUrlRequest(String url, WebView view) {
            view.loadUrl("javascript:window.local_obj.getSource(4,document.body.innerHTML)");
            if (url.contains("panda")) {
                // Calls are asynchronous and in this order, so the source, title and poster may
                // arrive after the user has already tapped send.
                view.loadUrl("javascript:window.local_obj.getSource(0," +
                        "document.getElementsByTagName(\"source\")[0].src)");
                view.loadUrl("javascript:window.local_obj.getSource(1," +
                        "document.getElementsByTagName(\"title\")[0].innerHTML)");
                view.loadUrl("javascript:window.local_obj.getSource(2," +
                        "document.getElementsByClassName(\"h5-live-player\")[0].poster)");
                view.loadUrl("javascript:window.local_obj.getSource(3," +
                        "document.getElementsByClassName(\"footer\")[0].style.display='none')");
                view.loadUrl("javascript:window.local_obj.getSource(3," +
                        "document.getElementById(\"tip-download\").style.display='none')");
                view.loadUrl("javascript:window.local_obj.getSource(3," +
                        "document.getElementsByClassName(\"btn-download\")[0].style.display='none')");
            } else {
                if (url.contains("zhanqi")) {
                    view.loadUrl("javascript:window.local_obj.getSource(0," +
                            "document.getElementById(\"example_video\").src)");
                    view.loadUrl("javascript:window.local_obj.getSource(1," +
                            "document.getElementsByTagName(\"title\")[0].innerHTML)");
                }
                if (url.contains("yinyuetai")) {
                    view.loadUrl("javascript:window.local_obj.getSource(1," +
                            "document.getElementsByTagName(\"title\")[0].innerHTML)");
                    view.loadUrl("javascript:window.local_obj.getSource(0," +
                            "document.getElementsByTagName(\"video\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(2," +
                            "document.getElementsByClassName(\"video-poster\")" +
                            "[0].getElementsByTagName(\"img\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"download-box\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"download\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"statisEle\")[6].style.display='none')");
                } else if (url.contains("douyu")) {
                    view.loadUrl("javascript:window.local_obj.getSource(1," +
                            "document.getElementsByTagName(\"title\")[0].innerHTML)");
                    view.loadUrl("javascript:window.local_obj.getSource(0," +
                            "document.getElementsByTagName(\"video\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(2," +
                            "document.getElementsByClassName(\"pic\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"banner0\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementById(\"js-fix-download\").style.display='none')");
                } else if (url.contains("huya")) {
                    view.loadUrl("javascript:window.local_obj.getSource(1," +
                            "document.getElementsByTagName(\"title\")[0].innerHTML)");
                    view.loadUrl("javascript:window.local_obj.getSource(0," +
                            "document.getElementsByTagName(\"video\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(2," +
                            "document.getElementsByClassName(\"video0\")" +
                            "[0].getElementsByTagName(\"img\")[1].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"banner-wrap\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"chat_banner\")[0].style.display='none')");
                } else if (url.contains("open.163")) {
                    view.loadUrl("javascript:window.local_obj.getSource(1," +
                            "document.getElementsByTagName(\"title\")[0].innerHTML)");
                    view.loadUrl("javascript:window.local_obj.getSource(0," +
                            "document.getElementsByTagName(\"video\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(2," +
                            "document.getElementsByTagName(\"video\")[0].poster)");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"button\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"top-bar-menu-plate\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3," +
                            "document.getElementsByClassName(\"open_share\")[0].style.display='none')");
                }
            }
        }
    };

    /**
     * Reads the "url", "name", "played_time" and "play_url" extras, binds the views, configures
     * the WebView, starts the page load and attaches the bridge and client. EventBus registration
     * here is undone in onDestroy.
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        EventBus.getDefault().register(this);
        pageUrl = intent.getStringExtra("url");
        Logger.e("lxx" + pageUrl);
        videoName = intent.getStringExtra("name");
        playedTime = intent.getStringExtra("played_time");
        playUrl = intent.getStringExtra("play_url");
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.action_title);
        sendLayout = (RelativeLayout) findViewById(R.id.web_send);
        backButton = (ImageView) findViewById(R.id.mback);
        floatButton = (FloatButton) findViewById(R.id.float_button);
        loadingView = (LoadingView) findViewById(R.id.kloading);
        // The intent name is shown until the page reports its own title through bridge index 1.
        titleView.setText(videoName);
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Needed for the injected "javascript:" loads and the bridge calls to run.
        webSettings.setJavaScriptEnabled(true);
        // Every visit fetches the page from the network, so scraped addresses reflect the current
        // page rather than a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.loadUrl(pageUrl);
        sendLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Exposed to page scripts as window.local_obj, the name every injected script and
        // onDestroy use.
        webView.addJavascriptInterface(new WebSourceBridge(), "local_obj");
        webView.setWebViewClient(webViewClient);
        // Reported once per opening of this screen, for the start page only; later navigation
        // inside the WebView is not reported.
        reportNetVideoEvent(pageUrl);
    }

    /**
     * One Toast is reused, so quick repeated messages replace the text rather than queueing
     * separate toasts.
     */
    private void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * Checks substrings in a fixed order and sends at most one event; a URL matching none of them
     * sends nothing.
     */
    private void reportNetVideoEvent(String url) {
        if (url.contains("panda")) {
            AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Panda", getString(R.string.net_video_panda));
        } else if (url.contains("zhanqi")) {
            AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Zhanqi", getString(R.string.net_video_zhanqi));
        } else if (url.contains("yinyuetai")) {
            AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Yinyuetai", getString(R.string.net_video_yinyuetai));
        } else if (url.contains("douyu")) {
            AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Douyu", getString(R.string.net_video_douyu));
        } else if (url.contains("huya")) {
            AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Huya", getString(R.string.net_video_huya));
        } else if (url.contains("open.163")) {
            AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Netease", getString(R.string.net_video_netease));
        }
    }

    private boolean isInCacheDir(File file) {
        // Canonical paths resolve ".." and links before comparing; the appended separator stops a
        // sibling such as "cache2", or the directory itself, from matching. A path that cannot be
        // resolved counts as outside.
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache");
        try {
            return file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters, two per digest byte.
     */
    public String getMd5(String kkFilePath) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        byte[] array = messageDigest.digest(kkFilePath.getBytes());
        StringBuilder sb = new StringBuilder(40);
        for (byte item : array) {
            // Pads bytes whose high nibble is zero, e.g. 0x0a becomes "0a" instead of "a", so
            // every byte yields two characters.
            if ((item & 0xff) >> 4 == 0) {
                sb.append("0").append(Integer.toHexString(0xFF & item));
            } else {
                sb.append(Integer.toHexString(0xFF & item));
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback:
                if (webView.canGoBack()) {
                    webView.goBack();
                    isPlaying = false;
                    webUrl = "";
                    // Clearing the addresses forces the previous page to be scraped again before
                    // the next play.
                    playUrl = "";
                } else {
                    finish();
                }
                break;

            case R.id.web_send:
                onPlayClicked();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                isPlaying = false;
                webUrl = "";
                playUrl = "";
                isSourceFailed = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the history entry for a play. It reads every row with the same video_name, deletes
     * rows whose video_id equals the new id, and for every row with that name deletes its
     * vertical_poster file if it lies inside the cache directory. Then it inserts the new row.
     * Example: two older rows with that name, one sharing the id; that row is deleted, both cached
     * poster files are removed, and the name ends with two rows.
     */
    private void saveHistory(SQLiteDatabase sqliteDatabase, String video_type, String source,
                             String name, String episode_title,
                             String episodenum, String source_url,
                             String vertical_poster, String horizontal_poster,
                             String watch_date,
                             String play_time, String total_time,
                             String kk_filepath) {
        String sql = "select * from native_data where video_name = ?;";
        Cursor cursor = sqliteDatabase
                .rawQuery(sql, new String[]{name});
        // The stored id is the MD5 of horizontal_poster; without it, kk_filepath is stored and nothing matches
        String id;
        String matchId;
        if (horizontal_poster != null) {
            id = getMd5(horizontal_poster);
            matchId = id;
        } else {
            matchId = "";
            id = kk_filepath;
        }
        if (cursor != null) {
            ArrayList<VideoRecord> videoRecords = readVideoList(cursor);
            for (int i = 0; i < videoRecords.size(); i++) {
                if (matchId.equals(videoRecords.get(i).getVideo_id())) {
                    sql = "video_id = ?";
                    sqliteDatabase.delete("native_data", sql, new String[]{matchId});
                }
                Logger.i("videoCate=========name:" + videoRecords.get(i).getVertical_poster());
                // Rows without a vertical_poster path have no file to clean up; those with a path
                // are still checked for existence and location before deletion.
                if (videoRecords.get(i).getVertical_poster() == null) continue;
                File tempImgFile = new File(videoRecords.get(i).getVertical_poster());
                if (tempImgFile.exists() && isInCacheDir(tempImgFile)) {
                    tempImgFile.delete();
                }
            }
        }
        cursor.close();
        // The leading null lets the database assign column 0; the twelve bound values fill columns
        // 1 to 12 in the order readVideoList reads them back.
        sqliteDatabase.execSQL("insert into native_data values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )",
                new String[]{video_type, source, name, episode_title, episodenum,
                        source_url, vertical_poster, horizontal_poster, watch_date,
                        play_time, total_time, id});
    }

    /**
     * Maps columns 1 to 12 of each row and skips column 0. Columns 2 and 5 are parsed with
     * Integer.valueOf, so a non-numeric value there throws NumberFormatException; startPlay stores
     * "5" and the episode number in those columns.
     */
    private ArrayList<VideoRecord> readVideoList(Cursor cursor) {
        ArrayList<VideoRecord> videoRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            VideoRecord videoRecord = new VideoRecord();
            videoRecord.setVideo_type(cursor.getString(1));
            videoRecord.setSource(Integer.valueOf(cursor.getString(2)));
            videoRecord.setVideo_name(cursor.getString(3));
            videoRecord.setEpisode_title(cursor.getString(4));
            videoRecord.setEpisodenum(Integer.valueOf(cursor.getString(5)));
            videoRecord.setSource_url(cursor.getString(6));
            videoRecord.setVertical_poster(cursor.getString(7));
            videoRecord.setHorizontal_poster(cursor.getString(8));
            videoRecord.setWatch_date(cursor.getString(9));
            videoRecord.setPlay_time(cursor.getString(10));
            videoRecord.setTotal_time(cursor.getString(11));
            videoRecord.setVideo_id(cursor.getString(12));
            videoRecords.add(videoRecord);
        }
        return videoRecords;
    }

    /**
     * Delivered on the main thread. isPlaying is true only when both the event's URL and its name
     * equal the current srcUrl and mediaTitle; any other event, including one for an earlier page,
     * clears it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DeviceStateEvent event) {
        if (event.getmUrl().equals(srcUrl) && event.getmName().equals(mediaTitle)) {
            isPlaying = true;
        } else {
            isPlaying = false;
        }
    }
}
