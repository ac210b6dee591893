/*
 * Searches apps by keyword against a server and lists the matches. While no search is active it
 * shows a keyword cloud, and a history dropdown sits under the search box. Every search, refresh
 * or page load starts a SearchResultAsyncTask with the query, page, page size and a load type. Its
 * result is stored in serachResults and applied by refreshUI on the UI thread, which also sets the
 * loading text through sendMessage. Successful queries go into historyKeyWordList, which is
 * written to SharedPreferences in onPause and read back in onResume. The static handler is also
 * handed to TvApkDownloadManager so that messages it posts refresh the list adapter.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.tvAssistant.entity.TvListContentItem;
import com.selnolix.MultiScreen.tvAssistant.util.KeyWordListParse;
import com.selnolix.MultiScreen.tvAssistant.util.SearchResultParser;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.view.KeyWordView;
import com.selnolix.MultiScreen.tvAssistant.view.KeyWordView.KeyWordSearchCallBack;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.PullToRefreshViewCallback;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索结果界面
 */
public class SearchResultActvity extends Activity implements OnClickListener {

    private static final String TAG = "SearchResultActvity";
    /**
     * Page size for a fresh search and for each footer load; loadMore also divides mPageSize by it
     * to turn an enlarged refresh page back into a page count.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Load types 0 to 3 travel as the fourth string parameter of SearchResultAsyncTask and as the
     * type argument of sendMessage; refreshUI and onProgressUpdate branch on them to choose list
     * and loading-text behaviour.
     */
    private static final int HEADER_REFRESH_COMPLETED = 0;
    private static final int FOOTER_REFRESH_COMPLETED = 1;
    private static final int FIRST_LOAD_COMPLETED = 2;
    private static final int CHECK_NEW_LOAD_COMPLETED = 3;
    /**
     * Handler message sent by the pre-draw listener once the keyword container has a non-zero
     * size; it shares the value 1 with FOOTER_REFRESH_COMPLETED but is only ever compared against
     * msg.what.
     */
    private static final int KEYWORD_VIEW_DRAW_OK = 1;

    /**
     * Upper bound on historyKeyWordList, enforced by saveHistory when adding and by
     * initAutoComplete when loading stored history.
     */
    private static final int MAX_HISTORY_COUNT = 10;

    private ListView mListView;
    private PullToRefreshView mPullToRefreshView;
    /**
     * The search task in flight; each new search, refresh or page load cancels it first if it is
     * still running, so a superseded request's result is not applied.
     */
    private AsyncTask<?, ?, ?> mSearchResultTask;
    private AsyncTask<?, ?, ?> mKeyWordTask;
    /**
     * Total number of matches reported by the last successful response; compared against
     * mCurrentPage * mPageSize to decide whether more pages exist.
     */
    private int mTotal;
    /**
     * Paging state for the result list: a fresh search resets it to page 1 of DEFAULT_PAGE_SIZE,
     * refreshData folds it into one larger first page, and loadMore turns it back into the next
     * page number.
     */
    private int mCurrentPage = 1;
    private int mPageSize = DEFAULT_PAGE_SIZE;
    private int keyWordCurrentPage = 1;
    private int keyWordPageSize = DEFAULT_PAGE_SIZE;
    private String searchKeyWord;
    /**
     * Parser holding the latest search response; showKeyWords sets it to null, which onResume uses
     * to skip the adapter refresh when no results are shown.
     */
    private SearchResultParser serachResults;
    private KeyWordListParse keyWordList;
    /**
     * Items handed to the result adapter; refreshUI clears and refills it on each successful
     * response with records.
     */
    private List<IListItem> mItems = new ArrayList<IListItem>();
    private CategoryAppListAdapter mAdapter;
    /**
     * Server address from the last response that carried a non-empty one, passed to the adapter
     * together with the items.
     */
    private String mServerAddr;
    private ImageButton back_btn;
    private ImageButton search_btn;
    private boolean isNeedToRefresh = false;
    private int keyWordTotal;
    private EditText search_text;
    private TextView tvLoadingTxt;
    private ListView searchCompleteListview;
    private Button tvSearchCompleteClearHistoryBtn;
    private AutoCompleteTextViewAdapter mAutoCompleteTextViewAdapter;
    /**
     * Search history, newest first, shared by reference with the dropdown adapter so in-place
     * changes show after notifyDataSetChanged.
     */
    private List<String> historyKeyWordList = new LinkedList<String>();
    private KeyWordView keywordContainer;
    private RelativeLayout tvSearchCompleteContainer;
    private RelativeLayout tv_search_result_layout_body;
    /**
     * Static handler holding this activity as its owner; onCreate also publishes it to
     * TvApkDownloadManager.
     */
    private Handler handler = new SearchResultHandler(this, TAG);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 把Handler交给下载管理器
        TvApkDownloadManager.TvSearchResultHandler = handler;
        setContentView(R.layout.search_result_layout);
        // initView must run before initData, which attaches a listener to keywordContainer and
        // starts the first keyword load.
        initView();
        initData();
    }

    /**
     * Looks up the views and wires the listeners and adapters. Each user path set up here ends in
     * showResults or showKeyWords, which share the task fields and paging state.
     */
    private void initView() {
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        search_btn = (ImageButton) findViewById(R.id.search_btn);
        search_text = (EditText) findViewById(R.id.search_text);
        searchCompleteListview = (ListView) findViewById(R.id.tv_search_complete_listview);
        keywordContainer = (KeyWordView) findViewById(R.id.search_keyword_container);
        mListView = (ListView) findViewById(R.id.app_list);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_list);
        tv_search_result_layout_body = (RelativeLayout) findViewById(R.id.tv_search_result_layout_body);
        tvSearchCompleteContainer = (RelativeLayout) findViewById(R.id.tv_search_complete_container);
        tvSearchCompleteClearHistoryBtn = (Button) findViewById(R.id.tv_search_complete_clear_history_btn);
        // Taps in the keyword cloud come back through mKeyWordSearchCallBack and start a
        // first-load search.
        keywordContainer.setmKeyWordSearchCallBack(mKeyWordSearchCallBack);
        back_btn.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        search_text.setOnKeyListener(searchTextOnKeyListener);
        search_text.addTextChangedListener(mTextWatcher);
        // The result adapter also acts as the list's scroll listener and item-click listener.
        mAdapter = new CategoryAppListAdapter(this, mListView, null, "", "应用搜索");
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        // 下拉刷新列表
        mPullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
        mPullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
        mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
        mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
        // The callback answers the pull view's questions, above all whether another page exists.
        mPullToRefreshView.setCallback(callback);
        tvLoadingTxt = (TextView) findViewById(R.id.tv_loading_txt);
        // The loading text is clickable only in the retry and empty states set by sendMessage
        // actions 2 and 4, where a tap reruns the current query as a first load.
        tvLoadingTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showResults(searchKeyWord, FIRST_LOAD_COMPLETED);
            }
        });

        // The dropdown adapter gets the same list object as historyKeyWordList, so saveHistory and
        // initAutoComplete update it in place.
        mAutoCompleteTextViewAdapter = new AutoCompleteTextViewAdapter(this, historyKeyWordList);
        searchCompleteListview.setAdapter(mAutoCompleteTextViewAdapter);
        searchCompleteListview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAutoCompleteTextViewAdapter != null) {
                    // setText also fires mTextWatcher, which hides the dropdown for a non-empty
                    // pick; the selection is then moved to the end of the text.
                    search_text.setText((String) mAutoCompleteTextViewAdapter.getItem(position));
                    Editable etext = search_text.getText();
                    if (etext instanceof Spannable) {
                        Selection.setSelection((Spannable) etext, etext.length());
                    }

                    searchKeyWord = etext.toString();
                    showResults(searchKeyWord, FIRST_LOAD_COMPLETED);
                    tvSearchCompleteContainer.setVisibility(View.INVISIBLE);

                    // 行为统计事件
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("tv_search_keyword", etext.toString());
                    MobclickAgent.onEvent(SearchResultActvity.this, "tv_search_history", map);
                }
            }

        });
        // 获取焦点后，显示自动提示框
        search_text.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The dropdown opens on focus only when at least one history entry exists; losing
                // focus always hides it.
                if (hasFocus && historyKeyWordList.size() > 0) {
                    tvSearchCompleteContainer.setVisibility(View.VISIBLE);
                } else {
                    tvSearchCompleteContainer.setVisibility(View.INVISIBLE);
                }

            }
        });
        // 清除历史记录
        tvSearchCompleteClearHistoryBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAutoCompleteTextViewAdapter != null) {
                    // Only the in-memory list is cleared here; onPause then removes the stored key
                    // because the list is empty.
                    historyKeyWordList.clear();
                    mAutoCompleteTextViewAdapter.notifyDataSetChanged();
                    tvSearchCompleteContainer.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as the current page for TvApkDownloadManager.
        TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVSEARCH;
        // 设置自动提示列表数据
        initAutoComplete("history", searchCompleteListview, search_text);
        if (mAdapter != null && serachResults != null) {
            // 刷新下载按钮
            mAdapter.notifyDataSetChanged();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the history as one comma-joined string. Inserting each entry at the front
        // reverses the order, e.g. [a, b, c] (newest first) is stored as "c,b,a,", and
        // initAutoComplete reverses it back.
        if (!historyKeyWordList.isEmpty()) {
            SharedPreferences sp = getSharedPreferences("SearchKeyWordHistory", Activity.MODE_PRIVATE);
            StringBuilder buf = new StringBuilder();
            for (String str : historyKeyWordList) {
                buf.insert(0, str + ",");
            }
            DebugUtil.debug(TAG, "key:" + buf.toString());
            sp.edit().putString("history", buf.toString()).commit(); // 提交到sp文件
        } else {
            SharedPreferences sp = getSharedPreferences("SearchKeyWordHistory", Activity.MODE_PRIVATE);
            // An empty history removes the key, so the next initAutoComplete finds nothing and
            // leaves the list untouched.
            sp.edit().remove("history").commit(); // 提交到sp文件
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果当前有任务在执行，那么取消该异步任务
        if (mSearchResultTask != null && (Status.RUNNING == mSearchResultTask.getStatus())) {
            mSearchResultTask.cancel(true);
        }
        // 如果当前有任务在执行，那么取消该异步任务
        if (mKeyWordTask != null && (Status.RUNNING == mKeyWordTask.getStatus())) {
            mKeyWordTask.cancel(true);
        }
        if (mAdapter != null) {
            // Lets the result adapter shut down its image loading.
            mAdapter.finishImageLoader();
        }
    }

    private void initData() {
        ViewTreeObserver vto = keywordContainer.getViewTreeObserver();
        // Added once on create. The handler removes it after the first draw with a usable size.
        vto.addOnPreDrawListener(mOnPreDrawListener);
        // Starts the first keyword request at once; the pre-draw step runs separately once the
        // layout has a size.
        showKeyWords();
    }

    /**
     * Enter on key release runs the same checks as the search button: a non-empty query starts a
     * first-load search, and an empty one shows a toast.
     */
    OnKeyListener searchTextOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String key = search_text.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        searchKeyWord = key;
                        showResults(searchKeyWord, FIRST_LOAD_COMPLETED);
                        // 行为统计事件
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("tv_search_keyword", key);
                        MobclickAgent.onEvent(SearchResultActvity.this, "tv_search_btn", map);
                    } else {
                        Toast.makeText(SearchResultActvity.this, R.string.tv_search_toast, Toast.LENGTH_LONG).show();
                    }
                }

            }
            // Returning false leaves the key event unconsumed, so the rest of the key handling
            // still runs.
            return false;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity is routed through doSearchQuery.
        doSearchQuery(intent);
    }

    /**
     * Adapter for the history dropdown; each row is a text view showing one history string.
     */
    private class AutoCompleteTextViewAdapter extends BaseAdapter {
        private List<String> list;

        @SuppressWarnings("unused")
        public AutoCompleteTextViewAdapter(Context context, List<String> list) {
            this.list = list;
        }

        public int getCount() {
            // A null list yields no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused through convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchResultActvity.this).inflate(R.layout.tv_search_complete_item,
                        null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_search_complete_tv);
            tv.setText((String) getItem(position));
            return convertView;
        }

        /**
         * Replaces the backing list and redraws; callers pass historyKeyWordList, so the list
         * reference stays shared.
         */
        public void updateUI(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Moves a non-empty query to the front of the history. Any existing copy is removed first so
     * the query appears only once. When the size passes MAX_HISTORY_COUNT, the entry at index 10
     * (the oldest) is dropped. For example, saving "b" into [a, b, c] gives [b, a, c].
     */
    private void saveHistory(String str) {
        if (!TextUtils.isEmpty(str)) {
            // 移除重复元素
            if (historyKeyWordList.contains(str)) {
                historyKeyWordList.remove(str);
            }
            historyKeyWordList.add(0, str);
            if (historyKeyWordList.size() > MAX_HISTORY_COUNT) {
                historyKeyWordList.remove(MAX_HISTORY_COUNT);
            }
            mAutoCompleteTextViewAdapter.updateUI(historyKeyWordList);
        }
    }

    /**
     * Rebuilds historyKeyWordList from the string stored under "history". Splitting "c,b,a,"
     * yields [c, b, a] because String.split drops trailing empty strings. Adding each at index 0
     * then gives [a, b, c], newest first again.
     */
    private void initAutoComplete(String historyTAG, ListView autoCompleteListView, EditText searchText) {
        SharedPreferences sp = getSharedPreferences("SearchKeyWordHistory", Activity.MODE_PRIVATE);
        String key = sp.getString("history", null);
        String[] histories = null;
        if (!TextUtils.isEmpty(key)) {
            DebugUtil.debug(TAG, "key:" + key.toString());
            histories = key.split(",");
        } else {
            DebugUtil.debug(TAG, "key = null");
        }
        if (histories != null) {

            String[] newHistories = null;
            // 最多保留MAX_HISTORY_COUNT条记录
            if (histories.length > MAX_HISTORY_COUNT) {
                newHistories = new String[MAX_HISTORY_COUNT];
                System.arraycopy(histories, 0, newHistories, 0, MAX_HISTORY_COUNT);

                StringBuilder buf = new StringBuilder();
                for (String str : newHistories) {
                    buf.insert(0, str + ",");
                }
                sp.edit().putString("history", buf.toString()).commit(); // 提交到sp文件
            }

            // At or under the cap, the whole split array is used.
            if (newHistories == null) {
                newHistories = histories;
            }
            // Clearing before refilling keeps repeated resumes from duplicating entries.
            historyKeyWordList.clear();
            for (String str : newHistories) {
                historyKeyWordList.add(0, str);
            }
            mAutoCompleteTextViewAdapter.updateUI(historyKeyWordList);
        }
    }

    /**
     * Returns, as a new list in history order, the entries that contain s as a substring, e.g.
     * "ab" with [abc, xyz, cab] gives [abc, cab]; a null s returns historyKeyWordList itself.
     */
    private List<String> getSelectStock(String s) {
        List<String> list = null;
        if (s != null) {
            list = new ArrayList<String>();
            for (String str : historyKeyWordList) {
                if (str.contains(s)) {
                    list.add(str);
                }
            }
        } else {
            list = historyKeyWordList;
        }
        return list;
    }

    /**
     * Handles only ACTION_SEARCH intents: a trimmed non-blank query starts a first-load search,
     * and a blank one switches back to the keyword view. Either way the query becomes
     * searchKeyWord and is put in the search box, which also fires mTextWatcher.
     */
    private void doSearchQuery(Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String key = intent.getStringExtra(SearchManager.QUERY);
            key = key.trim();
            if (TextUtils.isEmpty(key)) {
                key = "";
                showKeyWords();
            } else {
                showResults(key, FIRST_LOAD_COMPLETED);
            }
            searchKeyWord = key;
            search_text.setText(searchKeyWord);
        }
    }

    /**
     * Starts a new search from page 1 with DEFAULT_PAGE_SIZE. pageIndex is the load type passed on
     * to the task and to sendMessage, so only FIRST_LOAD_COMPLETED shows the loading text.
     */
    private void showResults(String query, int pageIndex) {
        // 隐藏软键盘
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im != null && getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The keyboard is hidden even for a null query, which then stops before any request.
        if (query == null) {
            return;
        }
        // 如果当前有任务在执行，那么取消该异步任务
        if (mSearchResultTask != null && (Status.RUNNING == mSearchResultTask.getStatus())) {
            mSearchResultTask.cancel(true);
        }
        // 参数1：查询关键字
        // 参数2：当前页
        // 参数3：页大小
        // 参数4：加载类型
        mCurrentPage = 1;
        mPageSize = DEFAULT_PAGE_SIZE;
        String url = "" + mCurrentPage;
        String size = "" + mPageSize;
        // The task receives every parameter as a string, in the order query, page, size, load
        // type; doInBackground parses the numbers back.
        mSearchResultTask = new SearchResultAsyncTask().execute(query, url, size, pageIndex + "");
        sendMessage(512, 0, 1, pageIndex);
    }

    /**
     * Returns the screen to the keyword view. Clearing serachResults stops onResume from
     * refreshing the result adapter. Both tasks are cancelled if running, and a keyword request
     * for page keyWordCurrentPage of keyWordPageSize starts.
     */
    private void showKeyWords() {
        serachResults = null;
        // 如果当前有任务在执行，那么取消该异步任务
        if (mSearchResultTask != null && (Status.RUNNING == mSearchResultTask.getStatus())) {
            mSearchResultTask.cancel(true);
        }
        // 如果当前有任务在执行，那么取消该异步任务
        if (mKeyWordTask != null && (Status.RUNNING == mKeyWordTask.getStatus())) {
            mKeyWordTask.cancel(true);
        }
        mKeyWordTask = new GetKeyWordAsyncTask().execute(keyWordCurrentPage, keyWordPageSize);
        // Action 5 hides the loading text while keywords load.
        sendMessage(512, 0, 5, -1);
    }

    /**
     * 获取关键字异步任务
     */
    public class GetKeyWordAsyncTask extends AsyncTask<Integer, Object, Void> {

        /**
         * A parser is created per task, so each request keeps its own records and success flag.
         */
        private KeyWordListParse parse = new KeyWordListParse();

        @Override
        protected Void doInBackground(Integer... params) {
            InputStream is = null;
            try {
                // params holds the page and the page size, in that order.
                String url = URLUtils.getKeywordList(params[0], params[1], MyApplication.mPlatform);
                DebugUtil.debug(TAG, url);

                String data = HttpUtil.httpGetData(url);
                DebugUtil.debug(TAG, "data from HTTP:" + data);
                // A null HTTP response marks the parse as failed instead of throwing, so the UI
                // step still runs and shows the failure toast.
                if (data == null) {
                    parse.setSuccessful("no");
                } else {
                    is = new ByteArrayInputStream(data.getBytes());

                    if (is != null) {
                        parse.parse(is);
                    }
                }

            } catch (Exception e) {
                // Any error while building the URL, fetching or parsing marks the result as
                // failed.
                e.printStackTrace();
                if (parse != null) {
                    parse.setSuccessful("no");
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Results reach the UI through publishProgress rather than onPostExecute; AsyncTask
            // does not publish once the task has been cancelled, so a superseded request posts
            // nothing.
            publishProgress();
            return null;
        }

        protected void onProgressUpdate(Object... progress) {
            super.onProgressUpdate(progress);
            // Any success value other than "yes" shows a short toast (duration 0 is
            // Toast.LENGTH_SHORT), but the keyword list is still applied.
            if (!"yes".equals(parse.getSuccessful())) {
                Toast.makeText(SearchResultActvity.this, SearchResultActvity.this.getString(R.string.load_data_fail),
                        0).show();
            }
            keyWordList = parse;
            if (keywordContainer.getVisibility() != View.VISIBLE) {
                keywordContainer.setVisibility(View.VISIBLE);
            }
            keywordContainer.setKeyWordList(keyWordList.getKeyWordList());
            sendMessage(512, 0, 5, -1);
        }
    }

    /**
     * Runs one search request; params are query, page, page size and load type, all as strings.
     */
    public class SearchResultAsyncTask extends AsyncTask<String, Object, Void> {

        private SearchResultParser dataAppList = new SearchResultParser();
        /**
         * Load type parsed from params[3] on the worker thread and read back on the UI thread in
         * onProgressUpdate.
         */
        public Integer type;

        @Override
        protected Void doInBackground(String... params) {
            type = Integer.parseInt(params[3]);

            InputStream is = null;
            try {

                // The query is URL-encoded before it goes into the request URL.
                String url = URLUtils.getSearchResults(HttpUtil.encodeUrl(params[0]), Integer.parseInt(params[1]),
                        Integer.parseInt(params[2]), MyApplication.mPlatform);
                DebugUtil.debug(TAG, url);

                String data = HttpUtil.httpGetData(url);
                DebugUtil.debug(TAG, "data from HTTP:" + data);
                if (data == null) {
                    dataAppList.setSuccessful("no");
                } else {
                    is = new ByteArrayInputStream(data.getBytes());
                    if (is != null) {
                        dataAppList.parse(is);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (dataAppList != null) {
                    dataAppList.setSuccessful("no");
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            publishProgress();
            return null;
        }

        protected void onProgressUpdate(Object... progress) {
            super.onProgressUpdate(progress);
            // The new result replaces serachResults before refreshUI reads it.
            serachResults = dataAppList;
            // CHECK_NEW_LOAD_COMPLETED results are stored but not shown. Other types update the
            // list, and header and footer loads also close the pull view's refresh state.
            if (type != CHECK_NEW_LOAD_COMPLETED) {
                refreshUI(type);
                if (type == HEADER_REFRESH_COMPLETED) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                } else if (type == FOOTER_REFRESH_COMPLETED) {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        }
    }

    /**
     * 更新加载提示。
     * 
     * @param msgType
     *            消息类型。
     * @param arg1
     *            参数1
     * @param action
     *            动作码
     * @param type
     *            加载类型
     */
    private void sendMessage(int msgType, int arg1, int action, int type) {
        // Updates tvLoadingTxt directly on the calling thread, choosing by action and type. Action
        // 1 shows a non-clickable loading text for a first load and hides it otherwise. 2 shows a
        // tappable retry text, and 3 shows a non-clickable empty text only when mItems is empty. 4
        // shows a tappable empty text, and 5 hides it.
        if (action > 0) {
            switch (action) {
            case 1:
                if (FIRST_LOAD_COMPLETED == type) {
                    // 开始读取数据
                    tvLoadingTxt.setVisibility(View.VISIBLE);
                    tvLoadingTxt.setClickable(false);
                    tvLoadingTxt.setText(getResources().getString(R.string.loading_hard));
                } else {
                    tvLoadingTxt.setVisibility(View.GONE);
                }
                break;
            case 5: // 读取数据完成
                tvLoadingTxt.setVisibility(View.GONE);
                break;
            case 2: // 读取失败
                tvLoadingTxt.setVisibility(View.VISIBLE);
                tvLoadingTxt.setClickable(true);
                tvLoadingTxt.setText(getResources().getString(R.string.load_fail_and_load));
                break;
            case 3:
                if (mItems == null || mItems.isEmpty()) {
                    tvLoadingTxt.setVisibility(View.VISIBLE);
                    tvLoadingTxt.setClickable(false);
                    tvLoadingTxt.setText(getResources().getString(R.string.empty_data));
                } else {
                    tvLoadingTxt.setVisibility(View.GONE);
                }
                break;
            case 4:
                // 结果为空
                tvLoadingTxt.setVisibility(View.VISIBLE);
                tvLoadingTxt.setClickable(true);
                tvLoadingTxt.setText(getResources().getString(R.string.load_empty));
                break;
            default:
                break;
            }
        }
    }

    // 得到界面准备好的接口
    private OnPreDrawListener mOnPreDrawListener = new OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Returning false cancels this draw pass while the container has no size yet; once
            // both dimensions are positive, the handler is notified and drawing proceeds.
            if (keywordContainer.getMeasuredHeight() <= 0 || keywordContainer.getMeasuredWidth() <= 0) {
                return false;
            } else {
                handler.sendEmptyMessage(KEYWORD_VIEW_DRAW_OK);
            }
            return true;
        }
    };

    /**
     * Pull-down reloads everything loaded so far for the current query.
     */
    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            refreshData();
        }
    };

    /**
     * Pull-up asks for the next page.
     */
    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadMore();
        }
    };

    private PullToRefreshViewCallback callback = new PullToRefreshViewCallback() {

        @Override
        public boolean isHaveMoreData() {
            // More data exists while the items covered so far are fewer than mTotal: page 2 of 20
            // with mTotal 45 gives 40 < 45, true, while page 3 gives 60, false.
            return mCurrentPage * mPageSize < mTotal;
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

        @SuppressWarnings("deprecation")
        @Override
        public boolean isHeaderProgressBarVisible() {
            return true;
        }
    };

    /**
     * Reloads the current query as one page covering everything loaded so far: after page 3 of 20
     * it requests page 1 with size 60. The "0" load type is HEADER_REFRESH_COMPLETED, so on
     * success refreshUI sets mPageSize to the number of items returned.
     */
    private void refreshData() {
        // The product must be taken before mCurrentPage is reset to 1.
        mPageSize = mPageSize * mCurrentPage;
        mCurrentPage = 1;

        // 如果当前有任务在执行，那么取消该异步任务
        if (mSearchResultTask != null && (Status.RUNNING == mSearchResultTask.getStatus())) {
            mSearchResultTask.cancel(true);
        }

        mSearchResultTask = new SearchResultAsyncTask().execute(searchKeyWord, "" + mCurrentPage, "" + mPageSize, "0");
        // Action 1 with a header type hides the loading text, leaving progress to the pull view.
        sendMessage(512, 0, 1, HEADER_REFRESH_COMPLETED);
    }

    /**
     * 加载更多数据；
     * 
     * 已加载的条数少于总数时，按默认页大小请求下一页。
     */
    private void loadMore() {
        // When everything is already covered, the footer spinner is closed without a request.
        if (mCurrentPage * mPageSize >= mTotal) {
            mPullToRefreshView.onFooterRefreshComplete();
        } else {
            // Converts the state back to a page number of DEFAULT_PAGE_SIZE. After a refresh to
            // page 1 of size 60, the next page is 1 * 3 + 1 = 4; normally page 2 of 20 gives 2 * 1
            // + 1 = 3. The division is integer, so a size that is not a multiple of 20 rounds
            // down.
            mCurrentPage = mCurrentPage * (mPageSize / DEFAULT_PAGE_SIZE) + 1;
            mPageSize = DEFAULT_PAGE_SIZE;

            // 如果当前有任务在执行，那么取消该异步任务
            if (mSearchResultTask != null && (Status.RUNNING == mSearchResultTask.getStatus())) {
                mSearchResultTask.cancel(true);
            }

            // "1" is FOOTER_REFRESH_COMPLETED.
            mSearchResultTask = new SearchResultAsyncTask().execute(searchKeyWord, "" + mCurrentPage, "" + mPageSize,
                    "1");
            sendMessage(512, 0, 1, FOOTER_REFRESH_COMPLETED);
        }
    }

    /**
     * Applies serachResults to the screen for the given load type; callers must set serachResults
     * first, as onProgressUpdate does.
     */
    public void refreshUI(int type) {
        // Any search result, success or failure, hides the keyword view.
        if (keywordContainer.getVisibility() == View.VISIBLE) {
            keywordContainer.setVisibility(View.GONE);
        }
        // On failure, a first load shows the tappable retry text, and other types show the empty
        // text only if nothing is listed. A failed footer load steps mCurrentPage back one, so
        // isHaveMoreData and the next loadMore count from the last page that loaded.
        if (!"yes".equals(serachResults.getSuccessful())) {
            if (type != CHECK_NEW_LOAD_COMPLETED) {
                Toast.makeText(this, getString(R.string.load_data_fail), Toast.LENGTH_SHORT).show();
                if (type == FIRST_LOAD_COMPLETED) {
                    // 第一次加载
                    sendMessage(512, 8, 2, type);
                } else {
                    sendMessage(512, 8, 3, type);
                    if (type == FOOTER_REFRESH_COMPLETED) {
                        mCurrentPage--;
                    }
                }
            }
        } else {
            // 加载成功时
            mTotal = Integer.parseInt(serachResults.getTotal());
            if (serachResults.getServeraddr() != null && !"".equals(serachResults.getServeraddr())) {
                mServerAddr = serachResults.getServeraddr();
            }

            // An empty record list clears the list for first loads and refreshes but keeps it for
            // footer loads; either way the empty text appears only when mItems is empty.
            if (serachResults.getRecordList() == null || serachResults.getRecordList().isEmpty()) {
                if (type == FIRST_LOAD_COMPLETED || type == HEADER_REFRESH_COMPLETED) {
                    // 第一次加载或下拉刷新
                    mItems.clear();
                    mAdapter.updateData(mItems, mServerAddr);
                    sendMessage(512, 8, 3, type);
                } else {
                    sendMessage(512, 8, 3, type);
                }
                return;
            }

            List<APPInfo> appInfos = serachResults.getRecordList();
            if (appInfos == null || appInfos.isEmpty()) {
                if (type == FIRST_LOAD_COMPLETED || type == HEADER_REFRESH_COMPLETED) {
                    // 第一次加载或下拉刷新
                    mItems.clear();
                    mAdapter.updateData(mItems, mServerAddr);
                    sendMessage(512, 8, 3, type);
                } else {
                    sendMessage(512, 8, 3, type);
                }
                return;
            } else {
                // Records exist, so the loading text is hidden before the list is built.
                sendMessage(512, 8, 5, type);
            }

            List<TvListContentItem> apps = new ArrayList<TvListContentItem>();

            // Each record is wrapped as a TvListContentItem marked not installed.
            for (int i = 0; i < appInfos.size(); i++) {
                TvListContentItem item = new TvListContentItem();
                item.isInstalled = false;
                item.info = appInfos.get(i);
                apps.add(item);
            }
            if (mItems == null) {
                mItems = new ArrayList<IListItem>();
            }
            // mItems is cleared and refilled with this response's records only before it goes to
            // the adapter.
            mItems.clear();
            mItems.addAll(apps);
            if (mItems != null && mItems.size() != 0) {
                // After a pull-down refresh, the page size becomes the number of items actually
                // returned, e.g. 45 instead of the requested 60 when only 45 exist, so
                // isHaveMoreData compares against what is listed.
                if (type == HEADER_REFRESH_COMPLETED && mItems.size() > 0) {
                    mPageSize = mItems.size();
                }
                // Only a search that returns records is added to history.
                saveHistory(searchKeyWord);
                mAdapter.updateData(mItems, mServerAddr);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen; the search button repeats the Enter-key logic,
        // logging under the same event id.
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.search_btn:
            String key = search_text.getText().toString();
            if (!TextUtils.isEmpty(key)) {
                searchKeyWord = key;
                showResults(searchKeyWord, FIRST_LOAD_COMPLETED);
                // 行为统计事件
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tv_search_keyword", key);
                MobclickAgent.onEvent(SearchResultActvity.this, "tv_search_btn", map);
            } else {
                Toast.makeText(SearchResultActvity.this, R.string.tv_search_toast, Toast.LENGTH_LONG).show();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Static handler that reaches the activity through getOwner and does nothing once that returns
     * null.
     */
    public static class SearchResultHandler extends TvAssistantHandler<SearchResultActvity> {
        Bundle bundle = null;

        public SearchResultHandler(SearchResultActvity owner, String tag) {
            super(owner, tag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DebugUtil.debug(TAG, "msg.what=" + msg.what);
            SearchResultActvity mSearchResultAct = getOwner();
            if (mSearchResultAct == null) {
                return;
            }
            switch (msg.what) {
            // Removes the pre-draw listener, makes the keyword container visible and calls
            // setKeyWordList(null) on it.
            case KEYWORD_VIEW_DRAW_OK:
                if (mSearchResultAct.keywordContainer.getViewTreeObserver() != null) {
                    mSearchResultAct.keywordContainer.getViewTreeObserver().removeOnPreDrawListener(
                            mSearchResultAct.mOnPreDrawListener);
                    if (mSearchResultAct.keywordContainer.getVisibility() != View.VISIBLE) {
                        mSearchResultAct.keywordContainer.setVisibility(View.VISIBLE);
                    }
                    mSearchResultAct.keywordContainer.setKeyWordList(null);
                }
                break;
            // Message 21, and message 32 with arg1 1 or 3, redraw the list through the adapter; 34
            // asks the adapter to refresh its progress.
            case 21:
                if (mSearchResultAct.mAdapter != null) {
                    mSearchResultAct.mAdapter.notifyDataSetChanged();
                }
                break;
            case 32:
                switch (msg.arg1) {
                case 1:
                case 3:
                    if (mSearchResultAct.mAdapter != null) {
                        mSearchResultAct.mAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
                }
                break;
            case 34:
                if (mSearchResultAct.mAdapter != null) {
                    mSearchResultAct.mAdapter.refreshProgress();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Keeps the text from before each edit so a clearing edit can be told apart from others.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private String text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            text = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit opens the dropdown when history exists.
            if (tvSearchCompleteContainer.getVisibility() != View.VISIBLE && historyKeyWordList.size() > 0) {
                tvSearchCompleteContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing a non-empty field goes back to the keyword view. Any other edit, including
            // setText from a history or keyword pick, hides the dropdown if it is open, after
            // onTextChanged may have opened it.
            if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(s)) {
                // 输入框有输入过字符后，现在为空时，接下来获取关键字
                showKeyWords();
            } else {
                if (tvSearchCompleteContainer.getVisibility() == View.VISIBLE) {
                    tvSearchCompleteContainer.setVisibility(View.INVISIBLE);
                }
            }
        }

    };

    /**
     * Keyword-cloud tap: fills the search box, moves the cursor to the end and starts a first-load
     * search, logging under its own event id.
     */
    private KeyWordSearchCallBack mKeyWordSearchCallBack = new KeyWordSearchCallBack() {

        @Override
        public void searchKeyWord(String keyWord, int position) {
            search_text.setText(keyWord);
            Editable etext = search_text.getText();
            if (etext instanceof Spannable) {
                Selection.setSelection((Spannable) etext, etext.length());
            }

            searchKeyWord = keyWord;
            showResults(searchKeyWord, FIRST_LOAD_COMPLETED);
            // 行为统计事件
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tv_search_keyword", keyWord);
            MobclickAgent.onEvent(SearchResultActvity.this, "tv_search_keyword", map);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open dropdown and finishes the activity only when the dropdown is
        // already hidden; returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvSearchCompleteContainer.getVisibility() == View.VISIBLE) {
                tvSearchCompleteContainer.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
