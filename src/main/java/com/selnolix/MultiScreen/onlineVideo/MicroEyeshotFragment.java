/*
 * Hosts three tab pages, recommend, hot and discover, in a ViewPager under a header of tab titles,
 * a sliding cursor and a search button. initView creates one fragment for each entry of tabClasses
 * and links each tab title, found by the matching entry of tabViewIds, to onClick. initEvent and
 * initData then attach the page listener and the adapter. Tapping a title selects the page with
 * the same index; PageChangeListener then logs analytics, slides the cursor from the old index to
 * the new one and recolors the titles. tabViewIds, tabClasses and the Tab ordinals must stay in
 * the same order for these to line up.
 */
package com.selnolix.MultiScreen.onlineVideo;

import com.elvatro.servicejar.video.DebugUtil;
import common.AnalyticsHelper;
import __.avc;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.adhoc.adhocsdk.ExperimentFlags;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.search.SearchActivity;

/**
 * 微觅显示框架
 */
public class MicroEyeshotFragment extends BaseFragment implements View.OnClickListener {

	private static String TAG = MicroEyeshotFragment.class.getSimpleName();
	
    /**
     * 存放Tab所对应的ID
     */
    private static int[] tabViewIds = {
            R.id.tabs_title_recommend, R.id.tabs_title_hot,
            R.id.tabs_title_discover
    };

    /**
     * Tab索引
     */
    public enum Tab {
        /**
         * Each constant stores a tab view id in its position field, and getPosition returns that
         * id. onClick selects pages by ordinal instead, so the declaration order must match
         * tabClasses.
         */
        RECOMMEND(tabViewIds[0]), FOCUS(tabViewIds[1]), DISCOVER(tabViewIds[2]);

        private int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * 存放要显示的Fragment类
     */
    private static Class<?>[] tabClasses = {
            RecommendFragment.class, HotFragment.class, DiscoverFragment.class
    };

    /**
     * Index of the selected page and the start point of the cursor animation; it starts at 0, the
     * recommend page.
     */
    private int currentPosition;

    private ViewPager pager;

    private ImageView cursor;

    private ImageView searchButton;

    /**
     * Filled once in initView; the adapter hands out these instances rather than creating new
     * ones.
     */
    private Fragment[] fragments;

    /**
     * Equal to tabWidth; each step of page index moves the cursor by this many pixels.
     */
    private int cursorWidth;

    private int tabWidth;

    private LinearLayout titleBar;

    private View[] tabViews;

    /**
     * Returns the prebuilt fragment for each index, and counts pages by the length of fragments.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }

    @Override
    public void onClick(View v) {
        // Example: tapping the hot title selects page 1, the ordinal of Tab.FOCUS. The discover
        // title also adds one to the mes_into_discover stat.
        switch (v.getId()) {
            case R.id.tabs_title_recommend:
                pager.setCurrentItem(Tab.RECOMMEND.ordinal());
                break;
            case R.id.tabs_title_hot:
                pager.setCurrentItem(Tab.FOCUS.ordinal());
                break;
            case R.id.tabs_title_discover:
                pager.setCurrentItem(Tab.DISCOVER.ordinal());
                AdhocTracker.incrementStat(getActivity(),"mes_into_discover",1);
                break;
            case R.id.searching:
                // 打开搜索页面
                Intent searchIntent = new Intent(getActivity().getApplicationContext(), SearchActivity.class);
                searchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void initView(View rootView) {
        pager = (ViewPager)rootView.findViewById(R.id.mes_tab_pager);
        cursor = (ImageView)rootView.findViewById(R.id.mes_tab_cursor);
        searchButton = (ImageView)rootView.findViewById(R.id.searching);
        // Both arrays are sized from tabClasses, so tabViewIds needs at least that many ids.
        tabViews = new View[tabClasses.length];
        fragments = new Fragment[tabClasses.length];

        for (int i = 0; i < tabClasses.length; i++) {
            // Always null here because the array was just created, so a fragment is instantiated
            // for every tab.
            if (fragments[i] == null) {
                fragments[i] = instantiate(getActivity(), tabClasses[i].getName(),
                        null);
            }

            // The titles are looked up in the activity's view tree, not in rootView, so they must
            // already be part of the activity's hierarchy at this point.
            tabViews[i] = getActivity().findViewById(tabViewIds[i]);
            tabViews[i].setOnClickListener(this);
        }
        ExperimentFlags flags = AdhocTracker.getExperimentFlags(getActivity());
        // The discover tab's title follows the mes_discover experiment flag, which defaults to
        // false; with no flags, the layout's own text stays.
        if (flags != null) {
            boolean isDiscover = flags.getBooleanFlag("mes_discover",false);
            TextView tv = (TextView)getActivity().findViewById(R.id.tabs_title_discover);
            if (isDiscover){
                tv.setText(getResources().getString(R.string.mes_discover));
            } else {
                tv.setText(getResources().getString(R.string.mes_friend));
            }
        }
    }

    @Override
    public void initEvent() {
        pager.setOnPageChangeListener(new PageChangeListener());
        // Keeps up to two pages alive beside the current one, so with three tabs none is destroyed
        // when switching.
        pager.setOffscreenPageLimit(tabClasses.length - 1);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: at density 2.0 each tab, and the cursor, is 140 pixels wide.
        tabWidth = (int)(dm.density * 70);
        cursorWidth = tabWidth;
        cursor.setMinimumWidth(tabWidth);
        cursor.setMaxWidth(tabWidth);
        
        // Uses the child fragment manager because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        pager.setCurrentItem(Tab.RECOMMEND.ordinal());
    
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DebugUtil.debug("", "selectedPage:" + position);
            // 选中页面以后，添加对应的统计信息
            switch (position){
                // Page 2 logs the friend-enter event and the mes_into_discover stat, page 1 logs
                // the hot-enter event, and page 0 logs nothing.
                case 2:
                	AnalyticsHelper.onMobclickAgentEvent(getActivity(), "Video_Friend_Enter_Counts");
                    AdhocTracker.incrementStat(getActivity(), "mes_into_discover", 1);
                    break;
                case 1:
                	AnalyticsHelper.onMobclickAgentEvent(getActivity(), "Video_Hot_Enter_Counts");
                    break;
                default:
                    break;
            }
            // Example: moving from page 0 to page 2 with a 140-pixel cursor slides it from x 0 to
            // 280, and fillAfter keeps it there after the 100 ms animation.
            Animation animation = new TranslateAnimation(cursorWidth * currentPosition,
                    cursorWidth * position, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(100);
            cursor.startAnimation(animation);
            // Updated only after the animation is built, since the old value is its start point.
            currentPosition = position;
            // The title at the selected index gets the selected color and every other title the
            // normal one; this relies on each tab view being a TextView.
            for (int i = 0; i < tabViews.length; i++) {
                if (i == currentPosition) {
                    ((TextView)tabViews[i]).setTextColor(getResources().getColor(
                            R.color.micro_bar_select));
                } else {
                    ((TextView)tabViews[i]).setTextColor(getResources().getColor(
                            R.color.micro_bar_color));
                }
            }

        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing titleBar as the root attaches the header layout to it directly.
        View view = inflater.inflate(R.layout.microeyeshot_tab_layout, null);
        titleBar = ((LinearLayout) view.findViewById(R.id.tab_title_bar));
        inflater.inflate(R.layout.microeyeshot_tab_head_layout, titleBar);
        return view;
    }

    @Override
    public void onResume() {
    	 super.onResume();
    	 // Passes the fragment's resume and pause to avc, together with the activity.
    	 avc.onResume(getActivity());
	}
    
    @Override
    public void onPause() {
    	 super.onPause();
    	 
         avc.onPause(getActivity());
	
    }
    
}
