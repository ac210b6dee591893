/*
 * Shows video search results in a grid loaded through a RefreshLoader backed by a VideoDataSource.
 * initEvent wires the data source, adapter and load policy into the loader. A type 0 search event
 * then sets the keyword and refreshes the loader. The show methods switch the loading view, the
 * no-result icon and text, and the grid container. Events are received only between onStart and
 * onStop.
 */
package com.selnolix.MultiScreen.model.search;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.MultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import unnamed.ListController;
import unnamed.SearchEvent;
import unnamed.VideoGridAdapter;
import unnamed.RefreshLoader;
import unnamed.LoadPolicy;
import unnamed.Logger;
import unnamed.SearchPageView;
import unnamed.VideoDataSource;

public class SearchVideoFragment extends BaseFragment implements SearchPageView{
    public static final String TAG = "SearchVideoFragment";
    public ImageView noResultIcon;
    public TextView noResultText;
    public SwipeRefreshLayout refreshLayout;
    public GridViewWithHeaderAndFooter gridView;
    public LoadingView loadingView;

    public VideoGridAdapter adapter;
    public ListController<List<SearchResultVideoCate>> loader;
    public VideoDataSource dataSource;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_video_fragment, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        //disable pull to refresh
        refreshLayout.setEnabled(false);

        // The loader is bound to the disabled refresh layout, so reloads come only from search
        // events and retry.
        loader = new RefreshLoader<>(refreshLayout);
        adapter = new VideoGridAdapter(null, getActivity());

        // The data source is handed this fragment, a SearchPageView.
        dataSource = new VideoDataSource(this);
        loader.setDataSource(dataSource);
        loader.setAdapter(adapter, new LoadPolicy());
        gridView.setOnItemClickListener(adapter);
        // Retry reloads with the keyword the data source already holds.
        loadingView.setmLoadCallBack(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                if(loader!=null) {
                    loader.refresh();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.search_video_pull);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.search_result_gridview);
        noResultText = (TextView) view.findViewById(R.id.no_search_result_video_text);
        noResultIcon = (ImageView) view.findViewById(R.id.no_search_result_video_icon);
        loadingView = (LoadingView) view.findViewById(R.id.search_result_loading_lay);

        // The grid container stays hidden until showSuccess makes it visible.
        refreshLayout.setVisibility(View.GONE);
    }

    //----------------------------
    //------------事件接收---------
    @Subscribe
    public void onEventMainThread(SearchEvent event) {
        if (event.getEventType() == 0)//EventType 0
        {
            Logger.i(TAG + " search video keyword is " + event.getKeyword());
            // Search events that arrive before initEvent are ignored. The keyword is set before
            // refresh so the reload uses it.
            if (loader != null) {
                dataSource.setSearchKeyWord(event.getKeyword());
                loader.refresh();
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
    public void showLoading() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.LOADING);
            noResultIcon.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }
    /**
     * No-result case: the loading view goes to SUCCESS while the empty icon and text replace the
     * grid.
     */
    @Override
    public void showFail() {
        if (loadingView != null) {
            noResultIcon.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.VISIBLE);
            loadingView.loadState(LoadState.SUCCESS);
            refreshLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Only the loading view changes; the grid and no-result views keep their current visibility.
     */
    @Override
    public void showNetworkError() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.FAIL);
        }
    }
    @Override
    public void showSuccess() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.SUCCESS);
            noResultIcon.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

}
