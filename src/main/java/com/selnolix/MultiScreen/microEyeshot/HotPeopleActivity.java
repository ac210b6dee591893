/*
 * Shows a list of users fetched from a web service as XML, and opens a user's detail screen when a
 * row is tapped. Each onResume calls onLoadData, which checks connectivity, cancels any request
 * still in flight and sends one GET. hotPeopleHandler parses the result and hands it to the
 * adapter. currentState records whether a footer pull, a header pull or a plain load started the
 * request, so the no-network, failure and success paths close the matching pull indicator.
 * onLoadData relies on initData having created people and mAsyncHttpFactory before the first
 * onResume.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.UserListAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfo;
import com.selnolix.MultiScreen.microEyeshot.data.UserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableListView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *Function:热门达人
 *
 */
public class HotPeopleActivity extends ActionBarActivity {

	public static final String TAG = "HotPeopleActivity";
	private UserListAdapter adapter;
	private ScrollableListView mListView;
	private LoadingView mLoadingView;
	private List<UserInfo> people;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * Reported to the pull view through isHaveMoreData and checked by onLoadMore; a successful
	 * load sets it to false, so a later footer pull closes at once without a request.
	 */
	private boolean isHaveMore = false;
	private int currentPage = 1;
	private int totalPage, total;
	/**
	 * Set before a load starts and read by the no-network branch and both response callbacks to
	 * pick which pull indicator to complete; DEFAULT completes none.
	 */
	private Constants.PullState currentState = Constants.PullState.DEFAULT;

	// 设备默认的网络请求
	private AsyncHttpFactory mAsyncHttpFactory = null;
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		onLoadData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消网络请求
		mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A response can replace people, so a position beyond its current size is ignored
			// rather than read.
			if (people == null || people.size() <= position) {
				return;
			}
			UserInfo userInfo = people.get(position);
			String userID = userInfo.getUserid();
			Intent intent = new Intent();
			// The detail screen gets the user id plus the row's follower flag and login-user flag
			// under these keys.
			intent.putExtra("userID", userID);
			intent.putExtra("isLoginUserAttention", userInfo.isIsfollowers());
			intent.putExtra("isLoginUser", userInfo.isLoginUser());
			DebugUtil.debug(TAG, "userID:" + userID);
			intent.setClass(HotPeopleActivity.this, LXFriendDetailActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.microeyeshot_pull_refresh_list_view_layout);
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.selnolix_refresh_view);
		mListView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
		mLoadingView = (LoadingView)findViewById(R.id.selnolix_loading_view);
		mListView.setPadding(0, 0, 0, 0);
	}

	@Override
	public void initEvent() {
		super.initEvent();
		mPullToRefreshView.setCallback(refreshViewCallback);
		mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
		mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
		mLoadingView.setmLoadCallBack(loadCallback);

		// 设置适配器
		UserListAdapter.UserListAdapterCallBack mUserListAdapterCallBack = new UserListAdapter.UserListAdapterCallBack() {

			@Override
			public void refreshUserList() {
			}
		};
		adapter = new UserListAdapter(this, mUserListAdapterCallBack);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(onItemClickListener);
	}

	public void loadDataError(){
		if(mLoadingView!=null){
			mLoadingView.loadState(LoadingView.LoadState.FAIL);
		}
	}

	@Override
	public void initData() {
		super.initData();
		people = new ArrayList<UserInfo>();
		mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(this, null, AsyncHttpFactory.HttpRequestType.GET);
	}

	/**
	 * 获取加载数据
	 */
	private void onLoadData() {
		//判断网络连接
		if(NetStateUtils.getAPNType(this) == NetStateUtils.NetState.NONE){
			mLoadingView.loadState(LoadingView.LoadState.NETDISCONN);
			if (currentState == Constants.PullState.PULL_FOOTER) {
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (currentState == Constants.PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			return ;
		}
		// The full-screen loading state appears only when no rows are shown yet; existing rows
		// stay visible during a reload.
		if (people.isEmpty()) {
			mLoadingView.loadState(LoadingView.LoadState.LOADING);
		}
		// 取消所有网络请求
		mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
		String loginid = MicroEyeshotDataManager.getInstance().getUserid();
		// The page and size are fixed strings, so every load, a footer pull included, asks for the
		// same batch.
		mAsyncHttpFactory.execute(
				MicroVideoURLUtils.getHotUsersDetails(loginid, "1","15"),
				hotPeopleHandler);
	}

	// 回调处理加载用户列表
	private ResponseHandlerInterface hotPeopleHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] errorResponse, Throwable e) {
			DebugUtil.error(TAG, "errorResponse == null ? "
					+ (errorResponse == null));
			loadDataError();
			if (currentState == Constants.PullState.PULL_FOOTER) {
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (currentState == Constants.PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			DebugUtil.debug(TAG, "response == null ? " + (response == null));
			if (response != null) {
				UserinfoXMLParser mUserinfoXMLParser = new UserinfoXMLParser();
				try {
					// A parse exception becomes an unsuccessful result, so malformed XML shows the
					// failure state instead of escaping the callback.
					mUserinfoXMLParser.parse(new ByteArrayInputStream(response));
				} catch (Exception e) {
					mUserinfoXMLParser.setSuccessful(false);
					e.printStackTrace();
				}
				if (mUserinfoXMLParser.isSuccessful()) {
					// The parsed list replaces people rather than being appended, and the adapter
					// gets the same list, so taps index the rows the user sees.
					people = mUserinfoXMLParser.getUserInfoList();
					isHaveMore = false;
					if (adapter != null) {
						adapter.setUserInfoList(people);
						adapter.notifyDataSetChanged();
					}
					// A well-formed but empty response shows NO_DATA, which differs from the FAIL
					// state shown for a null body or a parse error.
					if (people.isEmpty()) {
						mLoadingView.loadState(LoadingView.LoadState.NO_DATA);
					} else {
						mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
					}
				}else {
					loadDataError();
				}
			}else {
				loadDataError();
			}
			// Runs after every outcome of onSuccess, so a pull the user started is closed whether
			// or not the body parsed.
			if (currentState == Constants.PullState.PULL_FOOTER) {
				mPullToRefreshView.onFooterRefreshComplete();
			}else if (currentState == Constants.PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}

		@Override
		public void onRetry(int retryNo) {
		}
	};

	/**
	 * Header pulls are disabled and footer pulls enabled, so from the pull view only the footer
	 * path through onLoadMore can start a load.
	 */
	private PullToRefreshView.PullToRefreshViewCallback refreshViewCallback = new PullToRefreshView.PullToRefreshViewCallback() {

		@Override
		public boolean isHeaderProgressBarVisible() {
			return false;
		}

		@Override
		public boolean isHaveMoreData() {
			return isHaveMore;
		}

		@Override
		public boolean isFooterProgressBarVisible() {
			return true;
		}

		@Override
		public boolean isEnableHeaderPull() {
			return false;
		}

		@Override
		public boolean isEnableFooterPull() {
			return true;
		}

		@Override
		public boolean isCanRefresh() {
			return true;
		}
	};

	// 下拉刷新监听-刷新
	private final PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			onRefresh();
		}
	};

	// 下拉刷新监听-加载
	private final PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			onLoadMore();
		}
	};
	private final LoadingView.LoadCallBack loadCallback = new LoadingView.LoadCallBack() {

		@Override
		public void onRetry() {
			onReload();
		}
	};

	protected void onReload() {
		currentState = Constants.PullState.DEFAULT;
		onLoadData();
	}

	/**
	 * Records the header state but starts no request.
	 */
	protected void onRefresh() {
		currentState = Constants.PullState.PULL_HEADER;
	}

	protected void onLoadMore() {
		// With no more data the footer is closed straight away, because no response will arrive to
		// close it.
		if (!isHaveMore) {
			mPullToRefreshView.onFooterRefreshComplete();
		} else {
			currentState = Constants.PullState.PULL_FOOTER;
			onLoadData();
		}
	}
}
