package com.selnolix.kkmultiScreen.data.entity.video;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EpisodeLayoutManager extends LinearLayoutManager {

    public EpisodeLayoutManager(Context context) {
        super(context);
    }

    /**
     * Every row is taken to be as tall as item 0. With no items the default measurement is used.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int itemCount = state.getItemCount();
        if (itemCount <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // size the list to the full width and the height of its first item
        View view = recycler.getViewForPosition(0);
        if (view != null) {
            // The child must be measured against these specs before getMeasuredHeight gives a
            // usable value.
            measureChild(view, widthSpec, heightSpec);
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = view.getMeasuredHeight();
            setMeasuredDimension(width, height);
        }
    }
}
