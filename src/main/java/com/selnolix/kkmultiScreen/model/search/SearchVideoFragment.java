/*
 * Shows video search results in a grid through a SwipeRefreshListController backed by a
 * VideoDataSource. The data source is given this fragment, whose StateView methods switch between
 * the loading view, the empty icon and text, and the grid. A type-0 SearchResultEvent passes the
 * keyword to the data source and refreshes, but only when the video search config value is "true".
 * The event subscription is live only between onStart and onStop.
 */
package com.selnolix.kkmultiScreen.model.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.PageStateHelper;
import unnamed.SearchResultEvent;
import unnamed.StateView;
import unnamed.SwipeRefreshListController;
import unnamed.ListPageController;
import unnamed.VideoAdapter;
import unnamed.VideoDataSource;

public class SearchVideoFragment extends BaseFragment implements StateView {

    public static final String TAG = "SearchVideoFragment";

    public SwipeRefreshLayout refreshLayout;
    public GridViewWithHeaderAndFooter gridView;
    public VideoAdapter videoAdapter;
    public ImageView emptyIcon;
    public TextView emptyText;
    public LoadingView loadingView;

    public ListPageController<List<SearchResultVideoCate>> dataLoader;
    public VideoDataSource searchDataSource;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_video_fragment, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // Turns off the pull gesture; the layout is still used by the controller.
        refreshLayout.setEnabled(false);

        dataLoader = new SwipeRefreshListController<>(refreshLayout);
        // The adapter starts with no data.
        videoAdapter = new VideoAdapter(null, getActivity());
        // Passes this fragment as the StateView for loading, empty and result states.
        searchDataSource = new VideoDataSource(this);
        dataLoader.setDataSource(searchDataSource);
        dataLoader.setAdapter(videoAdapter, new PageStateHelper());
        gridView.setOnItemClickListener(videoAdapter);

        // Retry reloads with the keyword the data source already holds.
        loadingView.setmLoadCallBack(() -> {
            if (dataLoader != null)
                dataLoader.refresh();
        });
    }

    @Override
    public void initView(View parentView) {
        refreshLayout = parentView.findViewById(R.id.search_video_pull);
        gridView = parentView.findViewById(R.id.search_result_gridview);
        emptyText = parentView.findViewById(R.id.no_search_result_video_text);
        emptyIcon = parentView.findViewById(R.id.no_search_result_video_icon);
        loadingView = parentView.findViewById(R.id.search_result_loading_lay);
        // Hidden until results are shown
        refreshLayout.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(SearchResultEvent event) {
        // The config is read again on every event, so a change applies from the next keyword
        // onward.
        String isVideoSearchShow = ConfigManager.getInstance().isVideoSearchShow();
        // A null value or anything other than "true" ignores every event, leaving the grid in its
        // current state.
        if (isVideoSearchShow == null || !"true".equals(isVideoSearchShow)) {
            return;
        }
        // event type 0 announces a new keyword
        if (event.getEventType() == 0) {
            Logger.i(TAG + " search video keyword is " + event.getKeyword());
            // dataLoader is null until initEvent, so an earlier keyword event is dropped.
            if (dataLoader != null) {
                searchDataSource.setSearchKeyWord(event.getKeyword());
                dataLoader.refresh();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showFail() {
        if (loadingView != null) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            // SUCCESS moves the loading view aside so that the empty icon and text can show.
            loadingView.loadState(LoadingView.LoadState.SUCCESS);//显示文字
            // The grid is hidden whenever the empty state is shown.
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.LOADING);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        // Only the loading view changes; the empty views and grid stay as they were.
        if (loadingView != null)
            loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void showSuccess() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            // The only state in which the result grid is visible.
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
