/*
 * Shows the signed-in user's discover list, fetched page by page over HTTP into a DiscoverAdapter.
 * The reload, header and footer hooks set pullState, then onLoadData turns it into a page and page
 * size and sends the request with a response handler built around this fragment, which reaches its
 * state through the public fields and static accessors. Overlays stacked over the list show
 * no-login and no-data prompts.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.DiscoverAdapter;
import __.DiscoverItem;
import __.DiscoverRefreshCallback;
import __.DiscoverResponseHandler;
import __.DiscoverTask;
import __.GotoLoginClickListener;
import __.HttpRequestClient;
import __.NoDataClickListener;
import com.umeng.analytics.MobclickAgent;
import __.ResponseCallback;
import __.UserManager;
import __.ApiUrls;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseListFragment<ListView> {

	public final static String TAG = "DiscoverFragment";

	private DiscoverAdapter discoverAdapter;
	
	private View noLoginView;
	
	private View noDataView;

	private HttpRequestClient httpClient = null;

	private DiscoverTask task = null;

	private static final int PAGE_SIZE = 15;
	/**
	 * 1-based index of the last page requested, clamped to totalPages on footer loads.
	 */
	private int currentPage = 1;

	public List<DiscoverItem> items;

	public int totalPages;

	public int pageSize;

	/* 是否有更多 */
	public boolean hasMore = false;

	/* 记录刷新状态 */
	public Constants.PullState pullState = Constants.PullState.DEFAULT;

	private ResponseCallback responseListener = new DiscoverResponseHandler(this);

	private PullToRefreshView.RefreshCallback pullCallback = new DiscoverRefreshCallback(this);


	@Override
	protected void initView(View view) {
		super.initView(view);
		RelativeLayout rootView = (RelativeLayout)view.findViewById(R.id.selnolix_refresh_root);
		noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.microeyeshot_discover_no_data_layout, null);
		noLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.microeyeshot_discover_no_login_layout, null);
		// Added after the list content, so in the RelativeLayout these full-size overlays draw on
		// top of it.
		rootView.addView(noDataView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootView.addView(noLoginView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		noDataView.setVisibility(View.GONE);
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
		refreshView.setCallback(pullCallback);
		TextView tvGoLogin = (TextView) noLoginView.findViewById(R.id.goto_login);
		tvGoLogin.setOnClickListener(new GotoLoginClickListener(this));
		
		noDataView.setOnClickListener(new NoDataClickListener(this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		discoverAdapter = new DiscoverAdapter(getActivity(), null);
		setListAdapter(discoverAdapter);
		// Replaces the list's item-click listener with the adapter.
		getmListView().setOnItemClickListener(discoverAdapter);
		httpClient = new HttpRequestClient();
		items = new ArrayList<DiscoverItem>();
	}

	@Override
	protected void onPageShown() {
		if (UserManager.getInstance().getLoginOrNot(getContext().getApplicationContext())) {
			noLoginView.setVisibility(View.GONE);
			// Only a first load resets pullState and goes on to the base behaviour; a shown page
			// that already has items keeps them.
			if (items.isEmpty()) {
				pullState = Constants.PullState.DEFAULT;
				super.onPageShown();
			}
		} else {
			noLoginView.setVisibility(View.VISIBLE);
			// Emptying items makes the next showing after login count as a first load.
			items.clear();
		}
	}
	
	@Override
	public void onReload() {
		pullState = Constants.PullState.DEFAULT;
		onLoadData();
	}

	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		pullState = Constants.PullState.PULL_HEADER;
		onLoadData();
	}

	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		// With no more pages the footer spinner is just closed and no request is made.
		if (!hasMore) {
			refreshView.onFooterRefreshComplete();
		} else {
			pullState = Constants.PullState.PULL_FOOTER;
			onLoadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests issued with this activity as context, which is how onLoadData sends
		// them.
		if (httpClient != null) {
			httpClient.cancelRequests(getActivity(), true);
		}
	}

	@Override
	public void onLoadData() {
		// 获取网络状态
		NetStateUtils.NetState state = NetStateUtils.getAPNType(getActivity());
		// Without a network only the disconnected state is shown and no request is sent.
		if (state == NetStateUtils.NetState.NONE) {
			loadingView.loadState(LoadingView.LoadState.NETDISCONN);
			return;
		}

		// The loading state is shown only when nothing is listed yet, so a refresh with items
		// keeps them on screen.
		if (items.isEmpty()) {
			loadingView.loadState(LoadingView.LoadState.LOADING);
		}

		int requestPage = 1;
		int requestPageSize = PAGE_SIZE;

		switch (pullState) {

		case PULL_HEADER:
			// Re-fetches page 1 sized to everything loaded, e.g. 3 pages of 15 gives one request
			// for 45 items. With no items, one normal page is requested.
			requestPageSize = items.isEmpty() ? PAGE_SIZE : items.size();
			break;

		case PULL_FOOTER:
			// E.g. currentPage 1 and totalPages 3 request page 2; with currentPage 3 of 3, page 3
			// is requested again.
			if (currentPage < totalPages) {
				requestPage = ++currentPage;
			} else {
				requestPage = currentPage = totalPages;
			}
			break;

		default:
			// A reload or first load starts again at page 1 of 15 items, with totalPages reset to
			// 1.
			currentPage = 1;
			totalPages = 1;
			break;
		}

		String userID = UserManager.getInstance().getUserid(getActivity());
		// Without a user id no request is made; the no-login overlay is shown and loading ends as
		// a success.
		if (TextUtils.isEmpty(userID)) {
			// 未登录
			if (noLoginView != null) {
				noLoginView.setVisibility(View.VISIBLE);
			}
			loadDataOk();
		} else {
			String discoverUrl = ApiUrls.getdiscoveryUrl(userID, requestPage, requestPageSize);
			httpClient.get(getActivity(), discoverUrl, responseListener);
		}
	}

	/**
	 * Static accessors exposing private fields to helper classes that are given the fragment.
	 */
	public static DiscoverAdapter getDiscoverAdapter(DiscoverFragment fragment) {
		return fragment.discoverAdapter;
	}

	public static View getNoDataView(DiscoverFragment fragment) {
		return fragment.noDataView;
	}

	public void loadDataError() {
		if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.FAIL);
		}
	}

	public void loadDataOk() {
		if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			MobclickAgent.onPageStart(TAG);
		} else {
			MobclickAgent.onPageEnd(TAG);
		}
	}

	public static DiscoverTask getTask(DiscoverFragment fragment) {
		return fragment.task;
	}

	public static void setTask(DiscoverFragment fragment, DiscoverTask task) {
		fragment.task = task;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume using the last pullState, so the kind of request follows the last
		// refresh action.
		onLoadData();
	}
}
