/*
 * A ScrollView that passes every scroll-position change to one optional listener, after the base
 * class has handled it. On devices older than API 11 it reports zero top and bottom fading-edge
 * strength, so no fade is drawn there. On newer devices the base strengths are used.
 */
package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可通知滚动变化的ScrollView
 */
public class NotifyingScrollView extends ScrollView {

	public static interface ScrollChangeListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
	}

	private ScrollChangeListener listener;

	public NotifyingScrollView(Context context) {
		super(context);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (listener != null) {
			// Both the new and the old offsets are forwarded, so a listener can get the scroll
			// direction from t minus oldt.
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * Only one listener is kept; setting another replaces it, and null turns notifications off.
	 */
	public void setOnScrollChangedListener(ScrollChangeListener listener) {
		this.listener = listener;
	}

	// API 11 以下禁用边缘渐变
	private boolean disableFadingEdge = true;

	@Override
	protected float getTopFadingEdgeStrength() {
		// disableFadingEdge is never changed, so only the API level decides whether the edge is
		// suppressed.
		return disableFadingEdge && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 0
				: super.getTopFadingEdgeStrength();
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return disableFadingEdge && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 0
				: super.getBottomFadingEdgeStrength();
	}

}
