/*
 * Drives a search screen made of a text field, a history grid, a hot-keyword list, an autocomplete
 * list and a tabbed pager of result fragments. Typing switches between the tip area and
 * autocomplete. Pressing Enter or tapping any suggestion reaches executeSearch, which hides the
 * keyboard, posts a SearchResultEvent on the default EventBus and shows the result pager. History
 * is a newest-first list that onResume reloads from SharedPreferences and onPause writes back. Two
 * ConfigManager flags decide which tabs and fragments exist, so page positions shift when the
 * video tabs are hidden.
 */
package com.selnolix.kkmultiScreen.model.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.model.search.adapter.SearchFragmentAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.AutoCompleteAdapter;
import unnamed.ConfigManager;
import unnamed.HistoryAdapter;
import unnamed.HotAdapter;
import unnamed.Logger;
import rx.Subscriber;
import unnamed.SearchDataLoader;
import unnamed.SearchResultEvent;
import unnamed.TabSwitchEvent;

/**
 * Search activity.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    /**
     * Cap on the number of history keywords, applied both when adding in memory and when reading
     * the stored string.
     */
    public static final int MAX_HISTORY = 10;

    public final String logTag = SearchActivity.class.getSimpleName();

    public TextView tabAll;

    public TextView tabVideo;

    public TextView tabApp;

    public TextView tabWeb;

    public ImageView tabCursor;

    public ImageView clearButton;

    public RelativeLayout tipLayout;

    public RelativeLayout historyLayout;

    public RelativeLayout hotLayout;

    public RelativeLayout autoLayout;

    public RelativeLayout resultLayout;

    public LinearLayout tabsLayout;

    public EditText searchEdit;

    public TextView cancelText;

    public ViewPager searchTabPager;

    public GridView historyGrid;

    public ListView hotList;

    public ListView autoList;

    /**
     * Newest keyword first; stays null until refreshHistory runs in onResume, and until then
     * addHistory and clearHistory return without doing anything.
     */
    public List<String> historyList;

    public HistoryAdapter historyAdapter;

    public HotAdapter hotAdapter;

    public AutoCompleteAdapter autoAdapter;

    public SearchFragmentAdapter pagerAdapter;

    public SearchDataLoader dataLoader;

    public ImageView historyDeleteIcon;

    /**
     * Current pager page, also used in animateCursor as an index into the list of visible tabs.
     */
    public int selectedTab;

    /**
     * X offset where the cursor was last animated to, used as the start of the next
     * TranslateAnimation so each move continues from the previous end point.
     */
    public int cursorX;

    /**
     * Page positions when every tab is shown; with ismIsVideoShow false the first two pages do not
     * exist and the later positions move down by two.
     */
    public static final int TAB_ALL = 0;

    public static final int TAB_VIDEO = 1;

    public static final int TAB_APP = 2;

    public static final int TAB_WEB = 3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_search_new);

        // initView must run first, because initEvent attaches listeners and adapters to the views
        // it looks up.
        initView();
        initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                finish();
                break;
            case R.id.clear_btn:
                searchEdit.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.history_delete_icon:
                clearHistory();
                break;
            case R.id.tabs_title_all:
                searchTabPager.setCurrentItem(TAB_ALL);
                break;
            case R.id.tabs_title_video:
                searchTabPager.setCurrentItem(TAB_VIDEO);
                break;
            case R.id.tabs_title_app:
                // Without the video pages the app fragment is page 0, so 0 is used instead of
                // TAB_APP.
                searchTabPager.setCurrentItem(ConfigManager.getInstance().ismIsVideoShow() ? TAB_APP : 0);
                break;
            case R.id.tabs_title_web:
                // Without the video pages the web fragment is page 1, which TAB_WEB - TAB_APP
                // gives (3 - 2 = 1).
                searchTabPager.setCurrentItem(ConfigManager.getInstance().ismIsVideoShow() ? TAB_WEB : TAB_WEB - TAB_APP);
                break;
            default:
                break;
        }
    }

    /**
     * Empties only the in-memory list; the stored key is removed at the next onPause, when
     * saveHistory finds the list empty.
     */
    private void clearHistory() {
        if (historyList == null || historyAdapter == null) {
            return;
        }
        historyList.clear();
        historyAdapter.setList(historyList);
        historyLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SearchResultEvent event) {
        // Only events whose type is 1 are handled; every other type is ignored.
        if (event.getEventType() == 1) {
            Logger.i(logTag + " search result type:" + event.getSearchType() + " total:" + event.getTotal());
            animateCursor();

            if (event.getTotal() > 0) {
                // A keyword is recorded from a result event only when its total is above zero.
                addHistory(event.getKeyword());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final TabSwitchEvent event) {

        if (searchTabPager != null) {
            searchTabPager.setCurrentItem(event.getCurrent());
        }
    }

    /**
     * Builds the visible tabs in the same order as the fragments in initEvent, so that index
     * selectedTab names the tab for the current page. It then colours the selected tab and slides
     * the cursor under its text.
     */
    private void animateCursor() {
        List<TextView> tabList = new ArrayList<TextView>();
        if (ConfigManager.getInstance().ismIsVideoShow()) {
            tabList.add(tabAll);
            tabList.add(tabVideo);
        }

        tabList.add(tabApp);
        if (ConfigManager.getInstance().ismWebSearch()) {
            tabList.add(tabWeb);
        }

        // An UNSPECIFIED spec with size 0 lets each tab measure its natural text width, regardless
        // of the width the layout gave it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).measure(w, h);
            if (i == selectedTab) {
                tabList.get(i).setTextColor(getResources().getColor(R.color.micro_bar_select));
            } else {
                tabList.get(i).setTextColor(getResources().getColor(R.color.color_second_grade_text));
            }
        }

        int start = tabList.get(selectedTab).getLeft();
        int end = tabList.get(selectedTab).getRight();
        int w_txt = tabList.get(selectedTab).getMeasuredWidth();
        // Centres the cursor under the text. For example, left 100, right 300 and text width 80
        // give (300 - 100 - 80) / 2 = 60, so goal = 160.
        int w_cursor = (end - start - w_txt) / 2;
        int goal = w_cursor + start;
        Animation animation = new TranslateAnimation(cursorX, goal, 0, 0);
        // Stored before the animation runs; setFillAfter keeps the cursor drawn at goal, which the
        // next call uses as its start.
        cursorX = goal;
        animation.setFillAfter(true);
        animation.setDuration(100);

        // Min and max width are both set to the text width so the cursor matches the selected
        // label.
        tabCursor.setMaxWidth(w_txt);
        tabCursor.setMinimumWidth(w_txt);
        tabCursor.startAnimation(animation);

    }

    /**
     * Swipes and setCurrentItem calls both end in onPageSelected, which records the page and moves
     * the cursor; the two scroll callbacks are left empty.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            selectedTab = i;
            animateCursor();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-up of Enter, so one press starts one search instead of two.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            //Hide keyboard and do search.
            searchFromInput();
            // The analytics event is sent even for empty input, while the tracker calls below run
            // only when there is text.
            AnalyticsHelper.onEvent(SearchActivity.this, "Video_Search_Video", "Search_Type", getString(R.string.umeng_search_manual));
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                AboutTracker.searchVideo(searchEdit.getText().toString(), getResources().getString(R.string.umeng_search_manual), this);
                AboutTracker.searchApp(searchEdit.getText().toString(), this);
            }
        }
        // Returning false lets the edit text go on with its default key handling.
        return false;
    }

    /**
     * Empty input shows a toast and stops. Otherwise the keyword enters history before the search,
     * whatever result count comes back.
     */
    private void searchFromInput() {
        String keyword = searchEdit.getText().toString();
        Logger.i(logTag + " do search keyword is " + keyword);
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(SearchActivity.this, getString(R.string.search_input_empty_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        addHistory(keyword);
        executeSearch(keyword);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persisting on pause keeps the history when the screen is left; onResume then replaces
        // the in-memory list with what was stored.
        saveHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHistory();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so events posted while the activity
        // is stopped do not reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tabAll = (TextView) findViewById(R.id.tabs_title_all);
        tabVideo = (TextView) findViewById(R.id.tabs_title_video);
        tabApp = (TextView) findViewById(R.id.tabs_title_app);
        tabWeb = (TextView) findViewById(R.id.tabs_title_web);
        tabCursor = (ImageView) findViewById(R.id.search_tab_cursor);

        resultLayout = (RelativeLayout) findViewById(R.id.search_result_rl);

        searchEdit = (EditText) findViewById(R.id.search_edit_text);
        searchEdit.requestFocus();

        clearButton = (ImageView) findViewById(R.id.clear_btn);
        cancelText = (TextView) findViewById(R.id.txt_cancle);

        searchTabPager = (ViewPager) findViewById(R.id.search_tab_pager);

        tipLayout = (RelativeLayout) findViewById(R.id.tip_rl);
        historyLayout = (RelativeLayout) findViewById(R.id.history_rl);
        hotLayout = (RelativeLayout) findViewById(R.id.hot_rl);
        autoLayout = (RelativeLayout) findViewById(R.id.auto_rl);

        historyGrid = (GridView) findViewById(R.id.history_gridview);
        hotList = (ListView) findViewById(R.id.hot_listview);
        autoList = (ListView) findViewById(R.id.list_auto);

        historyDeleteIcon = (ImageView) findViewById(R.id.history_delete_icon);

        tabsLayout = (LinearLayout) findViewById(R.id.tabs_rl);

        // Hides the same tabs whose fragments initEvent leaves out, so the visible tabs and the
        // pages stay in step.
        if (!ConfigManager.getInstance().ismWebSearch()) {
            tabWeb.setVisibility(View.GONE);
        }
        if (!ConfigManager.getInstance().ismIsVideoShow()) {
            tabAll.setVisibility(View.GONE);
            tabVideo.setVisibility(View.GONE);
        }
    }

    private void executeSearch(String keyword) {

        // Hides the soft keyboard using the window token of the focused view; this is skipped when
        // no view has focus.
        InputMethodManager manager = ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            if (this.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Broadcasts the keyword on the default bus, where every registered SearchResultEvent
        // subscriber receives it, including this activity while it is started.
        EventBus.getDefault().post(new SearchResultEvent(keyword));

        // Moves from the tip or autocomplete view to the result pager.
        tipLayout.setVisibility(View.GONE);
        autoLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);

        animateCursor();

        AnalyticsHelper.onEvent(SearchActivity.this, "Video_Search_Video", "Keywords", keyword);
    }

    /**
     * Moves a repeated keyword to the front instead of storing it twice. For example, [a, b, c]
     * plus b becomes [b, a, c]. When the list reaches 11 entries, the entry at index 10, the
     * oldest, is dropped.
     */
    private void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (historyList == null) {
            return;
        }
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }
        historyList.add(0, keyword);
        if (historyList.size() > MAX_HISTORY) {
            historyList.remove(MAX_HISTORY);
        }
        historyLayout.setVisibility(View.VISIBLE);
        historyAdapter.setList(historyList);
    }

    private void initEvent() {
        tabAll.setOnClickListener(this);
        tabVideo.setOnClickListener(this);
        tabApp.setOnClickListener(this);
        tabWeb.setOnClickListener(this);

        historyDeleteIcon.setOnClickListener(this);

        searchEdit.setOnKeyListener(this);
        searchEdit.addTextChangedListener(textWatcher);

        cancelText.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // All three adapters start with no data and share searchListener, so a tap in history, hot
        // or autocomplete runs the same search path.
        historyAdapter = new HistoryAdapter(this, null, searchListener);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(historyAdapter);

        hotAdapter = new HotAdapter(this, null, searchListener);
        hotList.setAdapter(hotAdapter);
        hotList.setOnItemClickListener(hotAdapter);

        autoAdapter = new AutoCompleteAdapter(this, null, searchListener);
        autoAdapter.setFrom("user_input");
        autoList.setAdapter(autoAdapter);
        autoList.setOnItemClickListener(autoAdapter);

        dataLoader = new SearchDataLoader();
        loadHotData();

        // Fragments are added in the order All, Video, App, Web; animateCursor and onClick rely on
        // this same order.
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        if (ConfigManager.getInstance().ismIsVideoShow()) {
            fragmentList.add(Fragment.instantiate(this, SearchAllFragment.class.getName()));
            fragmentList.add(Fragment.instantiate(this, SearchVideoFragment.class.getName()));
        }

        fragmentList.add(Fragment.instantiate(this, SearchAppFragment.class.getName()));

        if (ConfigManager.getInstance().ismWebSearch()) {
            fragmentList.add(Fragment.instantiate(this, SearchWebFragment.class.getName()));
        }

        pagerAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragmentList);
        searchTabPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every result fragment stays alive while
        // the user switches tabs.
        searchTabPager.setOffscreenPageLimit(fragmentList.size());
        searchTabPager.addOnPageChangeListener(new PageChangeListener());

        pagerAdapter.setList(fragmentList);
    }

    /**
     * Fills the field with the chosen keyword, puts the caret at its end, then searches. setText
     * fires the text watcher at once, which shows autocomplete and hides the results.
     * executeSearch must come after it so that the results end up visible.
     */
    public SearchCallback searchListener = new SearchCallback() {
        @Override
        public void search(String keyWord) {
            searchEdit.setText(keyWord);
            Editable etable = searchEdit.getText();
            if (etable != null) {
                Selection.setSelection(etable, etable.length());
            }
            executeSearch(keyWord);
            // This path labels the search as hot for the tracker, while the Enter key path labels
            // it as manual.
            AboutTracker.searchVideo(keyWord, getString(R.string.umeng_search_hot), SearchActivity.this);
            AboutTracker.searchApp(keyWord, SearchActivity.this);
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {

        private String previousText;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            previousText = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit hides the result pager until a new search is run.
            resultLayout.setVisibility(View.INVISIBLE);

            // Non-empty text shows autocomplete and asks for suggestions; empty text brings back
            // the tip area and hides the clear button.
            if (!TextUtils.isEmpty(editable.toString())) {
                clearButton.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                autoLayout.setVisibility(View.VISIBLE);
                loadAutoComplete(editable.toString());
            } else {
                //Empty input shows the tip layout again
                tipLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
                autoLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Suggestions from the loader replace the autocomplete adapter's data as they arrive; errors
     * are only logged, so the list keeps its previous contents.
     */
    private void loadAutoComplete(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        Subscriber<List<String>> observer = new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "load auto data error.");
            }

            @Override
            public void onNext(List<String> list) {
                autoAdapter.updateData(list);
            }

        };

        dataLoader.loadAutoData(observer, input);
    }

    /**
     * Called once from initEvent; the hot keywords are not fetched again while the activity lives.
     */
    private void loadHotData() {
        Subscriber<List<String>> observer = new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<String> list) {
                showHotList(list);
            }

        };

        dataLoader.loadHotoData(observer);
    }

    /**
     * A non-empty list slides the hot panel in from one full width to the left over 800 ms. A null
     * or empty list hides the panel. The measured history height is only logged.
     */
    private void showHotList(List<String> hotList) {
        if (hotList != null && !hotList.isEmpty()) {
            hotAdapter.setList(hotList);
            hotLayout.setVisibility(View.VISIBLE);
            int height = historyLayout.getMeasuredHeight();
            Logger.i(logTag + " mHistoryRl height " + height);
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(800);
            hotLayout.startAnimation(animation);
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the in-memory list with the stored one and shows the history panel only when it has
     * entries.
     */
    private void refreshHistory() {
        historyList = loadHistory();
        if (historyList != null && !historyList.isEmpty()) {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.setList(historyList);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The stored value is a comma-joined, oldest-first string with a trailing comma; split drops
     * that trailing empty piece. For example, "a,b,c," gives [a, b, c], and inserting each at
     * index 0 returns [c, b, a], newest first.
     */
    private List<String> loadHistory() {
        List<String> historyList = new ArrayList<>();
        String[] preHistory = null;
        String[] history = null;
        SharedPreferences preferences = getSharedPreferences("SearchKeyWordHistory", Context.MODE_PRIVATE);
        String key = preferences.getString("KeyWord", null);
        if (!TextUtils.isEmpty(key)) {
            Logger.i(logTag, "key:" + key);
            preHistory = key.split(",");
        } else {
            Logger.i(logTag, "key = null");
        }

        if (preHistory != null) {
            // Only the last (newest) MAX_HISTORY entries of the stored string are kept when more
            // are stored.
            if (preHistory.length > MAX_HISTORY) {
                history = new String[MAX_HISTORY];
                // With 12 stored entries this copies indexes 2 to 11 and writes the shortened
                // string back in the same format.
                System.arraycopy(preHistory, preHistory.length - MAX_HISTORY, history, 0, MAX_HISTORY);
                preferences.edit().putString("KeyWord", TextUtils.join(",", history) + ",").apply();
            }

            if (history != null) {
                preHistory = history;
            }

            historyList.clear();
            for (String item : preHistory) {
                historyList.add(0, item);
            }

        }
        return historyList;
    }

    /**
     * Inserting each entry at the front turns the newest-first list back into an oldest-first
     * string: [c, b, a] becomes "a,b,c,", the format loadHistory reads. An empty or null list
     * removes the key.
     */
    private void saveHistory() {
        if (historyList != null && !historyList.isEmpty()) {
            SharedPreferences preferences = getSharedPreferences("SearchKeyWordHistory", Context.MODE_PRIVATE);
            StringBuilder sb = new StringBuilder("");
            for (String key : historyList) {
                sb.insert(0, key + ",");
            }
            preferences.edit().putString("KeyWord", sb.toString()).apply();
        } else {
            getSharedPreferences("SearchKeyWordHistory", Context.MODE_PRIVATE).edit().remove("KeyWord").apply();
        }
    }

    /**
     * Implemented by searchListener and passed to the three list adapters so a tapped keyword can
     * start a search.
     */
    public interface SearchCallback {
        void search(String keyWord);
    }

}
