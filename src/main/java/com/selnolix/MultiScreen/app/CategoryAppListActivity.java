/*
 * Shows the apps of one category, named by the intent's category extra, in a pull-to-refresh list
 * filled page by page from a server. startLoad launches a LoadAppListTask, which fetches and
 * parses a page on a worker thread and hands its parser back through publishProgress. handleResult
 * then updates appList, pageIndex, totalCount and the loading view on the UI thread. Reload starts
 * over at page 1 behind a full loading view, refresh asks for page 1 again from the header, and
 * load more appends the next page. OwnerHandler is installed as the download manager's handler so
 * its messages redraw the list.
 */
package com.selnolix.MultiScreen.app;

import __.AppEntry;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;
import __.CategoryAppListAdapter;
import __.CategoryFloatClickListener;
import __.CategoryFooterListener;
import __.CategoryRefreshCallback;
import __.CategoryRetryListener;
import common.ActivityUtils;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import __.RecommendEntry;
import com.selnolix.MultiScreen.util.URLUtils;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.CategoryAppListInfoParse;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.views.ButtonFloat;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CategoryAppListActivity extends BaseActivity {

    /**
     * Load modes are passed through startLoad, the task parameters and handleResult;
     * MODE_LOAD_MORE is declared below with value 1.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_RELOAD = 2;
    // the loaded app entries
    private List<RecommendEntry> appList = new ArrayList<RecommendEntry>();

    private CategoryAppListAdapter adapter;

    /**
     * Static accessors let listener classes outside the activity read its private total and list.
     */
    public static int getTotalCount(
            CategoryAppListActivity categoryAppListActivity) {
        return categoryAppListActivity.totalCount;
    }

    public static List getAppList(CategoryAppListActivity categoryAppListActivity) {
        return categoryAppListActivity.appList;
    }

    /**
     * TAG is a static field, so it already holds "TvAssistant" when this instance initializer
     * runs, even though it is declared further down.
     */
    private Handler handler = new OwnerHandler(this, TAG);
    private LoadingView loadingView;

    // the parsert for specified category's data
    private CategoryAppListInfoParse infoParser;

    // the task will load online data
    private AsyncTask<?, ?, ?> loadTask;

    // the listview to show data
    private ListView listView;

    // the view to refresh or load more data
    private PullToRefreshView refreshView;

    private String category;

    private ButtonFloat floatButton;

    private static final int PAGE_SIZE = 20;

    /**
     * One-based index of the last page requested; reload and a successful refresh set it back to
     * 1, and a failed load more steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = PAGE_SIZE;

    private String serverAddr;

    /**
     * Total app count reported by the server's last successful response; loadNextPage stops paging
     * once appList reaches it.
     */
    private int totalCount;

    private static final int MODE_LOAD_MORE = 1;

    private static String TAG = "TvAssistant";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.tv_category_list_activity);

        Intent intent = getIntent();
        if (intent != null) {
            category = intent.getStringExtra("category");
            ActionBar actionBar = getActionBar();
            actionBar.setTitle(category);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVCATEGORY;
        ActivityUtils.floatBtnChange(this, floatButton);
        // Runs on every resume: the first time it loads page 1, and later it only redraws the list
        // already loaded.
        loadData();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask no longer posts progress, so a request still fetching does not
        // post its result afterwards.
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        if (adapter != null) {
            adapter.finishImageLoader();
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.tv_list_view);
        // support Android 2.3
        try {
            if (9 <= Build.VERSION.SDK_INT) {
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (NumberFormatException e) {

        }
        refreshView = (PullToRefreshView) findViewById(R.id.tv_pull_list);
        refreshView.setHeaderViewBackgroundColor(Color.WHITE);
        refreshView.setFooterViewBackgroundColor(Color.WHITE);
        refreshView.setHeaderViewTextColor(Color.rgb(0xac, 0xac, 0xac));
        refreshView.setFooterViewTextColor(Color.rgb(0xac, 0xac, 0xac));

        // The adapter also serves as the list's scroll and item-click listener.
        adapter = new CategoryAppListAdapter(CategoryAppListActivity.this, listView, null, "",
                category);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(adapter);

        // Pull gestures are routed to the listener fields declared at the end of the class.
        refreshView.setOnFooterRefreshListener(footerListener);
        refreshView.setCallback(headerListener);

        loadingView = (LoadingView) findViewById(R.id.category_list_loading);
        loadingView.setmLoadCallBack(loadingListener);

        floatButton = (ButtonFloat) findViewById(R.id.float_button_app);
        floatButton.setOnClickListener(new CategoryFloatClickListener(this));
    }

    private void loadData() {
        // Reassigned on each resume so download messages reach this instance's handler.
        TvApkDownloadManager.downloadHandler = handler;
        if (appList.isEmpty()) {
            startLoad(MODE_RELOAD);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void requestLoad(CategoryAppListActivity activity, int mode) {
        activity.startLoad(mode);
    }

    /**
     * Load the application informations of specified category
     * 
     * @param mode The mode to load
     */
    private void startLoad(int mode) {
        // Cancelling the running task keeps a superseded request from posting its result, so only
        // the newest request updates the list.
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        if (mode == MODE_RELOAD) {
            pageIndex = 1;
        }

        // Parameters are page, page size and mode. A refresh always asks for page 1 without
        // touching pageIndex: after two load-mores pageIndex is 3, a refresh requests page 1, and
        // handleResult resets pageIndex to 1 once that succeeds.
        loadTask = new LoadAppListTask().execute(new Integer[]{mode == MODE_REFRESH ? 1 : pageIndex, pageSize, mode});

        // State 1 shows the full loading view only for a reload; refresh and load more keep the
        // list visible by setting SUCCESS.
        updateLoadState(512, 0, 1, mode);
    }

    /**
     * Update loading state.
     * 
     * @param what The operation identifier
     * @param arg1 The parameter
     * @param state The state which need to set
     * @param mode The mode of loading
     */
    private void updateLoadState(int what, int arg1, int state, int mode) {
        // Only state and mode select the LoadingView state, and any state outside 1 to 5 leaves
        // the view as it is.
        if (state > 0) {
            switch (state) {
            case 1: // loading
                if (MODE_RELOAD == mode)
                    loadingView
                            .loadState(LoadingView.LoadState.LOADING);
                else
                    loadingView
                            .loadState(LoadingView.LoadState.SUCCESS);
                break;
            case 2: // load failed
                loadingView.loadState(LoadingView.LoadState.FAIL);
                break;
            case 3: // no new data
                if (appList == null || appList.isEmpty())
                    loadingView
                            .loadState(LoadingView.LoadState.NO_DATA);
                else
                    loadingView
                            .loadState(LoadingView.LoadState.SUCCESS);
                break;
            case 4: // server has no data
                loadingView
                        .loadState(LoadingView.LoadState.NO_DATA);
                break;
            case 5: // load succeeded
                loadingView
                        .loadState(LoadingView.LoadState.SUCCESS);
                break;
            default:
                break;
            }
        }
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

    /**
     * Back finishes the activity directly and returns false, so the key does not reach the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * This class load data from online.
     * 
     */
    class LoadAppListTask extends AsyncTask {
        /**
         * Written on the worker thread in fetchAppList and read in onProgressUpdate on the UI
         * thread, which runs after publishProgress.
         */
        public Integer mode;
        /**
         * Each task parses into its own parser; the activity's infoParser field is switched to it
         * only when the result is delivered.
         */
        CategoryAppListInfoParse infoParser = new CategoryAppListInfoParse();

        @Override
        protected Object doInBackground(Object... params) {
            // startLoad passes one Integer[] as the varargs array, so params is that array and the
            // cast holds.
            return fetchAppList((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishLoad((Void) result);
        }

        private LoadAppListTask() {
        }

        /**
         * A null response or an exception marks the parser unsuccessful instead of propagating, so
         * handleResult still gets a result to report.
         */
        protected Void fetchAppList(Integer... params) {
            InputStream in = null;
            mode = params[2];
            try {
                String ip = MyApplication.ipAddress;
                // the default value is not sent to the server
                String addr = MyApplication.ipAddress.equals("comm_mutiscreen") ? "" : ip;
                String url = URLUtils.getSortAppListInfo(
                        HttpUtil.encodeUrl(category), params[0], params[1],
                        addr);
                DebugUtil.debug(TAG, "CategoryAppListActivity:"+url);
                // The response text is turned into bytes with the platform default charset before
                // parsing.
                String data = HttpUtil.httpGetData(url);
                DebugUtil.debug(TAG, "CategoryAppListActivity:data from HTTP:"+data);
                if (null != data) {
                    in = new ByteArrayInputStream(data.getBytes());
                } else {
                	infoParser.setSuccessful("no");
                }
                
                if (in != null) {
                    infoParser.parse(in);
                }
            } catch (Exception e) {
                // the connection was lost when get the data
                e.printStackTrace();
                if (infoParser != null) {
                    infoParser.setSuccessful("no");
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
            // The result is delivered through publishProgress rather than onPostExecute;
            // onPostExecute only passes the null result on to the superclass.
            publishProgress();
            return null;
        }

        protected void finishLoad(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            CategoryAppListActivity.this.infoParser = infoParser;
            handleResult(mode);
            // Closes whichever pull animation started the request; a reload has none to close.
            if (mode == MODE_REFRESH) {
                refreshView.onHeaderRefreshComplete();
            } else if (mode == MODE_LOAD_MORE) {
                refreshView.onFooterRefreshComplete();
            }
        }
    }

    private void handleResult(int mode) {
        // Anything other than the exact text "yes", including null, counts as failure.
        if (!"yes".equals(infoParser.getSuccessful())) {
            Toast.makeText(this, getString(R.string.load_data_fail),
                    Toast.LENGTH_SHORT).show();
            // A first load shows the failure view, while refresh and load more keep the current
            // list. Stepping pageIndex back means a retry asks for the same page: a failed page 3
            // leaves pageIndex at 2, and the next load more requests 3 again.
            if (mode == MODE_RELOAD) {// first time loading
                updateLoadState(512, 8, 2, mode);
            } else {
                updateLoadState(512, 8, 3, mode);
                if (mode == MODE_LOAD_MORE) {
                    pageIndex--;
                }
            }
        } else {
            // A success response must carry a numeric total, because parseInt throws on missing or
            // non-numeric text.
            totalCount = Integer.parseInt(infoParser.getTotal());
            // get server_addr
            if (infoParser.getServeraddr() != null
                    && !"".equals(infoParser.getServeraddr())) {
                // An empty or missing server address keeps the one from an earlier response.
                serverAddr = infoParser.getServeraddr();
            }
            List<APPInfo> infos = infoParser.getAppInfos();
            // An empty page clears the list for reload and refresh and shows no data; for load
            // more the list is kept and pageIndex stays advanced.
            if (infos == null || infos.size() == 0) {
                if (mode == MODE_RELOAD || mode == MODE_REFRESH) {
                    appList.clear();
                    adapter.updateData(appList, serverAddr);
                    updateLoadState(512, 8, 4, mode);
                } else {
                    updateLoadState(512, 8, 3, mode);
                }
            } else {
                // the response data was normal,
                updateLoadState(512, 8, 5, mode);
                // Each APPInfo is wrapped in a fresh, unchecked AppEntry.
                List list = new ArrayList();
                AppEntry listItem;
                for (int i = 0; i < infos.size(); i++) {
                    listItem = new AppEntry();
                    listItem.checked = false;
                    listItem.appInfo = infos.get(i);
                    list.add(listItem);
                }
                // RELOAD and REFRESH replace what is shown with page 1. LOAD_MORE appends.
                if (mode == MODE_RELOAD || mode == MODE_REFRESH) {
                    appList.clear();
                    pageIndex = 1;
                }
                appList.addAll(list);
                adapter.updateData(appList, serverAddr);
                if (mode == MODE_LOAD_MORE && listView != null) {
                    // Scrolls the list 130 px over 1000 ms after a page is appended.
                    listView.smoothScrollBy(13 * 10, 1000);
                }
            }
        }
    }

    /**
     * Handles messages through its owner, obtained from getOwner, and drops them when the owner is
     * null. Code 21, and code 32 with arg1 of 1 or 3, redraw the list, while 34 calls the
     * adapter's refreshProgress.
     */
    public static class OwnerHandler extends TvAssistantHandler<CategoryAppListActivity> {
        Bundle extras = null;
        
        public OwnerHandler(CategoryAppListActivity owner, String tag) {
            super(owner, tag);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            DebugUtil.debug(TAG, "msg.what=" + msg.what);

            CategoryAppListActivity outerCls = getOwner();
            if (outerCls != null) {
                switch (msg.what) {
                case 21:
                    if (outerCls.adapter != null) {
                        outerCls.adapter.notifyDataSetChanged();
                    }
                    break;

                case 32:
                    switch (msg.arg1) {
                    case 1:
                    case 3:
                        if (outerCls.adapter != null) {
                            outerCls.adapter.notifyDataSetChanged();
                        }
                        break;

                    default:
                        break;
                    }
                    break;

                case 34:
                    if (outerCls.adapter != null) {
                        outerCls.adapter.refreshProgress();
                    }
                    break;
                default:
                    break;
                }
            }
        }

    }

    public static void requestNextPage(CategoryAppListActivity activity) {
        activity.loadNextPage();
    }

    /**
     * If the list is at the bottom,then load more data.
     */
    private void loadNextPage() {
        // Example with totalCount 45 and pages of 20: after two pages appList holds 40, so page 3
        // is requested; at 45 the footer is simply closed.
        if (appList.size() >= totalCount) {
            refreshView.onFooterRefreshComplete();
        } else {
            pageIndex++;
            startLoad(MODE_LOAD_MORE);
        }
    }

    /**
     * Built in field initializers with this activity, so they exist before onCreate wires them in
     * initViews.
     */
    private PullToRefreshView.FooterRefreshListener footerListener = new CategoryFooterListener(this);

    private PullToRefreshView.RefreshCallback headerListener = new CategoryRefreshCallback(this);

    private LoadingView.RetryListener loadingListener = new CategoryRetryListener(this);
}
