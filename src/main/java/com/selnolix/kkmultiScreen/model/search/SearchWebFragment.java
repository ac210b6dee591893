/*
 * Shows web search results in a list through a SwipeRefreshListController backed by a
 * WebDataSource. Instead of StateView methods, it reports load state through stateHandler, which
 * the data source receives. The handler switches on msg.what between four states and toggles the
 * no-result layout, the list container and the loading view. A type-0 SearchResultEvent gives the
 * keyword to the data source, refreshes, and gives it to the adapter as well.
 */
package com.selnolix.kkmultiScreen.model.search;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.common.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.ListPageController;
import unnamed.Logger;
import unnamed.SearchResultEvent;
import unnamed.SwipeRefreshListController;
import unnamed.WebAdapter;
import unnamed.WebDataSource;
import unnamed.WebSearchItem;

/**
 * Des：联网搜索列表Fragment
 */
public class SearchWebFragment extends BaseFragment {

    public static final String TAG = SearchWebFragment.class.getSimpleName();

    public ListView listView;
    public WebAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LoadingView loadingView;
    public LinearLayout noResultLayout;
    public ListPageController<List<WebSearchItem>> dataLoader;
    public WebDataSource dataSource;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG + "instanceLayout");
        View view = inflater.inflate(R.layout.search_web_fragment, null);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Turns off the pull gesture while keeping the layout for the controller.
        refreshLayout.setEnabled(false);
        adapter = new WebAdapter(getActivity());
        //设置ListViewItem点击事件监听
        listView.setOnItemClickListener(adapter);

        dataLoader = new SwipeRefreshListController<>(refreshLayout);
        // stateHandler is a field initializer, so it already exists when this runs.
        dataSource = new WebDataSource(getActivity(), stateHandler);
        dataLoader.setDataSource(dataSource);
        dataLoader.setAdapter(adapter);

        loadingView.setmLoadCallBack(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // dataLoader is assigned above in this method, before this listener can fire.
                dataLoader.refresh();
            }
        });
    }

    @Override
    public void initView(View parentView) {
        listView = (ListView) parentView.findViewById(R.id.list_search_result);
        try {
            // Over-scroll modes need API level 9 or higher.
            if (9 <= Build.VERSION.SDK_INT) {
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        refreshLayout = parentView.findViewById(R.id.swipe_pull_web);
        loadingView = (LoadingView) parentView.findViewById(R.id.web_list_loading);
        noResultLayout = parentView.findViewById(R.id.line_web_no_result);
        // Hidden until results are shown
        refreshLayout.setVisibility(View.GONE);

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
    public void onEventMainThread(SearchResultEvent event) {
        // event type 0 announces a new keyword
        if (event.getEventType() == 0) {
            Logger.i(TAG + " search web keyword is " + event.getKeyword());
            // dataLoader is null until initEvent, so an earlier keyword event is dropped.
            if (dataLoader != null) {
                String keyword = event.getKeyword();
                // The keyword reaches the data source before refresh, so the reload uses it. The
                // adapter receives it after the refresh call.
                dataSource.setSearchKeyWord(keyword);
                dataLoader.refresh();
                adapter.updateSearchKey(keyword);
            }
        }
    }

    /**
     * The msg.what codes that stateHandler handles; any other value is ignored.
     */
    public final int stateLoading = 0;
    public final int stateSuccess = 1;
    public final int stateFailure = 2;
    public final int stateNoData = 3;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * messages are handled on that thread.
     */
    public Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case stateLoading:
                    Logger.i(getLogTag() + "mHandler  loadState  LOADING");
                    // Only loadingView is null-checked; the no-result layout and refresh layout
                    // are assumed to be set alongside it in initView.
                    if (getLoadingView(SearchWebFragment.this) != null) {
                        getNoResultLayout(SearchWebFragment.this).setVisibility(View.GONE);
                        getRefreshLayout(SearchWebFragment.this).setVisibility(View.GONE);
                        getLoadingView(SearchWebFragment.this).loadState(LoadingView.LoadState.LOADING);
                    }
                    break;
                case stateSuccess:
                    Logger.i(getLogTag() + "mHandler  loadState  SUCCESS");
                    if (getLoadingView(SearchWebFragment.this) != null) {
                        getNoResultLayout(SearchWebFragment.this).setVisibility(View.GONE);
                        getRefreshLayout(SearchWebFragment.this).setVisibility(View.VISIBLE);
                        getLoadingView(SearchWebFragment.this).loadState(LoadingView.LoadState.SUCCESS);
                    }
                    break;
                case stateFailure:
                    Logger.i(getLogTag() + "mHandler  loadState  FAILURE");
                    if (getLoadingView(SearchWebFragment.this) != null) {
                        getNoResultLayout(SearchWebFragment.this).setVisibility(View.VISIBLE);
                        getRefreshLayout(SearchWebFragment.this).setVisibility(View.GONE);
                        // FAIL lets the loading view offer retry, while the no-result layout is
                        // also shown.
                        getLoadingView(SearchWebFragment.this).loadState(LoadingView.LoadState.FAIL);
                    }
                    break;
                case stateNoData:
                    Logger.i(getLogTag() + "mHandler  loadState  NO_DATA");
                    if (getLoadingView(SearchWebFragment.this) != null) {
                        getNoResultLayout(SearchWebFragment.this).setVisibility(View.VISIBLE);
                        getRefreshLayout(SearchWebFragment.this).setVisibility(View.GONE);
                        // With no data, SUCCESS moves the loading view aside so that only the
                        // no-result layout shows.
                        getLoadingView(SearchWebFragment.this).loadState(LoadingView.LoadState.SUCCESS);
                    }
                    break;
            }
        }
    };

    /**
     * The static accessors below give the handler access to the fragment's fields.
     */
    public static String getLogTag() {
        return TAG;
    }

    public static ListPageController getDataLoader(SearchWebFragment fragment) {
        return fragment.dataLoader;
    }

    public static LoadingView getLoadingView(SearchWebFragment fragment) {
        return fragment.loadingView;
    }

    public static LinearLayout getNoResultLayout(SearchWebFragment fragment) {
        return fragment.noResultLayout;
    }

    public static SwipeRefreshLayout getRefreshLayout(SearchWebFragment fragment) {
        return fragment.refreshLayout;
    }

}
