/*
 * Shows a pull-to-refresh list of users for the user ID passed in the intent extra "userID".
 * onCreate binds the views in initView, then initData builds the empty view, the adapter and a
 * RefreshLoader-backed list controller fed by an AttentionDataSource. As a LoadStateView, the
 * activity receives show* calls that switch the LoadingView state and show the empty view only
 * when there is no data. The list reloads on every onResume and on retry, and the controller is
 * destroyed in onDestroy. initView must run before initData, because initData uses userListView
 * and refreshLayout.
 */
package com.selnolix.MultiScreen.model.person;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.AttentionDataSource;
import unnamed.ListController;
import unnamed.LoadStateView;
import unnamed.RefreshLoader;
import unnamed.UserListAdapter;

public class AttentionListActivity extends BaseActivity implements LoadStateView
{
    public static final String ACTION_PERSON = "com.selnolix.MultiScreen.microEyeshot.action_person";

    public String userId;
    public ListView userListView;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    public LoadingView loadingView;
    public UserListAdapter adapter;
    /**
     * Built in initData as a RefreshLoader that drives refreshLayout; it stays null until then.
     */
    public ListController<List<UserInfo>> listPresenter;

    public TextView titleView;
    public ActionBar actionBar;
    public Dialog dialog;
    /**
     * Used as the page key for the MobclickAgent start and end calls in onResume and onPause.
     */
    public static  String pageName = AttentionListActivity.class.getSimpleName();

    /**
     * Retry reuses the same refresh path as onResume; it depends on listPresenter having been
     * assigned in initData.
     */
    public final LoadingView.RetryListener retryListener = new LoadingView.RetryListener() {
        @Override
        public void onRetry() { listPresenter.refresh(); }
    };

    /**
     * Only the go_to_hot_people_btn id is handled. It opens RecommendFriendActivity with the
     * new_friend title and a count of 0.
     */
    public View.OnClickListener hotPeopleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.go_to_hot_people_btn) {
                Intent intent = new Intent(AttentionListActivity.this,RecommendFriendActivity.class);
                intent.putExtra("title",getResources().getString(R.string.new_friend));
                intent.putExtra("mNewFriendCount",0);
                AttentionListActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Builds one of two empty-state layouts. If userId and the signed-in user's ID are both
     * non-empty and equal, it uses the discover layout with a button; in any other case, including
     * an empty ID, it uses the plain no-data layout. Both are added below the toolbar and start
     * hidden.
     */
    private void addEmptyView(String userId)
    {
        String myUserId = MicroEyeshotDataManager.getInstance().getUserid(this);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.root_layout_fans_activity);
        // own list: offer a way to find people to follow
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(myUserId) && userId.equals(myUserId))
        {
            emptyView = LayoutInflater.from(this).inflate(R.layout.microeyeshot_discover_no_data_layout, null);
            TextView goToHotPeopleBtn = (TextView) emptyView.findViewById(R.id.go_to_hot_people_btn);
            goToHotPeopleBtn.setOnClickListener(hotPeopleClickListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW,R.id.toolbar_fanlist_activity);
            rl.addView(emptyView,params);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            // Another user's list, or an ID that is missing.
            emptyView = LayoutInflater.from(this).inflate(R.layout.microeyeshot_hava_no_data_layout, null);
            TextView tips = (TextView) emptyView.findViewById(R.id.txt_tips_show);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW,R.id.toolbar_fanlist_activity);
            rl.addView(emptyView,params);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Every state except no-data hides emptyView, so it is visible only together with
     * LoadState.NO_DATA. All these methods dereference emptyView, so addEmptyView must run first.
     */
    @Override
    public void showLoading() {
        emptyView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showSuccess() {
        emptyView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void showFail() {
        emptyView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
    }

    /**
     * Does nothing, so both the empty view and the loading view keep their previous state.
     */
    @Override
    public void showForbbiden() {

    }

    public void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userID");
        // Runs before the loader is created, so emptyView exists before any show* callback can
        // arrive.
        addEmptyView(userId);
        // Falls back to 500 when the extra is absent; the value goes to the data source.
        int personCount = intent.getIntExtra("personCount",500);
        adapter = new UserListAdapter(this, new ActivityViewHelper(this));
        // The adapter also handles item clicks.
        userListView.setOnItemClickListener(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

        // The data source and adapter are attached after construction. The first refresh call in
        // this class comes from onResume.
        listPresenter = new RefreshLoader<>(refreshLayout);
        listPresenter.setDataSource(new AttentionDataSource(this, this, new ActivityViewHelper(this),personCount,userId));
        listPresenter.setAdapter(adapter);
    }

    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        String text = getResources().getString(R.string.attention);
        titleView.setText(text);
        // 开启
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        loadingView.setmLoadCallBack(retryListener);
        userListView = (ListView) findViewById(R.id.user_list_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list_activity);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list controller once the activity is being destroyed.
        listPresenter.destory();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
        // Reloads on every resume, so the list is fetched again when the user returns from screens
        // such as RecommendFriendActivity.
        listPresenter.refresh();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // The toolbar's up arrow (android.R.id.home) closes the screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
