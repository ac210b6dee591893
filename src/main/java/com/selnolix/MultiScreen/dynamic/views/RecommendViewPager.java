package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** The pager of a carousel component (rotation_component): one poster a page. */
public class RecommendViewPager extends ViewPager {
    public RecommendViewPager(Context context) {
        super(context);
    }
}
