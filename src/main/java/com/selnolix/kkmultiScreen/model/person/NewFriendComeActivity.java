/*
 * Shows the current user's new fans in a vertical RecyclerView, loading them ten at a time. The
 * total expected count comes from the "mRequestCount" intent extra and stops paging once fans2
 * reaches it. initView must run before initData because it creates fans2, the layout manager and
 * mUserId, which the first request and the scroll listener use. Each page is appended to fans2,
 * and the LoadingView moves from LOADING to SUCCESS, FAIL or NO_DATA depending on what the first
 * response brings.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.model.person.adapter.NewFansAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.FriendComePresenterImpl;
import unnamed.NewFriendContract;

public class NewFriendComeActivity extends BaseActivity implements NewFriendContract.FriendView {
    public static String TAG = "NewFriendComeActivity";
    public NewFriendContract.FriendPresenter mPresenter;
    public RecyclerView newFansList;
    public AsyncTask<?, ?, ?> mTask;

    public LoadingView mLoadingView;

    public String mUserId;
    /**
     * Defaults to 0 when the extra is missing, which stops any page after the first.
     */
    public int mTotalCnt;
    /**
     * The first request uses page 1 directly; the scroll listener increments this before each
     * later request.
     */
    public int mCurrentPage = 1;
    public NewFansAdapter mNewFansAdapter;
    public List<UserInfo> fans2;
    public LinearLayoutManager mLayoutManager;
    public static int DIALOG_COUNT = 15;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friend_come_activity_layout);

        final ActivityHolder container = new ActivityHolder(this);
        new FriendComePresenterImpl(this, this, container);

        initView();
        initData();

    }

    @Override
    public void setPresenter(NewFriendContract.FriendPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 初始化界面内容
     */
    private void initData() {
        // First page, ten fans.
        mPresenter.getFans(mUserId, 1, 10);
        newFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list is empty, findLastCompletelyVisibleItemPosition returns -1, which
                // equals 0 - 1, so a scroll-state change then also counts as reaching the end.
                // Example: with mTotalCnt 25, reaching the end after 10 fans requests page 2,
                // after 20 page 3, and after 25 nothing more.
                int lastItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastItemPosition == mLayoutManager.getItemCount() - 1) {
                    if(fans2.size() < mTotalCnt){
                        mCurrentPage++;
                        mPresenter.getFans(mUserId,mCurrentPage,10);
                    }
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();//返回操作actionBar的操作对象
        titView.setText(getResources().getString(R.string.new_friend));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);//使用TextView作为标题，而不显示默认标题
        Intent intent = getIntent();
        mTotalCnt = intent.getIntExtra("mRequestCount",0);

        mUserId = MicroEyeshotDataManager.getInstance().getUserid(this);
        fans2 = new ArrayList<>();
        newFansList = (RecyclerView) findViewById(R.id.new_fans_list);
        mLoadingView = (LoadingView) findViewById(R.id.new_friendloading);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        newFansList.setLayoutManager(mLayoutManager);

        final ActivityHolder container = new ActivityHolder(this);
        mNewFansAdapter = new NewFansAdapter(this, fans2, container);
        newFansList.setAdapter(mNewFansAdapter);

        // Stays LOADING until getFansSuccess reports.
        mLoadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void getFansSuccess(List<UserInfo> fans) {
        // A null response with nothing loaded shows FAIL. An empty response with nothing loaded
        // shows NO_DATA. Either kind arriving after earlier pages leaves the view as it is. The
        // page counter has already advanced in both cases.
        if (fans == null || fans.size() == 0) {
            if (fans == null && fans2.isEmpty()) {
                // 列表数据未空，同时，本次请求无数据，则显示加载失败页面
                mLoadingView.loadState(LoadingView.LoadState.FAIL);
            } else if (fans2.size() == 0) {
                mLoadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
            return;
        }
        fans2.addAll(fans);
        // The adapter is given fans2 itself, so it sees the same list that is appended to.
        mNewFansAdapter.setmList(fans2);
        mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:  return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(NewFriendComeActivity.TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(NewFriendComeActivity.TAG);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter clears this user's fan data when the screen is destroyed.
        mPresenter.delFans(mUserId);
        super.onDestroy();
    }
}
