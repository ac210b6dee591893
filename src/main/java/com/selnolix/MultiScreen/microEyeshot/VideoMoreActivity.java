/*
 * Shows a tabbed list of categories fetched as JSON from the intent's "url", but only when the
 * action is ACTION_MORE; any other action just sets the action bar title. onCreate reads the
 * intent, builds the views and the retry callback, then creates the HTTP factory. onResume calls
 * initData, which fetches again on each resume until one load succeeds. A successful response
 * replaces the pager adapter's list, giving one MoreFragment tab per category, while a LoadingView
 * shows loading, failure, no network or success; retry refetches the same URL.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendFocusDataModel;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.microEyeshot.views.TabPageIndicator;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

public class VideoMoreActivity extends androidx.appcompat.app.AppCompatActivity implements ActivityProcessInterface {

	public static final String ACTION_MORE = "com.selnolix.MultiScreen.microEyeshot.action_more";

	public static final String ACTION_CHANGE_COVER = "com.selnolix.MultiScreen.microEyeshot.action_change_cover";

	private static final String TAG = "VideoMoreActivity";

	private LoadingView loadingView;

	private String title;

	private String action;

	private ActionBar mActBar = null;

	private String url;

	private AsyncHttpFactory mAsyncHttpFactory = null;

	private MoreAdapter moreAdapter;

	/**
	 * Set only by a response that has at least one category; it stops onResume from fetching
	 * again.
	 */
	private boolean isLoadOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		if (null == intent) {
			finish();
			return;
		}
		title = intent.getStringExtra("title");
		action = intent.getAction();
		url = intent.getStringExtra("url");

		// Runs before the factory below is created; onLoadData needs the factory and is reached
		// only from onResume or retry, both of which come after onCreate.
		initView(null);
		initEvent();

		mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(this, null, AsyncHttpFactory.HttpRequestType.GETJSON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		initData();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		mActBar = this.getSupportActionBar();
		// The same title also picks the VideoType passed to each page fragment.
		mActBar.setTitle(title);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);

		if (ACTION_MORE.equals(action)) {
			setContentView(R.layout.microeyeshot_tab_viewpager_layout);

			// Starts with a null list, so the pager shows zero pages until a response arrives.
			moreAdapter = new MoreAdapter(this.getSupportFragmentManager(), null);

			ViewPager mViewPager = (ViewPager) findViewById(R.id.tab_pager);
			mViewPager.setAdapter(moreAdapter);

			TabPageIndicator mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
			mTabPageIndicator.setViewPager(mViewPager);

			// loadingView is assigned only for ACTION_MORE; in other modes it stays null, which is
			// why the state methods check for null.
			loadingView = (LoadingView) this.findViewById(R.id.selnolix_loading_view);
		}
	}

	@Override
	public void initEvent() {
		if (ACTION_MORE.equals(action)) {
			loadingView.setmLoadCallBack(new LoadingView.LoadCallBack() {

				@Override
				public void onRetry() {
					onLoadData(action, url);
				}
			});
		}
	}

	@Override
	public void initData() {
		if (ACTION_MORE.equals(action)) {
			if (!isLoadOk) {
				onLoadData(ACTION_MORE, url);
			}
		}
	}

	public void onLoadData(String action, String url) {
		// With no network, no request is made and the view shows the disconnected state.
		if (NetStateUtils.getAPNType(VideoMoreActivity.this) != NetStateUtils.NetState.NONE) {
			loadingView.loadState(LoadingView.LoadState.LOADING);
			// Cancels pending requests before sending a new one, so a retry replaces the previous
			// fetch.
			mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
			if (ACTION_MORE.equals(action)) {
				mAsyncHttpFactory.execute(url, new MoreItemGet());
			}
		} else if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.NETDISCONN);
		}
	}

	public void loadDataError() {
		if (loadingView != null)
			loadingView.loadState(LoadingView.LoadState.FAIL);
	}

	public void loadDataSuccess() {
		if (loadingView != null)
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The back key finishes the activity directly and reports the key as unhandled.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MoreAdapter extends FragmentPagerAdapter {

		private List<OnePointDataModel> list;

		public MoreAdapter(FragmentManager fm, List<OnePointDataModel> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			MoreFragment f = null;
			if (list != null && !list.isEmpty()) {
				// Each category's URL becomes one page fragment, typed from the activity title.
				f = MoreFragment.newInstance(list.get(position).getUrl(), VideoType.getVideoType(title));
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return list == null ? null : list.get(position).getTitle();

		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public void setList(List<OnePointDataModel> list) {
			this.list = list;
			// Refreshes the pager's pages; the tab indicator is refreshed separately by the
			// caller.
			notifyDataSetChanged();
		}
	}

	private class MoreItemGet extends BaseJsonHttpResponseHandler<RecommendFocusDataModel> {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RecommendFocusDataModel response) {
			DebugUtil.debug(TAG, "response == null ? " + (response == null));
			DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
			// A response with no categories sets the failure state.
			// isLoadOk stays false, so the next resume loads again.
			if (response != null && !(response.getCates() == null || response.getCates().isEmpty())) {
				isLoadOk = true;
				loadDataSuccess();
				if (moreAdapter != null) {
					// The parsed categories are used as OnePointDataModel items, matching the item
					// class given to the parser.
					moreAdapter.setList((List<OnePointDataModel>) response.getCates());
					TabPageIndicator mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
					mTabPageIndicator.notifyDataSetChanged();
				}
			} else {
				loadDataError();
			}
		}

		@Override
		protected RecommendFocusDataModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			// Parses the body into a RecommendFocusDataModel whose categories are
			// OnePointDataModel items.
			return (RecommendFocusDataModel) JsonParseUtils.parseJson(RecommendFocusDataModel.class,
					OnePointDataModel.class, rawJsonData);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
				RecommendFocusDataModel errorResponse) {
			DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
			DebugUtil.error(TAG, "onFailure:" + rawJsonData);
			// A transport or HTTP failure leaves isLoadOk false, so the next resume or retry
			// fetches again.
			loadDataError();
		}

	};
}
