/*
 * Shows a web video page in a WebView, pulls a playable address, page title and poster out of it
 * through a JavaScript bridge, and sends a play command for it to a connected TV device. After
 * each page finishes loading, injected scripts call back into WebSourceBridge, which fills webUrl,
 * videoTitle, imageUrl and videoSourceFound; title changes reach the view through uiHandler. A
 * click on the send layout runs playVideo, which checks the device connection and TV version and
 * picks playUrl or the scraped webUrl; when the address is allowed, startMediaPlay builds JSON
 * parameters, sends them and records the play in a local SQLite history table. PlayProgressEvent
 * events set playingMatched so the video already playing is not sent again, and back navigation
 * clears the scraped state.
 */
package com.selnolix.MultiScreen.model.video;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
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

import com.alibaba.fastjson.JSONObject;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.common.view.LoadingView;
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

import unnamed.ConfigManager;
import unnamed.AppConstants;
import unnamed.AppManager;
import unnamed.Analytics;
import unnamed.HistoryDbHelper;
import unnamed.Logger;
import unnamed.PlayProgressEvent;
import unnamed.RemoteCommander;
import unnamed.VideoRecord;
import com.selnolix.router.bean.APPInfo;

public class NetVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opened in onCreate and closed in onDestroy; startMediaPlay recreates it on the application
     * context if it is null.
     */
    public HistoryDbHelper dbHelper;
    /**
     * The default is overwritten by the "url" intent extra in initViews before the first load.
     */
    public String pageUrl = "https://m.zhanqi.tv"; //表示加载页面的url，不一定是视频的链接，点击播放引导用户浏览到视频播放页
    /**
     * Filled from the "play_url" extra; playVideo falls back to webUrl when it is empty, and it is
     * cleared on non-http navigation and on back navigation.
     */
    public String playUrl = ""; //表示资源的跳转url
    /**
     * Set on every navigation caught by shouldOverrideUrlLoading, including blocked ones; it is
     * sent to the TV, stored as source_url, and compared with PlayProgressEvent urls.
     */
    public String srcUrl = ""; //表示跳转后的播放页面url
    /**
     * Written by the bridge with type 0, from whatever source element the site-specific script
     * reads.
     */
    public String webUrl; //页面中解析出的视频地址
    public String videoName;
    public String videoTitle = ""; //如果没有监听到页面title，则展示视频名称。否则显示监听的页面的title。
    /**
     * Kept only for absolute http(s) addresses, and saved as the vertical poster path of the
     * history row.
     */
    public String imageUrl;
    /**
     * Rebuilt from scratch on every buildPlayParamsJson call.
     */
    public JSONObject playParams;
    /**
     * startMediaPlay sets it from the end of playUrl: ".../index.html" gives "1", ".../live.m3u8"
     * gives "0".
     */
    public String parseType = "0"; //解析方式：0：网络视频链接  1: 页面地址解析
    /**
     * Comes from the "played_time" extra; it is sent as currentPlayDuration and stored as both
     * play_time and total_time, where String.valueOf turns a missing extra into the text "null".
     */
    public String playedTime; //当前已播放的时长

    public LoadingView loadingView;
    public FloatButton floatButton;
    public RelativeLayout webSendLayout;
    public WebSettings webSettings;
    public WebView webView;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Reused by showToast, so a new message replaces the text of the one on screen.
     */
    public Toast toast;

    /**
     * Recomputed from the page body on every finished load and reset by the back key; playVideo
     * uses it only to pick which refusal message to show.
     */
    public boolean videoSourceFound;
    /**
     * Set by onMessageEvent when the TV reports progress for the same address and title.
     */
    public boolean playingMatched = false; //是否是正在播放的视频

    /**
     * These exact addresses, along with any url containing "login", "applinks" or
     * "/live.qq.com/api", are refused by shouldOverrideUrlLoading, so the WebView stays on the
     * current page.
     */
    public String douyuMobileUrl = "https://www.douyu.com/client/mobile";
    public String douyuClientUrl = "https://www.douyu.com/client?platform=0";
    public String qqDouyuApiUrl = "http://live.qq.com/api/douyu?type=1";
    public String yinyuetaiAppsUrl = "http://m2.yinyuetai.com/apps.html";
    public String yinyuetaiLoginUrl = "http://m.yinyuetai.com/login?redirect=http://m.yinyuetai.com/";
    /**
     * Any playUrl containing one of these prefixes is refused by playVideo, even when a source
     * address was scraped.
     */
    public String[] specialPageUrls = {
        "http://m.yinyuetai.com/vchart",
        "http://open.163.com/special/",
        "http://zhongchou.yinyuetai.com/wap/details/"
    };

    /**
     * Bridge calls arrive on a WebView background thread, so a title change is posted here as
     * message 1 and applied to titleView on the main thread, whose looper this handler binds to
     * because the field is built when the activity is constructed.
     */
    public Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    titleView.setText(videoTitle);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * js 向java传送数据类
     */
    public final class WebSourceBridge {

        /**
         * Type codes used by the injected scripts are 0 for the video address, 1 for the page
         * title, 2 for the poster and 4 for the whole body HTML; type 3 only carries the result of
         * hiding an element and falls through to logging.
         */
        @JavascriptInterface
        public void getSource(int type, String result) {
            if (type == 0) {
                webUrl = result;
            } else if (type == 1) {
                videoTitle = result;
                // Only this type touches a view, so only it needs the hop to the main thread.
                Message msg = uiHandler.obtainMessage();
                msg.what = 1;
                uiHandler.sendMessage(msg);
            } else if (type == 2) {
                // Relative or non-http poster values are dropped, and imageUrl keeps whatever it
                // held before.
                if (result != null && (result.startsWith("http:") || result.startsWith("https:"))) {
                    imageUrl = result;
                }
            } else if (type==4) { 
                // A plain substring test, so body text that merely contains the word "source" also
                // counts as a found source.
                if (result.contains("<video") || result.contains("source")) {
                    videoSourceFound = true;
                } else {
                    videoSourceFound = false;
                }
            }

            Logger.d("result" + result + "  mWebUrl" + webUrl + "  mVideoName" + videoTitle);
            Logger.d("oooooooooo" + videoSourceFound);
        }
    }

    /**
     * Creates the history helper on the "native_history.db3" file at version 1, then sets up the
     * views and the WebView.
     */
    @Override
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_video_detail);
        dbHelper = new HistoryDbHelper(NetVideoDetailActivity.this, "native_history.db3", 1);
        initViews();
    }

    /**
     * Reads the intent extras, configures and loads the WebView, installs the bridge and page
     * hooks, and reports which site was opened. EventBus registration here is undone in onDestroy,
     * so each activity instance registers once.
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        EventBus.getDefault().register(this);

        pageUrl = intent.getStringExtra("url");
        Logger.e("lxx"+pageUrl);
        videoName = intent.getStringExtra("name");
        playedTime = intent.getStringExtra("played_time");
        playUrl = intent.getStringExtra("play_url");

        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.action_title);
        webSendLayout = findViewById(R.id.web_send);
        backButton = findViewById(R.id.mback);
        floatButton = findViewById(R.id.float_button);
        loadingView= findViewById(R.id.kloading);

        // The intent name stays as the title until a page title comes back through the bridge.
        titleView.setText(videoName);
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // JavaScript is required for the injected javascript: urls and the bridge callbacks; DOM
        // storage is needed by many mobile pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // No cache, so each visit fetches the page and its player markup anew.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.loadUrl(pageUrl);
        webSendLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // "local_obj" must match the window.local_obj name used in every script in
        // afterUrlRequest.
        webView.addJavascriptInterface(new WebSourceBridge(), "local_obj");
        webView.setWebViewClient(new WebViewClient() {
            public String currentUrl;

            // Runs after each page load completes, including pages reached by links inside the
            // WebView.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
                afterUrlRequest(url, view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading state until onPageFinished switches it to success.
                loadingView.loadState(LoadingView.LoadState.LOADING);
                    currentUrl=url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("lxx"+url);
                srcUrl = url; //记录当前跳转之后的地址
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    webUrl = "";
                    playUrl = "";
                    return true;
                }

                return url.equals(douyuMobileUrl) || url.equals(qqDouyuApiUrl) || url.equals(douyuClientUrl) || url.equals(yinyuetaiAppsUrl) 
                    || url.equals(yinyuetaiLoginUrl) || url.contains("login") || url.contains("applinks") || url.contains("/live.qq.com/api");
            }

            // Cancelling aborts the load of a page whose certificate fails.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }

            // Each javascript: url runs its script in the current page, and the bridge callbacks
            // come back later on another thread. If a queried element is missing, the script
            // throws before calling getSource, so the matching field keeps its earlier value. Type
            // 3 calls assign display 'none' to hide download and app banners and pass the text
            // "none" to the bridge, which ignores it.
            public void afterUrlRequest(String url, WebView view) {
               
                // Runs for every url, so videoSourceFound is refreshed on each load whether or not
                // a site branch matches.
                view.loadUrl("javascript:window.local_obj.getSource(4,document.body.innerHTML)");
                // The first keyword takes its own branch; otherwise the second keyword's test runs
                // on its own and the remaining keywords form one else-if chain, so a url can match
                // the second keyword and one of the later ones.
                if (url.contains("panda")) {
                    view.loadUrl("javascript:window.local_obj.getSource(0,document.getElementsByTagName(\"source\")[0].src)");
                    view.loadUrl("javascript:window.local_obj.getSource(1,document.getElementsByTagName(\"title\")[0].innerHTML)");
                    view.loadUrl("javascript:window.local_obj.getSource(2,document.getElementsByClassName(\"h5-live-player\")[0].poster)");

                    view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"footer\")[0].style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementById(\"tip-download\").style.display='none')");
                    view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"btn-download\")[0].style.display='none')");
                } else {
                    if (url.contains("zhanqi")) {
                        view.loadUrl("javascript:window.local_obj.getSource(0,document.getElementById(\"example_video\").src)");
                        view.loadUrl("javascript:window.local_obj.getSource(1,document.getElementsByTagName(\"title\")[0].innerHTML)");
                    }

                    if (url.contains("yinyuetai")) {
                        view.loadUrl("javascript:window.local_obj.getSource(1,document.getElementsByTagName(\"title\")[0].innerHTML)");
                        view.loadUrl("javascript:window.local_obj.getSource(0,document.getElementsByTagName(\"video\")[0].src)");
                        view.loadUrl("javascript:window.local_obj.getSource(2,document.getElementsByClassName(\"video-poster\")[0].getElementsByTagName(\"img\")[0].src)");

                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"download-box\")[0].style.display='none')");
                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"download\")[0].style.display='none')");
                        // Hides the seventh element of that class, counted from zero.
                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"statisEle\")[6].style.display='none')");
                    } else if (url.contains("douyu")) {
                        view.loadUrl("javascript:window.local_obj.getSource(1,document.getElementsByTagName(\"title\")[0].innerHTML)");
                        view.loadUrl("javascript:window.local_obj.getSource(0,document.getElementsByTagName(\"video\")[0].src)");
                        view.loadUrl("javascript:window.local_obj.getSource(2,document.getElementsByClassName(\"pic\")[0].src)");

                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"banner0\")[0].style.display='none')");
                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementById(\"js-fix-download\").style.display='none')");
                    } else if (url.contains("huya")) {
                        view.loadUrl("javascript:window.local_obj.getSource(1,document.getElementsByTagName(\"title\")[0].innerHTML)");
                        view.loadUrl("javascript:window.local_obj.getSource(0,document.getElementsByTagName(\"video\")[0].src)");
                        view.loadUrl("javascript:window.local_obj.getSource(2,document.getElementsByClassName(\"video0\")[0].getElementsByTagName(\"img\")[1].src)");

                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"banner-wrap\")[0].style.display='none')");
                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"chat_banner\")[0].style.display='none')");
                    } else if (url.contains("open.163")) {
                        view.loadUrl("javascript:window.local_obj.getSource(1,document.getElementsByTagName(\"title\")[0].innerHTML)");
                        view.loadUrl("javascript:window.local_obj.getSource(0,document.getElementsByTagName(\"video\")[0].src)");
                        view.loadUrl("javascript:window.local_obj.getSource(2,document.getElementsByTagName(\"video\")[0].poster)");

                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"button\")[0].style.display='none')");
                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"top-bar-menu-plate\")[0].style.display='none')");
                        view.loadUrl("javascript:window.local_obj.getSource(3,document.getElementsByClassName(\"open_share\")[0].style.display='none')");
                    }
                }
            }
        });
        // Uses the url from the intent, not any page reached later.
        reportEvent(pageUrl);
    }

    /**
     * Maps each row by column position 1 to 12, skipping column 0, the id that the insert in
     * saveHistory leaves null; this order must follow the insert's value order. Columns 2 and 5 go
     * through Integer.valueOf, which throws NumberFormatException for null or non-numeric text.
     */
    private ArrayList<VideoRecord> readCursor(Cursor cursor) {
        ArrayList<VideoRecord> videoList = new ArrayList<VideoRecord>();
        while (cursor.moveToNext()) {
            VideoRecord video = new VideoRecord();
            video.setVideo_type(cursor.getString(1));
            video.setSource((Integer.valueOf(cursor.getString(2))));
            video.setVideo_name(cursor.getString(3));
            video.setEpisode_title(cursor.getString(4));
            video.setEpisodenum((Integer.valueOf(cursor.getString(5))));
            video.setSource_url(cursor.getString(6));
            video.setVertical_poster(cursor.getString(7));
            video.setHorizontal_poster(cursor.getString(8));
            video.setWatch_date(cursor.getString(9));
            video.setPlay_time(cursor.getString(10));
            video.setTotal_time(cursor.getString(11));
            video.setVideo_id(cursor.getString(12));
            videoList.add(video);
        }
        return videoList;
    }

    //play_url 存入 horizontal_poster 列，其 MD5 作为 video_id
    private void saveHistory(SQLiteDatabase db, String video_type, String source, String name, String episode_title, String episode_num, String source_url,
            String vertical_poster, String play_url, String watch_date, String play_time, String total_time, String video_id) {

        // Reads every row with the same name, removes the row whose video_id equals the new id,
        // removes the poster files of all those rows, then inserts a new row. For example,
        // replaying an address whose MD5 is already stored as a video_id leaves one row for it
        // with the newest watch date; with a null play_url, matchId stays "" and the given
        // video_id is stored.
        Cursor cur = db.rawQuery("select * from native_data where video_name = ?;", new String[]{name});
        String video_id_new = video_id;
        String watch_date_new = watch_date;
        String matchId = "";
        if (play_url != null) {
            video_id_new = getMd5(play_url);
            matchId = video_id_new;
        }
        if (cur != null) {
            ArrayList<VideoRecord> videos = readCursor(cur);
            // The vertical poster file of every row with this name is removed (if it lies in the
            // app's cache folder), not only the matched one, before the new row is written.
            for (int i = 0; i < videos.size(); i++) {
                // Deletes by id, so it also removes rows with that id under other names.
                if (matchId.equals(videos.get(i).getVideo_id())) {
                    db.delete("native_data", "video_id = ?", new String[]{matchId});
                }
                Logger.i("videoCate=========name:"+videos.get(i).getVertical_poster());
                // a row kept without a poster (the page showed none) has no file to remove
                if (videos.get(i).getVertical_poster() == null) continue;
                File delfile= new File(videos.get(i).getVertical_poster());
                    if(delfile.exists() && isInCacheDir(delfile))
                    delfile.delete();
            }
        }
            cur.close();
         
        // Thirteen columns: null for the row id, then the twelve values in the order readCursor
        // reads them back.
        db.execSQL("insert into native_data values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )", new String[]{video_type, source, name, episode_title, episode_num, source_url, vertical_poster, play_url, watch_date_new, play_time,
                total_time, video_id_new});
    }

    /**
     * Strictly greater than 81282, while buildPlayParamsJson starts its lower branch at 81282; a
     * code of exactly 81282 is stopped here, so that branch is reached for 81283 up to 83757.
     */
    private boolean isTvVersionSupported() {
        int mulVersionCode = MsgBroadcastReceiver.getTVMulVersionCode();
        Logger.e("lxx:"+mulVersionCode);
        return mulVersionCode > 81282;
    }

    /**
     * Delivered on the main thread, so it does not race with playVideo reading playingMatched.
     * Both url and name must match; any other progress event clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(PlayProgressEvent event) {
        if (event.getmUrl().equals(srcUrl) && event.getmName().equals(videoTitle)) {
            playingMatched = true;
        } else {
            playingMatched = false;
        }
    }

    /**
     * The keys depend on the TV version code. A code of 83758 or more gets srcUrl, title, playUrl,
     * parseType and currentPlayDuration; 81283 to 83757 gets only title and a srcUrl that carries
     * playUrl; lower codes get "{}".
     */
    private String buildPlayParamsJson() {
        playParams = new JSONObject();
        int mulVersionCode = MsgBroadcastReceiver.getTVMulVersionCode();
        Logger.e("lxx:"+mulVersionCode);

        if (mulVersionCode >= 83758) {
            // With no navigation inside the WebView, srcUrl is still empty, so the page first
            // opened stands in as the source page.
            if (TextUtils.isEmpty(srcUrl)) {
                srcUrl = pageUrl;
            }
            playParams.put("srcUrl", srcUrl);
            playParams.put("title", videoTitle);
            playParams.put("playUrl", playUrl);
            playParams.put("parseType", parseType);
            playParams.put("currentPlayDuration", playedTime);
        } else if (mulVersionCode >= 81282) {
            playParams.put("srcUrl", playUrl);
            playParams.put("title", videoTitle);
        }
        return playParams.toJSONString();
    }

    /**
     * Reusing one Toast avoids a queue of messages when the button is tapped repeatedly.
     */
    private void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Chooses parseType, builds the parameters, sends the play command, records history and tells
     * the user playback started. playVideo calls it only after the connection, version and address
     * checks.
     */
    private void startMediaPlay() {
        if (playUrl.endsWith("html") || playUrl.endsWith("htm") || playUrl.endsWith("js")) {
            parseType = "1";
        } else {
            parseType = "0";
        }
        String playParams = buildPlayParamsJson();
        MyApplication.onlineMediasFrom = 3;
        Logger.i("NetVideoDetailActivity.mSrcUrl:" + srcUrl);
        floatButton.updateStatus();

        Logger.e("lxx"+playParams);
        // The payload is the JSON text with "&MW" appended.
        RemoteCommander.sendMediaPlay(playParams + "&MW");
        
        // The watch date uses the pattern yyyy-MM-dd HH:mm:ss in the China locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String watch_date = format.format(new Date(System.currentTimeMillis())); //播放时间
        if (dbHelper == null) {
            dbHelper = new HistoryDbHelper(getApplicationContext(), "native_history.db3", 1);
        }
        Logger.i("NetVideoDetailActivity=========mImgUrl:" + imageUrl);
        // History takes parseType as type, "5" as source, the page title as name, no episode
        // title, the default episode number, srcUrl as source_url, the scraped poster and playUrl,
        // which saveHistory hashes into video_id.
        saveHistory(dbHelper.getReadableDatabase(), String.valueOf(parseType), String.valueOf(5), videoTitle, null, String.valueOf(AppConstants.defaultEpisodeNum), srcUrl, imageUrl, playUrl,
            watch_date, String.valueOf(playedTime), String.valueOf(playedTime), null);
        showToast(getString(R.string.live_play_tips));
    }

    /**
     * Decides whether the current address may be sent. With no device online, it only shows a
     * notice; with an old TV version, it offers an update dialog; otherwise it sends unless the
     * address is empty, ends in ".flv", contains a special page prefix or is already playing.
     */
    private void playVideo() {
        if (MyApplication.networkManager.getDevOnlineState()) {

            if (!isTvVersionSupported()) {
                // The update button queues a download only when download info is configured;
                // otherwise it just closes the dialog.
                new AlertDialog.Builder(NetVideoDetailActivity.this).setMessage(R.string.old_version_tips).setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APPInfo yhdDownloadInfo = ConfigManager.getInstance().getYHDDownloadInfo();
                        if (yhdDownloadInfo != null) {
                            AppManager.getInstance().addDownloadTask(1, yhdDownloadInfo);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return;
            }

            // An address from the intent takes priority; the scraped one is used only when none
            // was given. For example, an empty playUrl with webUrl ".../v.flv" becomes that
            // address and is then refused by the ".flv" test.
            if (TextUtils.isEmpty(playUrl)) {
                playUrl = webUrl;
            }
            boolean isMatch = false;
            if (!TextUtils.isEmpty(playUrl) && !playUrl.endsWith(".flv")) {
                for (int i = 0; i < specialPageUrls.length; i++) {
                    if (playUrl.contains(specialPageUrls[i])) {
                        isMatch = true;
                        break;
                    }
                }
                //特殊页面的地址不能直接播放
                if (!isMatch) {
                    // A matching progress event means the TV already plays this page, so a toast
                    // replaces a second send.
                    if (!playingMatched) {
                        startMediaPlay();
                    } else {
                        showToast(getString(R.string.video_playing));
                    }
                } else {
                    // Refusals show one of two messages depending on whether the last page body
                    // had a video or source marker.
                    if(!videoSourceFound)
                    {
                        showToast(getString(R.string.unsupport));
                    } else {
                        showToast(getString(R.string.fail_source));
                    }
                }
            } else {
                if(!videoSourceFound)
                {
                    showToast(getString(R.string.unsupport));
                } else {
                    showToast(getString(R.string.fail_source));
                }
            }

        } else {
            Toast.makeText(MyApplication.instance, getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Canonical paths resolve ".." and links, so ".../multiscreen/cache/../x.jpg" counts as
     * outside. The added separator keeps a folder like ".../multiscreen/cache2" from passing the
     * prefix test. Any IOException counts as outside, so the file is kept.
     */
    private boolean isInCacheDir(File file) {
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache");
        try {
            return file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes: each of the 16 bytes is
     * masked to 0..255, and values below 16 get a leading zero, so 0x0A gives "0a" and 0xF3 gives
     * "f3", 32 characters in all.
     */
    public String getMd5(String source) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        byte[] bytes = digest.digest(source.getBytes());
        StringBuilder str = new StringBuilder(40);
        for (byte value : bytes) {
            int temp = value & 255;
            if (temp >> 4 == 0) {
                str.append("0").append(Integer.toHexString(temp));
            } else {
                str.append(Integer.toHexString(temp));
            }
        }
        return str.toString();
    }

    /**
     * The first keyword found in the url picks the analytics event, and a url with none of them
     * reports nothing.
     */
    private void reportEvent(String urlPage) {
        if (urlPage.contains("panda")) {
            Analytics.onEvent(NetVideoDetailActivity.this, "Net_Video", "Net_Video_Panda", getString(R.string.net_video_panda));
        } else if (urlPage.contains("zhanqi")) {
            Analytics.onEvent(NetVideoDetailActivity.this, "Net_Video", "Net_Video_Zhanqi", getString(R.string.net_video_zhanqi));
        } else if (urlPage.contains("yinyuetai")) {
            Analytics.onEvent(NetVideoDetailActivity.this, "Net_Video", "Net_Video_Yinyuetai", getString(R.string.net_video_yinyuetai));
        } else if (urlPage.contains("douyu")) {
            Analytics.onEvent(NetVideoDetailActivity.this, "Net_Video", "Net_Video_Douyu", getString(R.string.net_video_douyu));
        } else if (urlPage.contains("huya")) {
            Analytics.onEvent(NetVideoDetailActivity.this, "Net_Video", "Net_Video_Huya", getString(R.string.net_video_huya));
        } else if (urlPage.contains("open.163")) {
            Analytics.onEvent(NetVideoDetailActivity.this, "Net_Video", "Net_Video_Netease", getString(R.string.net_video_netease));
        }
    }

    /**
     * Detaches the bridge, the EventBus subscription and the history database that initViews and
     * onCreate set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeJavascriptInterface("local_obj");
        EventBus.getDefault().unregister(this);
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the floating button each time the screen returns, since the device state may
        // have changed meanwhile.
        floatButton.updateStatus();
    }

    /**
     * Back steps through WebView history before leaving the screen, and it clears the scraped
     * address, the play flag and the source flag so values from the later page are not sent from
     * the earlier one. The key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); //回退上一级页面
                playingMatched = false;
                webUrl = "";
                playUrl = "";
                videoSourceFound = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The send layout starts playVideo; the back image steps back in the WebView like the back
     * key, clearing playingMatched, webUrl and playUrl, or closes the screen when there is no
     * history.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.web_send:
                playVideo();
                break;
            case R.id.mback:
                if (webView.canGoBack()) {
                    webView.goBack();
                    playingMatched = false;
                    webUrl = "";
                    playUrl = "";
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
