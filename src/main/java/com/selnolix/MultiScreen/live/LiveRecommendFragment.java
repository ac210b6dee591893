/*
 * Shows recommended live channels in a grid with pull-to-refresh and a loading view, driven by a
 * RecommendPresenter. Views are found and wired in onViewCreated, and the first load happens in
 * onActivityCreated. Later loads come from retry, from pull-to-refresh, or from a change of
 * MyApplication.I seen on resume. The presenter reports through showLoading, showSuccess,
 * showNetdisconn and showFail, and each result state also stops the refresh spinner.
 */
package com.selnolix.MultiScreen.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.LoadingView;

import java.util.List;

import unnamed.LiveRecommendView;
import unnamed.Logger;
import unnamed.RecommendAdapter;
import unnamed.RecommendChannel;
import unnamed.RecommendPresenter;

/**
 * 直播推荐fragment
 * 
 */
public class LiveRecommendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LiveRecommendView {

	private GridView gridView;
	private LoadingView loadingView;
	private SwipeRefreshLayout refreshLayout;
	private RecommendAdapter adapter;
	private RecommendPresenter presenter;
	private String logTag = "LiveRecommendFragment";
	/**
	 * Static snapshot shared by all instances. It is compared in onResume to detect a change of
	 * MyApplication.I.
	 */
	public static String currentPlatform = MyApplication.I;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_recommend, container, false);

		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views are looked up through the host activity rather than this fragment's view, so
		// they must already be in the activity's hierarchy.
		refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_live_recommend);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
		gridView = (GridView) getActivity().findViewById(R.id.gridview_recommend_live);
		loadingView = (LoadingView) getActivity().findViewById(R.id.recommend_loading_view);
		
		// The adapter starts with no list; showSuccess supplies one.
		adapter = new RecommendAdapter(getActivity(), null);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);

		refreshLayout.setOnRefreshListener(this);
		
		// Created here, so it already exists when onActivityCreated, which runs after this method,
		// calls loadData.
		presenter = new RecommendPresenter(this, getActivity());
		
		// Retry runs the full loadData, while refresh and a platform change call
		// loadRecommendChannels.
		loadingView.setmLoadCallBack(new LoadingView.LoadCallBack() {
			@Override
			public void onRetry() {
				Logger.info(logTag, "retry");
				presenter.loadData();
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.loadData();
	}

	@Override
	public void onResume() {
		// Example: if MyApplication.I changes while this fragment is away, the next resume reloads
		// the channels and stores the new value. On the first resume the two match, so no second
		// load starts.
		if (!currentPlatform.equals(MyApplication.I)){
			presenter.loadRecommendChannels();
			currentPlatform = MyApplication.I;
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		presenter.loadRecommendChannels();
	}

	@Override
	public void showLoading() {
		loadingView.loadState(LoadingView.LoadState.LOADING);
	}

	@Override
	public void showSuccess(List<RecommendChannel> list) {
		adapter.setList(list);
		loadingView.loadState(LoadingView.LoadState.SUCCESS);
		// The spinner is cleared on every result, whether or not the load came from a pull.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showNetdisconn() {
		loadingView.loadState(LoadingView.LoadState.NETDISCONN);
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showFail() {
		loadingView.loadState(LoadingView.LoadState.FAIL);
		refreshLayout.setRefreshing(false);
	}
}
