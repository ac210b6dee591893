package com.selnolix.MultiScreen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The model list pages' grid (a GridView; the pages add no header or footer to it). */
public class GridViewWithHeaderAndFooter extends GridView {
    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The footers the grid holds: none, as the pages add none. */
    public int getFooterViewCount() {
        return 0;
    }
}
