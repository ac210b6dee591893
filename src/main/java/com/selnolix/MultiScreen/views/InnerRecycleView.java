/*
 * A RecyclerView that is always measured with an AT_MOST height, so it grows to fit its content
 * instead of being held to a bounded parent height.
 */
package com.selnolix.MultiScreen.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class InnerRecycleView extends RecyclerView {

	public InnerRecycleView(Context context) {
		super(context);
	}

	public InnerRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The size is shifted right by two because a measure spec keeps its mode in the top two bits.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Let the height grow to fit all items
		super.onMeasure(widthSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
