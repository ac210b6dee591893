/*
 * A contract for page indicators bound to a ViewPager: they receive page-change callbacks and can
 * forward them to another listener.
 */
package com.selnolix.kkmultiScreen.common.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    void notifyDataSetChanged();

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
