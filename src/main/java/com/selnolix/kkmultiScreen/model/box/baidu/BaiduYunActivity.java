/*
 * Hosts the Baidu cloud-drive web pages in a WebView and casts a video chosen there to the TV.
 * After each page load it injects an asset script, keeps the page cookie and URL, and exposes two
 * JavaScript bridges. When page script posts a JSON message, receiveMessage requests the streaming
 * playlist with that cookie on an IO thread and caches it to external storage. It then builds a
 * play payload that depends on the TV version, sends it, and replaces the history row in the local
 * SQLite table. The outcome comes back to the main thread as a tip.
 */
package com.selnolix.kkmultiScreen.model.box.baidu;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

import unnamed.ApiClient;
import unnamed.VideoConfig;
import unnamed.FeedbackJson;
import unnamed.RemoteCommandSender;
import common.AnalyticsHelper;
import unnamed.HistoryDbHelper;
import unnamed.VideoRecord;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger;

/**
 * 百度云页面
 */
public class BaiduYunActivity extends BaseActivity {
    public HistoryDbHelper dbHelper;
    public WebView webView;
    /**
     * Filled by receiveMessage with String.format: %1$s takes the file path and %2$s the stream
     * type from the page message. The base can be overridden with the backend.url system property.
     */
    public String streamUrlTemplate = System.getProperty("backend.url", "https://pcs.baidu.com") + "/rest/2.0/pcs/file?method=streaming&path=%1$s&type=%2$s&app_id=YOUR_BAIDU_APP_ID";
    /**
     * Set in onPageFinished from the CookieManager for the finished URL and sent with the playlist
     * request, so it stays empty until a page has finished loading.
     */
    public String cookie = "";
    public String videoName;
    /**
     * URL of the most recently finished page. It becomes srcUrl in the play payload and source_url
     * in the history row.
     */
    public String sourceUrl;
    public FloatButton floatButton;
    /**
     * Forwarded as currentPlayDuration. It comes from the played_time extra when that is present,
     * otherwise it stays "0".
     */
    public String playedTime = "0";
    public static final String HTTP_PREFIX = "http://";
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_yun);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webview);
        floatButton = findViewById(R.id.float_button);

        dbHelper = new HistoryDbHelper(this, "native_history.db3", 1);

        // An absent or empty url extra falls back to the drive's home page.
        String url = getIntent().getStringExtra("url");
        if (getIntent().getStringExtra("played_time") != null) {
            playedTime = getIntent().getStringExtra("played_time");
        }
        if (TextUtils.isEmpty(url)){
            url = "https://pan.baidu.com/";
        }
        webView.loadUrl(url);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 8_4 like Mac OS X) AppleWebKit/600.1.4 (KHTML, like Gecko) Mobile/12H143");

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Reads the whole asset into memory and appends it as an inline script element in the
            // page head. Read failures are only printed, so the page continues without the script.
            private void injectScript(WebView webView, String fileName) {
                try {
                    InputStream is = getAssets().open(fileName);
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    // Base64 keeps quotes and newlines in the script from breaking the javascript:
                    // URL string literal. On the page side, atob restores the raw bytes, and
                    // escape plus decodeURIComponent turns those UTF-8 bytes back into Unicode
                    // text.
                    String jsContent = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    webView.loadUrl("javascript:(function() {"
                            + "var parent = document.getElementsByTagName('head').item(0);"
                            + "var script = document.createElement('script');"
                            + "script.type = 'text/javascript';"
                            + "script.innerHTML = decodeURIComponent(escape(window.atob('"
                            + jsContent
                            + "')));"
                            + "parent.appendChild(script)"
                            + "})()");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.i("onPageFinished  webview url = " + url);
                // Order matters: the script is appended before fixHTML() is called, so a function
                // defined by the injected asset already exists when the call runs.
                injectScript(view, "pan_baidu_fix.js");
                view.loadUrl("javascript:fixHTML()");
                // 调用javascript的函数
                webView.loadUrl("javascript:window.local_obj.getSource(document.body.innerHTML)");
                CookieManager cookieManager = CookieManager.getInstance();
                // Refreshed on every finished page, so the playlist request uses the cookie of the
                // last page that finished loading.
                cookie = cookieManager.getCookie(url);
                Logger.i("baiduyun: cookie received = " + !TextUtils.isEmpty(cookie));
                sourceUrl = url;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.i("onPageStarted  webview url = " + url);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("dbg" + url);
                // http and https links are loaded inside this WebView. Any other scheme returns
                // true, so the WebView does not navigate to it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });
        // Page script reaches these objects as window.local_obj and window.message. onDestroy
        // removes both names again.
        webView.addJavascriptInterface(new HtmlSourceBridge(), "local_obj");
        webView.addJavascriptInterface(new MessageBridge(), "message");

        AnalyticsHelper.onEvent(this, "Net_Video", "Net_Video_Baidu", getString(R.string.net_video_baiduyun));
    }

    /**
     * Builds the JSON string sent to the TV. As a side effect it sets videoName, which
     * receiveMessage later stores as the history key.
     */
    private String buildPlayData(String path, File file) {
        String playUrl = HTTP_PREFIX + MyApplication.instance.getLocalIpAddress() + File.pathSeparator + "8085" + file;
        // Keeps the part after the last slash: "/movies/a.mp4" gives "a.mp4". A path with no slash
        // is kept whole, because lastIndexOf returns -1.
        videoName = path.substring(path.lastIndexOf("/") + 1);
        // 视频播放
        JSONObject jsonObject = new JSONObject();
        int tvVersionCode = MsgBroadcastReceiver.getTVMulVersionCode();
        Logger.e("dbg:" + tvVersionCode);
        // 按电视端版本选择投屏数据格式
        if (tvVersionCode >= 83758) {
            jsonObject.put("srcUrl", sourceUrl);
            jsonObject.put("title", videoName);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("parseType", 0);
            jsonObject.put("currentPlayDuration", playedTime);
        } else if (tvVersionCode >= 81282) {
            jsonObject.put("srcUrl", playUrl);
            jsonObject.put("title", videoName);
        } else {
            jsonObject.put("srcUrl", sourceUrl);
            jsonObject.put("title", videoName);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("parseType", 0);
            jsonObject.put("currentPlayDuration", playedTime);
        }
        return jsonObject.toJSONString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and only closes the screen when there is no
        // page to go back to. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final class HtmlSourceBridge {
        @JavascriptInterface
        public void getSource(String html) {
            Logger.e("html=" + html);
        }
    }

    public final class MessageBridge {
        @JavascriptInterface
        public void receiveMessage(final String res) {
            Logger.i("receive message = " + res);
            try {
                FeedbackJson feedbackJson = new FeedbackJson(res);
                final String path = feedbackJson.optString("path");
                final String type = feedbackJson.optString("type");
                final String imgUrl = feedbackJson.optString("imgUrl");
                Logger.i("baiduyun: receive path = " + path+ "    type = " + type + "   imgUrl = " + imgUrl);
                // The device-online check and the parsing tip apply only when a path is present.
                // An empty path still goes on to the request.
                if (!TextUtils.isEmpty(path)) {
                    if (!MyApplication.networkManager.getDevOnlineState()) {
                        showTip(webView,R.string.no_connect);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    showTip(webView,R.string.parsing_video);
                }
                // Fills the template with the raw path and type strings as they arrive from the
                // page.
                final String resultUrl = String.format(streamUrlTemplate, path, type);
                Logger.i("baiduyun: resultUrl = "+ resultUrl);
                // The request and the map both run on the IO scheduler. retry(1) resubscribes
                // once, which repeats the request, when an error reaches it from upstream or from
                // an unchecked exception in the map. An IOException inside the map is caught and
                // becomes a false result instead, which is not retried.
                ApiClient.getLiveService()
                        .getBaiduYunM3U8(resultUrl, cookie)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(responseBody -> {
                            boolean result = true;
                            try {
                                String resultString = responseBody.string();
                                Logger.i("baiduyun requet result = " + resultString);
                                // 缓存文件
                                File fileDir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache");
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }
                                File file = new File(fileDir, "baiduyun.m3u8");
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                // Opening without append truncates the file, so each cast
                                // overwrites the single cached playlist.
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(resultString.getBytes());
                                fos.close();

                                String data = buildPlayData(path, file);
                                Logger.i("baiduyun parseSendData data = " + data);
                                // The JSON is followed by the "&MW" suffix before it is sent to
                                // the TV.
                                RemoteCommandSender.sendMediaPlay(data + "&MW");

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                String date = sdf.format(new Date(System.currentTimeMillis()));

                                // Recreated when the field is null, so the background save still
                                // has a helper to use.
                                if (dbHelper == null) {
                                    dbHelper = new HistoryDbHelper(getApplicationContext(), "native_history.db3", 1);
                                }
                                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                                // 保存播放记录
                                replaceVideoRecord(sqLiteDatabase, String.valueOf(0), String.valueOf(6), videoName, null,
                                        String.valueOf(VideoConfig.episodeNum), sourceUrl, imgUrl, null, date, String.valueOf(0), String.valueOf(0), null);
                            } catch (IOException e) {
                                e.printStackTrace();
                                result = false;
                            }
                            return result;
                        }).retry(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(success -> {
                            // true means the playlist was cached, sent and saved. false means an
                            // IOException occurred somewhere in those steps.
                            if (success) {
                                showTip(webView,R.string.live_play_tips);
                            } else {
                                showTip(webView,R.string.parsing_failed);
                            }
                        }, throwable -> {
                            // Reached for errors that remain after the single retry, such as a
                            // failed request.
                            showTip(webView,R.string.video_not_support);
                            Logger.i("baiduyun request error message = " + throwable.getMessage()
                                    + "   cause = " + throwable.getCause() + "  " + throwable.toString());
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Removes both bridge names registered in onCreate and closes the history database helper.
        super.onDestroy();
        webView.removeJavascriptInterface("local_obj");
        webView.removeJavascriptInterface("message");
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        floatButton.updateStatus();
    }

    private void deleteVideoRecord(SQLiteDatabase sqLiteDatabase, String videoName) {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from native_data where video_name = ?;", new String[]{videoName});
        if (null != cursor) {
            ArrayList<VideoRecord> videoCate = parseVideoRecords(cursor);
            for (int i = 0; i < videoCate.size(); i++) {
                Logger.i("videoCate=========name:" + videoCate.get(i).getVertical_poster());
                File file = new File(videoCate.get(i).getVertical_poster());
                if (file.exists() && isInCacheDir(file)) {
                    file.delete();
                }
            }
            sqLiteDatabase.delete("native_data", "video_name = ?", new String[]{videoName});
        }
        cursor.close();
    }

    /**
     * Keeps at most one row per video name by deleting the existing matches before inserting.
     * Before the delete, it removes each matching row's vertical-poster file, but only when that
     * file lies inside the cache directory.
     */
    private void replaceVideoRecord(SQLiteDatabase sqLiteDatabase, String video_type, String source, String video_name,
                                    String episode_title, String episodenum, String source_url, String vertical_poster, String horizontal_poster,
                                    String watch_date,String play_time,String total_time,String video_id) {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from native_data where video_name = ?;", new String[]{video_name});
        if (null != cursor) {
            ArrayList<VideoRecord> videoCate = parseVideoRecords(cursor);
            for (int i = 0; i < videoCate.size(); i++) {
                Logger.i("videoCate=========name:" + videoCate.get(i).getVertical_poster());
                File file = new File(videoCate.get(i).getVertical_poster());
                if (file.exists() && isInCacheDir(file)) {
                    file.delete();
                }
            }
            sqLiteDatabase.delete("native_data", "video_name = ?", new String[]{video_name});
        }
        cursor.close();
        // The leading null fills the first column, which parseVideoRecords skips. The twelve
        // parameters follow the order that parseVideoRecords reads from columns 1 to 12.
        sqLiteDatabase.execSQL(
                "insert into native_data values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )",
                new String[]{
                        video_type,
                        source,
                        video_name,
                        episode_title,
                        episodenum,
                        source_url,
                        vertical_poster,
                        horizontal_poster,
                        watch_date,
                        play_time,
                        total_time,
                        video_id,
                });
    }

    /**
     * Compares canonical paths so that links and ".." segments are resolved first. The appended
     * separator means only entries below the directory match. For example,
     * ".../multiscreen/cache/a.jpg" matches, while ".../multiscreen/cache2/a.jpg" and the cache
     * directory itself do not.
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
     * Reads every remaining row by column position, starting at index 1. Columns 2 and 5 go
     * through Integer.valueOf, which throws NumberFormatException when the stored text is null or
     * not numeric.
     */
    private ArrayList<VideoRecord> parseVideoRecords(Cursor cursor) {
        ArrayList<VideoRecord> videoCategories = new ArrayList<VideoRecord>();
        while (cursor.moveToNext()) {
            VideoRecord videoCategorie = new VideoRecord();
            videoCategorie.setVideo_type(cursor.getString(1));
            videoCategorie.setSource(Integer.valueOf(cursor.getString(2)));
            videoCategorie.setVideo_name(cursor.getString(3));
            videoCategorie.setEpisode_title(cursor.getString(4));
            videoCategorie.setEpisodenum(Integer.valueOf(cursor.getString(5)));
            videoCategorie.setSource_url(cursor.getString(6));
            videoCategorie.setVertical_poster(cursor.getString(7));
            videoCategorie.setHorizontal_poster(cursor.getString(8));
            videoCategorie.setWatch_date(cursor.getString(9));
            videoCategorie.setPlay_time(cursor.getString(10));
            videoCategorie.setTotal_time(cursor.getString(11));
            videoCategorie.setVideo_id(cursor.getString(12));
            videoCategories.add(videoCategorie);
        }
        return videoCategories;
    }
}
