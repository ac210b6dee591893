/*
 * Shows a paged list of one user's followers, fetched on a background task, and opens a user's
 * detail screen when a row is tapped. onCreate builds the views, then reads the viewed user id
 * from the launching intent. onResume clears the rows, recomputes paging from the intent's
 * "personCount" and requests page 1. A footer pull advances currentPage and fetches the next page
 * while isHaveMore holds. Each non-empty result is appended to userInfoList, which is then handed
 * to the adapter, and the loading view's retry re-requests currentPage.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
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
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseActionBarActivity {

    private static String TAG = "FansListActivity";

    /**
     * Number of rows asked for per request; it is also the default count when the intent carries
     * no "personCount".
     */
    private final int PAGE_SIZE = 500;

    private ListView userListView;
    private UserListAdapter userListAdapter;

    /**
     * Keeps the last launched fetch so getUsers can cancel it if it is still running before it
     * starts another.
     */
    private AsyncTask<?, ?, ?> mGetFollowerDetailInfoAsyncTask;
    /**
     * True only while currentPage is below totalPage; refreshViewCallback reports it to the pull
     * view, and the footer listener checks it before loading.
     */
    private boolean isHaveMore = false;
    /**
     * Rows gathered across all pages loaded since the last onResume; item clicks index into it by
     * list position.
     */
    private List<UserInfo> userInfoList;

    private int totalPage = 1;
    private int currentPage = 1;
    private int total;
    private String userID;
    private LoadingView mLoadingView;

    private TextView noDataText;
    private View noDataView;

    private PullToRefreshView mPullToRefreshView;

    public void initView() {
        // 初始化标题栏
        ActionBar mActionBar = this.getSupportActionBar();
        String fans = getResources().getString(R.string.fans);
        mActionBar.setTitle(fans);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);

        mLoadingView = (LoadingView) this.findViewById(R.id.selnolix_loading_view);
        mLoadingView.setmLoadCallBack(loadCallback);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and laid over the whole content by addContentView; it stays
        // hidden until a fetch returns no rows while the list is still empty.
        noDataView = inflater.inflate(R.layout.microeyeshot_hava_no_data_layout, null);
        noDataText = (TextView) noDataView.findViewById(R.id.txt_tips_show);
        noDataText.setText(getString(R.string.fans_no_data_tip));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addContentView(noDataView, layoutParams);
        noDataView.setVisibility(View.GONE);

        userListView = (ListView) this.findViewById(R.id.user_list_view);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mPullToRefreshView.setCallback(refreshViewCallback);

        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
    }

    public void initData() {
        userInfoList = new ArrayList<UserInfo>();
        Intent intent = getIntent();
        userID = intent.getStringExtra("userID");
        String loginid = MicroEyeshotDataManager.getInstance().getUserid();
        // When the viewed user is the logged-in user, a different empty-state text is shown; this
        // needs both ids to be non-empty and equal.
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(loginid) && userID.equals(loginid)) {
            noDataText.setText(getString(R.string.user_no_fans_tip));
        }
        // Paging is computed here but no request is made; the first fetch starts in onResume,
        // which runs after onCreate.
        initTotalPage();
        setPullToRefreshViewData();
        // 适配器刷新适配器的接口
        UserListAdapter.UserListAdapterCallBack userListAdapterCallBack = new UserListAdapter.UserListAdapterCallBack() {

            @Override
            public void refreshUserList() {
            }
        };

        userListAdapter = new UserListAdapter(this, userListAdapterCallBack);
        userListView.setAdapter(userListAdapter);
        userListView.setOnItemClickListener(onItemClickListener);
    }

    private void setPullToRefreshViewData() {

        // Example: totalPage 3 with currentPage 1 gives true; once currentPage reaches 3 it gives
        // false.
        if ((totalPage - currentPage) > 0) {
            isHaveMore = true;
        } else {
            isHaveMore = false;
        }
    }

    private void initTotalPage() {
        totalPage = 1;
        currentPage = 1;
        // Example: a personCount of 1200 leaves 1200 % 500 = 200, so totalPage is 2 + 1 = 3. A
        // count of 1000 gives 2. A count of 300, zero, a negative count or a missing extra (which
        // defaults to 500) gives 1.
        total = getIntent().getIntExtra("personCount", PAGE_SIZE);
        if (total <= PAGE_SIZE) {
            totalPage = 1;
        } else {
            if (total % PAGE_SIZE == 0) {
                totalPage = total / PAGE_SIZE;
            } else {
                totalPage = total / PAGE_SIZE + 1;
            }
        }
        DebugUtil.debug(TAG, "total:" + total);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bounds check skips clicks whose position has no row, for example after onResume
            // has swapped in an empty list.
            if ((userInfoList != null) && (userInfoList.size() > position)) {
                UserInfo userInfo = userInfoList.get(position);
                String userID = userInfo.getUserid();
                Intent intent = new Intent();
                intent.putExtra("userID", userID);
                // Passes the row's follow flag and its logged-in-user flag on to the detail
                // screen.
                intent.putExtra("isLoginUserAttention", userInfo.isIsfollowers());
                intent.putExtra("isLoginUser", userInfo.isLoginUser());
                DebugUtil.debug(TAG, "userID:" + userID);
                intent.setClass(FansListActivity.this, LXFriendDetailActivity.class);
                startActivity(intent);
            }
        }

    };

    private void getUsers(int page) {
        // Only a task in RUNNING state is cancelled. An AsyncTask that is cancelled does not run
        // onPostExecute, so its page is never appended.
        if (mGetFollowerDetailInfoAsyncTask != null
                && mGetFollowerDetailInfoAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetFollowerDetailInfoAsyncTask.cancel(true);
        }
        // The page and PAGE_SIZE arrive in doInBackground as params[0] and params[1].
        mGetFollowerDetailInfoAsyncTask = new GetFollowerDetailInfoAsyncTask().execute(page, PAGE_SIZE);
        mLoadingView.loadState(LoadingView.LoadState.LOADING);
    }

    private final LoadingView.LoadCallBack loadCallback = new LoadingView.LoadCallBack() {

        @Override
        public void onRetry() {
            // After a failed footer load, currentPage already holds the incremented page, so retry
            // asks for that same page again.
            getUsers(currentPage);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list_activity);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /** 如果userInfoList有数据先清空，否则会重复 */
        userInfoList = new ArrayList<UserInfo>();

        // Resets currentPage to 1 and recomputes totalPage, so every resume reloads from the first
        // page.
        initTotalPage();
        setPullToRefreshViewData();
        getUsers(currentPage);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen and reports the item as handled; any other item goes to
        // the superclass.
        boolean result = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    class GetFollowerDetailInfoAsyncTask extends AsyncTask<Integer, Void, List<UserInfo>> {
        int pagenum = 0;

        @Override
        protected List<UserInfo> doInBackground(Integer... params) {
            List<UserInfo> userInfos = null;
            pagenum = params[0];
            int pagesize = params[1];
            String loginId = MicroEyeshotDataManager.getInstance().getUserid();
            // Runs off the UI thread with the viewed user id, the logged-in id, the page and the
            // page size. A null return reaches onPostExecute as the failure case.
            userInfos = AttentionAndFans.getFans(userID, loginId, pagenum, pagesize);

            return userInfos;
        }

        @Override
        protected void onPostExecute(List<UserInfo> result) {
            // A non-empty result is appended and paging is re-evaluated. An empty result ends the
            // footer refresh and shows the no-data view only when no rows are listed. A null result
            // is the failure case and offers retry.
            if (result != null && result.size() > 0) {
                userInfoList.addAll(result);
                userListAdapter.setUserInfoList(userInfoList);
                userListAdapter.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
                // currentPage was advanced before the request, so after the last page loads (for
                // example page 3 of 3) isHaveMore turns false.
                setPullToRefreshViewData();
                mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
            } else if (result != null && result.size() == 0) {
                mPullToRefreshView.onFooterRefreshComplete();
                mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
                if (userInfoList.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else if (result == null) {
                mPullToRefreshView.onFooterRefreshComplete();
                mLoadingView.loadState(LoadingView.LoadState.FAIL);
            }
        }
    }

    /**
     * 下拉刷新
     */
    private final PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

        // isEnableHeaderPull returns false, so header pulls are disabled and this handler has no
        // work.
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
        }
    };

    /***
     * 上拉加载
     */
    private final PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // With no further pages, the footer spinner is closed and no request is made.
            if (!isHaveMore) {
                mPullToRefreshView.onFooterRefreshComplete();
            } else {
                // The page is incremented before the request, and isHaveMore is only recomputed
                // after a non-empty result arrives.
                currentPage = currentPage + 1;
                getUsers(currentPage);
            }
        }

    };

    /**
     * Sets the pull view to footer pulling only, with the footer progress bar shown and no header
     * bar; isHaveMoreData follows isHaveMore.
     */
    private PullToRefreshView.PullToRefreshViewCallback refreshViewCallback = new PullToRefreshView.PullToRefreshViewCallback() {

        @Override
        public boolean isHeaderProgressBarVisible() {
            return false;
        }

        @Override
        public boolean isHaveMoreData() {
            return isHaveMore;
        }

        @Override
        public boolean isFooterProgressBarVisible() {
            return true;
        }

        @Override
        public boolean isEnableHeaderPull() {
            return false;
        }

        @Override
        public boolean isEnableFooterPull() {
            return true;
        }

        @Override
        public boolean isCanRefresh() {
            return true;
        }
    };

}
