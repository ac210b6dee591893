package com.selnolix.MultiScreen.microEyeshot.views;

/**
 * 
 * @ClassName: IconPagerAdapter
 * @Description: 滑动广告栏数据适配器
 */
public interface IconPagerAdapter {
    /**
     * Icon resource for the page at index.
     */
    int getIconResId(int index);
    int getCount();
}
