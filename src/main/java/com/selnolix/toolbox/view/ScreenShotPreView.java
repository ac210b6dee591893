/*
 * A ViewPager that reads the default display's metrics into dm when built, lets setTouchable stop
 * it from claiming swipes, and calls destroy on each page removed through removeView.
 */
package com.selnolix.toolbox.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScreenShotPreView extends ViewPager {

    public DisplayMetrics dm = new DisplayMetrics();

    public boolean touchable = true;

    /**
     * Both constructors cast the context to Activity, so they need an Activity context.
     */
    public ScreenShotPreView(Context context, AttributeSet attrs) {
        super(context,attrs);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    public ScreenShotPreView(Context context) {
        super(context);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touch events to the pages, so the pager never starts a swipe.
        if (!touchable) return false;
        // Any exception from the base interception is dropped and treated as no interception.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixel) {
        super.onPageScrolled(position, offset, positionOffsetPixel);
    }

    /**
     * Every removed view must be a TouchImageView, or the cast throws; destroy runs after
     * detaching.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        ((TouchImageView) view).destroy();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
