/*
 * Shows one theme: a poster header above a list of its videos, fetched using the id from the
 * starting intent. onCreate builds the views, then requestTheme sends a GET through a lazily
 * created AsyncHttpClient. responseHandler parses the bytes with ThemeParser, and applyTheme fills
 * the header and adapter and sets the LoadingView state. LoadingView also triggers retries through
 * retryCallback, and onDestroy nulls it so late callbacks stop, then cancels requests tied to this
 * activity.
 */
package com.selnolix.MultiScreen.onlineVideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ToolbarActivity;
import com.selnolix.MultiScreen.onlineVideo.data.Theme;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.ByteArrayInputStream;

import org.apache.http.Header;

import unnamed.ApiUrls;
import unnamed.ThemeParser;
import unnamed.ThemeVideoAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.bumptech.glide.Glide;

public class ThemeActivity extends ToolbarActivity {

    private String themeUrl;
    private AsyncHttpClient themeClient;
    private ListView themeList;
    private ThemeVideoAdapter themeAdapter;
    /**
     * 海报容器视图
     */
    private FrameLayout posterContainer;
    /**
     * 海报视图
     */
    private ImageView posterImage;
    private TextView titleView;
    private LoadingView loadingView;
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the activity is created in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        initContentLayout();
        initToolbar();

        Intent intent = getIntent();
        // -1 marks a missing id; the activity then finishes without a request, after the views
        // were already built.
        int id = intent.getIntExtra("numid", -1);
        if (id == -1) {
            this.finish();
        } else {
            String name = intent.getStringExtra("videoname");
            this.themeUrl = ApiUrls.getThemeURL(id);
            DebugUtil.info(TAG, "theme hdpurl = " + this.themeUrl);
            this.toolbar.setTitle(name);
            this.requestTheme();
        }
    }

    // 初始化视图设置
    private void initContentLayout() {
        inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated on its own with no parent; only its theme_poster frame is added to the list.
        View posterLayout =
                inflater.inflate(R.layout.poster_layout_theme_activity, null);
        posterContainer = (FrameLayout) posterLayout.findViewById(R.id.theme_poster);
        posterImage = (ImageView) posterLayout.findViewById(R.id.theme_poster_img);
        titleView = (TextView) posterLayout.findViewById(R.id.theme_title);
        themeList = (ListView) findViewById(R.id.theme_list);
        loadingView = (LoadingView) findViewById(R.id.theme_loading_view);
        // Added here, before initToolbar sets the adapter; older ListView versions accept header
        // views only before setAdapter.
        themeList.addHeaderView(posterContainer);
    }

    private void initToolbar() {
        // The adapter starts with no list and is filled when applyTheme passes the parsed videos;
        // it also handles item clicks.
        themeAdapter = new ThemeVideoAdapter(this, null);
        themeList.setAdapter(themeAdapter);
        themeList.setOnItemClickListener(themeAdapter);
        loadingView.setmLoadCallBack(retryCallback);
    }

    /**
     * Instance initializers run before onCreate, so TAG is already set when onCreate uses it.
     */
    private String TAG = "ThemeActivity";

    private void requestTheme() {
        NetStateUtils.NetState state = NetStateUtils.getAPNType(this);
        // Only state NONE counts as offline; then no request is made and the view shows
        // NETDISCONN, from which a retry calls back here.
        if (state != NetStateUtils.NetState.NONE) {
            if (themeClient == null) {
                themeClient = new AsyncHttpClient();
            }
            // Passing this as the context ties the request to the activity, so onDestroy can
            // cancel it.
            themeClient.get(this, this.themeUrl, responseHandler);
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }

    }

    private LoadingView.RetryListener retryCallback =
            new LoadingView.RetryListener() {

                @Override
                public void onRetry() {
                    ThemeActivity.this.requestTheme();
                }
            };

    // 解析访问和结果设置
    private ResponseHandlerInterface responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform default charset only for logging; the parser reads the raw
            // bytes.
            String response = new String(responseBody);
            DebugUtil.info(TAG, response);
            ThemeParser parser = new ThemeParser();
            try {
                parser.parse(new ByteArrayInputStream(responseBody));
            } catch (Exception e) {
                DebugUtil.info(TAG, "解析失败");
                // A parse exception is recorded as failure, so applyTheme shows FAIL instead of
                // partial data.
                parser.setSuccessful(false);
                e.printStackTrace();
            }
            applyTheme(parser);
        }

        // A failed request is logged and shows FAIL, from which a tap retries.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            // Response failed :(
            String response = responseBody == null ? "" : new String(responseBody);
            DebugUtil.info(TAG + "失败", response);
            // loadingView is null after onDestroy, so a response arriving later changes nothing.
            if (loadingView != null) {
                loadingView.loadState(LoadingView.LoadState.FAIL);
            }
        }
    };

    // 设置场景数据
    private void applyTheme(ThemeParser parser) {
        if (loadingView == null) {
            return;
        }
        // Three outcomes: parsed with a theme gives SUCCESS, parsed without one gives NO_DATA, and
        // a failed parse gives FAIL.
        if (parser.isSuccessful()) {
            Theme theme = parser.theme;
            if (theme != null) {
                titleView.setText(theme.description);
                loadPoster(theme.crossPosterURL, posterImage,
                        R.drawable.video_cross_cover_image);
                themeAdapter.setList(theme.videoList);
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            } else {
                loadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
        } else {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    /**
     * 海报图片加载
     */
    private void loadPoster(String url, ImageView view, int id) {
        // The same drawable serves as the placeholder while loading and as the image shown if
        // loading fails.
        Glide.with(this).load(url)
                .placeholder(id).error(id).into(view);
    }

    @Override
    protected void onDestroy() {
        // Cleared first; the response callbacks treat null as the sign that the activity is gone.
        loadingView = null;
        // 没有发起过请求时客户端为空
        if (themeClient != null) {
            // true lets requests already running be interrupted.
            themeClient.cancelRequests(this, true);
        }
        super.onDestroy();
    }

}
