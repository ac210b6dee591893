/*
 * Provides a ViewPager that cannot be swiped and whose height is worked out from its pages and the
 * number of known devices. Each constructor swaps ViewPager's private mScroller, by reflection,
 * for a FixedDurationScroller, so page changes made in code always animate for 700 ms. If the
 * reflection fails the exception is ignored and the default scroller stays. onMeasure reads the
 * device count from DeviceManager on every pass.
 */
package com.hpplay.link;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.hpplay.util.DeviceManager;

import java.lang.reflect.Field;

import unnamed.R;

/**
 * 重写ViewPager ,重新测量高度
 */
public class HpplayWrapContentHeightViewPager extends ViewPager {

    public Context context;

    /**
     * Three times the 51dp title-height dimension, used in onMeasure as the upper bound of the
     * height.
     */
    public int minHeight;

    public HpplayWrapContentHeightViewPager(Context context,
                                            AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        minHeight = (int) ( this.context.getResources().getDimension(R.dimen.layout_title_height_51dp)*3 );
        try {
            Field mScroller;
            // Replaces the private scroller field by name; any failure leaves the stock scroller
            // in place silently.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller mFixedDurationScroller = new FixedDurationScroller(
                    context, sInterpolator);
            mScroller.set(this, mFixedDurationScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public HpplayWrapContentHeightViewPager(Context context) {
        super(context);
        this.context = context;
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller mFixedDurationScroller = new FixedDurationScroller(
                    context, sInterpolator);
            mScroller.set(this, mFixedDurationScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        minHeight = (int) ( this.context.getResources().getDimension(R.dimen.layout_title_height_51dp)*3 );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch handlers disables swiping, so pages change only through
        // calls such as setCurrentItem.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int deviceNum = DeviceManager.getInstance().getDevices().size();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with no height limit and the heights are summed, not
            // maximized.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            height += h;
        }
        if (deviceNum == 2) {
            // The float dimension is added through a compound int assignment, so the fraction is
            // truncated.
            height += context.getResources().getDimension(R.dimen.layout_title_height_51dp);
        }else if (deviceNum >=3){
            // 如果设备大于或者等于3的时候
            height += context.getResources().getDimension(R.dimen.layout_title_height_51dp)*2;
        }
        // The result is clamped to minHeight; with a unit U of 51 px, 3 devices and children
        // summing to 60, the height is 60 + 102 = 162, which is over 153, so 153 is used.
        int h = MeasureSpec.makeMeasureSpec(height <= minHeight ? height : minHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec,h);
    }

    /* 锁定pager 滑动时候的时间 */
    public class FixedDurationScroller extends Scroller {
        /**
         * Public, so it can be changed; every startScroll call uses it instead of the requested
         * duration.
         */
        public int duration = 700; // 700ms后停止滑动

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignores the caller's duration argument and uses the fixed one.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
