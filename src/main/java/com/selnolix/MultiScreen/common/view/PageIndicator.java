package com.selnolix.MultiScreen.common.view;

import androidx.viewpager.widget.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views number and the
 * current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

  /**
   * Implementers are themselves the pager's OnPageChangeListener. setOnPageChangeListener takes a
   * separate listener for callers.
   */
  public void setViewPager(ViewPager view);

  public void setViewPager(ViewPager view, int initialPosition);

  public void setCurrentItem(int item);

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  public void notifyDataSetChanged();
}
