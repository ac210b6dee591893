/*
 * Provides a reusable pull-to-refresh list screen. It inflates a shared layout holding a
 * swipe-refresh container, an adapter view of type E and a loading view. Item clicks and retry
 * taps are forwarded to onListItemClick and retryLoad, which subclasses override. An adapter
 * passed to setListAdapter before the views exist is remembered and attached in initData. initView
 * must run before initEvent and before any adapter is attached, since both dereference the views
 * it looks up.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.common.view.LoadingView;

public abstract class BaseListFragment<E extends AdapterView<ListAdapter>> extends BaseFragment {
    public final Handler mHandler = new Handler();
    public ListAdapter mListAdapter;
    public E mListView;
    public LoadingView loadingView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout mRefreshRoot;
    public View mRootView;
    /**
     * Dereferences mListView, so it must not run after onDestroyView; that method removes it from
     * mHandler before nulling the view.
     */
    public final Runnable mRequestFocus = new Runnable() {
        public void run() {
            mListView.focusableViewAvailable(mListView);
        }
    };
    public final AdapterView.OnItemClickListener mOnItemClickListener =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    onListItemClick(parent, v, position, id);
                }
            };
    public final LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetry() {
            retryLoad();
        }
    };

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied here.
        mRootView = inflater.inflate(R.layout.microeyeshot_pull_refresh_list_view_layout, null);
        return mRootView;
    }

    public E getmListView() {
        return mListView;
    }

    @Override
    public void initData() {
        if (mListAdapter != null) {
            // Clearing the field first and passing the saved adapter back through setListAdapter
            // attaches it to the freshly created list view. If no adapter was set, nothing
            // happens.
            ListAdapter adapter = mListAdapter;
            mListAdapter = null;
            setListAdapter(adapter);
        }
    }

    @Override
    public void initEvent() {
        mListView.setOnItemClickListener(mOnItemClickListener);
        loadingView.setmLoadCallBack(retryListener);
    }

    @Override
    public void initView(View view) {
        mRefreshRoot = view.findViewById(R.id.selnolix_refresh_root);
        loadingView = view.findViewById(R.id.selnolix_loading_view);
        swipeRefresh = view.findViewById(R.id.selnolix_refresh_view);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);
        mListView = view.findViewById(R.id.selnolix_list_view);
    }

    @Override
    public void onDestroyView() {
        // Views are nulled here while mListAdapter is kept, so a view created again later can
        // receive the same adapter in initData.
        mHandler.removeCallbacks(mRequestFocus);
        mListView = null;
        swipeRefresh = null;
        loadingView = null;
        super.onDestroyView();
    }

    public void onListItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    public void retryLoad() {
    }

    public void setListAdapter(ListAdapter listAdapter) {
        mListAdapter = listAdapter;
        // Before initView has run only the field is set, and initData attaches the adapter later.
        if (mListView != null) {
            mListView.setAdapter(listAdapter);
        }
    }
}
