/*
 * Shows app search results in a grid, loaded page by page through a SwipeRefreshListController
 * backed by an AppDataSource. The data source is given this fragment, whose StateView methods
 * switch between the loading view, the empty icon and text, and the grid. A type-0
 * SearchResultEvent passes the keyword to the data source and refreshes the controller. Install
 * and download CommandEvents repaint the adapter or update a progress bar, and both subscriptions
 * are live only between onStart and onStop.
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.AppDataSource;
import unnamed.AppInfo;
import unnamed.CategoryAppAdapter;
import unnamed.CommandEvent;
import unnamed.ListPageController;
import unnamed.Logger;
import unnamed.PageStateHelper;
import unnamed.SearchResultEvent;
import unnamed.StateView;
import unnamed.SwipeRefreshListController;

public class SearchAppFragment extends BaseFragment implements StateView {

    public static final String TAG = SearchAppFragment.class.getSimpleName();

    public SwipeRefreshLayout refreshLayout;
    public GridViewWithHeaderAndFooter gridView;
    public CategoryAppAdapter adapter;
    public ImageView emptyIcon;
    public TextView emptyText;
    public LoadingView loadingView;

    public ListPageController<List<AppInfo>> dataLoader;
    public AppDataSource searchDataSource;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG + "instanceLayout");
        return inflater.inflate(R.layout.search_app_fragment, null);
    }

    @Override
    public void initData() {
        Logger.i(TAG + "init data");
    }

    @Override
    public void initEvent() {
        Logger.i(TAG + "init event");
        // Turns off the pull gesture; the layout is still handed to the controller below.
        refreshLayout.setEnabled(false);

        dataLoader = new SwipeRefreshListController<>(refreshLayout);
        // Starts with no data and is given the grid, which refreshProgress below relies on to find
        // items to update.
        adapter = new CategoryAppAdapter(getActivity(), null);
        adapter.setGridView(gridView);
        // Passes this fragment as the StateView, which switches between loading, empty and result
        // views.
        searchDataSource = new AppDataSource(this);
        dataLoader.setDataSource(searchDataSource);
        dataLoader.setAdapter(adapter, new PageStateHelper());
        gridView.setOnItemClickListener(adapter);

        // Retry reloads with whatever keyword the data source already holds.
        loadingView.setmLoadCallBack(() -> {
            if (dataLoader != null)
                dataLoader.refresh();
        });
    }

    @Override
    public void initView(View parentView) {
        Logger.i(TAG + "init view");
        refreshLayout = parentView.findViewById(R.id.search_tvapp_pull);
        gridView = parentView.findViewById(R.id.app_list_grid_view);
        emptyText = parentView.findViewById(R.id.no_search_result_tvapp_text);
        emptyIcon = parentView.findViewById(R.id.no_search_result_tvapp_icon);
        loadingView = parentView.findViewById(R.id.search_result_loading_tvapp);
        // Hidden until results are shown
        refreshLayout.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(SearchResultEvent event) {
        // event type 0 announces a new keyword
        if (event.getEventType() == 0) {
            Logger.i(TAG + " search app keyword is " + event.getKeyword());
            // dataLoader is null until initEvent, so a keyword event that arrives earlier is
            // dropped and its keyword is not kept.
            if (dataLoader != null) {
                // The keyword is set before refresh so that the reload queries with it.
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

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(CommandEvent event) {
        if (event == null)
            return;
        switch (event.getCMD()) {
            // Cases 102, 100 and 104 all just repaint the grid.
            case 102:
            case 100:
            case 104:
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            // download progress
            case 103:
                // The event message is parsed as an integer progress value; non-numeric text
                // throws NumberFormatException.
                if (adapter != null)
                    adapter.refreshProgress(event.getPackageName(), Integer.parseInt(event.getMessage()));
                break;
        }
    }

    @Override
    public void showFail() {
        if (loadingView != null) {
            // SUCCESS moves the loading view aside so that the empty icon and text show; the grid
            // stays hidden.
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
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
        // Only the loading view changes; the empty views and grid keep their current visibility.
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
