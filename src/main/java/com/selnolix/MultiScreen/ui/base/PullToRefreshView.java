package com.selnolix.MultiScreen.ui.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout under the listener and callback names that the legacy screens use:
 * the layout itself is views.PullToRefreshView; these names hand its calls on.
 */
public class PullToRefreshView extends com.selnolix.MultiScreen.views.PullToRefreshView {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshView(Context context) {
		super(context);
	}

	public interface PullToRefreshViewCallback extends RefreshCallback {
	}

	public interface OnHeaderRefreshListener extends HeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);

		@Override
		default void onHeaderRefresh(com.selnolix.MultiScreen.views.PullToRefreshView view) {
			onHeaderRefresh((PullToRefreshView) view);
		}
	}

	public interface OnFooterRefreshListener extends FooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);

		@Override
		default void onFooterRefresh(com.selnolix.MultiScreen.views.PullToRefreshView view) {
			onFooterRefresh((PullToRefreshView) view);
		}
	}
}
