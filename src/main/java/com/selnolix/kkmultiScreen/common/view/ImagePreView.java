/*
 * Pages through preview images, each page being a ScreenShotImageView. Rotation and the touch
 * listener go to the current page's view, which is looked up from whichever of two adapter types
 * is set. setTouchable can stop the pager from intercepting touches, and each page view is
 * destroyed when it is removed. Both constructors cast the context to Activity to read the display
 * metrics.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.model.box.mediacloud.MediaImagePlugActivity;
import com.selnolix.kkmultiScreen.model.box.mediacloud.MediaImagePreActivity;

import unnamed.ScreenShotImageView;

public class ImagePreView extends ViewPager {

    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public ScreenShotImageView currentView;
    public boolean touchable = true;
    public TouchListener touchListener;

    public interface TouchListener {
        void onSingleTap();

        void onUp();

        void onTouch(MotionEvent motionEvent);
    }

    public ImagePreView(Context context) {
        super(context);

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }


    public ImagePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    /**
     * Gets the current page view from the adapter: MediaImagePreActivity's adapter gives
     * getCurrentItem, and any other adapter is cast to MediaImagePlugActivity's and gives
     * getLastView.
     */
    private void getCurrentImageView() {

        PagerAdapter da = this.getAdapter();
        if (da instanceof MediaImagePreActivity.PreViewAdapter) {
            MediaImagePreActivity.PreViewAdapter ma = (MediaImagePreActivity.PreViewAdapter) da;
            currentView = ma.getCurrentItem();
        } else {
            MediaImagePlugActivity.PreViewAdapter ma = (MediaImagePlugActivity.PreViewAdapter) da;
            currentView = ma.getLastView();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // When not touchable the pager never intercepts, so swipes reach the page view instead of
        // turning pages.
        if (!touchable) {
            return false;
        }

        boolean result = false;
        // Any exception from the pager's own interception is dropped, and the event is then not
        // intercepted.
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }


        return result;
    }


    /**
     * Needs the adapter set and a current page view, since the listener is passed straight to that
     * view.
     */
    public void setOnImageTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;

        getCurrentImageView();

        currentView.setOnImageTouchListener(this.touchListener);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }


    public void rotationLeft() {

        getCurrentImageView();

        currentView.rotationLeft();
    }

    public void rotationRight() {

        getCurrentImageView();

        currentView.rotationRight();
    }


    public void revert() {
    }


    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * Every page removed from the pager is cast to ScreenShotImageView and has destroy called on
     * it.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        ((ScreenShotImageView) view).destroy();
    }
}
