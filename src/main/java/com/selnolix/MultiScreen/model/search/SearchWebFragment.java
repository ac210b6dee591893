/*
 * Shows web search results in a list loaded by a RefreshLoader backed by a WebDataSource. Unlike
 * the other search pages, it implements no view callbacks. Instead, mHandler is given to the data
 * source, and it maps messages whose what is one of the four STATE codes to the visibility of the
 * loading view, the list container and the no-result layout. A type 0 search event sets the
 * keyword, refreshes the loader and passes the keyword to the adapter. Events are received only
 * between onStart and onStop.
 */
package com.selnolix.MultiScreen.model.search;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.ListController;
import unnamed.SearchEvent;
import unnamed.RefreshLoader;
import unnamed.WebSearchResult;
import unnamed.WebDataSource;
import unnamed.Logger;
import unnamed.WebListAdapter;

public class SearchWebFragment extends BaseFragment {
    public static final String TAG = SearchWebFragment.class.getSimpleName();

    public ListView listView;

    public WebListAdapter adapter;
    public ListController<List<WebSearchResult>> loader;
    public WebDataSource dataSource;
    public SwipeRefreshLayout refreshLayout;
    public LoadingView loadingView;
    public LinearLayout  noResultLayout;

    /**
     * Message codes read from Message.what by mHandler.
     */
    public final int STATE_LOADING = 0;
    public final int STATE_SUCCESS = 1;
    public final int STATE_FAILURE = 2;
    public final int STATE_NO_DATA = 3;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG + "instanceLayout");
        return inflater.inflate(R.layout.search_web_fragment, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        //禁用刷新更新
        refreshLayout.setEnabled(false);

        adapter = new WebListAdapter(getActivity());
        listView.setOnItemClickListener(adapter);

        loader = new RefreshLoader<>(refreshLayout);
        // mHandler is a field initializer, so it already exists by the time it is passed here.
        dataSource = new WebDataSource(getActivity(), mHandler);
        loader.setDataSource(dataSource);
        loader.setAdapter(adapter);
        loadingView.setmLoadCallBack(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                loader.refresh();
            }
        });
    }


    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_search_result);
        try {
            // Turns off the over-scroll effect on API level 9 and later.
            if (9 <= Build.VERSION.SDK_INT) {
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_pull_web);
        loadingView = (LoadingView)view.findViewById(R.id.web_list_loading);
        noResultLayout = (LinearLayout)view.findViewById(R.id.line_web_no_result);

        // The list container stays hidden until a STATE_SUCCESS message arrives.
        refreshLayout.setVisibility(View.GONE);
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SearchEvent event) {
        if (event.getEventType() == 0)
        {
            Logger.i(TAG + " search web keyword is " + event.getKeyword());
            // Ignored before initEvent has created the loader. The adapter receives the keyword
            // after the refresh starts.
            if (loader != null) {
                String searchKey = event.getKeyword();
                dataSource.setSearchKeyWord(searchKey);
                loader.refresh();
                adapter.updateSearchKey(searchKey);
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

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that creates the
     * fragment, and handleMessage runs there. Unknown codes are ignored, and the loadingView null
     * check covers messages that arrive before initView.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_LOADING:
                    Logger.i(TAG + "mHandler  loadState  LOADING");
                    if (loadingView != null) {
                        noResultLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        loadingView.loadState(LoadState.LOADING);
                    }
                    break;
                case STATE_SUCCESS:
                    Logger.i(TAG + "mHandler  loadState  SUCCESS");
                    if (loadingView != null) {
                        noResultLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        loadingView.loadState(LoadState.SUCCESS);
                    }
                    break;
                // Failure and no-data both show the no-result layout. They differ only in the
                // loading view state: FAIL for failure, SUCCESS for no data.
                case STATE_FAILURE:
                    Logger.i(TAG + "mHandler  loadState  FAILURE");
                    if (loadingView != null) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        loadingView.loadState(LoadState.FAIL);
                    }
                    break;
                case STATE_NO_DATA:
                    Logger.i(TAG + "mHandler  loadState  NO_DATA");
                    if (loadingView != null) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        loadingView.loadState(LoadState.SUCCESS);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
