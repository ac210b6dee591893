/*
 * Builds a recommendation screen from two presenter requests: the user's own fans info for a top
 * item, and a list of recommended users shown as items below it. Both requests start in loadData,
 * which runs on each resume and on retry from the LoadingView, and each completion sets a bit in
 * loadFlags. Only when both bits are set is the loading view switched to success and itemList
 * passed to the adapter. itemList keeps its top item, created in initData, at index 0, and the
 * items after it are rebuilt on each recommendation result.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableListView;
import com.selnolix.MultiScreen.data.entity.person.RecommendItemType;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.RecommendFriendAdapter;
import unnamed.RecommendFriendContract;
import unnamed.RecommendFriendPresenter;

public class RecommendFriendActivity extends BaseActivity implements RecommendFriendContract.View {
    private final static String TAG = "RecommendFriendActivity";
    private RecommendFriendContract.Presenter presenter;
    private ActionBar actionBar;

    private ScrollableListView listView;

    /**
     * Bitmask of finished requests, using USER_INFO_FLAGS and LIKE_ME_FLAGS; it is reset to 0 at
     * each load.
     */
    private int loadFlags;
    private LoadingView loadingView;
    private RecommendFriendAdapter adapter;
    private String title;
    private int newFriendCount;

    /**
     * 推荐类型数据源
     */
    private List<ItemInfo> itemList = null;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_friends_activity_layout);
        // The presenter field is assigned only by setPresenter, so this constructor has to call it
        // before loadData runs in onResume.
        new RecommendFriendPresenter(this, this, new ActivityViewHelper(this));
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        title = intent.getStringExtra("title");
        // Defaults to 1 so a missing extra still requests the fans info; a value of 0 skips that
        // request.
        newFriendCount = intent.getIntExtra("mNewFriendCount", 1);

        initView();
        initEvent();


        // itemList is created here, before onResume calls loadData, so the callbacks can read its
        // item 0.
        initData();
    }

    private void loadData() {
        // Without a network no request is started and the no-connection state is shown; a retry
        // comes back through the LoadingView callback.
        if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {
            String userId = MicroEyeshotDataManager.getInstance().getUserid(this);
            loadingView.loadState(LoadingView.LoadState.LOADING);
            loadFlags = 0;


            if(newFriendCount != 0) {
                presenter.getFansDetailInfo(userId,userId,1,1);
            }else {
                // Marks the fans part as done up front, since its callback will not come; 0x1 is
                // USER_INFO_FLAGS.
                loadFlags |= 0x1;
            }

            presenter.getRecommendUser(userId, 1, 15);
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    /**
     * 初始化相关数据
     */
    public void initData() {
        itemList = new ArrayList<>();
        ItemInfo bitem = new ItemInfo();
        bitem.setType(RecommendItemType.MY_FNAS);
        bitem.getType().setLayoutId(R.layout.recommend_top_layout);
        bitem.setValue(null);
        itemList.add(bitem);
        // Set after adding, which still takes effect because the list holds the same object.
        bitem.setSpanNum(3);
    }

    public void initEvent() {

        final LoadingView.RetryListener retryCallback = new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        };
        loadingView.setmLoadCallBack(retryCallback);

        // Created with no list; the adapter only receives itemList once both requests are done.
        adapter = new RecommendFriendAdapter(this, null, new ActivityViewHelper(this),newFriendCount);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }


    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // Reloads on every resume, so returning to this screen refetches both parts.
        loadData();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Back closes the screen here, and the key is not passed on to the superclass.
                return false;
        }
        return super.onKeyDown(keyCode, event);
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

    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        toolbarTitle.setText(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        listView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);

    }

    @Override
    public void setPresenter(RecommendFriendContract.Presenter presenter) {
        this.presenter = presenter;

    }

    /**
     * 个人信息
     */
    private static final int USER_INFO_FLAGS = 0x01;
    /**
     * 喜欢我的人
     */
    private static final int LIKE_ME_FLAGS = 0x02;

    /**
     * Equals 0x03, meaning both requests are done.
     */
    private static final int ALL_FLAGS = USER_INFO_FLAGS | LIKE_ME_FLAGS;

    @Override
    public void onCompleteGetFans(UserInfo userInfo) {
        loadFlags |= USER_INFO_FLAGS;


        // A null result still counts as done; the top item then keeps its previous value, which is
        // null on the first load.
        if (userInfo != null) {
            synchronized (itemList) {
                ItemInfo topItem = itemList.get(0);

                topItem.setValue(userInfo);
            }
        }
        // Example: if the recommendation list arrives first, loadFlags is 0x02, and 0x02 & 0x03 is
        // not 0x03, so nothing is shown yet; the fans result then makes it 0x03 and the list
        // appears.
        if ((loadFlags & ALL_FLAGS) == ALL_FLAGS) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            adapter.setList(itemList);

        }

    }

    @Override
    public void onCompleteGetRecommendUser(List<UserInfo> likeMeList) {
        loadFlags |= LIKE_ME_FLAGS;
        ItemInfo bitem = null;
        // Keeps the top item and drops earlier recommendation items so repeated loads don't stack
        // up; e.g. 15 recommended users give itemList 16 entries.
        synchronized (itemList) {
            bitem = itemList.get(0);
            itemList.clear();
            itemList.add(bitem);
        }
        for (int i = 0; i < likeMeList.size(); i++) {
            bitem = new ItemInfo();
            bitem.setType(RecommendItemType.LIKE_ME);
            bitem.getType().setLayoutId(R.layout.recommend_bottom_layout);
            bitem.setValue(likeMeList.get(i));
            bitem.setSpanNum(4);
            itemList.add(bitem);

        }
        if ((loadFlags & ALL_FLAGS) == ALL_FLAGS) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            if (adapter != null) {
                adapter.setList(itemList);

            }

        }

    }
}
