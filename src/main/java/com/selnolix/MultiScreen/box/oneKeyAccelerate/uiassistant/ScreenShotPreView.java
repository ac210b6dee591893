/*
 * ViewPager for screenshot previews whose touch interception can be switched off, and which
 * destroys each page view as it is removed. Both constructors cast the context to Activity to read
 * the display metrics. The view must therefore be created with an Activity context.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate.uiassistant;

import __.DestroyablePreviewView;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
* @Description: 包含截屏预览的viewpager
* @FileName: ScreenShotPreView.java 
*/
public class ScreenShotPreView extends ViewPager {
	
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * While false, onInterceptTouchEvent returns false, so the pager never takes over swipes and
	 * touches go to the child pages.
	 */
	private boolean touchable = true;

	public ScreenShotPreView(Context context) {
		super(context);
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	public ScreenShotPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}


	/* (non-Javadoc)
	 * @see androidx.viewpager.widget.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		/**阻断 */
		if (touchable) {
			// Any exception thrown by the pager's own interception is swallowed and treated as
			// "don't intercept".
			try {
				return super.onInterceptTouchEvent(event);
			} catch (Exception e) {}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see androidx.viewpager.widget.ViewPager#onPageScrolled(int, float, int)
	 */
	@Override
	protected void onPageScrolled(int position, float offset,
			int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
	
	
	/* (non-Javadoc)
	 * @see androidx.viewpager.widget.ViewPager#removeView(android.view.View)
	 */
	@Override
	public void removeView(View view) {
		// Every view removed through this method must be a DestroyablePreviewView; it is destroyed
		// only after it has left the pager.
		super.removeView(view);
		((DestroyablePreviewView) view).destroy();
	}
}
