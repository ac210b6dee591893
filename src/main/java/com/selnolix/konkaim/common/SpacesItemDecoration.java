/*
 * Pads every RecyclerView item by the same pixel amount on all four sides.
 */
package com.selnolix.konkaim.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own padding, so with space 8 adjacent items end up 16 pixels
        // apart while the list edges get only 8.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

        if (parent.getChildPosition(view) == 0)
            outRect.top = space;
    }
}
