/*
 * A ListView whose overrides each pass their arguments unchanged to ListView and return its
 * result. As a result, adding and removing header and footer views and dispatching key events
 * behave exactly as in the base list.
 */
package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class TvRecommendListView extends ListView {
    public TvRecommendListView(Context context) {
        super(context);
    }

    public TvRecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        super.addHeaderView(view, data, isSelectable);
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
    }

    @Override
    public boolean removeHeaderView(View view) {
        // Returns ListView's answer, which is true only when the view was one of its registered
        // headers.
        return super.removeHeaderView(view);
    }

    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        super.addFooterView(view, data, isSelectable);
    }

    @Override
    public void addFooterView(View view) {
        super.addFooterView(view);
    }

    @Override
    public boolean removeFooterView(View view) {
        return super.removeFooterView(view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events, such as directional navigation, go through ListView's own dispatch, which
        // reports whether the event was consumed.
        return super.dispatchKeyEvent(event);
    }
}
