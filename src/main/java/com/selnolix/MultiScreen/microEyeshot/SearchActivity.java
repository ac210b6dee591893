/*
 * Runs a video search screen: hot keywords are fetched in the background when it opens, and a
 * keyword from the edit box, the keyboard Enter key, a hot keyword or a history entry starts a
 * paged search whose results fill a grid. Every search path goes through doQuery, which sets the
 * page number and the keyword field and then starts a SearchTask; that task's onPostExecute
 * appends results to resultCates, sets isHaveMore for pull-to-load-more, and hides the matching
 * progress indicator. Up to four recent keywords are kept newest first in searchHistoryList. They
 * are written to SharedPreferences in onPause and read back in onResume. At most one search task
 * and one keyword task are kept at a time, and a running one is cancelled before a new one starts.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.SearchHistoryAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.SearchKeyWordAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.SearchVideoListAdapter;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.MultiScreen.microEyeshot.tool.json.SearchResultCate;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants.PullState;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnFooterRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnHeaderRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.PullToRefreshViewCallback;
import com.elvatro.servicejar.video.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends NoActionBarActivity {
    private static String TAG = SearchActivity.class.getSimpleName();
    private static final int HISTORY_MAX = 4;// 历史记录最大数量
    /**
     * A page with fewer results than this is taken as the last one, so isHaveMore turns false.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;
    private EditText searchText;//搜索框编辑
    private Button cancelBtn;//取消
    private ImageView clearBtn;//清除
    private ListView searchHistoryListview;//历史记录
    private ListView searchKeywordGridview;// 热门关键字
    private SearchKeyWordAdapter mSearchKeyWordAdapter;// 热门关键字适配器
    private SearchVideoListAdapter mSearchVideoListAdapter;// 搜索结果列表适配器

    private SearchHistoryAdapter mSearchHistoryAdapter;// 历史记录适配器
    private RelativeLayout searchResult;// 搜索结果

    /**
     * Holds the results of every page loaded so far for the current keyword; a new default search
     * clears it and each page appends to it.
     */
    private List<SearchResultCate> resultCates = new ArrayList<SearchResultCate>();// 结果缓存

    private PullToRefreshView mPullToRefreshView;
    /**
     * Read by refreshViewCallback.isHaveMoreData and by onLoadMore to decide whether a footer pull
     * sends a request.
     */
    private boolean isHaveMore = false;
    protected int total;
    protected int currentPage = 1;// 当前页,只针对上拉加载
    /**
     * The last submitted keyword; SearchTask reads it on its background thread, and load-more
     * reuses it for later pages.
     */
    private String searchKeyWord = null;

    private TextView searchResultTipText;// 搜索结果提示
    private GridView searchResultGridView;// 搜索结果列表
    private CustomProgressBar loadingLayUtil;// 显示下载
    private AsyncTask<?, ?, ?> mSearchTask, mSearchKeyWordTask;

    /**
     * Capacity is one more than HISTORY_MAX because saveHistory adds the new entry first and then
     * trims the list back to four.
     */
    private List<String> searchHistoryList = new ArrayList<String>(
            HISTORY_MAX + 1);// 搜索历史记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microeyeshot_search_main);
        initView();
        initEvent();
        iniData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAutoComplete();
    }
    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.debug(TAG, "onPause()");
        // Persisting on pause means the history survives the activity being stopped or killed.
        saveHistoryToFile();
    }

    /** 保存搜索历史记录到文件中 */
    private void saveHistoryToFile() {
        // With an empty list the key is removed, so initAutoComplete later finds no stored
        // history.
        if (!searchHistoryList.isEmpty()) {
            SharedPreferences sp = getSharedPreferences("SearchKeyWordHistory",
                    MODE_PRIVATE);
            StringBuilder sb = new StringBuilder("");
            for (String str : searchHistoryList) {
                // Inserting each entry at the front reverses the order, so the oldest entry comes
                // first: the newest-first list [A, B, C] is stored as "C,B,A,".
                sb.insert(0, str + ",");
            }
            sp.edit().putString("microvideohistory", sb.toString())
                    .commit();
        } else {
            SharedPreferences sp = getSharedPreferences("SearchKeyWordHistory",
                    MODE_PRIVATE);
            // Clearing the key keeps a stale history from reappearing after the list has been
            // emptied.
            sp.edit().remove("microvideohistory").commit();
        }
    }

    /** 初始化自动补齐 */
    private void initAutoComplete() {
        SharedPreferences sp = getSharedPreferences("SearchKeyWordHistory",
                MODE_PRIVATE);
        String key = sp.getString("microvideohistory", null);
        String[] historys = null;
        if (!TextUtils.isEmpty(key)) {
            DebugUtil.debug(TAG, "key:" + key.toString());
            // String.split drops the trailing empty string left by the final comma, so "C,B,A,"
            // yields three entries.
            historys = key.split(",");
        } else {
            DebugUtil.debug(TAG, "key = null");
        }
        if (historys != null) {
            String[] his = null;
            // When more than HISTORY_MAX entries were stored, only the last (newest) HISTORY_MAX in
            // stored order are kept, and the preference is rewritten in the same order.
            if (historys.length > HISTORY_MAX) {
                his = new String[HISTORY_MAX];
                // With six stored entries, indices 2 to 5 are copied, which keeps the four newest,
                // since storage is oldest first.
                System.arraycopy(historys, historys.length - HISTORY_MAX, his, 0, HISTORY_MAX);
                StringBuilder sb = new StringBuilder();
                for (String string : his) {
                    sb.append(string).append(",");
                }
                sp.edit().putString("microvideohistory", sb.toString())
                        .commit();
            }
            if (his == null) {
                his = historys;
            }
            searchHistoryList.clear();
            for (String string : his) {
                // Adding each entry at index 0 reverses the stored order again, so "C,B,A" becomes
                // [A, B, C] with the newest first, the order saveHistory keeps.
                searchHistoryList.add(0, string);
            }
            mSearchHistoryAdapter.updateData(searchHistoryList);
        }
    }

    /**
     * 关键字搜索监听
     */
    public interface KeyWordClickCallBack {
        /**
         * Both the hot-keyword adapter and the history adapter call this with the keyword the user
         * tapped.
         */
        public void doSearch(String keyWord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task is cancelled only while RUNNING; a cancelled AsyncTask calls onCancelled instead
        // of onPostExecute, so its result no longer touches the views after destruction.
        if (mSearchTask != null) {
            if (mSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSearchTask.cancel(true);
            }
        }

        if (mSearchKeyWordTask != null) {
            if (mSearchKeyWordTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSearchKeyWordTask.cancel(true);
            }
        }

    }

    protected void initView() {
        searchText = (EditText) findViewById(R.id.search_edit_text);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        clearBtn = (ImageView) findViewById(R.id.clear_btn);
        searchHistoryListview = (ListView) findViewById(R.id.search_history_listview);
        searchKeywordGridview = (ListView) findViewById(R.id.search_keyword_gridview);

        searchResult = (RelativeLayout) findViewById(R.id.search_result);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.search_result_pull);
        searchResultGridView = (GridView) findViewById(R.id.search_result_gridview);
        searchResultTipText = (TextView) findViewById(R.id.no_search_result_tip_text);
        loadingLayUtil = (CustomProgressBar) findViewById(R.id.search_result_loading_lay);
    }

    @Override
    public void initEvent() {
        // The callback controls which pull gestures the view offers and whether it reports more
        // data.
        mPullToRefreshView.setCallback(refreshViewCallback);

        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        // 搜索结果适配
        mSearchVideoListAdapter = new SearchVideoListAdapter(null, this);
        searchResultGridView.setAdapter(mSearchVideoListAdapter);
        // The results adapter is also the grid's scroll listener and item-click handler.
        searchResultGridView.setOnScrollListener(mSearchVideoListAdapter);
        searchResultGridView.setOnItemClickListener(mSearchVideoListAdapter);
        // 热门关键词适配
        mSearchKeyWordAdapter = new SearchKeyWordAdapter(this, null);
        // The keyword and history adapters share one callback, so a tap in either list runs the
        // same search path.
        mSearchKeyWordAdapter.setmKeyWordClickCallBack(mKeyWordClickCallBack);
        searchKeywordGridview.setAdapter(mSearchKeyWordAdapter);
        searchKeywordGridview.setOnItemClickListener(mSearchKeyWordAdapter);

        mSearchHistoryAdapter = new SearchHistoryAdapter(this, null);
        mSearchHistoryAdapter.setmKeyWordClickCallBack(mKeyWordClickCallBack);
        searchHistoryListview.setAdapter(mSearchHistoryAdapter);
        searchHistoryListview.setOnItemClickListener(mSearchHistoryAdapter);

        // 搜索通过键盘回车
        searchText.setOnKeyListener(searchEditeOnKeyListener);

        searchText.addTextChangedListener(mTextWatcher);
        searchText.setOnFocusChangeListener(mOnFocusChangeListener);
        cancelBtn.setOnClickListener(onClickListener);
        clearBtn.setOnClickListener(onClickListener);
    }

    protected void iniData() {
        doQueryKeyWord();
    }

    private void backActivity() {
        DebugUtil.debug(TAG, "backActivity()");
        finish();
    }

    /** 执行查询热门关键字 */
    private void doQueryKeyWord() {
        // A running search is cancelled too, so its onPostExecute no longer updates the result
        // views after the box has been cleared and the hot keywords reload.
        if (mSearchTask != null) {
            if (mSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSearchTask.cancel(true);
            }
        }

        if (mSearchKeyWordTask != null) {
            if (mSearchKeyWordTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSearchKeyWordTask.cancel(true);
            }
        }

        mSearchKeyWordTask = new SearchKeyWordTask().execute();
    }

    /** 执行查询 */
    private void doQuery(String keyWord, Constants.PullState type) {
        // An empty keyword returns at once, leaving the page number, the cache and the keyboard
        // unchanged.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Hides the soft keyboard before searching, but only when some view currently has focus.
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (im != null) {
            if (getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus()
                        .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Set before the task starts because SearchTask reads this field instead of taking the
        // keyword as a parameter.
        searchKeyWord = keyWord;

        // A footer pull moves to the next page and keeps the cache, so after page 1 a load-more
        // requests page 2. A default search restarts at page 1 with an empty cache, and a header
        // pull keeps both.
        switch (type) {
            case PULL_HEADER:

                break;
            case PULL_FOOTER:
                currentPage++;
                break;
            default:
                currentPage = 1;
                resultCates.clear();
                break;
        }
        if (mSearchTask != null) {
            if (mSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSearchTask.cancel(true);
            }
        }
        // The task expects the page as its first parameter and the PullState ordinal as its
        // second.
        mSearchTask = new SearchTask().execute(
                currentPage, type.ordinal());

        searchResult.setVisibility(View.VISIBLE);
        // The full-screen loading view is shown only for a new search, because pull requests show
        // the pull view's own progress.
        if (PullState.DEFAULT == type) {
            loadingLayUtil.setVisibility(View.VISIBLE);
        }
    }


    /** 保存搜索记录 */
    private void saveHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // An existing keyword is moved to the front rather than duplicated. For example, [A,
            // B, C, D] plus C gives [C, A, B, D], and plus E gives [E, A, B, C, D], which is
            // trimmed to [E, A, B, C].
            if (searchHistoryList.contains(keyWord)) {
                searchHistoryList.remove(keyWord);
            }
            searchHistoryList.add(0, keyWord);

            if (searchHistoryList.size() > HISTORY_MAX) {
                searchHistoryList
                        .remove(HISTORY_MAX);
            }
            mSearchHistoryAdapter.updateData(searchHistoryList);
        }
    }

    // 搜索热门关键字
    class SearchKeyWordTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> keyWord = HttpDataUtil.getHotKeyWords();
            return keyWord;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            // A null or empty response leaves the previously shown keywords in place.
            if (result != null && result.size() != 0) {
                mSearchKeyWordAdapter.updateData(result);
            }
        }

    }

    class SearchTask extends
            AsyncTask<Integer, Void, List<SearchResultCate>> {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes fields written in the
         * background visible in onPostExecute.
         */
        public Integer type;

        @Override
        protected List<SearchResultCate> doInBackground(Integer... params) {
            Integer page = params[0];
            type = params[1];
            List<SearchResultCate> cates = null;
            String result = HttpDataUtil.searchVideo(page, searchKeyWord);
            // An empty response body becomes null, which onPostExecute handles apart from a parsed
            // empty list.
            if (TextUtils.isEmpty(result)) {
                cates = null;
            } else {
                // The analytics event is recorded only when the server returned a body.
                UMengEventControl.onMobclickAgentEvent(SearchActivity.this,UMengEventControl.MICROEYESHOT_SEARCH);
                CategoryDataModel resultData = (CategoryDataModel) JsonParseUtils.parseJson(
                        CategoryDataModel.class,
                        SearchResultCate.class,
                        result);
                cates = (List<SearchResultCate>) resultData.getCates();

            }
            return cates;
        }

        @Override
        protected void onPostExecute(List<SearchResultCate> result) {
            if (result != null) {
                if (!result.isEmpty()) {
                    // A keyword goes into the history only when its search returned at least one
                    // result.
                    saveHistory(searchKeyWord);
                    resultCates.addAll(result);


                    // A page of 100 results enables load-more, while a page of 37 marks the end of
                    // the results.
                    if (result.size() < DEFAULT_PAGE_SIZE) {//小于一页
                        isHaveMore = false;
                    } else {
                        isHaveMore = true;
                    }
                } else {
                    isHaveMore = false;
                }


                // The no-result tip depends on the whole cache, so an empty later page does not
                // show it while earlier pages are on screen.
                if (resultCates.isEmpty()) {
                    searchResultTipText.setVisibility(View.VISIBLE);
                } else {
                    searchResultTipText.setVisibility(View.GONE);
                    mSearchVideoListAdapter.setVideoInfoList(resultCates);
                    if (type == PullState.PULL_FOOTER.ordinal()) {
                        // After a footer page is appended, the grid scrolls 130 pixels over 1000
                        // ms so the new items come into view.
                        searchResultGridView.smoothScrollBy(130, 1000);
                    }
                }
            } else {// 为空
                if (type == PullState.PULL_FOOTER.ordinal()) {
                    // A failed footer load rolls the page back, so the next pull requests the same
                    // page again: if page 3 fails, the counter returns to 2 and the next pull asks
                    // for 3.
                    currentPage--;
                }
                if (resultCates.isEmpty()) {
                    searchResultTipText.setVisibility(View.VISIBLE);
                }
            }

            // Each request type closes its own progress indicator, which is the full-screen
            // loader, the footer or the header.
            if (type == PullState.DEFAULT.ordinal()) {
                loadingLayUtil.setVisibility(View.GONE);
            } else if (type == PullState.PULL_FOOTER.ordinal()) {
                mPullToRefreshView.onFooterRefreshComplete();
            } else if (type == PullState.PULL_HEADER.ordinal()) {
                mPullToRefreshView.onHeaderRefreshComplete();
            }

        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the box's content from just before each edit, so afterTextChanged can tell when
        // the box has just become empty.
        private String text;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /* (non-Javadoc)
         * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            text = s.toString();
        }

        /* (non-Javadoc)
         * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {
            // The screen resets only when the text goes from non-empty to empty: results are
            // hidden, the button goes back to cancel, and the hot keywords reload.
            if (!TextUtils.isEmpty(text)) {
                if (TextUtils.isEmpty(s)) {
                    mSearchVideoListAdapter.setVideoInfoList(null);
                    searchResultTipText.setVisibility(View.GONE);
                    searchResult.setVisibility(View.GONE);
                    cancelBtn.setText(getString(R.string.cancel));
                    clearBtn.setVisibility(View.INVISIBLE);

                    doQueryKeyWord();
                }
            }
            // Any non-empty text shows the clear icon and turns the cancel button into a search
            // button.
            if (!TextUtils.isEmpty(s)) {
                clearBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText(getString(R.string.search));
            }

        }
    };

    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                // The hint is blank while the box has focus and comes back when focus leaves.
                searchText.setHint("");
            } else {
                searchText.setHint(R.string.please_write_the_keyword);
            }
        }
    };

    /** 软键盘回车搜索 */
    private OnKeyListener searchEditeOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 按键抬起，并且是回车
            if (event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                doQuery(searchText.getText().toString(), PullState.DEFAULT);
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                return false;
            }
            return false;
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.clear_btn:
                    // Setting empty text also fires the text watcher, which resets the same views
                    // when the box held text before.
                    cancelBtn.setText(getString(R.string.cancel));
                    searchText.setText("");
                    clearBtn.setVisibility(View.INVISIBLE);
                    mSearchVideoListAdapter.setVideoInfoList(null);
                    searchResultTipText.setVisibility(View.GONE);
                    searchResult.setVisibility(View.GONE);
                    doQueryKeyWord();
                    break;
                case R.id.search_btn:
                    doQuery(searchText.getText().toString(), PullState.DEFAULT);
                    break;
                case R.id.cancel_btn:
                    Button b = (Button) v;
                    // The button's label decides its action: it searches while the box has text
                    // and closes the screen otherwise.
                    if (b.getText().equals(getString(R.string.search))) {
                        doQuery(searchText.getText().toString(),
                                PullState.DEFAULT);
                    } else {
                        backActivity();
                    }

                    break;

                default:
                    break;
            }

        }
    };
    private KeyWordClickCallBack mKeyWordClickCallBack = new KeyWordClickCallBack() {
        @Override
        public void doSearch(String keyWord) {
            // setText fires the text watcher, which shows the clear icon and relabels the button
            // as search before the query starts.
            searchText.setText(keyWord);
            Editable etext = searchText.getText();

            if (etext instanceof Spannable) {
                // Puts the cursor after the inserted keyword, so further typing appends to it.
                Selection.setSelection((Spannable) etext, etext.length());
            }

            doQuery(keyWord, PullState.DEFAULT);
        }
    };
    private PullToRefreshViewCallback refreshViewCallback = new PullToRefreshViewCallback() {

        @Override
        public boolean isEnableHeaderPull() {
            // Header pulls are reported as disabled, and the footer is reported as enabled, so
            // load-more is the only pull action offered.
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
        public boolean isCanRefresh() {
            return true;
        }

        @Override
        public boolean isHaveMoreData() {
            // Pull-to-load-more is offered only while the last page returned a full page of
            // results.
            return isHaveMore;
        }
    };
    private final OnHeaderRefreshListener mOnHeaderRefreshListener = new OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            onRefresh();
        }
    };
    private final OnFooterRefreshListener mOnFooterRefreshListener = new OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            onLoadMore();
        }
    };

    /**
     * Left empty, so a header refresh does nothing here; a subclass can override it.
     */
    protected void onRefresh() {

    }

    protected void onLoadMore() {
        // When no more data is expected, the footer is closed at once, so its progress indicator
        // stops without a request being sent.
        if (!isHaveMore) {
            mPullToRefreshView.onFooterRefreshComplete();
        } else {
            // Loads the next page for the keyword that was last searched, not the current text in
            // the box.
            doQuery(searchKeyWord, PullState.PULL_FOOTER);
        }
    }
}
