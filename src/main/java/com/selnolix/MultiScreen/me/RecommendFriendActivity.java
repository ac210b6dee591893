/*
 * Shows a list of recommended users for the current account, topped by one header row that can
 * carry a fan's profile. Each time the screen resumes it checks connectivity, then sends up to two
 * GET requests through one AsyncRequestClient: a fans-detail request, sent only on a default
 * (non-pull) load with a nonzero new-friend count, and a recommended-user request for the current
 * page. Each response handler sets a bit in loadedFlags (0x01 for fans, 0x02 for recommendations),
 * and the adapter receives the shared items list only once both bits are set. Pull gestures and
 * the loading view's retry button set pullState, which decides whether a load shows the loading
 * state and asks for fans, and which refresh indicator a response closes.
 */
package com.selnolix.MultiScreen.me;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ToolbarActivity;
import com.selnolix.MultiScreen.onlineVideo.data.ItemInfo;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.RecommendItemType;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfoSaveAndRead;
import com.selnolix.MultiScreen.onlineVideo.entity.ThirdPartyLogin;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.ScrollableListView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import unnamed.LogUtil;
import unnamed.ApiUrls;
import unnamed.AsyncRequestClient;
import unnamed.AsyncResponseHandler;
import unnamed.ResponseHandler;
import unnamed.RecommendFriendAdapter;
import unnamed.UserInfoParser;

public class RecommendFriendActivity extends ToolbarActivity {
    private static final String TAG = "RecommendFriendActivity";
    private int totalCount;
    /**
     * Read from the "mNewFriendCount" extra, defaulting to 1; it is passed to the adapter, and a
     * value of 0 makes loadData skip the fans request and mark bit 0x01 as done.
     */
    private int newFriendCount;
    /**
     * Bit 0x01 marks the fans step done (answered or skipped) and bit 0x02 the recommendation
     * response; both must be set, (flags & 0x03) == 0x03, before adapter.setList is called.
     */
    private int loadedFlags;

    /**
     * Handed to the pull view through isHaveMoreData; its only value here is the initial false.
     */
    private boolean hasMoreData = false;

    private int startPage = 1;

    private ScrollableListView listView;
    private PullToRefreshView refreshView;
    /**
     * DEFAULT means a full load that shows the loading state and may ask for fans; PULL_HEADER or
     * PULL_FOOTER picks which refresh indicator a response closes.
     */
    private Constants.PullState pullState = Constants.PullState.DEFAULT;

    private ActionBar actionBar;
    /**
     * 封装页面顶部返回标题的的对象
     */
    protected String title;

    /**
     * Created in initData; onDestroy cancels every request tagged with this activity through it.
     */
    private AsyncRequestClient httpClient = null;
    private RecommendFriendAdapter adapter;
    /**
     * Shared by both response handlers and guarded by synchronizing on the list itself; index 0 is
     * the header row and recommendation rows follow it.
     */
    private List<ItemInfo> items = null;
    /**
     * Page number sent to the recommendation request; reset to 1 by that request's retry and by a
     * header pull.
     */
    private int page = 1;

    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁止横向显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The orientation is requested before super.onCreate so the first layout pass is already
        // portrait.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_friends_activity_layout);
        Intent intent = getIntent();
        // Without an intent the activity closes before any view, adapter or client is set up.
        if (intent == null) {
            finish();
        } else {
            title = intent.getStringExtra("title");
            newFriendCount = intent.getIntExtra("mNewFriendCount",1);
            // initView must run first because initEvent attaches listeners to the views it finds;
            // initData creates the client that loadData in onResume needs, and onResume follows
            // onCreate.
            initView();
            initEvent();
            initData();
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageStart(TAG);
        super.onPause();
    }
    @Override
    protected void onResume() {
        MobclickAgent.onPageEnd(TAG);
        super.onResume();
        // Every return to the screen reloads, so the list is rebuilt on each resume.
        loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tied to this activity, with interruption allowed, so no
        // handler works on a destroyed screen.
        httpClient.cancelRequests(this, true);
    }
    public void initView() {
        actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowHomeEnabled(false);

        refreshView = (PullToRefreshView) findViewById(R.id.selnolix_refresh_view);
        listView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);

    }

    public void initEvent(){
        refreshView.setCallback(pullCallback);
        refreshView.setOnFooterRefreshListener(footerRefreshListener);
        refreshView.setOnHeaderRefreshListener(headerRefreshListener);
        refreshView.lock();
        loadingView.setmLoadCallBack(retryListener);
        // The adapter starts with a null list and is filled later by setList; it also handles row
        // clicks.
        adapter = new RecommendFriendAdapter(this, null, newFriendCount);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

    }


    public void loadDataError() {//加载数据异常(比如：网络不佳、服务器等原因)
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, and returning false reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen like back.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void initData() {
        items = new ArrayList<>();
        httpClient = new AsyncRequestClient();

        // Builds the header row with a null value; the fans response fills it in later. setSpanNum
        // after add still affects the stored row because the list holds the same object.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setType(RecommendItemType.MY_FNAS);
        // The layout id is stored on the type object returned by getType, not on the row.
        itemInfo.getType().setLayoutId(R.layout.recommend_top_layout);
        itemInfo.setValue(null);
        items.add(itemInfo);
        itemInfo.setSpanNum(3);

    }

    private ResponseHandler fansCallback = new AsyncResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The bit is set before parsing, so an empty or unparsable fans reply still counts as
            // done and leaves the header value null.
            loadedFlags = loadedFlags | 0x01;

            if((responseBody != null)){
                UserInfoParser parser = new UserInfoParser();
                InputStream is = new ByteArrayInputStream(responseBody);
                try {
                    parser.parse(is);
                } catch (Exception e) {
                    parser.setSuccessful(false);
                    e.printStackTrace();
                }

                // Only the first user in the reply is used as the header's value.
                if(parser.isSuccessful() && parser.getUserInfoList() != null && parser.getUserInfoList().size() != 0){
                    synchronized (items){
                        items.get(0).setValue(parser.getUserInfoList().get(0));
                    }
                }
            }

            // Publishes here only if the recommendation response has already arrived; otherwise
            // that handler publishes.
            if((loadedFlags & 0x03) == 0x03){
                adapter.setList(items);
            }


        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Bit 0x01 stays clear on failure, so no later recommendation response hands the list
            // to the adapter either.
            loadDataError();
            if(pullState == Constants.PullState.PULL_FOOTER){
                refreshView.onFooterRefreshComplete();
            }else if(pullState == Constants.PullState.PULL_HEADER){
                refreshView.onHeaderRefreshComplete();
            }

        }
    };
    private ResponseHandler recommendCallback = new AsyncResponseHandler() {
        @Override
        public void onStart() {
            //开始网络访问
        }
        @Override
        public void onRetry(int retryNo) {
            // A retried recommendation request restarts from page 1.
            page = 1;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            LogUtil.debug(TAG,"response == null ? " + (responseBody == null));
            // Set before checking the body, so a null reply still completes the gate and shows the
            // error state.
            loadedFlags = loadedFlags | 0x02;
            if(responseBody == null){
                loadDataError();
            }else {
                UserInfoParser parser = new UserInfoParser();
                InputStream is = new ByteArrayInputStream(responseBody);
                try {
                    parser.parse(is);
                } catch (Exception e) {
                    parser.setSuccessful(false);
                    e.printStackTrace();
                }
                if (parser.isSuccessful()){
                    String userType = parser.getUserType();
                    // The user type is saved before being checked, even when it means the account
                    // cannot log in.
                    UserInfoSaveAndRead.saveUserType(RecommendFriendActivity.this, userType);
                    if(getResources().getString(R.string.cant_login).equals(userType)){
                        Toast.makeText(RecommendFriendActivity.this,getResources().getString(R.string.cant_login_tips), Toast.LENGTH_SHORT).show();
                        // finish() only schedules closing, so the rest of this method still runs
                        // after the logout.
                        ThirdPartyLogin.logout(RecommendFriendActivity.this);
                        finish();
                    }
                    List<UserInfo> mRecommendUserList = parser.getUserInfoList();
                    List<UserInfo> recommendUserList = new ArrayList<>();

                    if (mRecommendUserList != null){
                        String userid = MicroEyeshotDataManager.getInstance().getUserid(RecommendFriendActivity.this);
                        for (int i = 0;i < mRecommendUserList.size();i++){
                            UserInfo info = mRecommendUserList.get(i);
                            // Drops the signed-in user's own entry (only when the stored id is
                            // non-empty) and any user flagged as a follower; for example with id
                            // "u1" and replies u1, u2 (follower), u3, only u3 is kept.
                            if(!(!TextUtils.isEmpty(userid) && userid.equals(info.getUserid()))){
                                if (!info.isIsfollowers()){
                                    recommendUserList.add(info);
                                }
                            }
                        }

                        // Keeps the header row and drops earlier recommendation rows, so a reload
                        // replaces rather than appends.
                        synchronized (items){
                            ItemInfo bt = items.get(0);
                            items.clear();
                            items.add(bt);
                        }

                        for(int i =0;i<recommendUserList.size();i++){
                            ItemInfo info = new ItemInfo();
                            // Each recommended user becomes a LIKE_ME row with the bottom layout
                            // and a span of 4.
                            info.setType(RecommendItemType.LIKE_ME);
                            info.getType().setLayoutId(R.layout.recommend_bottom_layout);
                            info.setValue(recommendUserList.get(i));
                            info.setSpanNum(4);
                            items.add(info);
                        }
                        if((loadedFlags & 0x03) == 0x03){
                            if(adapter != null){
                                adapter.setList(items);
                            }
                        }

                        // The loading view reflects only the filtered recommendations: none left
                        // gives NO_DATA even if the header row has a fan.
                        if(recommendUserList.isEmpty()){
                            loadingView.loadState(LoadingView.LoadState.NO_DATA);
                        }else{
                            loadingView.loadState(LoadingView.LoadState.SUCCESS);
                        }
                    } else {
                        // A successful parse with a null user list is treated as an error.
                        loadDataError();
                    }
                } else {
                    loadDataError();
                }
            }
            // Closes the indicator for the pull that started this load; a DEFAULT load closes
            // neither.
            if(pullState == Constants.PullState.PULL_FOOTER){
                refreshView.onFooterRefreshComplete();
            }else if(pullState == Constants.PullState.PULL_HEADER){
                refreshView.onHeaderRefreshComplete();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            LogUtil.error(TAG,"errorResponse == null ? " + (responseBody == null));
            loadDataError();
            if(pullState == Constants.PullState.PULL_FOOTER){
                refreshView.onFooterRefreshComplete();
            }else if(pullState == Constants.PullState.PULL_HEADER){
                refreshView.onHeaderRefreshComplete();
            }
        }
    };

    /**
     * Both pull directions are always enabled and refreshable; only the more-data answer varies.
     */
    private PullToRefreshView.Callback pullCallback = new PullToRefreshView.Callback() {
        @Override
        public boolean isEnableFooterPull() {
            return true;
        }
        @Override
        public boolean isEnableHeaderPull() {
            return true;
        }
        @Override
        public boolean isCanRefresh() {
            return true;
        }
        @Override
        public boolean isHeaderProgressBarVisible() {
            return true;
        }
        @Override
        public boolean isFooterProgressBarVisible() {
            return true;
        }

        @Override
        public boolean isHaveMoreData() {
            return hasMoreData;
        }
    };
    private void loadData() {
        // With no network the disconnected state is shown and neither request is sent.
        if (NetStateUtils.getAPNType(this) == NetStateUtils.NetState.NONE) {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        } else {
            String userId = MicroEyeshotDataManager.getInstance().getUserid(this);
            // Only a default load shows LOADING and handles the fans step; pull loads fetch
            // recommendations alone.
            if(pullState == Constants.PullState.DEFAULT){
                loadingView.loadState(LoadingView.LoadState.LOADING);
                if(newFriendCount == 0){
                    // No fans request is needed, so the bit is set directly and the recommendation
                    // response alone completes the gate.
                    loadedFlags |= 0x01;
                }else{
                    httpClient.get(this, ApiUrls.getfansDetailsUrl(userId, userId, "1", "1"), fansCallback);
                }
            }
            // page is sent as a string; this request runs for every load type when a network is
            // present.
            httpClient.get(this, ApiUrls.getRecommendUserDemo(userId, page+"", "15"), recommendCallback);
        }
    }


    /**
     * Retry from the loading view resets to a default load so the loading state and fans step run
     * again.
     */
    protected void initContentLayout() {
        pullState = Constants.PullState.DEFAULT;
        loadData();

    }

    /**
     * A header pull closes its indicator at once and resets page to 1; no request is sent here, so
     * the next loadData call, such as from onResume, uses these values.
     */
    protected void initToolbar() {/** 头部刷新监听 */
        pullState = Constants.PullState.PULL_HEADER;
        if(pullState == Constants.PullState.PULL_FOOTER){
            refreshView.onFooterRefreshComplete();
        }else if(pullState == Constants.PullState.PULL_HEADER){
            refreshView.onHeaderRefreshComplete();
        }
        page =1;
    }

    /**
     * A footer pull closes its indicator at once and leaves page unchanged; it sends no request
     * itself.
     */
    protected void refreshFooter() {/** 尾部刷新监听 */
        pullState = Constants.PullState.PULL_FOOTER;
        if(pullState == Constants.PullState.PULL_FOOTER){
            refreshView.onFooterRefreshComplete();
        }else if(pullState == Constants.PullState.PULL_HEADER){
            refreshView.onHeaderRefreshComplete();
        }
    }

    /**
     * Forwards a header pull to initToolbar.
     */
    private final PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            initToolbar();
        }
    };

    /**
     * Forwards the loading view's retry to initContentLayout.
     */
    private final LoadingView.LoadCallBack retryListener = new LoadingView.LoadCallBack() {
        @Override
        public void onRetry() {
            initContentLayout();
        }
    };

    /**
     * Forwards a footer pull to refreshFooter.
     */
    private final PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            refreshFooter();
        }
    };
}
