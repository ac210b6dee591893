/*
 * Shows a tabbed pager of category pages for the URL passed in the intent. onCreate reads the
 * title and URL, builds the pager and loading view, and creates the HttpClient. onResume then
 * calls initData, which fetches the URL until a non-empty response sets loaded.
 * MoreResponseHandler parses the response, keeps only categories that match two literal filters,
 * and hands them to VideoPagerAdapter, which creates one MoreFragment per tab, each sharing the
 * activity's client. Requests still running when the activity is destroyed are cancelled.
 */
package com.selnolix.MultiScreen.onlineVideo;

import com.elvatro.servicejar.video.DebugUtil;
import __.HttpClient;
import __.JsonParser;
import __.JsonResponseHandler;
import __.LoadingCallback;
import com.umeng.analytics.MobclickAgent;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.TabPageIndicator;
import com.elvatro.servicejar.video.BaseJsonEntity;
import com.elvatro.servicejar.video.OnePointDataModel;
import com.elvatro.servicejar.video.RecommendFocusDataModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoMoreActivity extends FragmentActivity {
	
	public static final String ACTION_MORE = "com.selnolix.MultiScreen.microEyeshot.action_more";
	
	private static final String TAG = "VideoMoreActivity";

	private ActionBar actionBar = null;
	private String title;
	private String action;
	private String url;
	
	private LoadingView loadingView;
	private VideoPagerAdapter pagerAdapter;
	private HttpClient httpClient;
	private boolean loaded = false;

	public static String getAction(VideoMoreActivity activity) {
		return activity.action;
	}

	public static String getUrl(VideoMoreActivity activity) {
		return activity.url;
	}

	public static HttpClient getHttpClient(VideoMoreActivity activity) {
		return activity.httpClient;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		if (intent == null) {
			this.finish();
		} else {
			title = intent.getStringExtra("title");
			action = intent.getAction();
			url = intent.getStringExtra("url");
			initView();
			initEvent();
			// loaded starts false so the first onResume fetches.
			loaded = false; // 重置
			// onResume runs after onCreate, so initData finds this client already created.
			httpClient = new HttpClient();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Running on every resume means a failed or empty load is retried each time the activity
		// returns; after a success, loaded stops this.
		initData();
	}
	
	public void initView() {
		actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		
		setContentView(R.layout.microeyeshot_tab_viewpager_layout);
		// The adapter starts with no list, so the pager has zero tabs until a response arrives.
		pagerAdapter = new VideoPagerAdapter(this.getSupportFragmentManager(), null);
		ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pager);
		viewPager.setAdapter(pagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		indicator.setViewPager(viewPager);
		loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
	}
	
	public void initEvent() {
		loadingView.setmLoadCallBack(new LoadingCallback(this));
	}
	
	public void initData() {
		if (!loaded) {
			onLoadData(ACTION_MORE, url);
		}
	}

	public void onLoadData(String action, String url) {
		if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {
			loadingView.loadState(LoadingView.LoadState.LOADING);
			DebugUtil.info(TAG, "url:" + url); 
			// A new handler is created for each request.
			httpClient.get(this, url, new MoreResponseHandler());
		} else {
			if (loadingView != null) {
				loadingView.loadState(LoadingView.LoadState.NETDISCONN);
			}
		}
	}

	public void loadDataError() {
		if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.FAIL);
		}
	}
	
	public void loadDataSuccess() {
		if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.cancelRequests(this, true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			b = true;
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	class VideoPagerAdapter extends FragmentPagerAdapter {
		
		private List<OnePointDataModel> items;

		public VideoPagerAdapter(FragmentManager fm, List<OnePointDataModel> items) {
			super(fm);
			this.items = items;
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new MoreFragment for that tab's URL and title; the video type
			// comes from the activity's title, not the tab's.
			return items == null || items.isEmpty() ? null : MoreFragment.newInstance(
					items.get(position).getUrl(), 
					items.get(position).getTitle(), 
					VideoType.getVideoType(title), httpClient);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Returns null when no list has been set.
			return items == null ? null : items.get(position).getTitle();
		}

		@Override
		public int getCount() {
			// A null list gives zero pages, so the pager has nothing to ask getItem or
			// getPageTitle for.
			return items == null ? 0 : items.size();
		}
		
		public void setList(List<OnePointDataModel> items) {
			this.items = items;
			// notifyDataSetChanged makes the pager read getCount and the titles again.
			notifyDataSetChanged();
		}
	}
	
	class MoreResponseHandler extends JsonResponseHandler<RecommendFocusDataModel> {

		private MoreResponseHandler() {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String response, RecommendFocusDataModel model) {
			DebugUtil.debug(TAG, "response == null ? " + (model == null));
			DebugUtil.debug(TAG, "onSuccess:" + response);
			// A null model, a null list or an empty list counts as failure and keeps loaded false,
			// so the next onResume tries again.
			if (model != null && model.getCates() != null && !model.getCates().isEmpty()) {
				// loaded is set before filtering, so a response whose categories all fail the
				// filters still stops further automatic loads.
				loaded = true;
				loadDataSuccess();
				if (pagerAdapter != null) {
					List<OnePointDataModel> list = new ArrayList<OnePointDataModel>();
					List<? extends BaseJsonEntity> cates = model.getCates();
					for (int i = 0; i < cates.size(); i++) {
						// The cast relies on parseModel telling the parser to build
						// OnePointDataModel items.
						OnePointDataModel dataModel = (OnePointDataModel) cates.get(i);
						// A category is kept if its dimension equals the first literal or its
						// title equals the second; one titled with the second literal is kept
						// whatever its dimension.
						if ("按类型".equals(dataModel.getDimension())
								|| "精选".equals(dataModel.getTitle())) {
							list.add(dataModel);
						}
					}
					// An empty filtered list leaves the pager's previous list in place.
					if (list != null && list.size() != 0) {
						pagerAdapter.setList(list);
					}
					TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
					// The indicator is refreshed separately so its tab labels follow the adapter's
					// new list.
					indicator.notifyDataSetChanged();
				}
			} else {
				loadDataError();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String errorResponse,
				RecommendFocusDataModel model) {
			DebugUtil.error(TAG, "errorResponse == null ? " + (model == null));
			DebugUtil.error(TAG, "onFailure:" + errorResponse);
            // Any request or parse failure shows the failure state and leaves loaded unchanged.
            VideoMoreActivity.this.loadDataError();
		}

		@Override
		protected RecommendFocusDataModel parseResponse(String rawJsonData, boolean isFailure)
				throws Throwable {
			return parseModel(rawJsonData, isFailure);
		}
		
		protected RecommendFocusDataModel parseModel(String content, boolean isFailure) throws Throwable {
			// Category entries are parsed as OnePointDataModel, the type the success handler casts
			// to.
			return (RecommendFocusDataModel) JsonParser.parseJson(RecommendFocusDataModel.class, OnePointDataModel.class, content);
		}
	}
}
