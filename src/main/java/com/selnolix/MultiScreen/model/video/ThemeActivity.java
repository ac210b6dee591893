/*
 * Shows one video theme: a poster header with a description, above a list of the theme's videos,
 * fetched from a URL built from the "numid" extra. onCreate sets up the views, adapter and
 * toolbar. Then loadThemeIfOnline either requests the theme through VideoApi or shows the
 * disconnected state, and the loading view's retry runs the same check again. Each response goes
 * through applyTheme, which drops it once onDestroy has cleared loadingView; bindTheme then fills
 * the header and list and sets the loading state.
 */
package com.selnolix.MultiScreen.model.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.Theme;
import com.selnolix.MultiScreen.util.NetStateUtils;

import rx.Subscriber;
import unnamed.ImageLoader;
import unnamed.ThemeAdapter;
import unnamed.ThemeResponse;
import unnamed.ThemeUrls;
import unnamed.VideoApi;

public class ThemeActivity extends BaseActivity{

    public String tag = "ThemeActivity";
    public ListView listView;
    public FrameLayout posterLayout;
    public ThemeAdapter adapter;
    public ImageView posterImage;
    public TextView titleView;

    public LayoutInflater inflater;
    public String themeUrl;

    public LoadingView loadingView;
    /**
     * The loading view's retry action, set in initData; it repeats the network check instead of
     * requesting directly.
     */
    public LoadingView.RetryListener retryCallback = new LoadingView.RetryListener() {
        @Override
        public void onRetry() {
            loadThemeIfOnline();
        }
    };

    /**
     * Checks loadingView first: onDestroy sets it to null, so a reply that arrives after the
     * screen is gone is dropped instead of touching its views.
     */
    private static void applyTheme(ThemeActivity activity,ThemeResponse data) {
        if (activity.loadingView == null) {
            return;
        }
        activity.bindTheme(data);
    }

    private void bindTheme(ThemeResponse response) {
        // There are three outcomes. A failed response shows FAIL, and a successful one without
        // data shows NO_DATA. Otherwise the header and list are filled and SUCCESS is shown.
        if (response.isSuccessful()) {
            Theme theme = response.data;
            if (theme != null) {
                titleView.setText(theme.description);
                loadImage(theme.crossPosterURL, posterImage, R.drawable.video_cross_cover_image);
                adapter.setList(theme.videoList);
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            } else {
                loadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
        } else {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    private void loadImage(String url, ImageView imageView, int defaultRes) {
        // The same drawable is shown while the image loads and stays if loading fails.
        ImageLoader.with(this).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    private void requestTheme(String themeUrl) {
        Subscriber<ThemeResponse> themeSubscriber = new Subscriber<ThemeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same null check as applyTheme, for errors that arrive after onDestroy.
                if (loadingView != null) {
                    loadingView.loadState(LoadingView.LoadState.FAIL);
                }

            }

            @Override
            public void onNext(ThemeResponse themeResponse) {
                ThemeActivity.applyTheme(ThemeActivity.this,themeResponse);
            }
        };
        VideoApi.getInstance().getTheme(themeSubscriber,themeUrl);
    }

    private void loadThemeIfOnline() {
        if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {
            requestTheme(themeUrl);
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is locked before super.onCreate and before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // initView must run first, because initData uses the list view and loading view that
        // initView finds.
        initView();
        initData();

        Intent intent = getIntent();
        final int numid = intent.getIntExtra("numid", -1);
        // Without a theme id nothing is requested and the screen closes; the return keeps the rest
        // of onCreate from running.
        if (numid == -1) {
            finish();
            return;
        }
        final String title = intent.getStringExtra("videoname");

        themeUrl=ThemeUrls.getThemeURL(numid);

        Toolbar themeActivityToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(themeActivityToolbar);

        ActionBar aBar = getSupportActionBar();
        toolbarTitle.setText(title);
        // The up arrow is shown, and the action bar's own title is hidden because the toolbar's
        // title view shows the name instead.
        aBar.setDisplayHomeAsUpEnabled(true);
        aBar.setDisplayShowHomeEnabled(false);
        aBar.setDisplayShowTitleEnabled(false);
        loadThemeIfOnline();
    }

    private void initData() {
        adapter = new ThemeAdapter(this,null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        loadingView.setmLoadCallBack(retryCallback);
    }

    private void initView() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The poster header is inflated without a parent and added as a list header, so it scrolls
        // with the videos; this happens before initData sets the adapter.
        View view = inflater.inflate(R.layout.poster_layout_theme_activity, null);
        posterLayout = (FrameLayout) view.findViewById(R.id.theme_poster);
        posterImage = (ImageView) view.findViewById(R.id.theme_poster_img);
        titleView = (TextView) view.findViewById(R.id.theme_title);
        listView = (ListView) findViewById(R.id.theme_list);
        loadingView = (LoadingView) findViewById(R.id.theme_loading_view);
        listView.addHeaderView(posterLayout);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so that pending callbacks see null and skip their
        // updates.
        loadingView = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
