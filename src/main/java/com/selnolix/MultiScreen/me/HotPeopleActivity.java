/*
 * Lists users in a pull-to-refresh list, either recommended users or hot users, chosen by whether
 * the intent title equals the new-friend string. onCreate locks portrait orientation. It then sets
 * up views, attaches the listeners and adapter, and creates the list and HTTP requester, or
 * finishes at once when there is no intent. Every onResume fetches the current page of 15 users,
 * and pulling the footer advances the page. The response, refresh, header, footer, retry and
 * item-click handlers are built with this activity. Static accessors expose its loading flag, pull
 * state, page, adapter and user list to other classes. onDestroy cancels the requests made for
 * this context.
 */
package com.selnolix.MultiScreen.me;

import __.HotPeopleItemClickListener;
import __.HotPeopleResponseCallback;
import __.HotPeopleRefreshCallback;
import __.HotPeopleHeaderListener;
import __.HotPeopleLoadingCallback;
import __.HotPeopleFooterListener;
import __.UserAdapterCallback;
import __.UserManager;
import __.AttentionUser;
import __.ApiUrls;
import __.HttpRequester;
import __.ResponseCallback;
import com.umeng.analytics.MobclickAgent;
import __.FansAdapter;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.ScrollableListView;

import java.util.ArrayList;
import java.util.List;

public class HotPeopleActivity extends BaseActivity {
    public static final String TAG = "HotPeopleActivity";

    private PullToRefreshView refreshView;
    private ScrollableListView listView;
    private LoadingView loadingView;
    private ActionBar actionBar;
    /**
     * True selects the recommended-users endpoint; false selects hot users.
     */
    private boolean isNewFriend; //判断是否为新的朋友

    /**
     * Written only through setLoading; onFooterRefresh fetches the next page only while this is
     * true.
     */
    private boolean loading = false;
    private List<AttentionUser> userList;
    private int startPage = 1;
    /**
     * Records which gesture started the current load (DEFAULT, PULL_HEADER or PULL_FOOTER); other
     * classes read it through getPullState.
     */
    private Constants.PullState pullState = Constants.PullState.DEFAULT;
    private FansAdapter adapter;
    private int hotIndex, hotCount;
    /**
     * Created in initData; onDestroy cancels the requests it made for this activity.
     */
    private HttpRequester requester = null;
    /**
     * One-based page sent with the next request; onFooterRefresh and setPage change it.
     */
    private int page = 1;
    protected String title;     //title

    /**
     * 列表项点击监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new HotPeopleItemClickListener(HotPeopleActivity.this);

    /**
     * 请求回调
     */
    private ResponseCallback responseCallback = new HotPeopleResponseCallback(HotPeopleActivity.this);

    /**
     * 刷新回调
     */
    private PullToRefreshView.RefreshCallback refreshCallback = new HotPeopleRefreshCallback(HotPeopleActivity.this);

    /**
     * 处理下拉刷新对应
     */
    private final PullToRefreshView.HeaderRefreshListener headerListener = new HotPeopleHeaderListener(HotPeopleActivity.this);

    /**
     * 加载重试
     */
    private final  LoadingView.RetryListener loadingCallback = new HotPeopleLoadingCallback(HotPeopleActivity.this);

    /**
     * 处理上拉刷新对应
     */
    private final PullToRefreshView.FooterRefreshListener footerListener = new HotPeopleFooterListener(HotPeopleActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate, ahead of any layout work.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microeyeshot_pull_refresh_list_view_layout);
        Intent intent = getIntent();
        if(null != intent){
            title = intent.getStringExtra("title");
            // The title is compared with the localized new-friend string, so an intent must carry
            // exactly that text to get recommended users.
            if (getResources().getString(R.string.new_friend).equals(title)) {
                isNewFriend = true;
            } else {
                isNewFriend = false;
            }

            // initView must come before initEvent, which attaches to those views; initData creates
            // the list and the requester that loadData in onResume needs.
            initView();
            initEvent();
            initData();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // Runs on every resume, including right after onCreate; page is not reset, so the request
        // uses the current page.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requester.cancelRequests(this, true);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        actionBar = getActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        refreshView = (PullToRefreshView)findViewById(R.id.selnolix_refresh_view);
        listView = (ScrollableListView)findViewById(R.id.selnolix_list_view);
        loadingView = (LoadingView)findViewById(R.id.selnolix_loading_view);
        // Right padding is in pixels.
        listView.setPadding(0, 0, 30, 0);
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        refreshView.setCallback(refreshCallback);
        refreshView.setOnFooterRefreshListener(footerListener);
        refreshView.setOnHeaderRefreshListener(headerListener);
        loadingView.setmLoadCallBack(loadingCallback);
        
        UserAdapterCallback callback = new UserAdapterCallback(HotPeopleActivity.this);
        adapter = new FansAdapter(HotPeopleActivity.this, callback);
        listView.setAdapter(adapter);
       	listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Switches the loading view to its failure state; when the view is missing, nothing happens.
     */
    public void loadDataError() {
        if(loadingView != null){
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    /**
     * 按下键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
        // Back finishes the activity and returns false without calling the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * 菜单项选择
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow also just finishes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        userList = new ArrayList<>();
        requester = new HttpRequester();
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // With no network, no request is sent and the disconnected state is shown.
        NetStateUtils.NetState appType = NetStateUtils.getAPNType(this);
        if (appType != NetStateUtils.NetState.NONE) {
            // The full-screen loading state appears only while no users are held; later pages rely
            // on the pull indicators.
            if (userList.isEmpty()) {
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }

            UserManager mUserManager = UserManager.getInstance();
            String userId = mUserManager.getUserid(this);
            if (isNewFriend) {
                // Page and size go as strings; page 3 asks for the third batch of 15.
                requester.get(this, ApiUrls.getRecommendUserDemo(userId, page + "", "15"), responseCallback);
            } else {
                requester.get(this, ApiUrls.getHotUsersDetails(userId, page + "", "15"), responseCallback);
            }
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    /**
     * 刷新
     */
    public void refresh()
    {
        // Resets the pull state and reloads the current page; page itself is not reset here.
        pullState = Constants.PullState.DEFAULT;
        loadData();
    }

    /**
     * 开始下拉刷新
     */
    public void startHeaderPull()
    {
        // Only records that a header pull began; no request is made here.
        pullState = Constants.PullState.PULL_HEADER;
    }

    /**
     * 上拉加载下一页
     */
    public void onFooterRefresh()
    {
        // When loading is false, only the footer indicator is closed and no request is sent.
        if (!loading) {
            refreshView.onFooterRefreshComplete();
        } else {
            pullState = Constants.PullState.PULL_FOOTER;
            // The page is advanced before loadData, so a footer pull on page 1 requests page 2.
            page++;
            loadData();
        }
    }

    /**
     * Static accessors let other classes read and change this activity's private state;
     * getUserList returns the live list, not a copy.
     */
    public static PullToRefreshView getRefreshView(HotPeopleActivity activity) {
        return activity.refreshView;
    }

    public static LoadingView getLoadingView(HotPeopleActivity activity) {
        return activity.loadingView;
    }

    public static void setLoading(HotPeopleActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static boolean isLoading(HotPeopleActivity activity) {
        return activity.loading;
    }

    public static Constants.PullState getPullState(HotPeopleActivity activity) {
        return activity.pullState;
    }

    public static FansAdapter getAdapter(HotPeopleActivity activity) {
        return activity.adapter;
    }

    public static List getUserList(HotPeopleActivity activity) {
        return activity.userList;
    }

    public static boolean isNewFriendMode(HotPeopleActivity activity) {
        return activity.isNewFriend;
    }

    /**
     * Overwrites page, which the next loadData sends as the page parameter.
     */
    public static void setPage(HotPeopleActivity activity, int page) {
        activity.page = page;
    }
}
