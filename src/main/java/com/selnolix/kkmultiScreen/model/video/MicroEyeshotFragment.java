/*
 * Hosts the video section: a two-page ViewPager with a tab strip, a sliding cursor under the tabs,
 * and toolbar buttons for search, devices, favourites and QR scanning. initView creates the page
 * fragments and finds the tab views, initEvent attaches the listeners, and initData sets up the
 * adapter and places the cursor. When ConfigManager reports that video is hidden, initView and
 * initData return early and a placeholder layout is shown instead. Tab clicks go through onClick
 * to setCurrentItem, and PageChangeListener answers each page change by logging analytics, sliding
 * the cursor and recolouring the tab texts. A sticky EventBus VideoUpdateEntity shows or hides the
 * badge on the favourites button.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.base.MainActivity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.VideoUpdateEntity;
import com.selnolix.kkmultiScreen.model.intelligentControl.DeviceActivity;
import com.selnolix.kkmultiScreen.model.person.LXCollectShowActivity;
import com.selnolix.kkmultiScreen.model.person.LXLoginActivity;
import com.selnolix.kkmultiScreen.model.search.SearchActivity;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ConfigManager;
import unnamed.Logger;

public class MicroEyeshotFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "MicroEyeshotFragment";
    public ImageView cursor;
    /**
     * Cursor width in pixels, which is also the distance of one cursor step per page; initData
     * sets it to cursorMaxWidth.
     */
    public int cursorWidth;
    /**
     * Page index the cursor was last moved to; onPageSelected reads it as the start point of the
     * animation before overwriting it.
     */
    public int currentPosition;
    /**
     * Page fragments, one per entry of fragmentClasses, created in initView and returned unchanged
     * by ViewPagerAdapter.
     */
    public Fragment[] fragments;
    public View[] tabViews;
    public ImageView scanButton;
    public ImageView favorButton;
    public ImageView searchButton;
    public ImageView deviceButton;
    public ViewPager viewPager;
    public ImageView favorTips;
    public TextView titleText;


    /**
     * 75 dp converted to pixels in initData; for example, a density of 3.0 gives 225.
     */
    public int cursorMaxWidth;
    public LinearLayout titleBar;
    /**
     * Array order sets page order: index 0 is RecommendFragment and 1 is HotFragment, matching the
     * Tab ordinals.
     */
    public static Class<?>[] fragmentClasses = new Class<?>[]{
            RecommendFragment.class,
            HotFragment.class,
    };
    /**
     * Tab view ids read by index in initView, only up to fragmentClasses.length, so the view at
     * index i is paired with page i.
     */
    public static int[] tabIds = {
            R.id.tabs_title_recommend,
            R.id.tabs_title_hot,
            R.id.tabs_title_discover
    };

    @Override
    public void initView(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.mes_tab_pager);
        scanButton = (ImageView) v.findViewById(R.id.scan_qr);
        favorButton = (ImageView) v.findViewById(R.id.favor);
        favorTips = (ImageView) v.findViewById(R.id.favor_tips);
        cursor = (ImageView) v.findViewById(R.id.mes_tab_cursor);
        searchButton = (ImageView) v.findViewById(R.id.searching);
        deviceButton = (ImageView) v.findViewById(R.id.search_dev);
        tabViews = new View[fragmentClasses.length];
        fragments = new Fragment[fragmentClasses.length];

        // With video disabled, the stub is inflated and its layout is shown; the empty click
        // listener makes it take taps so views beneath it get none. Returning here leaves tabViews
        // and fragments full of nulls, which is why initData checks the same flag before using
        // them.
        if (!ConfigManager.getInstance().ismIsVideoShow()) {
            ViewStub viewStub = (ViewStub) getActivity().findViewById(R.id.no_show_video_stup);
            viewStub.inflate();
            ViewGroup viewGroup = (ConstraintLayout) v.findViewById(R.id.no_show_video_layout);
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.setOnClickListener(v1 -> {});
            return;
        }

        for (int i = 0; i < fragmentClasses.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = Fragment.instantiate(getActivity(), fragmentClasses[i].getName(), null);
            }
            // Tab views are looked up through the activity rather than v, so they must already be
            // attached; each click returns to onClick.
            tabViews[i] = getActivity().findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void initEvent() {
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // With two pages the limit is 1, so both page fragments are kept alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(fragmentClasses.length - 1);
        searchButton.setOnClickListener(this);
        deviceButton.setOnClickListener(this);
        favorButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

        if (!ConfigManager.getInstance().ismIsVideoShow())
            return;
        // Registration happens only when video is shown; because the subscriber is sticky, an
        // update posted earlier reaches onVideoUpdateEvent right away.
        EventBus.getDefault().register(this);
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        cursorMaxWidth = (int) (dpMetrics.density * 75);
        cursorWidth = cursorMaxWidth;
        cursor.setMinimumWidth(cursorWidth);
        cursor.setMaxWidth(cursorMaxWidth);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The simulated click goes through onClick and selects page 0.
        tabViews[0].performClick();
        // Starts and ends at x = cursorWidth, so at rest on tab 0 the cursor is offset by one
        // cursor width; onPageSelected uses the same cursorWidth * index + cursorWidth formula so
        // its moves start from here.
        Animation animation = new TranslateAnimation(cursorWidth, cursorWidth, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(100); //动画持续时间
        cursor.startAnimation(animation); //执行动画
        ((TextView) tabViews[1]).setTextColor(getResources().getColor(R.color.micro_bar_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_dev:
                openDeviceActivity();
                break;
            case R.id.searching:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tabs_title_hot:
                // The page index comes from the Tab ordinal, not its position field: RECOMMEND is
                // 0 and FOCUS is 1.
                viewPager.setCurrentItem(Tab.FOCUS.ordinal());
                break;
            case R.id.tabs_title_recommend:
                viewPager.setCurrentItem(Tab.RECOMMEND.ordinal());
                break;
            case R.id.scan_qr:
                openQrScanner();
                break;
            case R.id.favor:
                // When logged in, a sticky no-update event is posted so any subscriber clears the
                // badge, the badge is hidden here, and the favourites list opens; otherwise the
                // login screen opens.
                if (MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
                    EventBus.getDefault().postSticky(new VideoUpdateEntity(false, "0"));
                    favorTips.setVisibility(View.GONE);
                    startActivity(new Intent(getActivity().getApplicationContext(), LXCollectShowActivity.class));
                } else {
                    startActivity(new Intent(getActivity().getApplicationContext(), LXLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A true update shows the favourites badge and a false one hides it; null events are ignored,
     * and the badge is touched only when an update is present and favorTips is non-null.
     */
    @Subscribe(sticky = true)
    public void onVideoUpdateEvent(VideoUpdateEntity mVideoUpdateEntity) {
        if(mVideoUpdateEntity!=null){
            Logger.d("mVideoUpdateEntity.isHasUpdate()  "+mVideoUpdateEntity.isHasUpdate());
            if (mVideoUpdateEntity.isHasUpdate()) {
                if(favorTips!=null){
                    favorTips.setVisibility(View.VISIBLE);
                    Logger.d("mVideoUpdateEntity.getmCount()  "+mVideoUpdateEntity.getmCount());

                }
            } else if(!mVideoUpdateEntity.isHasUpdate()){
                favorTips.setVisibility(View.GONE);

            }
        }
    }
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * Runs on every page change: logs per-tab analytics, slides the cursor from the old tab to
         * the new one, then colours the selected tab white and the rest micro_bar_color.
         */
        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    AboutTracker.videoTab("精选", getActivity());
                    break;
                case 1:
                    AnalyticsHelper.onEvent(getActivity(), "Video_Hot_Enter_Counts");
                    AboutTracker.videoTab("热门", getActivity());

                    break;
                case 2:
                    AnalyticsHelper.onEvent(getActivity(), "Video_Friend_Enter_Counts");
                    AboutTracker.videoTab("朋友",getActivity());


                    break;
            }
            // Example with cursorWidth 225, moving from page 0 to 1: fromX is 225 and toX is 450.
            // currentPosition must still hold the old page here, so it is updated only after the
            // animation is built.
            Animation animation = new TranslateAnimation(cursorWidth * currentPosition + cursorWidth, cursorWidth * i + cursorWidth, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(100);
            cursor.startAnimation(animation);
            currentPosition = i;
            for (int j = 0; j < tabViews.length; j++) {
                if (j == currentPosition) {
                    ((TextView) tabViews[j]).setTextColor(getResources().getColor(R.color.white));
                } else {
                    ((TextView) tabViews[j]).setTextColor(getResources().getColor(R.color.micro_bar_color));
                }
            }
        }
    }

    /**
     * Serves the prebuilt fragments array; the page count always equals fragments.length.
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
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated with no parent; the tab head is then inflated into titleBar and
        // attached there.
        View v = inflater.inflate(R.layout.microeyeshot_tab_layout, null);
        titleBar = (LinearLayout) v.findViewById(R.id.tab_title_bar);
        inflater.inflate(R.layout.microeyeshot_tab_head_layout, titleBar);
        return v;
    }

    /**
     * Links a page ordinal to a tab view id: position holds the id from tabIds, while the ordinal
     * is the page index used in onClick.
     */
    public enum Tab {
        RECOMMEND(tabIds[0]), FOCUS(tabIds[1]);
        public int position;

        Tab(int tab) {
            position = tab;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Opens DeviceActivity with the extra from=mainActivity and replaces the default transition
     * with a slide-up-in / slide-down-out pair.
     */
    private void openDeviceActivity(){
        Intent action = new Intent();
        action.setClass(getActivity(), DeviceActivity.class);
        action.putExtra("from", "mainActivity");
        startActivity(action);
        getActivity().overridePendingTransition(R.anim.slide_up_in_device, R.anim.slide_down_out);
    }
    /**
     * Calls initLelink on the host MainActivity when attached, logs the QR-connect analytics
     * event, opens the scanner, and records the TV-connect event.
     */
    private void openQrScanner() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null)
            mainActivity.initLelink();
        AnalyticsHelper.onEvent(getActivity(),"Devices_Connect_With_QRCode",
                "into",getResources().getString(R.string.umeng_into));
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivity(intent);
        AboutTracker.connectTV(getActivity(),getResources().getString(R.string.search_by_erweima),"");
    }
}
