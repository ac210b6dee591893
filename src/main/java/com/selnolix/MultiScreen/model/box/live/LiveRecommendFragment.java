/*
 * Shows the recommended channels for the current live platform in a grid with pull-to-refresh,
 * driven by a presenter that calls back into the show methods. Loading, failure and no-network
 * states go to a LoadingView, and each callback that ends a load stops the refresh spinner. The
 * static lastPlatform records which platform the data was fetched for. On activity creation, retry
 * and resume it is compared with the application's current platform to decide whether data must be
 * reloaded.
 */
package com.selnolix.MultiScreen.model.box.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.common.view.LoadingView;

import java.util.List;

import unnamed.Logger;
import unnamed.RecommendAdapter;
import unnamed.RecommendChannel;
import unnamed.RecommendModel;
import unnamed.RecommendPresenter;
import unnamed.RecommendView;

//直播推荐
public class LiveRecommendFragment extends Fragment implements RecommendView, SwipeRefreshLayout.OnRefreshListener {

    // recommend view
    public GridView recommendGrid;
    public RecommendAdapter channelAdapter;
    public LoadingView loadingView;
    /**
     * Static, so it is set once when the class loads and shared by all instances; only onResume
     * moves it forward to the current platform.
     */
    public static String lastPlatform = MyApplication.getLivePlatform();
    public RecommendPresenter presenter;
    public String tag = "LiveRecommendFragment";

    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_recommend, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found through the activity rather than the fragment's own view, so the first
        // view with each id anywhere in the activity is used.
        refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_live_recommend);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        recommendGrid = (GridView) getActivity().findViewById(R.id.gridview_recommend_live);
        loadingView = (LoadingView) getActivity().findViewById(R.id.recommend_loading_view);
        // The adapter starts with no list and also handles grid clicks; showSuccess fills it
        // later.
        channelAdapter = new RecommendAdapter(getActivity(), null);
        recommendGrid.setAdapter(channelAdapter);

        recommendGrid.setOnItemClickListener(channelAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Built here so it exists before onActivityCreated, which runs after onViewCreated and
        // calls loadData.
        presenter = new RecommendPresenter(this, getActivity(), new RecommendModel());

        loadingView.setmLoadCallBack(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                Logger.i(tag, "retry");
                // reload is true only when the platform has changed since lastPlatform was
                // recorded.
                boolean reload = lastPlatform.equals(MyApplication.getLivePlatform())?false:true;
                presenter.loadData(reload);
            }
        });

    }


    // 加载数据
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean reload = lastPlatform.equals(MyApplication.getLivePlatform())?false:true;
        presenter.loadData(reload);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always refetches, without checking for a platform change.
        presenter.loadRecommendChannels();
    }

    @Override
    public void showSuccess(List<RecommendChannel> channels) {
        channelAdapter.setList(channels);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        // The pull-to-refresh spinner is stopped once a load has finished.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showFail() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // Unlike the other states, this leaves the refresh spinner as it is.
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showNetdisconn() {
        // 数据读取失败的化，不更新lastplatform
        loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        // When the platform was switched elsewhere, the channels are refetched and lastPlatform is
        // updated so later resumes skip the reload; super is called only after this check.
        if (lastPlatform.equals(MyApplication.getLivePlatform())){
        } else {
            presenter.loadRecommendChannels();
            lastPlatform = MyApplication.getLivePlatform();
        }
        super.onResume();
    }
}
