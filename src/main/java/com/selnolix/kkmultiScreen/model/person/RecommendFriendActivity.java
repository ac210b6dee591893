/*
 * Builds a recommendation screen from two independent presenter requests: the newest fan, asked
 * for only when mNewFriendCount is non-zero, and up to 15 recommended users. mDataSet always keeps
 * a header item at index 0 that holds the fan info, followed by one item per recommended user.
 * Bits 0 and 1 of mFlag record which request has answered, and the list is handed to the adapter
 * only once both bits are set. loadData runs on every onResume and on the LoadingView retry,
 * resetting mFlag each time.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.ScrollableListView;
import com.selnolix.kkmultiScreen.data.entity.person.RecommendItemType;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.RecommendFriendAdapter;
import unnamed.RecommendFriendContract;
import unnamed.RecommendFriendPresenterImpl;

public class RecommendFriendActivity extends BaseActivity
        implements RecommendFriendContract.RecommendView {

    public RecommendFriendContract.RecommendPresenter mPresenter;

    public static final String TAG = "RecommendFriendActivity";
    public ActionBar mActionBar;
    public String mUserId;
    public ScrollableListView listView;
    public LoadingView mLoadingView;
    public RecommendFriendAdapter mAdapter;
    /**
     * From the intent, defaulting to 1; a value of 0 skips the fan request altogether and is also
     * passed to the adapter.
     */
    public int mNewFriendCount;
    /**
     * Bit 0 means the fan result is in and bit 1 means the recommendations are in.
     */
    public int mFlag;
    /**
     * Both callbacks read index 0, so initData must have added the header before any response
     * arrives.
     */
    public List<ItemInfo> mDataSet = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_friends_activity_layout);

        final ActivityHolder container = new ActivityHolder(this);
        new RecommendFriendPresenterImpl(this, this, container);

        final Intent intent = getIntent();//获得用于本类的Intent，
        if (intent == null) {
            finish();
            return;
        }
        // The "title" extra is used as the toolbar text; the requests use the id from
        // MicroEyeshotDataManager instead.
        mUserId = intent.getStringExtra("title");
        mNewFriendCount = intent.getIntExtra("mNewFriendCount", 1);

        // initView must find the views before initEvent attaches the adapter and retry listener to
        // them.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void setPresenter(RecommendFriendContract.RecommendPresenter presenter) {
        mPresenter = presenter;
    }

    public void initData() {
        // The header starts with no value and spans 3. setSpanNum after add still applies, because
        // the list holds this same object.
        mDataSet = new ArrayList<>();
        ItemInfo item = new ItemInfo();
        item.setType(RecommendItemType.MY_FNAS);
        item.getType().setLayoutId(R.layout.recommend_top_layout);
        item.setValue(null);
        mDataSet.add(item);
        item.setSpanNum(3);
    }


    public void initEvent() {
        mLoadingView.setmLoadCallBack(onRetryListener);
        // The adapter starts with no list; setList supplies mDataSet once both requests finish.
        mAdapter = new RecommendFriendAdapter(this, null, new ActivityHolder(this),
                mNewFriendCount);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mAdapter);
    }

    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titView = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();//返回操作actionBar的操作对象
        titView.setText(mUserId);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);//使用TextView作为标题，而不显示默认标题
        listView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
        mLoadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);

    }

    public final LoadingView.OnRetryListener onRetryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetry() {
            loadData();
        }
    };

    @Override
    public void onCompleteGetFans(final UserInfo fansInfo) {
        // 设置标志位，每完成一个接口调用，则设置相应的标志位
        mFlag |= 1 << 0; // 置第0位为1

        // A null fan result leaves the header value empty but still counts as finished.
        if (fansInfo != null) {
            synchronized (mDataSet) {
                mDataSet.get(0).setValue(fansInfo);
            }
        }

        // Example: fans answer first, so mFlag is 1 and nothing is shown. Recommendations then set
        // bit 1, mFlag becomes 3, and the list appears.
        if ((mFlag & 3) == 3) {
            mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
            mAdapter.setList(mDataSet);
        }
    }

    @Override
    public void onCompleteGetRecommendUser(final List<UserInfo> list) {
        mFlag |= 1 << 1;
        // Only the header is kept, so reloading on each resume replaces old recommendations
        // instead of duplicating them.
        synchronized (mDataSet) {
            final ItemInfo info = mDataSet.get(0);
            mDataSet.clear();
            mDataSet.add(info);
        }
        // 对推荐用户列表信息进行处理
        for (int i = 0; i < list.size(); i++) {
            final ItemInfo item = new ItemInfo();
            item.setType(RecommendItemType.LIKE_ME);
            item.getType().setLayoutId(R.layout.recommend_bottom_layout);
            item.setValue(list.get(i));
            item.setSpanNum(4);
            mDataSet.add(item);
        }
        if ((mFlag & 3) == 3) {
            mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
            if (mAdapter != null) {// 保证在mAdapter=null,整个app也不会发生任何错误，只是数据出不来，显示为空
                mAdapter.setList(mDataSet);
            }
        }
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
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // 分别调用两次网络请求，故只能用两个接口接收相应的信息
        loadData();
    }

    private void loadData() {
        // Without a network the view shows NETDISCONN; its retry calls loadData again.
        if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {

            final String userId = MicroEyeshotDataManager.getInstance().getUserid(this);
            mLoadingView.loadState(LoadingView.LoadState.LOADING);
            // Cleared so both answers are needed again before the list is redrawn.
            mFlag = 0;

            if (mNewFriendCount != 0) {
                mPresenter.getFansDetailInfo(userId, userId, 1, 1);// 简单获取最新关注用户列表，目前默认获取一个

            } else {
                // With no new friends, the fan step is marked done without a request.
                mFlag |= (1 << 0);
            }

            // 获取推荐关注用户列表
            mPresenter.getRecommendUser(userId, 1, 15);
        } else {
            mLoadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back always finishes the activity here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
