package com.selnolix.MultiScreen.dynamic.tabframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabPageView;

/**
 * The dynamic tab's tab host: a pager of tab pages. It tells each page when the pager builds or
 * drops it and when it is selected or left, and whether a page change is still scrolling.
 */
public class TabFrame extends ViewPager {
    private final List<TabPageView> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private volatile int scrollState = SCROLL_STATE_IDLE;
    private int selected = -1;

    public TabFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && selected >= 0 && selected < pages.size()) {
                    pages.get(selected).tabSelectedWhenScrollEnd(true);
                }
            }
        });
    }

    public boolean isScrolling() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    /** Shows these pages under these titles, the first one selected. */
    public void setPages(List<String> titles, List<? extends TabPageView> pages) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.pages.clear();
        this.pages.addAll(pages);
        selected = -1;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TabFrame.this.pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TabPageView page = TabFrame.this.pages.get(position);
                container.addView(page);
                page.instantiateByViewPager();
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                ((TabPageView) object).destoryByViewPager();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TabFrame.this.titles.get(position);
            }
        });
        if (!pages.isEmpty()) {
            select(getCurrentItem());
        }
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        if (selected >= 0 && selected < pages.size()) {
            pages.get(selected).tabSelectedByActive(false, false);
        }
        selected = position;
        pages.get(position).tabSelectedByActive(true, isScrolling());
    }
}
