/*
 * A RecyclerView that measures itself tall enough for all its content, so an outer scroll
 * container does the scrolling.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class InnerRecycleView extends RecyclerView {

    public InnerRecycleView(Context context) {
        super(context);
    }

    public InnerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // An AT_MOST height this large, still within MeasureSpec's size bits, lets the list take
        // the full height of its rows instead of the parent's height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
