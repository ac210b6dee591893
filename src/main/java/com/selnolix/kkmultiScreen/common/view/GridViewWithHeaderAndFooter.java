package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid of the other version's paged video lists (written from its users, which use it as a plain grid). */
public class GridViewWithHeaderAndFooter extends GridView {
    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
