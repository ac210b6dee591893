package com.selnolix.MultiScreen.data.entity.video;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class EpisodeLayoutManager extends LinearLayoutManager {


    public EpisodeLayoutManager(Context context) {
        super(context);
    }

    /**
     * Height comes from item 0 alone, so rows are taken as equal height; width is the full size in
     * widthSpec. With no items the default measurement is used.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() > 0) {
            View v = recycler.getViewForPosition(0);//这里必须measure，否则拿不到高度
            if (v != null) {
                v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), v.getMeasuredHeight());
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
