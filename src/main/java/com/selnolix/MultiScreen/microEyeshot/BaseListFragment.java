/*
 * Base list fragment that inflates one layout holding a loading view, a pull-to-refresh container
 * and an adapter view of type E. It forwards header pulls, footer pulls, item clicks and
 * loading-view retries to the empty hooks onRefresh, onLoadMore, onItemClickDo and onReload, which
 * subclasses override. initEvent and initData use the views that initView binds, so initView has
 * to run first. An adapter given before the list exists is held in mAdapter and applied in
 * initData. onDestroyView drops the view references but keeps the adapter for a later view.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;

/**
 * @Descrip: 封装了下拉刷新和上滑加载更多
 */
public abstract class BaseListFragment<E extends AdapterView<ListAdapter>> extends BaseFragment {
	/**
	 * Outlives the view: neither setListAdapter nor onDestroyView clears it, so initData can apply
	 * it again to a newly created list view.
	 */
	private ListAdapter mAdapter;
	protected E mListView;
	protected PullToRefreshView mPullToRefreshView;
	protected LoadingView loadingView;

	private final Handler mHandler = new Handler();
	/**
	 * run() dereferences mListView, so onDestroyView removes any pending post of this before
	 * nulling that field.
	 */
	private final Runnable mRequestFocus = new Runnable() {
		public void run() {
			mListView.focusableViewAvailable(mListView);
		}
	};

	/**
	 * 下拉刷新监听器
	 */
	private final PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			onRefresh();
		}
	};

	/**
	 * 向上拉加载更多监听器
	 */
	private final PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			onLoadMore();
		}
	};

	/**
	 * 条目点击事件
	 */

	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onItemClickDo(parent, view, position, id);
		}

	};

	@Override
	protected View instanceLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; every id that initView looks up must exist in this layout.
		return inflater.inflate(R.layout.microeyeshot_pull_refresh_list_view_layout, null);
	}

	@Override
	protected void initView(View view) {
		loadingView = (LoadingView) view.findViewById(R.id.selnolix_loading_view);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.selnolix_refresh_view);
		// Unchecked cast: the view with this id must really be an E, or code that uses it as E
		// fails.
		mListView = (E) view.findViewById(R.id.selnolix_list_view);
	}

	@Override
	protected void initEvent() {
		mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
		mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// The loading view's retry action ends up in onReload.
		loadingView.setmLoadCallBack(loadCallback);
	}

	@Override
	protected void initData() {
		// Applies an adapter that was stored while no list existed; setListAdapter stores it
		// again, so mAdapter ends up holding the same adapter.
		if (mAdapter != null) {
			ListAdapter adapter = mAdapter;
			mAdapter = null;
			setListAdapter(adapter);
		}
	}

	@Override
	public void onDestroyView() {
		// The pending focus request is dropped first because it would dereference mListView after
		// it is nulled below.
		mHandler.removeCallbacks(mRequestFocus);
		mListView = null;
		mPullToRefreshView = null;
		loadingView = null;
		super.onDestroyView();
	}

	public void setListAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		// Before initView binds the list, this only stores the adapter, and initData applies it
		// later.
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
	}

	/**
	 * Looks up the loading view, refresh view and list view in the content view
	 * if they are not bound yet, and requests focus for the list.
	 */

	private void ensureRefreshView() {
		if (mPullToRefreshView == null) {
			View root = getView();
			if (root == null) {
				throw new IllegalStateException("Content view not yet created");
			}
			if (root instanceof PullToRefreshView) {
				mPullToRefreshView = (PullToRefreshView) root;
			} else {
				loadingView = (LoadingView) root.findViewById(R.id.selnolix_loading_view);
				if (loadingView == null) {
					throw new RuntimeException(
							"Your content must have a LoadingView whose id attribute is " + "'R.id.selnolix_loading_view'");
				}
				View rawListView = root.findViewById(R.id.selnolix_refresh_view);
				if (!(rawListView instanceof PullToRefreshView)) {
					if (rawListView == null) {
						throw new RuntimeException(
								"Your content must have a PullToRefreshView whose id attribute is " + "'R.id.selnolix_refresh_view'");
					}
					throw new RuntimeException(
							"Content has view with id attribute 'R.id.selnolix_refresh_view' "
									+ "that is not a PullToRefreshView class");
				}
				mPullToRefreshView = (PullToRefreshView) rawListView;
				rawListView = root.findViewById(R.id.selnolix_list_view);
				if (!(rawListView instanceof AdapterView)) {
					if (rawListView == null) {
						throw new RuntimeException(
								"Your content must have a AdapterView whose id attribute is " + "'R.id.selnolix_list_view'");
					}
					throw new RuntimeException(
							"Content has view with id attribute 'R.id.selnolix_list_view' "
									+ "that is not a AdapterView class");
				}
				mListView = (E) rawListView;
			}
			mHandler.post(mRequestFocus);
		}
	}

	protected void onRefresh() {
	}

	protected void onLoadMore() {
	}

	protected void onItemClickDo(AdapterView<?> parent, View view, int position, long id) {
	}

	protected void onReload() {
	};

	private final LoadingView.LoadCallBack loadCallback = new LoadingView.LoadCallBack() {

		@Override
		public void onRetry() {
			onReload();
		}
	};

	/**
	 * @Description: 获取ListView
	 * @return E 列表控件
	 */

	public E getmListView() {
		return mListView;
	}

}
