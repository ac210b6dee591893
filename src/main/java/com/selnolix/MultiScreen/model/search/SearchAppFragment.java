/*
 * Shows app search results in a grid loaded through a RefreshLoader backed by an AppDataSource.
 * initEvent wires the data source, adapter and load policy into the loader. A type 0 search event
 * then sets the data source's keyword and refreshes the loader. The show methods switch between
 * loading, empty, network error and result views, and app install and download messages redraw the
 * grid or its progress. Events are received only between onStart and onStop.
 */
package com.selnolix.MultiScreen.model.search;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.MultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.ListController;
import com.selnolix.router.bean.APPInfo;
import unnamed.SearchEvent;
import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import unnamed.RefreshLoader;
import unnamed.LoadPolicy;
import unnamed.Logger;
import unnamed.AppGridAdapter;
import unnamed.AppDataSource;
import unnamed.SearchPageView;

public class SearchAppFragment extends BaseFragment implements SearchPageView {
    public static final String TAG = SearchAppFragment.class.getSimpleName();

    public ImageView noResultIcon;
    public TextView noResultText;

    public SwipeRefreshLayout refreshLayout;
    public GridViewWithHeaderAndFooter gridView;
    public LoadingView loadingView;

    public AppGridAdapter adapter;
    public ListController<List<APPInfo>> loader;
    public AppDataSource dataSource;

    @Override
    public View instanceLayout2(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG + "instanceLayout");
        View view = inflater.inflate(R.layout.search_app_fragment, null);

        return view;
    }


    @Override
    public void initData() {
        Logger.i(TAG + "init data");
    }

    @Override
    public void initEvent() {
        Logger.i(TAG + "init event");
        //禁用刷新更新
        refreshLayout.setEnabled(false);

        // The loader is tied to the refresh layout, which is disabled above, so pulling cannot
        // reload; reloads come only from search events and retry.
        loader = new RefreshLoader<>(refreshLayout);
        adapter = new AppGridAdapter(getActivity(), null);

        adapter.setGridView(gridView);
        // The data source is handed this fragment, a SearchPageView.
        dataSource = new AppDataSource(this);
        loader.setDataSource(dataSource);
        loader.setAdapter(adapter, new LoadPolicy());
        gridView.setOnItemClickListener(adapter);
        // Retry reloads with whatever keyword the data source already holds.
        loadingView.setmLoadCallBack(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                if(loader!= null) {
                    loader.refresh();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        Logger.i(TAG + "init view");
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.search_tvapp_pull);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.app_list_grid_view);
        noResultText = (TextView) view.findViewById(R.id.no_search_result_tvapp_text);
        noResultIcon = (ImageView) view.findViewById(R.id.no_search_result_tvapp_icon);
        loadingView = (LoadingView) view.findViewById(R.id.search_result_loading_tvapp);

        // The grid container stays hidden until showSuccess makes it visible.
        refreshLayout.setVisibility(View.GONE);
    }


    //----------------------------
    //------------事件接收---------
    @Subscribe
    public void onEventMainThread(SearchEvent event)
    {
        if (event.getEventType() == 0)
        {
            Logger.i(TAG + " search app keyword is " + event.getKeyword());
            // Search events that arrive before initEvent are ignored. The keyword is set before
            // refresh so the reload runs with it.
            if (loader != null) {
                dataSource.setSearchKeyWord(event.getKeyword());
                loader.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(APPMessageEvent  event)
    {
        if(event == null)
            return ;
        switch (event.getCMD())
        {
            // Commands 100, 102 and 104 redraw the whole grid.
            case 100:
            case 102:
            case 104:
                if(adapter != null)
                ((BaseAdapter) adapter).notifyDataSetChanged();
            break;
            // Updates one package's progress. The event message must be a decimal integer, or
            // parseInt throws NumberFormatException.
            case 103:
                if(adapter != null) {
                    adapter.refreshProgress(event.getPackageName(), Integer.parseInt(event.getMessage()));
                }

            break;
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
        if(loadingView != null) {
            loadingView.loadState(LoadState.LOADING);
            noResultIcon.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No-result case: the loading view goes to SUCCESS, and the empty icon and text replace the
     * grid.
     */
    @Override
    public void showFail() {
        if(loadingView != null) {
            loadingView.loadState(LoadState.SUCCESS);
            noResultIcon.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the loading view changes; the other views keep their current visibility.
     */
    @Override
    public void showNetworkError(){
        if(loadingView != null) {
            loadingView.loadState(LoadState.FAIL);
        }
    }
    @Override
    public void showSuccess() {
        if(loadingView != null) {
            loadingView.loadState(LoadState.SUCCESS);
            noResultIcon.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
