package com.selnolix.MultiScreen.ui.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the TV assistant and recommend pages: views.PullToRefreshView under
 * the listener names these pages use (OnHeaderRefreshListener, OnFooterRefreshListener,
 * PullToRefreshViewCallback).
 */
public class PullToRefreshView extends com.selnolix.MultiScreen.views.PullToRefreshView {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshView(Context context) {
		super(context);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(view -> listener.onHeaderRefresh(this));
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		super.setOnFooterRefreshListener(view -> listener.onFooterRefresh(this));
	}

	public interface PullToRefreshViewCallback extends RefreshCallback {
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
