/*
 * Lists the users a given user follows, with pull-to-refresh, a loading view and an empty-list
 * page. onCreate runs initView to find the views and set up the toolbar, then initData. initData
 * reads the user id and count from the intent, builds the empty page, and wires a
 * SwipeRefreshListController to a FansListAdapter and a UserListDataSource. The show* callbacks
 * switch the LoadingView state, and only the no-data state reveals the empty page. The list is
 * refreshed on every onResume and on retry, and the controller is released in onDestroy.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.FansListAdapter;
import unnamed.FansListView;
import unnamed.ListPageController;
import unnamed.SwipeRefreshListController;
import unnamed.UserListDataSource;

/**
 * 我订阅的人物列表
 */
public class AttentionListActivity extends BaseActivity implements FansListView {
    public static String TAG = "AttentionListActivity";
    public static final String ACTION_PERSON = "com.selnolix.MultiScreen.microEyeshot.action_person";
    public ListView userListView;
    public FansListAdapter adapter;
    public LoadingView loadingView;
    public SwipeRefreshLayout refreshLayout;
    public ListPageController<List<UserInfo>> listPresenter;
    public String userId;
    public View noDataView;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView must run first, because initData uses userListView and refreshLayout, which
        // stay null until they are found there.
        initView();
        initData();
    }

    public void initData() {
        userId = getIntent().getStringExtra("userID");
        // The empty page is built before the controller exists, so noDataView is already set by
        // the time onResume triggers the first refresh.
        showEmptyView(userId);
        // Count handed to the data source; it is 500 when the intent carries none.
        int personCount = getIntent().getIntExtra("personCount", 500);
        adapter = new FansListAdapter(this, new ActivityHolder(this));
        userListView.setOnItemClickListener(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        listPresenter = new SwipeRefreshListController<>(refreshLayout);
        // This activity is passed as the FansListView argument, the interface whose show* methods
        // are implemented at the end of this class.
        listPresenter.setDataSource(new UserListDataSource(this, this, new ActivityHolder(this), personCount, userId));
        listPresenter.setAdapter(adapter);
    }

    private void showEmptyView(String userId) {
        LayoutInflater inflater;
        TextView tipsShow;
        String userID = MicroEyeshotDataManager.getInstance().getUserid(this);
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root_layout_fans_activity);
        // When the listed id equals the id held by MicroEyeshotDataManager, the empty page offers
        // a button that opens RecommendFriendActivity. Any other id, or either id null or empty,
        // gets the plain empty page instead.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userID) && userId.equals(userID)) {
            // 空列表提示页面
            inflater = LayoutInflater.from(this);
            noDataView = (View) inflater.inflate(R.layout.microeyeshot_discover_no_data_layout, null);
            // 点击慧聊微看热门人物
            TextView btn = (TextView) noDataView.findViewById(R.id.go_to_hot_people_btn);
            btn.setOnClickListener(hotPeopleClickListener);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Both variants sit below the toolbar view and start hidden.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_fanlist_activity);
            rootView.addView(noDataView, layoutParams);
            noDataView.setVisibility(View.GONE);
        } else {
            // 空列表提示页面
            inflater = LayoutInflater.from(this);
            noDataView = (View) inflater.inflate(R.layout.microeyeshot_hava_no_data_layout, null);
            tipsShow = (TextView) noDataView.findViewById(R.id.txt_tips_show);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_fanlist_activity);
            rootView.addView(noDataView, layoutParams);
            noDataView.setVisibility(View.GONE);
        }
    }

    public View.OnClickListener hotPeopleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.go_to_hot_people_btn) {
                Intent intent = new Intent(AttentionListActivity.this, RecommendFriendActivity.class);
                intent.putExtra("title", getResources().getString(R.string.new_friend));
                intent.putExtra("mNewFriendCount", 0);
                startActivity(intent);
            }
        }
    };

    public TextView titleView;
    public ActionBar actionBar;

    /**
     * 初始化视图组件
     */
    public void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        String title = getResources().getString(R.string.attention);
        titleView.setText(title);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        // retryListener is created by a field initializer, so it already exists here. It reads
        // listPresenter only when a retry fires, after initData has set it.
        loadingView.setmLoadCallBack(retryListener);
        userListView = (ListView) findViewById(R.id.user_list_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
    }

    public final LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetry() {
            listPresenter.refresh();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // Refreshing on every resume reloads the list each time the page returns to the front, not
        // only on first start.
        listPresenter.refresh();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listPresenter was set in onCreate, so it is available to release here after
        // super.onDestroy.
        listPresenter.destory();
    }

    @Override
    public void showLoading() {
        // Every state other than no-data hides the empty page, so the empty page shows only
        // alongside LoadState.NO_DATA.
        noDataView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showSuccess() {
        noDataView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void showFail() {
        noDataView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
    }

    @Override
    public void showForbbiden() {

    }
}
