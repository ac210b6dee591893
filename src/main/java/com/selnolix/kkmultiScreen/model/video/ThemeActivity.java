/*
 * Shows one theme: a poster header with the theme description, above a list of the theme's videos,
 * fetched from a URL built from the "numid" intent extra. onCreate forces portrait, builds the
 * views and adapter, then calls loadThemeIfOnline, which also serves as the retry action.
 * fetchTheme passes the parsed response to showTheme, which fills the header and list and sets the
 * loading view's state. onDestroy nulls loadingView, and both response paths check it, so a
 * response that arrives after destruction changes nothing.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.Theme;
import com.selnolix.MultiScreen.util.NetStateUtils;

import unnamed.ApiUrls;
import unnamed.CommentApi;
import unnamed.ImageLoader;
import rx.Subscriber;
import unnamed.ThemeParser;
import unnamed.ThemeVideoAdapter;

public class ThemeActivity extends BaseActivity {
	public String TAG = "ThemeActivity";
	public ImageView posterImage;
	public TextView titleText;
	public LoadingView loadingView;
	public ListView listView;
	public LayoutInflater inflater;
	public FrameLayout posterContainer;

	public String themeUrl;

	public ThemeVideoAdapter adapter;

	/**
	 * Retry from the loading view reruns the network check and the fetch, using the themeUrl set
	 * in onCreate.
	 */
	public LoadingView.OnRetryListener retryCallback = new LoadingView.OnRetryListener() {
		@Override
		public void onRetry() {
			loadThemeIfOnline();
		}
	};

	private void initData() {
		adapter = new ThemeVideoAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		loadingView.setmLoadCallBack(retryCallback);
	}

	@SuppressLint("InflateParams")
	private void initView() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// The header comes from a separate layout inflated without a parent, and its poster frame
		// is added as the list header.
		View posterLayout = inflater.inflate(R.layout.poster_layout_theme_activity, null);
		posterContainer = (FrameLayout) posterLayout.findViewById(R.id.theme_poster);
		posterImage = (ImageView) posterLayout.findViewById(R.id.theme_poster_img);
		titleText = (TextView) posterLayout.findViewById(R.id.theme_title);
		listView = (ListView) findViewById(R.id.theme_list);
		loadingView = (LoadingView) findViewById(R.id.theme_loading_view);
		// Runs before initData calls setAdapter, so the header is in place when the adapter is
		// attached.
		listView.addHeaderView(posterContainer);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 主题活动页面设置为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		initView();
		initData();

		Intent intent = getIntent();
		// A missing "numid" extra yields -1, which closes the screen before any request is made.
		int numid = intent.getIntExtra("numid", -1);
		if (numid == -1) {
			finish();
			return;
		}
		String themeName = intent.getStringExtra("videoname");
		themeUrl = ApiUrls.getThemeURL(numid);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		toolbar_title.setText(themeName);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

        loadThemeIfOnline();
	}

    @Override
    public void onDestroy() {
        // Nulled so that pending callbacks see the screen is gone and skip UI updates.
        loadingView = null;
        super.onDestroy();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void loadThemeIfOnline() {
		// Without a network, the disconnected state is shown instead of making a request.
		if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {
            fetchTheme(themeUrl);
		} else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
		}
	}

	private void fetchTheme(String url) {

		Subscriber observer =
				new Subscriber<ThemeParser>() {
			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				if (loadingView != null) {
					loadingView.loadState(LoadingView.LoadState.FAIL);
				}
			}

			@Override
			public void onNext(ThemeParser response) {
				showTheme(response);
			}
		};
		CommentApi.getInstance().getTheme(observer,url);
	}

	private void showTheme(ThemeParser parser) {
		if (loadingView == null) {
			return;
		}
		// There are three outcomes: a successful parse with a theme shows its content with
		// SUCCESS, a successful parse without a theme shows NO_DATA, and a failed parse shows
		// FAIL.
		if (parser.isSuccessful()) {
            Theme theme = parser.theme;
            if (theme != null) {
				titleText.setText(theme.description);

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

	/**
	 * The same drawable is shown while the image loads and when loading fails.
	 */
	private void loadImage(String url, ImageView imageView, int defId) {
		ImageLoader.with(this)
				.load(url)
				.placeholder(defId)
				.error(defId)
				.into(imageView);
	}
}
