/*
 * Base for fragments that show a ListView or GridView inside a pull-to-refresh layout with a
 * loading and error view. instanceLayout2 inflates the shared layout and initView looks up its
 * views. initEvent routes item clicks to onListItemClick and retry taps to reloadData, and
 * initData attaches an adapter that was set before the list view existed. initEvent dereferences
 * listView and loadingView, so initView must have run first. Loading starts through lazyLoad,
 * either when the activity is created while the page is visible or when a resumed page becomes
 * visible.
 */
package com.selnolix.MultiScreen.model.video;

import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.MultiScreen.common.view.LoadingView;

/**
 * Fragment基类，提供对列表类Fragment，如ListView或者GridView的基本支持<br> 默认提供加载提示效果和错误页显示，子类按需求处理
 */
public abstract class BaseListFragment<E extends AdapterView<ListAdapter>> extends BaseFragment {
    public final Handler handler = new Handler();

    /**
     * Item clicks pass through this listener, so a subclass only overrides onListItemClick instead
     * of registering its own listener.
     */
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            BaseListFragment.this.onListItemClick(parent, view, position, id);
        }
    };

    public final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads listView, so it must not run after onDestroyView clears that field.
            BaseListFragment.this.listView.focusableViewAvailable(listView);
        }
    };

    public final LoadingView.RetryListener retryListener = new LoadingView.RetryListener() {
        @Override
        public void onRetry() {
            reloadData();
        }
    };
    public RelativeLayout refreshRoot;
    public LoadingView loadingView;
    public SwipeRefreshLayout refreshLayout;
    public E listView;
    public View contentView;
    public ListAdapter listAdapter;

    @Override
    public View instanceLayout2(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // until the caller attaches the view.
        contentView = inflater.inflate(R.layout.model_pull_refresh_list_view_layout, null);
        return contentView;
    }

    public E getmListView() {
        return listView;
    }

    @Override
    public void initData() {
        // An adapter set while listView was null is only stored. Clearing the field and calling
        // setListAdapter again stores it back and attaches it to the list view that now exists.
        if (null != listAdapter) {
            final ListAdapter adapter = listAdapter;
            listAdapter = null;
            setListAdapter(adapter);
        }
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(itemClickListener);

        loadingView.setmLoadCallBack(retryListener);
    }

    @Override
    public void initView(final View rootView) {
        refreshRoot = (RelativeLayout) rootView.findViewById(R.id.selnolix_refresh_root);
        loadingView = (LoadingView) rootView.findViewById(R.id.selnolix_loading_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.selnolix_refresh_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The view with id selnolix_list_view must really be an E. At runtime the cast only checks
        // for AdapterView, so a mismatch fails later where the subclass uses the list.
        listView = (E) rootView.findViewById(R.id.selnolix_list_view);

    }

    @Override
    public void onDestroyView() {
        // Drops a pending focus callback before listView is cleared, since the callback reads
        // listView.
        handler.removeCallbacks(focusRunnable);
        // With the views cleared, setListAdapter only stores an adapter until a new view tree is
        // built.
        listView = null;
        refreshLayout = null;

        loadingView = null;

        super.onDestroyView();
    }

    /**
     * Loads the page when it is shown: once its views and data are set up while it is visible, and when a
     * pager's tab that is already running becomes visible. The pages override it to load only what is missing.
     */
    public void lazyLoad() {
        onLoadData();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is already visible when its activity is created. setUserVisibleHint
        // does not load in that case, because the fragment is not yet resumed.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a resumed fragment loads here. A page that becomes visible earlier is loaded by
        // onActivityCreated instead.
        if (isVisibleToUser && isResumed()) {
            lazyLoad();
        }
    }

    /**
     * List类型的Item点击处理事件
     */
    public void onListItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }

    /*
	 * 重载函数
	 * 加载失败时点击重试进行数据重新加载
	 */
    public void reloadData() {

    }

    /**
     * May be called before the list view exists. In that case the adapter is kept and attached
     * later by initData.
     */
    public void setListAdapter(final ListAdapter adapter) {
        listAdapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

}
