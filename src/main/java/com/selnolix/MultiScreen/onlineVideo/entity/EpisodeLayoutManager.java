/*
 * A LinearLayoutManager that sizes the RecyclerView from its first item: the width comes from the
 * width spec, and the height is the natural height of that item.
 */
package com.selnolix.MultiScreen.onlineVideo.entity;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class EpisodeLayoutManager extends LinearLayoutManager {

	public EpisodeLayoutManager(Context context) {
		super(context);
	}
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
			int heightSpec) {
		// With no items there is no first row to size from, so use the default measure.
		if (state.getItemCount() == 0) {
			super.onMeasure(recycler, state, widthSpec, heightSpec);
			return;
		}
		// Measures position 0 with no height limit, so the list is as tall as that one row,
		// whatever the heights of the later rows.
		View view = recycler.getViewForPosition(0);
		if (view != null) {
			/**
			 * 先按照第一条子条目的信息测量出每条子条目的大小
			 */
			view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int measuredWidth = View.MeasureSpec.getSize(widthSpec);
			int measuredHeight = view.getMeasuredHeight();
			/**
			 * 保存测量结果
			 */
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}
}
