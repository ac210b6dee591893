/*
 * Shows, page by page, the users followed by the user whose ID arrives in the "userID" extra.
 * onCreate binds the views, the adapter and an empty-state overlay. Every onResume starts over: it
 * clears the list, recomputes the page count from the "personCount" extra and fetches page 1. Each
 * page is fetched by GetFollowerDetailInfoAsyncTask through AttentionAndFans.getFollowers,
 * appended to userInfoList and passed to UserListAdapter, while LoadingView and the overlay report
 * the loading, empty and failed states. Pulling the footer fetches the next page while isHaveMore
 * holds, and tapping a row opens that user's detail screen.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.UserListAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.AttentionAndFans;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfo;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.ProgressDialog;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Class: AttentionListActivity</p>
 * <p>Description: 关注列表Activity</p>
 */
public class AttentionListActivity extends BaseActionBarActivity {
    private static String TAG = "AttentionListActivity";
    private ActionBar mActionBar;
    /** 加载进度条 */
    private Dialog dialog;
    private ListView userListView;
    private UserListAdapter userListAdapter;
    private List<UserInfo> userInfoList;
    
    private PullToRefreshView mPullToRefreshView;
    /**
     * Rows requested per page; it is also the default for personCount, which then gives exactly
     * one page.
     */
    private final int PAGE_SIZE = 500;              //取500条数据
    private int total;
    /**
     * Recomputed from totalPage and currentPage by setPullToRefreshViewData and reported to the
     * pull view through isHaveMoreData.
     */
    private boolean isHaveMore = false;
    private int totalPage = 1;
    /**
     * 1-based number of the last page requested; the footer listener advances it and LoadingView's
     * retry requests it again.
     */
    private int currentPage = 1;
    
    /**
     * Kept so that getUsers can cancel a fetch that is still running before it starts the next
     * one.
     */
    private AsyncTask<?, ?, ?> mGetFollowerDetailInfoAsyncTask;
    //布局文件
    private LoadingView mLoadingView;
    /**
     * Full-screen overlay built in setLoadingView; it is shown only when a request returns an
     * empty list and nothing was loaded before.
     */
    private View noDataView;
    private String userID;
    
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which sets the adapter on userListView and builds
        // noDataView; both finish before the first fetch in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list and page 1 on every resume mean that returning to this screen reloads from
        // the top instead of appending page 1 again to the old rows.
        userInfoList = new ArrayList<UserInfo>();
        initTotalPage();
        setPullToRefreshViewData();
        getUsers(currentPage);
    }
    
    public void initView() {
        mActionBar = getSupportActionBar();
        String fans = getResources().getString(R.string.attention);
        fans = String.format(fans, "");
        mActionBar.setTitle(fans);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mLoadingView = (LoadingView)findViewById(R.id.selnolix_loading_view);
        // Retrying from the failure state goes through loadCallback, which requests currentPage
        // again.
        mLoadingView.setmLoadCallBack(loadCallback);
        userListView = (ListView) findViewById(R.id.user_list_view);
        mPullToRefreshView = (PullToRefreshView)findViewById(R.id.refresh_view);
        mPullToRefreshView.setCallback(refreshViewCallback);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
    }

    private void setLoadingView(String userid) {
        String loginid = MicroEyeshotDataManager.getInstance().getUserid();
        // Both IDs must be non-empty and equal for the list to count as the logged-in user's own;
        // an empty ID on either side gives the other layout.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(loginid) && userid.equals(loginid)) {
            //说明是当前用户自己的关注列表
            noDataView = LayoutInflater.from(this).inflate(
                    R.layout.microeyeshot_discover_no_data_layout, null);
            // Only the own-list overlay has this button, which opens the hot people screen through
            // mOnClickListener.
            TextView noDataText = (TextView) noDataView.findViewById(R.id.go_to_hot_people_btn);
            noDataText.setOnClickListener(mOnClickListener);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // addContentView layers the overlay over the existing layout at full size, and it
            // starts hidden; getUsers relies on it being set, so this must run before the first
            // fetch.
            addContentView(noDataView, layoutParams);
            
            noDataView.setVisibility(View.GONE);
        } else {
            //说明是别人的关注列表
            noDataView = LayoutInflater.from(this).inflate(
                    R.layout.microeyeshot_hava_no_data_layout, null);
            TextView view = (TextView) noDataView.findViewById(R.id.txt_tips_show);
            
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(noDataView, layoutParams);
            noDataView.setVisibility(View.GONE);
        }
    }
    
    public void initData() {
        userInfoList = new ArrayList<UserInfo>();
        // ID of the user whose followed users are listed; the background task reads this field.
        userID = getIntent().getStringExtra("userID");
        setLoadingView(userID);
        initTotalPage();
        setPullToRefreshViewData();
        
        // Refresh requests from the adapter are ignored on this screen.
        UserListAdapter.UserListAdapterCallBack userListAdapterCallBack = new UserListAdapter.UserListAdapterCallBack() {
            @Override
            public void refreshUserList() {
            }
        };
        userListAdapter = new UserListAdapter(this, userListAdapterCallBack);
        userListView.setAdapter(userListAdapter);
        userListView.setOnItemClickListener(onItemClickListener);
    }
    
    private void setPullToRefreshViewData(){
        // Example: with totalPage 3, pages 1 and 2 leave more to load, and page 3 does not.
        if(totalPage - currentPage > 0){
            isHaveMore = true;
        }else{
            isHaveMore = false;
        }
    }
    
    //获取网络数据失败的处理
    public void loadDataError() {
        if (mLoadingView != null) {
            mLoadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }
    
    private final LoadingView.LoadCallBack loadCallback = new LoadingView.LoadCallBack() {
        @Override
        public void onRetry() {
            getUsers(currentPage);
        }
    };
    
    /**
     * 初始化页码
     */
    private void initTotalPage(){
        totalPage = 1;
        currentPage = 1;
        // Without the extra, the count defaults to PAGE_SIZE, which gives one page.
        total = getIntent().getIntExtra("personCount", PAGE_SIZE);
        if (total <= PAGE_SIZE){
            totalPage = 1;
        } else {
            // Ceiling division: 1000 rows give 2 pages, and 1201 rows give 1201/500 = 2, plus 1
            // for the remainder, so 3 pages; any count up to 500, including 0, gives 1.
            if(total%PAGE_SIZE == 0){
                totalPage = total/PAGE_SIZE;
            } else {
                totalPage = total /PAGE_SIZE + 1;
            }
        }
        DebugUtil.debug(TAG, "total:" + total);
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.go_to_hot_people_btn:
                Intent intent = new Intent(AttentionListActivity.this, HotPeopleActivity.class);
                intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
                intent.putExtra("title", getString(R.string.mes_hot_people));
                startActivity(intent);
                break;
            }
        }
    };
    
    
    private void getUsers(int page){
        // cancel(true) on a running task keeps its onPostExecute from running, so a stale page is
        // not appended after the new request.
        if(mGetFollowerDetailInfoAsyncTask != null
                && mGetFollowerDetailInfoAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
            mGetFollowerDetailInfoAsyncTask.cancel(true);
        }
        // The page number and PAGE_SIZE arrive in doInBackground as params[0] and params[1].
        mGetFollowerDetailInfoAsyncTask = new GetFollowerDetailInfoAsyncTask().execute(page, PAGE_SIZE);
        // The loading state shows and the overlay stays hidden until onPostExecute decides what to
        // show.
        mLoadingView.loadState(LoadingView.LoadState.LOADING);
        noDataView.setVisibility(View.GONE);
    }
    
    class GetFollowerDetailInfoAsyncTask extends AsyncTask<Integer, Void, List<UserInfo>>{
        int pagenum = 0;
        
        @Override
        protected List<UserInfo> doInBackground(Integer... params) {
            // Runs on a background thread and only fetches; all list and view changes wait for
            // onPostExecute on the main thread.
            pagenum = params[0];
            final int pagesize = params[1];
            String loginId = MicroEyeshotDataManager.getInstance().getUserid();
            // 获得当前显示数据
            List<UserInfo> followers = AttentionAndFans.getFollowers(userID, loginId, pagenum, pagesize);
            return followers;
        }
        
        @Override
        protected void onPostExecute(List<UserInfo> result) {
            // A non-empty page is appended, the adapter is refreshed and the remaining-page flag
            // is recomputed; an empty page and a null result are handled below, with null treated
            // as a failure that offers retry.
            if (result != null && result.size() > 0){
                userInfoList.addAll(result);
                userListAdapter.setUserInfoList(userInfoList);
                userListAdapter.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
                setPullToRefreshViewData();
                noDataView.setVisibility(View.GONE);
                mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
            } else if (result != null && result.size() == 0){
                mPullToRefreshView.onFooterRefreshComplete();
                // The no-data state appears only when nothing was loaded yet; for example, an
                // empty page 2 after a full page 1 keeps SUCCESS and the rows already shown.
                if (userInfoList.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    mLoadingView.loadState(LoadingView.LoadState.NO_DATA);
                } else {
                    noDataView.setVisibility(View.GONE);
                    mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
                }
            } else if (result == null) {
                mPullToRefreshView.onFooterRefreshComplete();
                noDataView.setVisibility(View.GONE);
                mLoadingView.loadState(LoadingView.LoadState.FAIL);
            }
        }
    }
    
    /**
     * 初始化等待框
     */
    private void initDialog() {
        dialog = new ProgressDialog(this, R.style.Mydialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key release dismisses the dialog even though loadingDialogShow makes it
                // non-cancelable; returning false leaves the key to the dialog's own handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }
    
    /*
     * (非 Javadoc) 
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem) 
     */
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
    
    /**
     * 显示加载对话框
     */
    private void loadingDialogShow() {
        // The dialog is created on first use and reused after that, and show runs only if it is
        // not already visible.
        if (dialog == null) {
            initDialog();
        }
        if (!dialog.isShowing()) {
            ((ProgressDialog) dialog).setProgressStyle(0);
            ((ProgressDialog) dialog).setMessage(getText(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bounds check covers taps on rows the current list no longer holds, for example
            // right after onResume has replaced it with an empty list.
            if(userInfoList!=null && userInfoList.size()>position){
                UserInfo userInfo = userInfoList.get(position);
                // This local userID belongs to the tapped user and hides the field that names the
                // listed user.
                String userID = userInfo.getUserid();
                Intent intent = new Intent();
                intent.putExtra("userID", userID);
                // The detail screen gets the tapped user's follow flag and whether that user is
                // the logged-in one.
                intent.putExtra("isLoginUserAttention", userInfo.isIsfollowers());
                intent.putExtra("isLoginUser", userInfo.isLoginUser());
                DebugUtil.debug(TAG, "userID:" + userID);
                intent.setClass(AttentionListActivity.this, LXFriendDetailActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * 下拉刷新
     */
    private final PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
        }
    };
    
    private final PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // With no pages left, the footer is just closed; otherwise the next page is requested
            // and appended when it arrives.
            if(isHaveMore == false){
                mPullToRefreshView.onFooterRefreshComplete();
            }else{
                currentPage++;
                getUsers(currentPage);
            }
        }
    };
    
    private PullToRefreshView.PullToRefreshViewCallback refreshViewCallback = new  PullToRefreshView.PullToRefreshViewCallback() {
        @Override
        public boolean isCanRefresh() {
            return true;
        }
        
        @Override
        public boolean isEnableHeaderPull() {
            // Header pulling is off, so only the footer drives loading.
            return false;
        }
        
        @Override
        public boolean isEnableFooterPull() {
            return true;
        }
        
        @Override
        public boolean isHeaderProgressBarVisible() {
            return false;
        }
        
        @Override
        public boolean isFooterProgressBarVisible() {
            return true;
        }
        
        @Override
        public boolean isHaveMoreData() {
            // Read on each call, so it reflects the latest result of setPullToRefreshViewData.
            return isHaveMore;
        }
    };
}
