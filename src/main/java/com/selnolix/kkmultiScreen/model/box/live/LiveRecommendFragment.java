/*
 * Shows recommended live channels in a pull-to-refresh grid. It acts as the view for
 * LiveRecommendPresenter, which reports state back through showLoading, showSuccess, showFail and
 * showNetdisconn. The static lastPlatform is shared by all instances and records the platform the
 * data was last reloaded for. The first load and the retry button pass a clean flag when the
 * platform has changed since then. onResume reloads when the platform has changed and records the
 * new one.
 */
package com.selnolix.kkmultiScreen.model.box.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.LoadingView;

import java.util.List;

import unnamed.LiveRecommendModel;
import unnamed.LiveRecommendPresenter;
import unnamed.LiveRecommendView;
import unnamed.Logger;
import unnamed.RecommendChannel;
import unnamed.RecommendChannelAdapter;

/**
 * 推荐列表
 */
public class LiveRecommendFragment extends Fragment implements LiveRecommendView,
		SwipeRefreshLayout.OnRefreshListener {

	public String tag = "LiveRecommendFragment";
	public GridView recommendGrid;
	public RecommendChannelAdapter recommendAdapter;
	public LoadingView loadingView;
	public SwipeRefreshLayout refreshLayout;

	public LiveRecommendPresenter presenter;

	/**
	 * Static and set when the class loads, so it starts as the platform at first use and survives
	 * fragment recreation.
	 */
	public static String lastPlatform = MyApplication.getLivePlatform();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_live_recommend,container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found through the host activity rather than the given view, so these ids must
		// be reachable from the activity's view hierarchy.
		refreshLayout = getActivity().findViewById(R.id.swipe_refresh_live_recommend);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
		recommendGrid = getActivity().findViewById(R.id.gridview_recommend_live);
		loadingView =getActivity().findViewById(R.id.recommend_loading_view);
		// The adapter starts with no list, so the grid stays empty until showSuccess supplies
		// channels.
		recommendAdapter = new RecommendChannelAdapter(getActivity(), null);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(recommendAdapter);
		refreshLayout.setOnRefreshListener(this);
		// The presenter is created here, so onActivityCreated and onResume rely on onViewCreated
		// having run first.
		presenter = new LiveRecommendPresenter(this, getActivity(), new LiveRecommendModel());
		loadingView.setmLoadCallBack(new LoadingView.OnRetryListener() {
			@Override
			public void onRetry() {
				Logger.i(tag, "retry");
				// The flag is worked out again on each retry. For example, if lastPlatform is "a"
				// and the current platform is "b", it is true and cached data is cleared.
				boolean isNeedClean = (!lastPlatform.equals(MyApplication.getLivePlatform()));
				presenter.loadData(isNeedClean);
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 是否需要清除缓存的直播数据
		boolean isNeedClean = (!lastPlatform.equals(MyApplication.getLivePlatform()));
		// This does not update lastPlatform; only onResume records the new platform.
		presenter.loadData(isNeedClean);  // 加载数据
	}

	@Override
	public void showSuccess(List<RecommendChannel> channelList) {
		recommendAdapter.setList(channelList);
		loadingView.loadState(LoadingView.LoadState.SUCCESS);
		// This stops the pull-to-refresh spinner, as the fail and disconnected paths do.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showLoading() {
		loadingView.loadState(LoadingView.LoadState.LOADING);
	}

	@Override
	public void showFail() {
		loadingView.loadState(LoadingView.LoadState.FAIL);
		// Stops the refresh spinner on failure too, so a failed pull does not leave it spinning.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showNetdisconn() {
		loadingView.loadState(LoadingView.LoadState.NETDISCONN);
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh calls loadRecommendChannels instead of loadData, so no clean flag is
		// passed.
		presenter.loadRecommendChannels();
	}

	@Override
	public void onResume() {
		// 判断是否需要重新加载
		if (!lastPlatform.equals(MyApplication.getLivePlatform())) {
			// The platform is compared before lastPlatform is updated. Swapping these two steps
			// would stop the reload from ever running.
			presenter.loadRecommendChannels();
			lastPlatform = MyApplication.getLivePlatform();
		}

		super.onResume();
	}
}
