/*
 * Shows the current user's new fans in a vertical RecyclerView, loaded page by page through a
 * NewFansContract presenter that reports back in getFansSuccess. The first request is made in
 * initData. Later pages are requested from the scroll listener when the last item is fully visible
 * and fewer fans are held than the count passed in the intent. Each result is appended to
 * fansList, the list the adapter was built with, and moves the LoadingView between loading,
 * success, fail and no-data states. On destroy the presenter's delFans is called for the user.
 */
package com.selnolix.MultiScreen.model.person;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.model.person.adapter.NewFansAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.NewFansContract;
import unnamed.NewFansPresenter;

public class NewFriendComeActivity extends BaseActivity implements NewFansContract.View{

    private static String TAG = NewFriendComeActivity.class.getSimpleName();

    private NewFansContract.Presenter presenter;

    private RecyclerView recyclerView;

    private NewFansAdapter adapter;

    private List<UserInfo> fansList;

    /**
     * Number of fans the caller expects, read from the "mRequestCount" extra; paging stops once
     * fansList reaches it, and the default 0 means no page after the first is ever requested.
     */
    private int requestCount = 0;

    private LoadingView loadingView;

    private AsyncTask<?, ?, ?> task;

    private String userId;

    private static int PAGE_SIZE = 15;

    /**
     * One-based page index; the first request uses page 1 directly, and the scroll listener
     * advances this before each further request.
     */
    private int page = 1;

    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friend_come_activity_layout);
        // The presenter field is only set through setPresenter, so this constructor must call it
        // before initData issues the first request.
        new NewFansPresenter(this, this, new ActivityViewHelper(this));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        presenter.delFans(userId);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        title.setText(NewFriendComeActivity.this.getResources().getString(R.string.new_friend));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        requestCount = getIntent().getIntExtra("mRequestCount", 0);

        userId = MicroEyeshotDataManager.getInstance().getUserid(this);
        fansList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.new_fans_list);
        loadingView = (LoadingView) findViewById(R.id.new_friendloading);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewFansAdapter(this, fansList, new ActivityViewHelper(this));
        recyclerView.setAdapter(adapter);

        // The loading state stays until getFansSuccess changes it.
        loadingView.loadState(LoadingView.LoadState.LOADING);

    }

    private void initData() {
        // Pages are requested 10 at a time, here and in the scroll listener.
        presenter.getFans(userId, 1, 10);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll state change. Example: with requestCount 25 and 10 fans
                // loaded, the tenth fully visible gives lastVisibleItem 9, equal to 10 - 1, so
                // page 2 is requested; with 20 loaded, page 3 follows; once 25 or more are held
                // nothing more is requested.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (lastVisibleItem == (totalItemCount - 1) && fansList.size() < requestCount) {
                    page++;
                    presenter.getFans(userId, page, 10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    @Override
    public void getFansSuccess(List<UserInfo> userList) {
        // Non-empty results are appended and mark success. With nothing new, FAIL is shown only
        // for a null result with no fans yet and NO_DATA for an empty result with no fans yet,
        // while an empty or null later page leaves the list and state as they are.
        if (userList != null && userList.size() != 0) {
            fansList.addAll(userList);
            adapter.setmList(fansList);
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        } else {
            if (userList == null && fansList.isEmpty()) {
                loadingView.loadState(LoadingView.LoadState.FAIL);
            } else if (fansList.size() == 0) {
                loadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
        }

    }

    @Override
    public void setPresenter(NewFansContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }
}
