/*
 * Runs a search screen. Typing in the edit box shows autocomplete suggestions from
 * SearchDataLoader. Pressing Enter, or tapping a history, hot or suggestion item, goes through
 * startSearch, which hides the keyboard and posts a SearchEvent on the default EventBus. Result
 * events of type 1 come back to move the tab cursor and, when they have results, to add the
 * keyword to history. The ViewPager pages and the tab titles are both chosen from the same two
 * ConfigManager flags, so page positions and title indices line up. History lives in mHistory,
 * newest first; it is read from SharedPreferences in onResume and written back in onPause.
 */
package com.selnolix.MultiScreen.model.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.model.search.adapter.SearchFragmentAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoCompleteAdapter;
import unnamed.ConfigManager;
import unnamed.Analytics;
import rx.Subscriber;
import unnamed.HistoryAdapter;
import unnamed.HotKeywordAdapter;
import unnamed.Logger;
import unnamed.PageSwitchEvent;
import unnamed.RemoteModeReporter;
import unnamed.SearchDataLoader;
import unnamed.SearchEvent;

public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    private final static String TAG = SearchActivity.class.getSimpleName();

    /**
     * These positions hold only when all four pages exist. When the video pages are hidden,
     * onClick shifts the App and Web positions down.
     */
    public final static int TAB_ALL = 0;
    public final static int TAB_VIDEO = 1;
    public final static int TAB_APP = 2;
    public final static int TAB_WEB = 3;
    /**
     * Caps the history both when it is read from preferences and when a keyword is added.
     */
    public final static int MAX_HISTORY_SIZE = 10;

    /**
     * Newest keyword first. It stays null until the first onResume, and addToHistory ignores
     * keywords until then.
     */
    private List<String> mHistory;
    private TextView mAllTv, mVideoTv, mAppTv, mWebTv;
    private ImageView mTabCursor, mClearBtn;
    /**
     * Holds the ViewPager position and is also used as an index into the visible tab list in
     * updateTabCursor.
     */
    private int mSelectedTab;
    /**
     * Stores the x the cursor was last moved to, which becomes the start point of the next slide.
     */
    private int mCursorX;
    private SearchDataLoader mDataLoader;
    private SearchFragmentAdapter mPagerAdapter;
    private EditText mSearchEdit;
    private TextView mCancelTxt;
    private RelativeLayout mTipRl;
    private RelativeLayout mResultRl;
    private RelativeLayout mHistoryRl;
    private RelativeLayout mHotRl;
    private RelativeLayout mAutoRl;
    private GridView mHistoryGv;
    private ListView mHotListView;
    private ListView mAutoLv;
    private ImageView mHistoryDeleteIconIv;
    private HistoryAdapter mHistoryAdapter;
    private HotKeywordAdapter mHotAdapter;
    private AutoCompleteAdapter mAutoAdapter;
    private LinearLayout mTabRl;
    private ViewPager mTabPager;

    /**
     * Shared by the history, hot and autocomplete adapters, so tapping any item fills the edit box
     * and runs the search.
     */
    private OnSearchListener mSearchListener = new OnSearchListener() {
        @Override
        public void search(String content) {
            // setText runs mTextWatcher at once, which shows the autocomplete panel. startSearch
            // must come after it so that its hiding of that panel and showing of results win.
            mSearchEdit.setText(content);
            Editable editable = mSearchEdit.getText();

            if (editable != null) {
                //set cursor move to the end string
                Selection.setSelection(editable, editable.length());
            }

            startSearch(content);
        }
    };

    /**
     * Clears the list only in memory. On the next pause, saveHistory sees the empty list and
     * removes the stored key.
     */
    private void clearHistory() {
        if (mHistory != null && mHistoryAdapter != null) {
            mHistory.clear();
            mHistoryAdapter.setList(mHistory);
            mHistoryRl.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the views found by initView, so it must run after it. The adapters start with no data
     * and are filled later.
     */
    private void initEvent() {
        mAllTv.setOnClickListener(this);
        mVideoTv.setOnClickListener(this);
        mAppTv.setOnClickListener(this);
        mWebTv.setOnClickListener(this);
        mHistoryDeleteIconIv.setOnClickListener(this);
        mSearchEdit.setOnKeyListener(this);
        mSearchEdit.addTextChangedListener(mTextWatcher);
        mCancelTxt.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        mHistoryAdapter = new HistoryAdapter(this, null, mSearchListener);
        mHistoryGv.setAdapter(mHistoryAdapter);
        mHistoryGv.setOnItemClickListener(mHistoryAdapter);
        mHotAdapter = new HotKeywordAdapter(this, null, mSearchListener);
        mHotListView.setAdapter(mHotAdapter);
        mHotListView.setOnItemClickListener(mHotAdapter);
        mAutoAdapter = new AutoCompleteAdapter(this, null, mSearchListener);
        mAutoAdapter.setFrom("user_input");
        mAutoLv.setAdapter(mAutoAdapter);
        mAutoLv.setOnItemClickListener(mAutoAdapter);
        mDataLoader = new SearchDataLoader();
        // Needs mDataLoader and mHotAdapter, both created just above.
        loadHotData();
        List<Fragment> list = new ArrayList<>();

        // Pages are added in the order All, Video, App, Web. For example, with video hidden and
        // web search on, App is page 0 and Web is page 1.
        if (ConfigManager.getInstance().ismIsVideoShow()) {
            list.add(Fragment.instantiate(this, SearchAllFragment.class.getName()));
            list.add(Fragment.instantiate(this, SearchVideoFragment.class.getName()));
        }

        list.add(Fragment.instantiate(this, SearchAppFragment.class.getName()));

        if (ConfigManager.getInstance().ismWebSearch()) {
            list.add(Fragment.instantiate(this, SearchWebFragment.class.getName()));
        }

        mPagerAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), list);
        mTabPager.setAdapter(mPagerAdapter);
        // Keeps every page alive, so swiping never destroys a fragment.
        mTabPager.setOffscreenPageLimit(list.size());
        mTabPager.addOnPageChangeListener(new PageChangeListener());
        mPagerAdapter.setList(list);
    }

    /**
     * Hides the same titles whose pages initEvent leaves out, so the visible titles match the
     * pages.
     */
    private void initView() {
        mAllTv = (TextView) findViewById(R.id.tabs_title_all);
        mVideoTv = (TextView) findViewById(R.id.tabs_title_video);
        mAppTv = (TextView) findViewById(R.id.tabs_title_app);
        mWebTv = (TextView) findViewById(R.id.tabs_title_web);
        mTabCursor = (ImageView) findViewById(R.id.search_tab_cursor);
        mResultRl = (RelativeLayout) findViewById(R.id.search_result_rl);
        mSearchEdit = (EditText) findViewById(R.id.search_edit_text);
        mSearchEdit.requestFocus();
        mClearBtn = (ImageView)findViewById(R.id.clear_btn);
        mCancelTxt = (TextView) findViewById(R.id.txt_cancle);
        mTabPager = (ViewPager) findViewById(R.id.search_tab_pager);
        mTipRl = (RelativeLayout) findViewById(R.id.tip_rl);
        mHistoryRl = (RelativeLayout) findViewById(R.id.history_rl);
        mHotRl = (RelativeLayout) findViewById(R.id.hot_rl);
        mAutoRl = (RelativeLayout) findViewById(R.id.auto_rl);
        mHistoryGv = (GridView) findViewById(R.id.history_gridview);
        mHotListView = (ListView) findViewById(R.id.hot_listview);
        mAutoLv = (ListView) findViewById(R.id.list_auto);
        mHistoryDeleteIconIv = (ImageView) findViewById(R.id.history_delete_icon);
        mTabRl = (LinearLayout)findViewById(R.id.tabs_rl);

        if (!ConfigManager.getInstance().ismWebSearch()) {
            mWebTv.setVisibility(View.GONE);
        }

        if (!ConfigManager.getInstance().ismIsVideoShow()) {
            mAllTv.setVisibility(View.GONE);
            mVideoTv.setVisibility(View.GONE);
        }
    }

    private void loadHistory() {
        mHistory = readHistory();

        if (mHistory == null || mHistory.isEmpty()) {
            mHistoryRl.setVisibility(View.GONE);
        } else {
            mHistoryRl.setVisibility(View.VISIBLE);
            mHistoryAdapter.setList(mHistory);
        }
    }

    /**
     * The stored value is comma-separated, oldest first, with a trailing comma. split drops
     * trailing empty strings, so "a,b,c," gives [a,b,c], and the loop below turns that into
     * [c,b,a].
     */
    private List<String> readHistory() {
        List<String> history = new ArrayList<>();
        SharedPreferences searchKeyWord = getSharedPreferences("SearchKeyWordHistory",
                MODE_PRIVATE);
        String[] sourceStrArray = null;
        String keyword = searchKeyWord.getString("KeyWord", null);

        //根据标记找到对应的历史记录
        if (!TextUtils.isEmpty(keyword)) {
            Logger.i(TAG, "key:" + keyword);
            sourceStrArray =  keyword.split(",");  //得到数组
        } else {
            Logger.i(TAG, "key = null");
        }

        if (sourceStrArray != null) {
            // Keeps only the newest ten. With 12 stored entries it copies from index 2 and writes
            // the trimmed string back to preferences.
            if (sourceStrArray.length > MAX_HISTORY_SIZE) { //限制输出 10 个搜索记录
                String[] limited = new String[MAX_HISTORY_SIZE];
                System.arraycopy(sourceStrArray, sourceStrArray.length - MAX_HISTORY_SIZE, limited, 0, MAX_HISTORY_SIZE);
                sourceStrArray = limited;
                searchKeyWord.edit().putString("KeyWord", TextUtils.join(",", limited) + ",").apply();
            }

            //输出记录
            history.clear();

            // Inserting each entry at index 0 reverses the order, so the newest entry ends up
            // first.
            for (String entry : sourceStrArray) {
                history.add(0, entry);
            }
        }

        return history;
    }

    /**
     * Called once from initEvent. On error the stack trace is printed and the hot panel is left
     * unchanged.
     */
    private  void loadHotData() {
        Subscriber<List<String>> subscriber = new Subscriber<List<String>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<String> keywords) {
                showHotData(keywords);
            }

            @Override
            public void onCompleted() {
            }
        };

        mDataLoader.loadHotoData(subscriber);
    }
    /**
     * Runs on every edit, including setText from the item listener and from the clear button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private String mStrBeforeTextChange;

        public void afterTextChanged(Editable editable) {
            // Any change hides the results; only startSearch shows them again.
            mResultRl.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(editable.toString())) {
                mClearBtn.setVisibility(View.VISIBLE);
                mTipRl.setVisibility(View.GONE);
                mAutoRl.setVisibility(View.VISIBLE);
                loadAutoData(editable.toString());
            } else {
                mTipRl.setVisibility(View.VISIBLE);
                mClearBtn.setVisibility(View.INVISIBLE);
                mAutoRl.setVisibility(View.INVISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            mStrBeforeTextChange = charSequence.toString();
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
    };

    /**
     * Sends a request on every non-empty change, and each reply replaces the adapter's data.
     */
    private void loadAutoData(String content) {

        if (!TextUtils.isEmpty(content)) {
            Subscriber<List<String>> subscriber = new Subscriber<List<String>>() {
                @Override
                public void onError(Throwable throwable) {
                    Logger.e(throwable, "load auto data error.");
                }

                @Override
                public void onNext(List<String> contents) {
                    mAutoAdapter.updateData(contents);
                }

                @Override
                public void onCompleted() {

                }
            };

            mDataLoader.loadAutoData(subscriber, content);
        }
    }

    /**
     * Rebuilds the visible title list in the same order as the pages, recolors the titles, and
     * slides the cursor under the selected one.
     */
    private void updateTabCursor() {
        List<View> tabs = new ArrayList<>();

        if (ConfigManager.getInstance().ismIsVideoShow()) {
            tabs.add(mAllTv);
            tabs.add(mVideoTv);
        }

        tabs.add(mAppTv);

        if (ConfigManager.getInstance().ismWebSearch()) {
            tabs.add(mWebTv);
        }

        // An UNSPECIFIED spec makes each title measure to its natural text width rather than its
        // laid-out slot width.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < tabs.size(); i++) {
            TextView temp = (TextView) tabs.get(i);
            temp.measure(w, h);

            if (i == mSelectedTab) {
                temp.setTextColor(getResources().getColor(R.color.micro_bar_select));
            } else {
                temp.setTextColor(getResources().getColor(R.color.color_second_grade_text));
            }
        }

        // Centres the cursor under the text. For example, left 100, right 300 and text width 80
        // give margin 60 and x 160.
        int left = tabs.get(mSelectedTab).getLeft();
        int right = tabs.get(mSelectedTab).getRight();
        int measureWidth = tabs.get(mSelectedTab).getMeasuredWidth();
        int maxWidth = right - left;
        int margin = (maxWidth - measureWidth) / 2;
        int x = left + margin;

        // A TranslateAnimation does not move the view's layout position, so setFillAfter keeps the
        // cursor drawn at the end point.
        TranslateAnimation animation = new TranslateAnimation(mCursorX, x, 0, 0);
        mCursorX = x;
        animation.setFillAfter(true);
        animation.setDuration(100);
        mTabCursor.setMaxWidth(measureWidth);
        mTabCursor.setMinimumWidth(measureWidth);
        mTabCursor.startAnimation(animation);
    }

    /**
     * Handles the Enter key. Empty input shows a toast and does not search.
     */
    private void submitSearch() {
        String content = mSearchEdit.getText().toString();
        Logger.i(TAG + " do search keyword is " + content);

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, getString(R.string.search_input_empty_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        startSearch(content);
    }

    /**
     * Writes oldest first, each entry followed by a comma, so [c,b,a] becomes "a,b,c,", the format
     * readHistory expects. A null or empty list removes the key instead.
     */
    private void saveHistory() {
        if (mHistory != null && !mHistory.isEmpty()) {
            SharedPreferences startUp = getSharedPreferences("SearchKeyWordHistory", MODE_PRIVATE);
            StringBuilder key = new StringBuilder("");

            for (String entry : mHistory) {
                key.insert(0, entry + ",");
            }

            startUp.edit().putString("KeyWord", key.toString()).apply();
        } else {
            getSharedPreferences("SearchKeyWordHistory", MODE_PRIVATE).edit().remove("KeyWord").apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                mSearchEdit.setText("");
                mClearBtn.setVisibility(View.INVISIBLE);
                break;

            case R.id.txt_cancle:
                finish();
                break;

            case R.id.history_delete_icon:
                clearHistory();
                break;

            case R.id.tabs_title_all:
                mTabPager.setCurrentItem(TAB_ALL);
                break;

            case R.id.tabs_title_video:
                mTabPager.setCurrentItem(TAB_VIDEO);
                break;

            case R.id.tabs_title_app:
                // App is page 2 when the All and Video pages exist, and page 0 otherwise.
                mTabPager.setCurrentItem(ConfigManager.getInstance().ismIsVideoShow() ? TAB_APP : 0);
                break;

            case R.id.tabs_title_web:
                // Web is page 3, or 3 - 2 = 1 when the two video pages are hidden.
                mTabPager.setCurrentItem(ConfigManager.getInstance().ismIsVideoShow() ? TAB_WEB : TAB_WEB - TAB_APP);
                break;

            default:
                break;
        }
    }

    /**
     * Fixes the screen to portrait. initView must run before initEvent, which uses the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_search_new);
        initView();
        initEvent();
    }

    /**
     * Only results with a total above zero add the keyword, so searches that found nothing stay
     * out of history.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SearchEvent event) {
        // event type 1 carries a search result
        if (event.getEventType() == 1) {
            Logger.i(TAG + " search result type:" + event.getSearchType() + " total:" + event.getTotal());
            updateTabCursor();

            if (event.getTotal() > 0) {
                addToHistory(event.getKeyword());
            }
        }
    }

    /**
     * Posting a SearchEvent carrying the keyword on the default EventBus passes the search to its
     * subscribers. The panels are then switched to the result view.
     */
    private void startSearch(String content) {
        // Hide input method keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // getCurrentFocus can return null, for example when no view holds focus, so both are
        // checked before hiding the keyboard.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        EventBus.getDefault().post(new SearchEvent(content));
        mTipRl.setVisibility(View.GONE);
        mAutoRl.setVisibility(View.INVISIBLE);
        mResultRl.setVisibility(View.VISIBLE);
        updateTabCursor();
        Analytics.onEvent(this, "Video_Search_Video", "Keywords", content);
        RemoteModeReporter.searchVideo(content,getString(R.string.umeng_search_hot),this);
        RemoteModeReporter.searchApp(content,this);
    }

    /**
     * Only ACTION_UP triggers, so one key press starts one search. Returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            submitSearch();
            Analytics.onEvent(this, "Video_Search_Video", "Search_Type",getString(R.string.umeng_search_manual));
            //送遥控器数据
            if(!TextUtils.isEmpty(mSearchEdit.getText().toString())){
              RemoteModeReporter.searchVideo(mSearchEdit.getText().toString(),getResources().getString(R.string.umeng_search_manual),this);
              RemoteModeReporter.searchApp(mSearchEdit.getText().toString(),this);
            }
        }

        return false;
    }

    /**
     * Saves here so that history changes made while the screen was shown are kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveHistory();
    }

    /**
     * Reloading replaces mHistory with the stored list, which is the one saved by the last
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    /**
     * Registered between onStart and onStop, so result and page-switch events are handled only
     * while the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves a repeated keyword to the front instead of storing it twice. For example, adding k to
     * [a..j] puts k at index 0 and drops j at index 10.
     */
    private void addToHistory(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (mHistory != null) {
            if (mHistory.contains(content)) {
                mHistory.remove(content);
            }

            mHistory.add(0, content);

            if (mHistory.size() > MAX_HISTORY_SIZE) {
                mHistory.remove(MAX_HISTORY_SIZE);
            }

            mHistoryRl.setVisibility(View.VISIBLE);
            mHistoryAdapter.setList(mHistory);
        }
    }

    /**
     * A null or empty list hides the panel. Otherwise the panel slides in from one of its own
     * widths to the left over 800 ms.
     */
    private void showHotData(List<String> data) {
        if (data == null || data.isEmpty()) {
            mHotRl.setVisibility(View.GONE);
            return;
        }

        mHotAdapter.setList(data);
        mHotRl.setVisibility(View.VISIBLE);
        // The measured height is only logged.
        int height = mHistoryRl.getMeasuredHeight();
        Logger.i(TAG + " mHistoryRl height " + height);
        TranslateAnimation printAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        printAnim.setDuration(800);
        mHotRl.startAnimation(printAnim);
    }

    /**
     * Lets other components switch the page by posting a PageSwitchEvent with the target position.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(PageSwitchEvent event) {
        if (mTabPager != null) {
            mTabPager.setCurrentItem(event.getCurrent());
        }
    }

    public interface OnSearchListener {
        void search(String keyword);
    }

    /**
     * Keeps mSelectedTab and the cursor in step with swipes as well as with setCurrentItem calls.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedTab = position;
            updateTabCursor();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    
}
