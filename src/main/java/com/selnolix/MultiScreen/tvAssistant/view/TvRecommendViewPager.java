package com.selnolix.MultiScreen.tvAssistant.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The banner pager of the TV assistant's recommend list (layout tv_recommend_viewpager).
 */
public class TvRecommendViewPager extends ViewPager {

    public TvRecommendViewPager(Context context) {
        super(context);
    }

    public TvRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
