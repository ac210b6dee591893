/*
 * Shows live TV channels in category tabs. A dropdown grid under the toolbar title lets the user
 * choose the live source platform. The presenter fetches channels and reports back through
 * showLoading and showSuccess, which rebuild the pager adapter from a category-to-channel map.
 * ConfigManager supplies a map from display names to platform ids. Picking a supported id saves it
 * to SharedPreferences and MyApplication, clears LivePresenter.cachedData and refetches. The
 * static currentPlatform records which platform the shown data belongs to. onResume and EventBus
 * events compare it with MyApplication's platform and call switchPlatform when they differ.
 */
package com.selnolix.kkmultiScreen.model.box.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.adapter.RecyclerViewAdapter;
import com.selnolix.kkmultiScreen.adapter.RecyclerViewHolder;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.TabPageIndicator;
import com.selnolix.kkmultiScreen.data.entity.live.Channel;
import com.selnolix.kkmultiScreen.model.box.live.adapter.ViewPagerAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AnalyticsHelper;
import unnamed.ConfigManager;
import unnamed.LiveDataSource;
import unnamed.LivePlatformChangeEvent;
import unnamed.LivePresenter;
import unnamed.LiveView;
import unnamed.Logger;
import unnamed.PrimaryLivePlatform;
import unnamed.SecondaryLivePlatform;
import unnamed.TertiaryLivePlatform;

public class LiveActivity extends BaseActivity implements LiveView {

    /**
     * This is static, so it is set once at class load and shared by every instance. Each platform
     * switch updates it, which stops the same change from being handled twice.
     */
    public static String currentPlatform = MyApplication.getLivePlatform();
    public LivePresenter presenter;
    public String tag = "LiveActivity";
    public ViewPager viewPager;
    public TabPageIndicator tabIndicator;
    public ViewPagerAdapter viewPagerAdapter;
    public LoadingView loadingView;
    public TextView titleView;
    public FloatButton floatButton;
    public RecyclerView platformRecyclerView;
    public Map<String,String> platformMap;
    public List<String> platformNames;
    /**
     * Only these three platform ids can be selected. A configured platform outside this list shows
     * an update tip instead.
     */
    public static List<String> supportedPlatforms = new ArrayList<>();
    static {
        supportedPlatforms.add(PrimaryLivePlatform.PLATFORM);
        supportedPlatforms.add(SecondaryLivePlatform.PLATFORM);
        supportedPlatforms.add(TertiaryLivePlatform.PLATFORM);
    }

    @Override
    public void showLoading() {
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }


    @Override
    public void showSuccess(LinkedHashMap<String, List<Channel>> stringListLinkedHashMap, String date) {
        // Every result gets a fresh adapter, attached before setChannelMap. The indicator is then
        // told to rebuild its tabs from it.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.setChannelMap(stringListLinkedHashMap,date);
        tabIndicator.notifyDataSetChanged();
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    private void initData() {
        presenter = new LivePresenter(this, this, new LiveDataSource());
        presenter.fetchChannelList();
        // A retry from the loading view repeats the same fetch through the existing presenter.
        loadingView.setmLoadCallBack(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                Logger.i(getTag(LiveActivity.this), "retry");
                presenter.fetchChannelList();
            }
        });
    }



    private void initEvent() {
        // This runs before initData, so the indicator is bound to the pager before any result
        // arrives. showSuccess later swaps in a new adapter and refreshes the tabs.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(viewPagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        loadingView = (LoadingView) findViewById(R.id.loading_view_live);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      //titleView
        titleView = (TextView) findViewById(R.id.toolbar_title);

        titleView.setText(getString(R.string.live_tv));

        // Puts 5 dp, converted to pixels, between the title text and its arrow.
        titleView.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getResources().getDisplayMetrics()));

        Drawable drawable = getResources().getDrawable(R.drawable.down_triangle);
        // setCompoundDrawables draws nothing without explicit bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null,null,drawable,null);
        // The grid is built lazily on the first tap and then toggled, and the arrow follows its
        // new visibility. platformNames and platformMap are filled at the end of onCreate, before
        // any tap can occur.
        titleView.setOnClickListener(v -> {
            if (platformRecyclerView == null) {
                initPlatformList();
            }
            togglePlatformList();
            updateTitleArrow();
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        floatButton = (FloatButton) this.findViewById(R.id.float_button);
    }

    public static List getPlatformList() {
       return supportedPlatforms;
    }

    private void initPlatformList()
    {
        platformRecyclerView = (RecyclerView) findViewById(R.id.platform_setting_recyclerview);
        // A vertical grid of 3 columns, so 7 platforms fill three rows: 3, 3, 1.
        platformRecyclerView.setLayoutManager(new GridLayoutManager(this,3, LinearLayoutManager.VERTICAL,false));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<String>(R.layout.activity_live_recyclerview_layout,platformNames) {
            @Override
            public void onClick(View v)
            {
                // The view's tag holds the display name. The map turns it into a platform id,
                // which is null for an unknown name. A null id fails the contains check and shows
                // the update tip.
                String item = (String)v.getTag();
                String platform = platformMap.get(item);
              if( getPlatformList().contains(platform)) {
                  applyPlatform(LiveActivity.this, platform);
                  this.notifyDataSetChanged();
                  MyApplication.setLivePlatform(platform);
                  MyApplication.livePlatformSetting = platform;
                  // cachedData is cleared before each refetch caused by a platform change, both
                  // here and in switchPlatform.
                  LivePresenter.cachedData = null;
                  LiveActivity.getPresenter(LiveActivity.this).fetchChannelList();
                  LiveActivity.toggleList(LiveActivity.this);
                  LiveActivity.refreshTitleArrow(LiveActivity.this);
                  LiveActivity.refreshTitleText(LiveActivity.this);
                  // currentPlatform is updated last. After that, onResume and livePlatformChange
                  // find no mismatch and do not fetch again.
                  currentPlatform = MyApplication.getLivePlatform();
                  AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),"Live_Select_Toolbar","Platform",platform);
              }else
              {
                  showUpdateTip(LiveActivity.this, v, R.string.update_app_tips);
              }
            }

            @Override
            public void bindData(RecyclerViewHolder holder, String info,int pos)
            {
                TextView tv = (TextView)holder.getView(R.id.platform_tv);
                tv.setText(info);
                String liveplatform = platformMap.get(info);
                // The entry whose id matches the active platform is highlighted, and all others
                // are drawn in black.
                if(MyApplication.getLivePlatform().equals(liveplatform))
                    tv.setTextColor(Color.parseColor("#21ADE9"));
                else
                    tv.setTextColor(Color.BLACK);
            }
        };

        platformRecyclerView.setAdapter(adapter);
    }

    /**
     * These static helpers take the activity explicitly. The grid's click handler uses them to
     * reach this activity's presenter, list toggle and title updates.
     */
    public static LivePresenter getPresenter(LiveActivity activity) {
        return activity.presenter;
    }

    public static void toggleList(LiveActivity activity) {
        activity.togglePlatformList();
    }

    public static void refreshTitleArrow(LiveActivity activity) {
        activity.updateTitleArrow();
    }

    public static void refreshTitleText(LiveActivity activity) {
        activity.updateTitleText();
    }

    public static String getTag(LiveActivity activity){
        return activity.tag;
    }

    private void switchPlatform()
    {
        // Handles a platform already changed elsewhere, so it refetches and refreshes the UI but
        // does not write the preference.
        LivePresenter.cachedData = null;
        presenter.fetchChannelList();
        updateTitleText();
        currentPlatform = MyApplication.getLivePlatform();
        // The grid may not exist yet because it is only built on the first title tap.
        if( platformRecyclerView != null && platformRecyclerView.getAdapter() != null)
            platformRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void updateTitleText()
    {
        // Scans the display names for the one mapped to the active platform id. For example, with
        // {"A"->"p1"} and platform "p1", the title becomes "A". If no name matches, the title
        // keeps its previous text.
        Iterator iter = platformMap.keySet().iterator();
        while(iter.hasNext())
        {
            String item = (String)iter.next();
            String liveplatform = platformMap.get(item);
            if(MyApplication.getLivePlatform().equals(liveplatform))
            {
                titleView.setText(item);
                break;
            }
        }
    }

    private void updateTitleArrow()
    {
        // Only reached after the grid has been initialized, by a title tap or a grid click.
        if (platformRecyclerView.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.drawable.up_triangle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null,null,drawable,null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.down_triangle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null,null,drawable,null);
        }
    }

    private void togglePlatformList()
    {
        // Hiding plays slide_up and then sets GONE. Showing sets VISIBLE first and then plays
        // slide_down.
        if (platformRecyclerView.getVisibility() == View.VISIBLE)
        {
            Animation slideup = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            platformRecyclerView.setAnimation(slideup);
            platformRecyclerView.setVisibility(View.GONE);
        }
        else
        {
            platformRecyclerView.setVisibility(View.VISIBLE);
            Animation slidedown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            platformRecyclerView.setAnimation(slidedown);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Portrait orientation is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initView();
        initEvent();
        initData();
        // The platform map is loaded after initData has started the fetch. It must be set before
        // updateTitleText, which iterates it.
        platformMap = ConfigManager.getInstance().getLiveSource();
        Set keySet = platformMap.keySet();
        String [] keys = new String[keySet.size()];
        keySet.toArray(keys);
        // The grid shows the names in the map's iteration order, as a fixed-size list.
        platformNames = Arrays.asList(keys);
        updateTitleText();
        AnalyticsHelper.onEvent(this,"Live_Into");
    }

    public static void applyPlatform(LiveActivity liveActivity,String item)
    {
        liveActivity.savePlatformToPrefs(item);
    }

    private void savePlatformToPrefs(String item)
    {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously before the refetch starts.
        SharedPreferences sp = getSharedPreferences("liveplatform",0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("liveplatform",item);
        editor.commit();
    }
    public static void showUpdateTip(LiveActivity activity, View anchorView, int messageId){
        activity.showUpdateTip(anchorView, messageId);
    }
    @Override
    public void onDestroy() {
        // The presenter is shut down before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.collect: {
                openCollection();
                break;
            }
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                break;
        }
        // Every item, including collect and home, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void openCollection() {
        Intent intent = new Intent(LiveActivity.this, CollectionActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        // The menu is cleared first because this runs each time the menu is prepared. Without the
        // clear, items would be inflated again on each call.
        getMenuInflater().inflate(R.menu.live_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        // A platform changed while this screen was in the background is applied here, before
        // super.onResume.
        if(!currentPlatform.equals(MyApplication.getLivePlatform()))
        {
            switchPlatform();
        }
        super.onResume();
        floatButton.updateStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop. The check in onResume covers changes
        // that happen while unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void livePlatformChange(LivePlatformChangeEvent event) {
        // Events for the platform already shown are ignored.
        if (currentPlatform.equals(event.getPlatform())) {
            return;
        }
        switchPlatform();
        Logger.i("live: changeLivePlatform = " + event.getPlatform());
    }
}
