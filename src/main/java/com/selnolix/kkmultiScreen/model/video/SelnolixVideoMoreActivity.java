/*
 * Loads a category's classification groups from a URL and turns one group's entries into swipeable
 * tabs, each backed by a SelnolixMoreFragment. onCreate reads title, type id and URL from the
 * intent, builds the views and registers with EventBus. onResume calls initData, which requests
 * the groups again until a non-null response arrives. loadClassifyData picks a group by typeId,
 * builds one OnePointDataModel with its own video URL per entry, and passes the list to
 * ClassifyPagerAdapter and the TabPageIndicator. LoadingView shows loading, failure, network loss
 * and success, and its retry reloads the same URL.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.views.TabPageIndicator;
import com.selnolix.MultiScreen.data.entity.video.Classify2TitleModel;
import com.selnolix.MultiScreen.data.entity.video.Classofy2TitleItem;
import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.model.search.SearchActivity;
import com.selnolix.MultiScreen.model.video.SelnolixMoreFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import unnamed.ApiUrls;
import unnamed.CommentApi;
import unnamed.ConnectStateEvent;
import unnamed.Logger;
import rx.Subscriber;

public class SelnolixVideoMoreActivity extends BaseActivity implements View.OnClickListener {

    public String url;
    public String title;
    public TextView titleView;
    public ImageView backButton;
    public LoadingView loadingView;
    /**
     * Set to true on the first non-null response; while it is false, every onResume requests
     * again.
     */
    public boolean dataLoaded = false;
    public ImageView searchButton;
    public ClassifyPagerAdapter pagerAdapter;
    public static final String TAG = "VideoMoreActivity";
    /**
     * Page size placed into each tab's first-page video URL.
     */
    public final int PAGE_SIZE = 42;
    /**
     * Category id from the intent extra "id" (default 2); 2 selects the region group and any other
     * value the type group, and it is also passed into each tab URL.
     */
    public int typeId = 2;
    public FloatButton floatButton;
    /**
     * Handle of the classify request, cancelled in onDestroy.
     */
    private Subscription classifySubscription;

    public void initData() {
        if (!dataLoaded) {
            onLoadData(url);
        }
    }

    public void initEvent() {
        loadingView.setmLoadCallBack(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                onLoadData(url);
            }
        });
    }

    public void initView() {
        setContentView(R.layout.selnolix_microeyeshot_tab_viewpager_layout);
        // The adapter starts with no list, so the pager has zero pages until setList is called
        // from a response.
        pagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager(), null);
        ViewPager viewpager = (ViewPager) findViewById(R.id.tab_pager);
        viewpager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        indicator.setViewPager(viewpager);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        titleView = (TextView) findViewById(R.id.action_title);
        backButton = (ImageView) findViewById(R.id.mback);
        searchButton = (ImageView) findViewById(R.id.searching);
        floatButton = (FloatButton) findViewById(R.id.float_button);
        titleView.setText(title);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searching:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.mback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the float button is refreshed directly after each
     * connection state change.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConnectDevEvent(ConnectStateEvent event) {
        floatButton.updateStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // A missing intent finishes the activity without building views or registering with
        // EventBus.
        if (intent == null) {
            finish();
        } else {
            title = intent.getStringExtra("title");
            typeId = intent.getIntExtra("id", 2);
            url = intent.getStringExtra("url");
            Logger.d("lxx " + url);
            initView();
            initEvent();
            dataLoaded = false;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (classifySubscription != null) {
            classifySubscription.unsubscribe();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity and reports the key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLoadData(String url) {
        // With no network, NETDISCONN is shown and no request is made; otherwise LOADING is shown
        // before the request starts.
        if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {
            loadingView.loadState(LoadingView.LoadState.LOADING);
            loadClassifyData(url);
        } else {
            if (loadingView != null) {
                loadingView.loadState(LoadingView.LoadState.NETDISCONN);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The search menu item is consumed without any action.
            case R.id.action_search:
                return true;
            case R.id.mback:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VideoMoreActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoMoreActivity");
        MobclickAgent.onResume(this);
        // Runs on each resume until dataLoaded becomes true, so an earlier failed load is retried
        // when the user returns.
        initData();
        floatButton.updateStatus();
    }

    public class ClassifyPagerAdapter extends FragmentPagerAdapter {

        public List<OnePointDataModel> items;

        public ClassifyPagerAdapter(FragmentManager fm, List<OnePointDataModel> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // With no items getCount returns 0, so the pager has no position to request.
            if (items == null || items.isEmpty()) return null;
            // Each tab fragment gets its entry's URL and title, plus a video type derived from the
            // activity title.
            return SelnolixMoreFragment.newInstance(items.get(position).getUrl(), items.get(position).getTitle(), VideoType.getVideoType(title));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (items == null) return null;
            return items.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Replaces the tab list and makes the pager recount; the indicator must be refreshed
         * separately, as loadClassifyData does.
         */
        public void setList(List<OnePointDataModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    private void loadClassifyData(String url) {
        Subscriber observer = new Subscriber<Classify2TitleModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadDataError();
                e.printStackTrace();
            }

            @Override
            public void onNext(Classify2TitleModel classifyTitleModel) {
                if (classifyTitleModel != null) {
                    // Counts every group in the response; getData() is used without a null check.
                    int size = classifyTitleModel.getData().getInfos().size();
                    dataLoaded = true;
                    loadDataSuccess();
                    if (pagerAdapter != null) {
                        List<String> onePointList = new ArrayList<String>();
                        // Falls back to the area dimension when no matching group is found
                        String dimension = "地区";
                        // Scans the groups in order and stops at the first whose name matches, the
                        // region group "地区" for typeId 2 or the type group "类型" otherwise, and
                        // copies that group's entries.
                        for (int i = 0; i < size; i++) {
                            Classofy2TitleItem classofy2TitleItem = classifyTitleModel.getData().getInfos().get(i);
                            if (typeId == 2) {
                                if (classofy2TitleItem.getName().equals("地区")) {
                                    dimension = "地区";
                                    onePointList.addAll(classofy2TitleItem.getCates());
                                    break;
                                }
                            } else {
                                if (classofy2TitleItem.getName().equals("类型")) {
                                    dimension = "类型";
                                    onePointList.addAll(classofy2TitleItem.getCates());
                                    break;
                                }
                            }
                        }
                        // Builds one tab per copied entry. Example: typeId 5 with a type group of
                        // entries [A, B] gives two tabs whose URLs come from
                        // getClassify2VideoUrl(5, "tags", A or B, 1, 42).
                        List<OnePointDataModel> list2 = new ArrayList<>();
                        for (int j = 0; j < onePointList.size(); j++) {
                            OnePointDataModel o = new OnePointDataModel();
                            String ele = onePointList.get(j);
                            o.setDimension(dimension);
                            o.setTitle(ele);
                            String url = "";
                            // The region dimension sends its entry as the "area" parameter and the
                            // type dimension as "tags".
                            if (dimension.equals("地区")) {
                                url = ApiUrls.getClassify2VideoUrl(typeId, "area", ele, 1, PAGE_SIZE);
                            } else {
                                url = ApiUrls.getClassify2VideoUrl(typeId, "tags", ele, 1, PAGE_SIZE);
                            }
                            Logger.e("lxx"+url);
                            o.setUrl(url);
                            list2.add(o);
                        }
                        // An empty result leaves the previous tab list in place.
                        if (list2.size() != 0)
                            pagerAdapter.setList(list2);
                        TabPageIndicator tabPageIndicator= (TabPageIndicator) findViewById(R.id.tab_indicator);
                        tabPageIndicator.notifyDataSetChanged();
                    }
                }
            }
        };
        // Subscribes the observer above to the request; the stored subscription lets onDestroy
        // cancel delivery.
        classifySubscription = CommentApi.getInstance().getSelnolixClassifyItem(url).subscribe(observer);
    }

    /**
     * Called from onError; a null loadingView is skipped.
     */
    public void loadDataError() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataSuccess() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }
}
