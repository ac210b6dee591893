/*
 * Base for fragments that show an AdapterView inside a pull-to-refresh layout with a loading view.
 * initView finds the four views in the inflated layout, initEvent wires the refresh, item-click
 * and retry listeners to them, and subclasses override the empty hooks to react. An adapter can be
 * given at any time; it is kept in a field and attached once a list view exists, and onDestroyView
 * drops the view references so a later view is bound afresh.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.ItemClickListener;
import __.ListFooterRefreshListener;
import __.ListHeaderRefreshListener;
import __.LoadCallback;
import __.PostRefreshRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;

public abstract class BaseListFragment<E extends AdapterView<ListAdapter>> extends
		BaseFragment {

	/**
	 * Typed by E through an unchecked cast in initView, so a mismatched view in the layout fails
	 * only when it is used as E.
	 */
	public E listView;

	public PullToRefreshView refreshView;

	public LoadingView loadingView;
	
	protected RelativeLayout rootLayout;

	// 适配器数据源对象
	private ListAdapter adapter;

	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructed it.
	 */
	private final Handler handler = new Handler();

	private final Runnable postRefreshRunnable = new PostRefreshRunnable(this);

	private final PullToRefreshView.HeaderRefreshListener headerRefreshListener = new ListHeaderRefreshListener(
			this);

	private final PullToRefreshView.FooterRefreshListener footerRefreshListener = new ListFooterRefreshListener(
			this);

	private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	private final LoadingView.RetryListener loadCallback = new LoadCallback(
			this);

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.microeyeshot_pull_refresh_list_view_layout, null);
	}

	@Override
	protected void initView(View view) {
		// Each id must exist in the layout inflated by onCreateContentView; a missing one leaves
		// its field null and initEvent then fails.
		rootLayout = (RelativeLayout) view.findViewById(R.id.selnolix_refresh_root);
		loadingView = (LoadingView) view.findViewById(R.id.selnolix_loading_view);
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.selnolix_refresh_view);
		listView = (E) view.findViewById(R.id.selnolix_list_view);
	}

	@Override
	protected void initEvent() {
		// Assumes initView has already set these fields.
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		listView.setOnItemClickListener(itemClickListener);
		loadingView.setmLoadCallBack(loadCallback);
	}

	public void onHeaderRefresh() {
	}

	public void onFooterRefresh() {
	}

	public void onReload() {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Before a view exists, or after onDestroyView, this only records the adapter.
	 */
	public void setListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void initData() {
		// Re-applies an adapter given while there was no list view, attaching it now that initView
		// has found one; with none given, nothing happens.
		if (adapter != null) {
			final ListAdapter old_adapter = adapter;
			adapter = null;
			setListAdapter(old_adapter);
		}
	}

	@Override
	public void onDestroyView() {
		// Drops any pending post of the refresh runnable so it cannot run after the view fields
		// below are cleared.
		handler.removeCallbacks(postRefreshRunnable);
		// With these cleared, setListAdapter only stores the adapter until a new view is bound.
		listView = null;
		refreshView = null;
		loadingView = null;
		super.onDestroyView();
	}

	private void bindContentViews() {
		if (refreshView != null) {
			return;
		}
		View root = getView();
		if (root == null) {
			throw new IllegalStateException("Content view not yet created");
		}
		if (root instanceof PullToRefreshView) {
			refreshView = (PullToRefreshView) root;
		}

		else {

			this.loadingView = (LoadingView) root
					.findViewById(R.id.selnolix_loading_view);

			if (loadingView == null) {
				throw new RuntimeException(
						"Your content must have a LoadingView whose id attribute is "
								+ "'R.id.selnolix_loading_view'");
			}

			View rawLoadingView = root.findViewById(R.id.selnolix_refresh_view);
			if (rawLoadingView instanceof PullToRefreshView) {
				refreshView = (PullToRefreshView) rawLoadingView;
			} else {
				if (rawLoadingView == null) {
					throw new RuntimeException(
							"Your content must have a PullToRefreshView whose id attribute is "
									+ "'R.id.selnolix_refresh_view'");
				}
				throw new RuntimeException(
						"Content has view with id attribute 'R.id.selnolix_refresh_view' "
								+ "that is not a PullToRefreshView class");
			}

			View rawListView = root.findViewById(R.id.selnolix_list_view);
			if (rawListView instanceof AdapterView<?>) {
				listView = (E) rawListView;
			} else {
				if (rawListView == null) {
					throw new RuntimeException(
							"Your content must have a AdapterView whose id attribute is "
									+ "'R.id.selnolix_list_view'");
				}
				throw new RuntimeException(
						"Content has view with id attribute 'R.id.selnolix_list_view' "
								+ "that is not a AdapterView class");
			}

		}
		handler.post(postRefreshRunnable);
	}

	public E getmListView() {
		return listView;
	}
}
