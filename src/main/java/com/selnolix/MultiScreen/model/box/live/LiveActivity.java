/*
 * Live TV screen that fetches channel lists for the current live platform and shows them in a
 * ViewPager with a tab indicator. A drop-down grid under the toolbar title switches platform. The
 * static platforms list holds the platform values this code accepts, and the static
 * currentPlatform records which platform the shown data belongs to. onResume and the
 * LivePlatformEvent subscriber compare currentPlatform with MyApplication's platform and reload
 * through onPlatformChanged when they differ. LivePresenter reports back through showLoading and
 * showSuccess. The liveSource map from ConfigManager links display names to platform values and
 * drives both the title and the grid.
 */
package com.selnolix.MultiScreen.model.box.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.RecyclerViewAdapter;
import com.selnolix.common.adapter.RecyclerViewHolder;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.views.TabPageIndicator;
import com.selnolix.MultiScreen.data.entity.live.Channel;
import com.selnolix.MultiScreen.model.box.live.adapter.ViewPagerAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Analytics;
import unnamed.ChannelModel;
import unnamed.ConfigManager;
import unnamed.FirstPlatform;
import unnamed.LivePlatformEvent;
import unnamed.LivePresenter;
import unnamed.LiveView;
import unnamed.Logger;
import unnamed.SecondPlatform;
import unnamed.ThirdPlatform;

public class LiveActivity extends BaseActivity implements LiveView {
    /**
     * Platform whose channels were last requested. It is static, so it is shared by all instances
     * and first set when the class loads.
     */
    public static String currentPlatform;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public TabPageIndicator tabIndicator;
    public LoadingView loadingView;
    public LivePresenter presenter;
    public String tag = "LiveActivity";
    public TextView titleView;
    public RecyclerView platformRecyclerView;
    public List<String> platformNames;
    public FloatButton floatButton;

    /**
     * Returns the shared static list itself as a raw List.
     */
    public static List getPlatforms() {
        return platforms;
    }

    /**
     * Platform values that a grid choice may switch to. A choice whose value is missing from this
     * list shows an update tip instead.
     */
    public static List<String> platforms = new ArrayList<>();

    /**
     * Display name to platform value, read in onCreate after initData. The grid entries and
     * updateTitle both follow its key iteration order.
     */
    public Map<String, String> liveSource;

    static {
        // Read once when the class is first loaded, so this reflects the platform at class load
        // rather than at each onCreate.
        currentPlatform = MyApplication.getLivePlatform();
        platforms.add(FirstPlatform.NAME);
        platforms.add(SecondPlatform.NAME);
        platforms.add(ThirdPlatform.NAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initView();
        initEvent();
        // Order matters: initEvent uses viewPager and tabIndicator from initView, and initData's
        // fetch and retry callback use loadingView.
        initData();
        // liveSource is assigned only after initData has started the fetch. updateTitle and the
        // grid, which both read it, run after this point.
        liveSource = ConfigManager.getInstance().getLiveSource();
        Set<String> keySet = liveSource.keySet();
        String[] names = new String[keySet.size()];
        keySet.toArray(names);
        // Arrays.asList gives a fixed-size list backed by names, which becomes the grid's data.
        platformNames = Arrays.asList(names);
        updateTitle();
        Analytics.onEvent(this, "Live_Into");
    }

    private void initData() {
        presenter = new LivePresenter(this, this, new ChannelModel());
        presenter.fetchChannelList();
        // Retry on the loading view repeats the same fetch for the current platform.
        loadingView.setmLoadCallBack(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                Logger.i(tag, "retry");
                presenter.fetchChannelList();
            }
        });
    }

    private void initEvent() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        loadingView = (LoadingView) findViewById(R.id.loading_view_live);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.live_tv));
        titleView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics()));
        Drawable drawable = getResources().getDrawable(R.drawable.down_triangle);
        // setCompoundDrawables draws nothing without bounds, so bounds are set to the drawable's
        // minimum size here and in updateTitleArrow.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
        // The grid is built lazily on the first tap. Every tap then toggles its visibility and
        // swaps the arrow to match.
        titleView.setOnClickListener((v) -> {
            if (platformRecyclerView == null) {
                initPlatformList();
            }
            togglePlatformList();
            updateTitleArrow();
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        floatButton = (FloatButton) findViewById(R.id.float_button);
    }

    /**
     * Shows an up arrow while the grid is visible and a down arrow otherwise. It must run after
     * togglePlatformList so it reads the new visibility.
     */
    private void updateTitleArrow() {
        if (platformRecyclerView.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.drawable.up_triangle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.down_triangle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void initPlatformList() {
        platformRecyclerView = (RecyclerView) findViewById(R.id.platform_setting_recyclerview);
        // Three columns, scrolling vertically.
        platformRecyclerView.setLayoutManager(new GridLayoutManager(this, 3,
                LinearLayoutManager.VERTICAL, false));

        RecyclerViewAdapter<String> adapter = new RecyclerViewAdapter<String>(R.layout.activity_live_recyclerview_layout,
                platformNames) {
            @Override
            public void onClick(View view) {
                // Expects the view's tag to be a display name, which liveSource maps to a platform
                // value.
                String name = (String) view.getTag();
                String temp = liveSource.get(name);
                // If the name maps to a value outside platforms, or to no value at all, contains
                // returns false, so only the tip is shown and nothing changes.
                if (LiveActivity.getPlatforms().contains(temp)) {
                    // Saves the choice, updates MyApplication through both its setter and its
                    // field, refetches, closes the grid, and refreshes the arrow and title.
                    saveLivePlatform(temp);
                    notifyDataSetChanged();
                    MyApplication.setLivePlatform(temp);
                    MyApplication.livePlatform = temp;
                    presenter.fetchChannelList();
                    togglePlatformList();
                    updateTitleArrow();
                    updateTitle();
                    // Recorded last, so a later onResume or LivePlatformEvent for this same
                    // platform does not trigger a second reload.
                    currentPlatform = MyApplication.getLivePlatform();
                    Analytics.onEvent(MyApplication.instance.getApplicationContext(), "Live_Select_Toolbar", "Platform", temp);
                } else {
                    showTips(view, R.string.update_app_tips);
                }
            }

            @Override
            public void bindData(RecyclerViewHolder holder, String name, int position) {
                TextView textView = (TextView) holder.getView(R.id.platform_tv);
                textView.setText(name);
                String temp = liveSource.get(name);
                // The entry whose value equals the current platform is shown in blue, and all
                // others in black.
                if (MyApplication.getLivePlatform().equals(temp)) {
                    textView.setTextColor(Color.parseColor("#21ADE9"));
                } else {
                    textView.setTextColor(Color.BLACK);
                }
            }
        };
        platformRecyclerView.setAdapter(adapter);
    }

    private void openCollection() {
        Intent intent = new Intent(this, CollectionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is active only between onStart and onStop. A change posted while
        // stopped is still caught by the comparison in onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {

        // Detects a platform change made elsewhere while this screen was not in front, before
        // super.onResume runs.
        if (!currentPlatform.equals(MyApplication.getLivePlatform())) {
            onPlatformChanged();
        }
        super.onResume();
        floatButton.updateStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.collect:
                openCollection();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before inflating on every prepare, so live_menu items are not added
        // twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.live_menu, menu);
        return true;
    }

    @Override
    public void showLoading() {
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showSuccess(LinkedHashMap<String, List<Channel>> channelMap, String selected) {
        // A new ViewPagerAdapter replaces the previous one before the new map and selected name
        // are given to it. The tab indicator is then told to rebuild its tabs.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setChannelMap(channelMap, selected);
        tabIndicator.notifyDataSetChanged();
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    private void onPlatformChanged() {
        // Clears the shared LivePresenter.instance before fetching for the new platform.
        LivePresenter.instance = null;
        presenter.fetchChannelList();
        updateTitle();
        currentPlatform = MyApplication.getLivePlatform();
        // The grid exists only after the first title tap, so both it and its adapter are checked.
        if (platformRecyclerView != null && platformRecyclerView.getAdapter() != null) {
            platformRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sets the title to the first display name, in key order, whose value equals the current
     * platform. If none matches, the title keeps its previous text, such as live_tv from initView.
     */
    private void updateTitle() {
        Set<String> keySet = liveSource.keySet();
        for (String key : keySet) {
            String temp = liveSource.get(key);
            if (MyApplication.getLivePlatform().equals(temp)) {
                titleView.setText(key);
                break;
            }
        }
    }

    /**
     * Hiding attaches slide_up and sets GONE at once. Showing sets VISIBLE first, then attaches
     * slide_down.
     */
    private void togglePlatformList() {
        if (platformRecyclerView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            platformRecyclerView.setAnimation(animation);
            platformRecyclerView.setVisibility(View.GONE);
        } else {
            platformRecyclerView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            platformRecyclerView.setAnimation(animation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void livePlatformChange(LivePlatformEvent event) {
        // An event naming the platform already shown is ignored, and only a different platform
        // triggers a reload.
        if (!currentPlatform.equals(event.getPlatform())) {
            onPlatformChanged();
            Logger.i("live: changeLivePlatform = " + event.getPlatform());
        }

    }

    /**
     * Writes synchronously with commit, under the key liveplatform, to a private preferences file
     * of the same name.
     */
    private void saveLivePlatform(String platform) {
        SharedPreferences preferences = getSharedPreferences("liveplatform", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("liveplatform", platform);
        editor.commit();
    }
}
