/*
 * A ViewPager for image previews whose swiping can be switched off with setTouchable. Rotation and
 * the touch listener are passed to the TouchImageView of the current page, which is looked up from
 * whichever of the two preview adapters is set. Each constructor casts its context to Activity to
 * fill displayMetrics, so the view must be created with an Activity context.
 */
package com.selnolix.toolbox.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.toolbox.mediacloud.MediaImagePlugActivity;
import com.selnolix.toolbox.mediacloud.MediaImagePreActivity;

public class ImagePreView extends ViewPager {

	public interface ImageTouchListener {
		void onSingleTap();
		void onTouch(MotionEvent event);
		void onUp();
	}

	public TouchImageView currentImageView;

	public DisplayMetrics displayMetrics = new DisplayMetrics();

	public ImageTouchListener touchListener;

	public boolean touchable;

	public ImagePreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchable = true;
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
	}

	public ImagePreView(Context context) {
		super(context);
		this.touchable = true;
		((Activity) context).getWindowManager().getDefaultDisplay()
		.getMetrics(displayMetrics);
	}
	public void revert() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When not touchable the pager never intercepts, so paging stops but the child image views
		// still get every touch.
		if (touchable == false) {
			return false;
		}
		boolean res = false;

		// Any exception thrown by the pager's intercept logic is treated as no interception.
		try {
			res = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	@Override
	public void onPageScrolled(int position, float offset,
			int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);

	}

	private void getCurrentImageView() {
		PagerAdapter mPagerAdapter = this.getAdapter();
		// Any adapter other than MediaImagePreActivity's is cast to MediaImagePlugActivity's
		// adapter. Another adapter type fails that cast, and with no adapter the lookup call fails
		// on null.
		if (mPagerAdapter instanceof MediaImagePreActivity.PreViewAdapter) {
			currentImageView = ((MediaImagePreActivity.PreViewAdapter) mPagerAdapter)
					.getCurrentItem();
		} else {
			currentImageView = ((MediaImagePlugActivity.PreViewAdapter) mPagerAdapter)
					.getLastView();
		}

	}

	@Override
	public void removeView(View view) {
		// Every child removed this way must be a TouchImageView; its destroy runs after it is
		// detached.
		super.removeView(view);
		((TouchImageView) view).destroy();
	}

	public void rotationLeft() {
		getCurrentImageView();
		currentImageView.rotationLeft();
	}

	public void rotationRight() {
		getCurrentImageView();
		currentImageView.rotationRight();
	}

	public void setOnImageTouchListener(ImageTouchListener listener) {
		this.touchListener = listener;
		getCurrentImageView();
		currentImageView.setOnImageTouchListener(touchListener);
	}

	public void setTouchable(boolean b) {
		touchable = b;
	}
}
