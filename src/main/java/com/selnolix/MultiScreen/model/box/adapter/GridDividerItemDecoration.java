package com.selnolix.MultiScreen.model.box.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps a one-dp gap to the right of and below each tile of the box grid, where its dividers show. */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int divider;

    public GridDividerItemDecoration(Context context) {
        divider = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, divider, divider);
    }
}
