/*
 * Draws a white vertical strip, five density-independent pixels wide, to the right of each visible
 * child. It also reserves the same space after each item, so the strips fill the gaps.
 */
package com.selnolix.MultiScreen.onlineVideo.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class EpisodeDecoration extends RecyclerView.ItemDecoration {

	private ColorDrawable divider;
	private int dividerWidth;

	public EpisodeDecoration(Context context) {
		divider = new ColorDrawable(android.graphics.Color.WHITE);
        // Converts 5 dp to pixels, rounding to the nearest: density 2.0 gives 10 px, and 1.5 gives
        // 8 px (7.5 + 0.5).
        dividerWidth = (int)(5 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams lp =   
                    (RecyclerView.LayoutParams) child.getLayoutParams();
			// Each strip starts past the child's right margin and runs down the parent's height
			// inside its top and bottom padding.
			final int left = child.getRight() + lp.rightMargin;
			final int right = left + dividerWidth;

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.set(0, 0, dividerWidth, 0);
	}
}
