package com.selnolix.MultiScreen.dynamic.views;

import androidx.viewpager.widget.ViewPager;

/**
 * Implementations are themselves page change listeners. The listener passed to
 * setOnPageChangeListener receives the forwarded events, and setCurrentItem moves both the
 * ViewPager and the indicator.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view the view
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view the view
     * @param initialPosition the initial position
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     *
     * @param item the item
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener the listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the page data has changed.
     */
    void notifyDataSetChanged();
}
