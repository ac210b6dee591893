/*
 * Stands in for a list inside a scroll view: a vertical LinearLayout that builds one view per
 * adapter row, with no recycling, each followed by a 1 px divider. setAdapter clears the rows and
 * builds them all; notifyChange adds only the rows past those already shown. Clicks on a row's
 * item view go to the OnItemClickListener.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class ListViewInScrollView extends LinearLayout {
    public BaseAdapter adapter;
    public OnItemClickListener itemClickListener;

    public ListViewInScrollView(Context context) {
        super(context);
        initAttr(null);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void initAttr(AttributeSet attrs) {
        this.setOrientation(VERTICAL);
    }

    /**
     * Builds rows from the current child count up to adapter.getCount(): with 3 rows shown and a
     * count of 5 it adds positions 3 and 4. Rows already shown are not rebound, rows past a
     * smaller count stay, and an adapter must be set.
     */
    public void notifyChange() {
        int N = getChildCount();
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = N; i < adapter.getCount(); i++) {
            final LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(params);
            layout.setOrientation(VERTICAL);
            // Each row is inflated fresh with no convertView and no parent.
            final View item = adapter.getView(i, null, null);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The listener gets the wrapper layout rather than the item view, and the
                        // adapter's item as the last argument.
                        itemClickListener.onItemClick(ListViewInScrollView.this, layout, position, adapter.getItem(position));
                    }
                }
            });

            // A 1 px full-width line below each item.
            LinearLayout.LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            View divide = new View(getContext());
            int color = Color.parseColor("#ebebeb");
            divide.setBackgroundColor(color);
            divide.setLayoutParams(params1);
            layout.addView(item);
            layout.addView(divide);
            addView(layout, i);
        }
    }

    /**
     * Clearing first makes notifyChange start from position 0 and build every row of the new
     * adapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        notifyChange();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public static interface OnItemClickListener {
        public void onItemClick(ViewGroup parent, View view, int position, Object id);
    }


}
