/*
 * A ViewPager whose swipe interception can be switched off, and which destroys each page view as
 * it is removed.
 */
package com.selnolix.MultiScreen.data.entity.box.oneKeyAccelerate.uiassistant;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ZoomImageView;

public class ScreenShotPreView extends ViewPager
{

    public DisplayMetrics metrics = new DisplayMetrics();
    public boolean touchable;

    public ScreenShotPreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The context must be an Activity, or the cast that fills metrics throws
        // ClassCastException.
        this.touchable = true;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public ScreenShotPreView(Context context)
    {
        super(context);
        this.touchable = true;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // When touch is off, the pager never intercepts, so events reach the children. Exceptions
        // thrown by ViewPager's own interception are also turned into false.
        if (!touchable)
        {
            return false;
        }
        try
        {
            return super.onInterceptTouchEvent(event);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void onPageScrolled(int position, float offset, int offsetPixels)
    {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    public void removeView(View view)
    {
        // Each view removed here must be a ZoomImageView, or the cast throws after the removal has
        // already happened.
        super.removeView(view);
        ((ZoomImageView) view).destroy();
    }

    public void setTouchable(boolean isTouchable)
    {
        touchable = isTouchable;
    }
}
