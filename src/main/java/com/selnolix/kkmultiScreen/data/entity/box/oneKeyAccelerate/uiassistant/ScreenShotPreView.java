/*
 * A ViewPager for screenshot previews that can be made non-swipeable and that destroys pages as
 * they are removed. Both constructors cast the context to Activity to fill metrics with the
 * display size, so a non-Activity context throws ClassCastException. Interception is skipped while
 * touchable is false, and exceptions thrown by ViewPager's own interception are swallowed and
 * reported as false. removeView casts each removed child to ScreenShotImageView and calls destroy,
 * so every page must be of that type.
 */
package com.selnolix.kkmultiScreen.data.entity.box.oneKeyAccelerate.uiassistant;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import unnamed.ScreenShotImageView;

public class ScreenShotPreView extends ViewPager {
	public DisplayMetrics metrics = new DisplayMetrics();
	public boolean touchable = true;

	public ScreenShotPreView(Context context) {
		super(context);
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public ScreenShotPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves touches to the child pages, so the pager does not start swiping.
		if(!touchable){
			return false;
		}
		boolean ret = false;
		// Any exception from ViewPager's interception is treated as "not intercepted" rather than
		// propagated.
		try {
			ret = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	/**
	 * A child that is not a ScreenShotImageView throws ClassCastException after it has already
	 * been removed.
	 */
	@Override
	public void removeView(View view) {
		super.removeView(view);
		((ScreenShotImageView)view).destroy();
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
}
