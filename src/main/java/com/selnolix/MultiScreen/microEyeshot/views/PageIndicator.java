/*
 * Contract for an indicator that tracks a ViewPager: it listens to page changes itself, binds to a
 * pager, optionally at a start page, and relays events to one further listener.
 */
package com.selnolix.MultiScreen.microEyeshot.views;

import androidx.viewpager.widget.ViewPager;

/**
 * 
 * @ClassName: PageIndicator
 * @Description: 滑动广告栏指示条
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
