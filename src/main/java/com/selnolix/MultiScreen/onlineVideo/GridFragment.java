/*
 * Base fragment for a pull-to-refresh grid filled from one URL: subclasses supply the URL, parse
 * the JSON body in parseEntity and apply the parsed data in handleData. Loads go through
 * ApiClient.get with a response callback built on this fragment. pullState records whether the
 * pending load is a reload, a header pull or a footer pull. items holds the loaded entries, and
 * whether it is empty decides if the loading view is shown.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.ApiClient;
import __.GridRefreshCallback;
import __.GridResponseListener;
import __.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.Constants.PullState;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.util.NetStateUtils.NetState;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.LoadingView.LoadState;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.PullToRefreshView.RefreshCallback;
import com.selnolix.MultiScreen.views.ScrollableGridView;
import com.elvatro.servicejar.video.BaseJsonEntity;
import com.elvatro.servicejar.video.CategoryDataModel;

import java.util.ArrayList;
import java.util.List;

public abstract class GridFragment<E extends CategoryDataModel, T extends BaseJsonEntity> extends
		BaseListFragment<ScrollableGridView> {

	private final static String TAG = "GridFragment";

	private String url;

	/**
	 * While false, footer pulls end at once without a request.
	 */
	public boolean hasMoreData = false;
	public PullState pullState = PullState.DEFAULT;
	protected ApiClient httpClient;
	protected List<T> items;
	
	/**
	 * 异步请求监听器
	 */
	private ResponseCallback responseListener = new GridResponseListener(this);

	/**
	 * pulltorefreshlistview的回调接口
	 */
	private RefreshCallback refreshCallback = new GridRefreshCallback(this);

	public GridFragment() {
		super();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = R.layout.microeyeshot_pull_refresh_grid_view_layout;
		View v = inflater.inflate(layoutId, null);
		return v;
	}

	@Override
	protected void initView(View contentView) {
		mLoadingView = (LoadingView) contentView.findViewById(R.id.selnolix_loading_view);
		mRefreshView = (PullToRefreshView) contentView.findViewById(R.id.selnolix_refresh_view);
		mListView = (ScrollableGridView) contentView.findViewById(R.id.selnolix_grid_view);
		mListView.setScrollable(true);
	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}

	@Override
	protected void initData() {
		super.initData();
		mRefreshView.setCallback(refreshCallback);
		// The client is created only once, so it is kept when the view is rebuilt, while items is
		// replaced with an empty list on every call.
		if (null == httpClient) {
			httpClient = new ApiClient();
		}
		items = new ArrayList<T>();
	}

	@Override
	protected void onInitialLoad() {
		// Loads only when nothing is held. initData renews items with each new view, which then loads
		// again.
		if (items.isEmpty()) {
			super.onInitialLoad();
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected void onReload() {
		pullState = PullState.DEFAULT;
		this.onLoadData();
	}

	@Override
	protected void onHeaderRefresh() {
		pullState = PullState.PULL_HEADER;
		super.onHeaderRefresh();
	}

	@Override
	protected void onFooterRefresh() {
		// pullState is set even when no request follows.
		pullState = PullState.PULL_FOOTER;
		if (!hasMoreData) {
			mRefreshView.onFooterRefreshComplete();
			return;
		}
		onLoadData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onLoadData() {
		// With no network only NETDISCONN is shown. Otherwise LOADING appears only while items is
		// empty, and a missing URL ends in FAIL instead of a request.
		if (NetState.NONE != NetStateUtils.getAPNType(getActivity())) {
			if (items.isEmpty()) {
				showLoadState(LoadState.LOADING);
			}
			if (!TextUtils.isEmpty(url) && null != responseListener) {
				httpClient.get(getActivity(), url, responseListener);
			} else {
				showLoadState(LoadState.FAIL);
			}
		} else {
			showLoadState(LoadState.NETDISCONN);
		}
	}

	public void loadDataError() {
		showLoadState(LoadState.FAIL);
	}

	private void showLoadState(LoadState state) {
		// Skipped once the view is gone or the fragment is detached, since a response can arrive
		// after either.
		if (null != mLoadingView && null != getActivity()) {
			mLoadingView.loadState(state);
		}
	}

	/**
	 * 解析请求返回的Json数据
	 */
	public abstract BaseJsonEntity parseEntity(String content);

	/**
	 * 处理解析后的数据
	 */
	public abstract void handleData(E data);

}
