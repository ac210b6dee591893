/*
 * A ListView for the recommendation page. Every override passes its arguments straight to ListView
 * and returns its result. Adding or removing header and footer views, and key dispatch, therefore
 * behave just as in the base class.
 */
package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 推荐页ListView
 */
public class RecommendListView extends ListView {
	public RecommendListView(Context context) {
		super(context);
	}

	public RecommendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 覆写addHeaderView
	 */
	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {	
		// The data and selectable flags are passed through unchanged.
		super.addHeaderView(v, data, isSelectable);
	}
	
	@Override
	public void addHeaderView(View v) {	
		super.addHeaderView(v);
	}	
	
	@Override
	public boolean removeHeaderView(View v) {	
		return super.removeHeaderView(v);
	}
	
	/**
	 * 覆写addFooterView
	 */
	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		super.addFooterView(v, data, isSelectable);
	}
	
	@Override
	public void addFooterView(View v) {
		super.addFooterView(v);
	}
	
	@Override
	public boolean removeFooterView(View v) {
		return super.removeFooterView(v);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // No keys are filtered or remapped here; every key event goes to ListView's own dispatch.
        return super.dispatchKeyEvent(event);
    }
}
