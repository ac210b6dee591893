/*
 * Shows a paged list of apps for one category, named by the "category" intent extra, fetched over
 * HTTP and parsed off the UI thread. toLoadData starts GetCategoryDataTask with the current page,
 * page size and a load type. The task hands its parse result back through onProgressUpdate, where
 * refreshUI turns each APPInfo into a TvListContentItem row in mItems and passes the rows to
 * CategoryAppListAdapter. Header and footer pulls reset or advance mCurrentPage and mPageSize
 * before loading. tvLoadingTxt reflects the loading, failure and empty states, and the handler is
 * published to TvApkDownloadManager so messages posted there redraw the adapter.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.tvAssistant.entity.TvListContentItem;
import com.selnolix.MultiScreen.tvAssistant.util.CategoryAppListInfoParse;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CategoryAppListActivity extends BaseActionBarActivity {
    private static String TAG = "TvAssistant";

    private String mTitle;

    private ActionBar mActBar = null;

    private PullToRefreshView mPullToRefreshView;
    private TextView tvLoadingTxt;
    private ListView mListView;

    private CategoryAppListAdapter mAdapter;

    /**
     * mCurrentPage is 1-based and mPageSize is the row count per request. After a header refresh
     * both describe one large request that covers every row loaded so far.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 20;
    /**
     * Total row count reported by the last successful response; isHaveMoreData and loadMore
     * compare it with mCurrentPage * mPageSize.
     */
    private int mTotal;

    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Load-type codes that travel through toLoadData, the task and refreshUI. FIRST_LOAD_COMPLETED
     * is the only type that shows the loading text while a request runs.
     */
    private static final int HEADER_REFRESH_COMPLETED = 0;
    private static final int FOOTER_REFRESH_COMPLETED = 1;
    private static final int FIRST_LOAD_COMPLETED = 2;
    private static final int CHECK_NEW_LOAD_COMPLETED = 3;

    /**
     * Latest parse result, null until the first task publishes; initData fetches only while it is
     * null.
     */
    private CategoryAppListInfoParse mData;

    /**
     * Keeps the last non-empty server address from a response, since a response without one leaves
     * it unchanged.
     */
    private String mServerAddr;

    private AsyncTask<?,?,?> mAsyncCategoryTask;

    private List<IListItem> mItems = new ArrayList<IListItem>();
    private boolean isNeedToRefresh = false;
    /**
     * CategoryHandler is static and reaches the activity only through getOwner(). handleMessage
     * returns early when that gives null.
     */
    private Handler handler = new CategoryHandler(CategoryAppListActivity.this, TAG);;
    public static class CategoryHandler extends TvAssistantHandler<CategoryAppListActivity> {
        Bundle bundle = null;
        public CategoryHandler(CategoryAppListActivity activity, String TAG)
        {
            super(activity, TAG);
        }
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DebugUtil.debug(CategoryAppListActivity.TAG, "msg.what=" + msg.what);
            CategoryAppListActivity mCategoryAct = getOwner();
            if (mCategoryAct == null)
                return;

            // Code 34 refreshes adapter progress and 21 redraws the list. Code 32 redraws only
            // when arg1 is CHECK_NEW_LOAD_COMPLETED or FOOTER_REFRESH_COMPLETED, and any other
            // arg1 is ignored.
            switch (msg.what) {
                case 34:
                    if(mCategoryAct.mAdapter != null){
                        mCategoryAct.mAdapter.refreshProgress();
                    }
                    break;
                    case 21:
                        if(mCategoryAct.mAdapter != null){
                            mCategoryAct.mAdapter.notifyDataSetChanged();
                        }
                    break;
                    case 32:
                    switch (msg.arg1) {
                        case CategoryAppListActivity.CHECK_NEW_LOAD_COMPLETED:
                            if(mCategoryAct.mAdapter != null){
                                mCategoryAct.mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case CategoryAppListActivity.FOOTER_REFRESH_COMPLETED:
                            if(mCategoryAct.mAdapter != null){
                                mCategoryAct.mAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.tv_list_fragment);

        Intent intent =  getIntent();
        // initView runs only inside this branch, so without an intent the views, listeners and
        // adapter are never set up.
        if(intent != null){
            mTitle = intent.getStringExtra("category");
            initView();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen in TvApkDownloadManager's static field on every resume.
        TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVCATEGORY;
        // On later resumes with data already present, this only redraws rows rather than fetching
        // again.
        initData();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running task is cancelled so it cannot publish into the destroyed activity. The
        // adapter's image loader is then shut down.
        if (mAsyncCategoryTask != null
                && mAsyncCategoryTask.getStatus() == AsyncTask.Status.RUNNING) {
            mAsyncCategoryTask.cancel(true);
        }
        if(mAdapter != null){
            mAdapter.finishImageLoader();
        }

    }
    private void initView() {

        mActBar = getSupportActionBar();
        mActBar.setTitle(mTitle);
        mActBar.setDisplayHomeAsUpEnabled(true);
        mActBar.setDisplayShowHomeEnabled(false);

        mListView = (ListView) findViewById(R.id.tv_list_view);
        try {
            if (Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT) {
                mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (NumberFormatException e) {

        }
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.tv_pull_list);
        mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
        mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);
        mPullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
        mPullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));

        // The one adapter object serves as the list's data source, scroll listener and item-click
        // listener.
        mAdapter = new CategoryAppListAdapter(this, mListView, null, "", mTitle);

        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(mAdapter);

        mListView.setOnItemClickListener(mAdapter);

        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);

        mPullToRefreshView.setCallback(callback);

        tvLoadingTxt = (TextView)findViewById(R.id.tv_loading_txt);
        // Tapping the text retries as a first load. sendMessage makes it clickable only in the
        // failed (2) and empty (4) states.
        tvLoadingTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLoadData(2);
            }
        });
    }

    private void initData() {
        TvApkDownloadManager.TVCategoryHandler = handler;
        if (mData == null) {
            toLoadData(2);
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only one request is in flight at a time: a running task is cancelled, and a cancelled
     * AsyncTask delivers no progress. The new task reads mCurrentPage and mPageSize as they are at
     * this call.
     */
    private void toLoadData(int type) {
        {
            if (mAsyncCategoryTask != null
                    && mAsyncCategoryTask.getStatus() == AsyncTask.Status.RUNNING) {
                mAsyncCategoryTask.cancel(true);
            }
            mAsyncCategoryTask = new GetCategoryDataTask().execute(mCurrentPage, mPageSize, type);
        }
        // Shows the loading text for a first load and hides it for header or footer loads.
        sendMessage(512, 0, 1, type);
    }

    // arg1 selects the state of the loading text: 1 loading, 2 failed, 3 no more data, 4 empty, 5 hidden
    private void sendMessage(int what, int msg, int arg1,int type) {
        // Only arg1 and type affect the result; what and msg are not read. tvLoadingTxt is changed
        // directly, so callers must be on the UI thread.
        if (arg1 > 0) {
            switch (arg1) {
                case 1:
                    if (FIRST_LOAD_COMPLETED == type)
                    {
                        tvLoadingTxt.setVisibility(View.VISIBLE);
                        tvLoadingTxt.setClickable(false);
                        tvLoadingTxt.setText(getResources().getString(R.string.loading_hard));
                    } else {
                        tvLoadingTxt.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    tvLoadingTxt.setVisibility(View.VISIBLE);
                    tvLoadingTxt.setClickable(true);
                    tvLoadingTxt.setText(getResources().getString(R.string.load_fail_and_load));
                    break;
                case 3:
                    // State 3 hides the text when rows are already shown and shows empty_data only
                    // for an empty list.
                    if (mItems != null && !mItems.isEmpty()) {
                        tvLoadingTxt.setVisibility(View.GONE);
                    } else {
                        tvLoadingTxt.setVisibility(View.VISIBLE);
                        tvLoadingTxt.setClickable(false);
                        tvLoadingTxt.setText(getResources().getString(R.string.empty_data));
                    }
                    break;
                case 4:
                    tvLoadingTxt.setVisibility(View.VISIBLE);
                    tvLoadingTxt.setClickable(true);
                    tvLoadingTxt.setText(getResources().getString(
                            R.string.load_empty));
                    break;
                case 5:
                    tvLoadingTxt.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


    }

    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            refreshData();
        }
    };

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadMore();
        }
    };

    private PullToRefreshView.PullToRefreshViewCallback callback = new PullToRefreshView.PullToRefreshViewCallback() {
        @Override
        public boolean isHaveMoreData() {
            // For example, page 2 of size 20 with a total of 45 gives 40 < 45, so another page
            // exists.
            return (mCurrentPage * mPageSize) < mTotal;
        }

        @Override
        public boolean isFooterProgressBarVisible() {
            return true;
        }

        @Override
        public boolean isEnableHeaderPull() {
            return true;
        }

        @Override
        public boolean isEnableFooterPull() {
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
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Back finishes the activity and returns false instead of passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Folds every loaded page into one request from page 1. For example, page 3 of size 20 becomes
     * page 1 of size 60, so the refresh re-fetches the same 60 rows.
     */
    private void refreshData(){
        mPageSize = mCurrentPage * mPageSize;
        mCurrentPage = 1;
        toLoadData(HEADER_REFRESH_COMPLETED);
    }

    private void loadMore(){
        // Once the loaded count reaches mTotal, no request is made and only the footer animation
        // is ended.
        if((mCurrentPage * mPageSize) >= mTotal){
            mPullToRefreshView.onFooterRefreshComplete();
        }else {
            // Converts back from a folded request to page-sized steps. After a refresh, page 1 of
            // size 60 gives 1 * (60 / 20) + 1 = 4 with size 20, so rows 61–80 come next.
            mCurrentPage = (mCurrentPage * (mPageSize / DEFAULT_PAGE_SIZE)) + 1;
            mPageSize = DEFAULT_PAGE_SIZE;
            toLoadData(FOOTER_REFRESH_COMPLETED);
        }

    }

    private void refreshUI(int type){
        // On a failed response, a CHECK_NEW_LOAD_COMPLETED load stays silent. Other loads show a
        // toast: a first load shows the clickable retry text, and other loads fall to state 3.
        if (!"yes".equals(mData.getSuccessful())) {
            if (type != CHECK_NEW_LOAD_COMPLETED) {
                Toast.makeText(CategoryAppListActivity.this,
                        this.getString(R.string.load_data_fail), Toast.LENGTH_SHORT).show();
                if(type == FIRST_LOAD_COMPLETED){
                    sendMessage(512, 8, 2, type);
                }else {
                    sendMessage(512, 8, 3, type);
                    if(type == FOOTER_REFRESH_COMPLETED){
                        // Undoes loadMore's advance so the next footer pull asks for the same page
                        // again, for example page 4 back to 3.
                        --mCurrentPage;
                    }
                }

            }
        } else {
            // getTotal must hold a decimal integer string, since parseInt throws on anything else
            // and this runs on the UI thread.
            mTotal = Integer.parseInt(mData.getTotal());
            if (mData.getServeraddr() != null && !"".equals(mData.getServeraddr())) {
                mServerAddr = mData.getServeraddr();
            }
            List<APPInfo> appInfos = mData.getAppInfos();
            if (appInfos == null || appInfos.size() == 0) {
                // An empty first load or header refresh clears the list and shows the clickable
                // load_empty text. An empty footer load keeps the rows and uses state 3.
                if(type == FIRST_LOAD_COMPLETED || type == HEADER_REFRESH_COMPLETED){
                    mItems.clear();
                    mAdapter.updateData(mItems, mServerAddr);
                    sendMessage(512, 8, 4, type);
                }else {
                    sendMessage(512, 8, 3, type);
                }
            } else {
                sendMessage(512, 8, 5, type);
                List<TvListContentItem> apps = new ArrayList<TvListContentItem>();
                for (int index = 0; index < appInfos.size(); index++) {
                    TvListContentItem app = new TvListContentItem();
                    // Each new row starts as not installed; the adapter works from this flag and
                    // the APPInfo.
                    app.isInstalled = false;
                    app.info = appInfos.get(index);
                    apps.add(app);
                }
                if(mItems == null){
                    mItems = new ArrayList<IListItem>();
                }
                // The list is replaced with the rows of this response on a first load or header
                // refresh, and appended to on a footer load, before it is handed to the adapter.
                if (type != FOOTER_REFRESH_COMPLETED) {
                    mItems.clear();
                }
                mItems.addAll(apps);

                if (mItems == null || mItems.size() == 0) {
                } else {
                    // After a header refresh the page size becomes the number of rows just
                    // received, so a following refresh asks for that many again.
                    if (type == HEADER_REFRESH_COMPLETED && mItems.size() > 0) {
                        mPageSize = mItems.size();
                    }
                    mAdapter.updateData(mItems, mServerAddr);
                }
            }
        }
    }

    /**
     * Takes [page, pageSize, type] as parameters. The type is kept in a field because
     * onProgressUpdate needs it to choose the result path.
     */
    private class GetCategoryDataTask extends AsyncTask<Integer, Object, Void> {

        CategoryAppListInfoParse dataAppList = new CategoryAppListInfoParse();
        public Integer type;

        @Override
        protected Void doInBackground(Integer... params) {
            InputStream in = null;
            try {
                Integer page = params[0];
                Integer pageSize = params[1];
                type = params[2];
                String urlCategory = URLUtils.getSortAppListInfo(HttpUtil.encodeUrl(mTitle), page, pageSize,
                        MyApplication.mPlatform);
                DebugUtil.debug(TAG, "CategoryAppListActivity:" + urlCategory);
                String url = HttpUtil.httpGetData(urlCategory);
                DebugUtil.debug(TAG, "CategoryAppListActivity:data from HTTP:" + url);

                // A null body marks the result failed. Any exception during URL building, fetching
                // or parsing does the same in the catch below, so a result is always published.
                if (null == url) {
                    dataAppList.setSuccessful("no");
                } else {
                    in = new ByteArrayInputStream(url.getBytes());
                    if (in != null) {
                        dataAppList.parse(in);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dataAppList != null) {
                    dataAppList.setSuccessful("no");
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result goes to the UI thread through onProgressUpdate rather than onPostExecute.
            // It is skipped if the task was cancelled.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // mData is replaced even by a failed result, so after a failed first load a resume
            // only redraws. Another fetch happens through the retry text or a pull.
            mData = dataAppList;

            // A CHECK_NEW_LOAD_COMPLETED result only sets the flag and leaves the UI untouched.
            // Other results update the UI, and then end the matching header or footer animation.
            if(type == CHECK_NEW_LOAD_COMPLETED){
                isNeedToRefresh = true;
            }else {
                refreshUI(type);
                if(type == HEADER_REFRESH_COMPLETED){
                    mPullToRefreshView.onHeaderRefreshComplete();
                }else if(type == FOOTER_REFRESH_COMPLETED){
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        }
    }
}
