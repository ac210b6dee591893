/*
 * Pages through preview images and forwards rotation, revert and touch-listener calls to a
 * DestroyablePreviewView that it obtains from the adapter. The adapter is taken to be one of the
 * two PreViewAdapter types: anything that is not the MediaImagePreActivity one is cast to the
 * MediaImagePlugActivity one. Swipe interception can be switched off with setTouchable, and each
 * page view is destroyed when it is removed.
 */
package com.selnolix.MultiScreen.views;

import __.DestroyablePreviewView;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.MultiScreen.box.mediacloud.MediaImagePlugActivity;
import com.selnolix.MultiScreen.box.mediacloud.MediaImagePreActivity;

public class ImagePreView extends ViewPager{
	
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private ImageTouchListener touchListener;
	 private DestroyablePreviewView currentView;
	 
	private boolean touchable=true;

	public interface ImageTouchListener {
		void onSingleTap();

		void onTouch(MotionEvent evt);

		void onUp();
	}

	/**
	 * The context must be an Activity, since it is cast to one to fill displayMetrics.
	 */
	public ImagePreView(Context context) {
		super(context);
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	public ImagePreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	public void revert(){
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof MediaImagePreActivity.PreViewAdapter) {
			DestroyablePreviewView view = ((MediaImagePreActivity.PreViewAdapter) adapter).getLastView();
			if (view != null) {
				view.revert();
			}
		} else {
			DestroyablePreviewView view = ((MediaImagePlugActivity.PreViewAdapter) adapter).getLastView();
			if (view != null) {
				view.revert();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// When touch is disabled, or the pager's own check throws, the event is not intercepted,
		// so no swipe starts and the children keep the gesture.
		boolean result=false;
		if(touchable)
		{
			try {
				result=super.onInterceptTouchEvent(arg0);
			} catch (Exception e) {
			}
		}
		return result;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
	}
	
	/**
	 * With the MediaImagePreActivity adapter, the adapter's current item is used; with the other
	 * adapter, its last view is used.
	 */
	private void getCurrentImageView(){
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof MediaImagePreActivity.PreViewAdapter) {
			currentView = ((MediaImagePreActivity.PreViewAdapter) adapter).getCurrentItem();
		} else {
			currentView = ((MediaImagePlugActivity.PreViewAdapter) adapter).getLastView();
		}
	}
	
	
	public void setTouchable(boolean touchable) {
		 this.touchable=touchable;
	}


	public void rotationLeft(){
		getCurrentImageView();
		currentView.rotationLeft();
	}

	public void rotationRight(){
		getCurrentImageView();
		currentView.rotationRight();
	}
	
	/**
	 * The listener is stored and handed only to the page found at the time of this call.
	 */
	public void setOnImageTouchListener(ImageTouchListener touchListener ){
		this.touchListener = touchListener;
		getCurrentImageView();
		currentView.setOnImageTouchListener(this.touchListener);
	}
	
	@Override
	public void removeView(View view) {
		super.removeView(view);
		// Every removed child is cast to DestroyablePreviewView and destroyed after it has been
		// removed.
		DestroyablePreviewView pv = (DestroyablePreviewView) view;
		pv.destroy();
	}


}
