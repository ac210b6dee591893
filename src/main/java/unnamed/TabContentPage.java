/*
 * Shows one tab's components in a recycler list under a header row and loads them one page at a
 * time from DataManager. When the tab head has a collection of sub heads, the constructor sorts
 * them, restores the saved choice by name, and builds a two-level category table from
 * "first&second" names; the header's picker dialog uses that table to switch sub heads. Selection
 * and instantiation schedule a RefreshCheckTask on the shared sub handler. The task either asks
 * the server whether content changed, at most once per hour, or goes straight to
 * initContentDataIfNeeded. Load replies run on the main handler and are dropped when
 * loadGeneration has moved on, and the loading flag keeps a single request in flight.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.adapters.ComponentAdapter;
import com.selnolix.MultiScreen.dynamic.adapters.HeaderAdapter;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;
import com.selnolix.MultiScreen.dynamic.tabframe.TabFrame;
import com.selnolix.MultiScreen.dynamic.views.AutoScrollLinearLayoutManager;
import com.selnolix.MultiScreen.dynamic.views.AutoScrollRecyclerView;
import com.selnolix.MultiScreen.dynamic.views.CommonRecyclerViewPool;
import com.selnolix.common.view.LoadingView;
import com.selnolix.router.RouterServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * onLoadMoreData serves AutoLoadMoreDataCallback for paging, and checkTabSelected serves
 * TabSelectionChecker for the recycler view and adapter.
 */
public class TabContentPage extends TabPageView implements AutoLoadMoreDataCallback, TabSelectionChecker {
    public AutoScrollRecyclerView recyclerView;
    public ComponentAdapter componentAdapter;
    public HeaderAdapter headerAdapter;
    public String tabName;
    public String tabPosition;
    public TabFrame tabFrame;
    public TabHead tabHead;
    /**
     * Chosen entry of the tab head's collection list; it stays null when that list is null or
     * empty.
     */
    public TabHead subHead;
    /**
     * Id sent with data and refresh requests: taken from the tab head when it has no sub heads,
     * otherwise replaced by setSubHead with the chosen sub head's id.
     */
    public long tabId;
    // 内容数据是否已经加载过
    public volatile boolean contentLoaded = false;
    // 当前item是否在ViewPager上处于选中状态
    public volatile boolean selected = false;
    /**
     * Pool supplied by the caller and handed to the recycler view in init.
     */
    public CommonRecyclerViewPool recycledViewPool;
    /**
     * Created in init; load replies and view updates are posted here to run on the main thread.
     */
    public Handler mainHandler;
    /**
     * Starts at 0, and lastCheckTime is clamped to at least 1000000000, so the first check always
     * passes the one-hour test (1000000000 - 0 >= 3600000).
     */
    public long lastRefreshTime = 0;
    public long lastCheckTime = 0;
    /**
     * True while an isTabRefresh request is outstanding; while set, RefreshCheckTask neither sends
     * another check nor loads directly.
     */
    public volatile boolean checkingRefresh = false;
    public Context context;
    public TabButtonReFocusListener tabReFocusListener;
    /**
     * The single scheduled RefreshCheckTask, replaced by scheduleCheckContentRefresh and removed
     * by cancelPendingCheck.
     */
    public Runnable pendingCheck;
    /**
     * Set by loadData under the page lock; cleared by load replies, resetAndReload and
     * destoryByViewPager.
     */
    public volatile boolean loading = false;
    // Bumped when the sub head changes; replies to requests from an older value are ignored.
    private volatile int loadGeneration = 0;
    /**
     * Incremented on each failed load while the page is live; reset to 0 on success or destroy.
     */
    public int retryCount = 0;
    public LoadingView loadingView;
    /**
     * Static, so it is shared by every page; it lets the first setLoadingState call in the process
     * apply even when the visibility already matches.
     */
    public static boolean firstLoadingUpdate = true;
    /**
     * When true, selection skips the image refresh and the server refresh check, and load-more
     * requests are not sent.
     */
    public boolean defaultLayout = false;
    public boolean destroyed = false;
    public String channel = "";
    public BrowserModeSwitchCallback browserModeSwitchCallback;
    /**
     * Maps the part of a sub head name before "&" to the parts after it, keeping keys in
     * first-seen order.
     */
    public Map<String, List<String>> categoryMap = new LinkedHashMap<>();
    /**
     * Same keys as categoryMap in the same order, so index i here matches index i in
     * subCategoryLists.
     */
    public List<String> categoryNames = new ArrayList<>();
    /**
     * Keyed by the two name parts joined with no separator, e.g. "X&Y" is stored under "XY".
     */
    public Map<String, TabHead> tabHeadMap = new HashMap<>();
    public List<List<String>> subCategoryLists = new ArrayList<>();
    /**
     * Rebuilt on every header multi-click.
     */
    public OptionPickerDialog<String> picker;
    /**
     * Time of the previous reportTabUsage call; 0 until the first one.
     */
    public long lastUsageTime = 0;


    public TabContentPage(Context context, boolean hasData, TabFrame tabFrame, CommonRecyclerViewPool recycledViewPool, String position, TabHead tabHead, String channel) {
        super(context);
        this.context = context;
        if (tabHead.getTabCollectionList() == null || tabHead.getTabCollectionList().isEmpty()) {
            tabId = tabHead.getTabId();
        } else {
            // Sorting by the natural order of TabHead and then reversing leaves the list in
            // descending order, so get(0) below is the greatest entry.
            Collections.sort(tabHead.getTabCollectionList());
            Collections.reverse(tabHead.getTabCollectionList());
            SharedPreferences preferences = this.context.getSharedPreferences("教育", Context.MODE_PRIVATE);
            String tag = preferences.getString("tag", "");
            // The first entry is the default; a saved tag that equals a sub head name exactly
            // overrides it.
            setSubHead(tabHead.getTabCollectionList().get(0));
            if (!TextUtils.isEmpty(tag)) {
                for (TabHead t : tabHead.getTabCollectionList()) {
                    if (tag.equals(t.getName())) {
                        setSubHead(t);
                        break;
                    }
                }
            }
            for (TabHead t : tabHead.getTabCollectionList()) {
                // Names without "&" give a single part and are left out of the picker tables; with
                // more than one "&", only the first two parts are used. For example, "X&Y" adds
                // "Y" under "X" and maps "XY" to t.
                String[] name = t.getName().split("&");
                if (name.length >= 2) {
                    if (!categoryMap.containsKey(name[0])) {
                        categoryMap.put(name[0], new ArrayList<>());
                    }
                    categoryMap.get(name[0]).add(name[1]);

                    tabHeadMap.put(name[0] + name[1], t);
                }
            }
            // Lists are appended in key order so each list lines up with its name in
            // categoryNames.
            Set<String> keys = categoryMap.keySet();
            for (String key : keys) {
                subCategoryLists.add(categoryMap.get(key));
            }
            categoryNames = new ArrayList<>(categoryMap.keySet());
        }
        this.tabFrame = tabFrame;
        this.recycledViewPool = recycledViewPool;
        this.tabHead = tabHead;
        this.tabName = tabHead.getName();
        this.tabPosition = position;
        this.channel = channel;
        // init reads tabName, tabPosition, tabId, tabHead and subHead, so it must run after they
        // are assigned.
        this.init();
    }

    public void init() {
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.recyclerView = new AutoScrollRecyclerView(this.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Kept hidden until setLoadingState(true, ...) shows it once data has arrived.
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.recyclerView.setLayoutParams(params);
        this.recyclerView.setId(R.id.Component_Container_RecyclerView);
        this.addView(this.recyclerView);
        this.recyclerView.setRecycledViewPool(this.recycledViewPool);
        this.recyclerView.setItemViewCacheSize(10);
        this.recyclerView.setDefaultLayout(this.defaultLayout);
        this.recyclerView.setCheckTabSelectedListener(this);
        this.loadingView = new LoadingView(this.getContext());
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.loadingView.setLayoutParams(loadingParams);
        this.loadingView.setStatus(6);
        this.addView(this.loadingView);
        // Starts in the not-ready state, with the loading view showing and the list hidden.
        this.setLoadingState(false, this.getFocusedChild());
        LinearLayoutManager layoutManager = new AutoScrollLinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.componentAdapter = new ComponentAdapter(this.context);
        this.componentAdapter.setmTabName(this.tabName);
        this.componentAdapter.setmTabPos(this.tabPosition);
        this.componentAdapter.setTabId(tabId + "");
        this.componentAdapter.setCheckTabSelectedListener(this);
        this.componentAdapter.setDefaultLayout(this.defaultLayout);
        this.componentAdapter.setDataList((List)null);
        // The header receives both heads; a multi-click on it opens a picker over the category
        // table, and only for sub heads whose names contain "&".
        this.headerAdapter = new HeaderAdapter(tabHead, subHead, new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!subHead.getName().contains("&")) {
                    return;
                }
                // Splits the current name at the first "&": "X&Y" gives yname "X" and mname "Y".
                String yname = subHead.getName().substring(0, subHead.getName().indexOf("&"));
                String mname = subHead.getName().substring(yname.length() + 1);
                // Both indices stay 0 when no match is found, so the picker opens at the first
                // entries.
                int y = 0, m = 0;
                for (int j = 0; j < categoryNames.size(); j++) {
                    if (yname.equals(categoryNames.get(j))) {
                        y = j;
                        break;
                    }
                }
                // subCategoryLists holds categoryMap's own values, so both expressions refer to
                // the same list once yname has been found.
                for (int j = 0; j < subCategoryLists.get(y).size(); j++) {
                    if (categoryMap.get(yname).get(j).equals(mname)) {
                        m = j;
                        break;
                    }
                }
                picker = new OptionPickerDialogBuilder(context, new OptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String name = categoryNames.get(options1);
                        String subName = subCategoryLists.get(options1).get(options2);
                        TabHead head = tabHeadMap.get(name + subName);
                        setSubHead(head);
                        headerAdapter.chooseSubHead(head);
                        resetAndReload();
                        SharedPreferences preferences = context.getSharedPreferences("教育", Context.MODE_PRIVATE);
                        preferences.edit().putString("tag", head.getName()).apply();

                        reportTabUsage();
                    }
                }).setOptionsSelectChangeListener(new OptionSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String name = categoryNames.get(options1);
                        String subName = subCategoryLists.get(options1).get(options2);
                        ((TextView) picker.findViewById(R.id.tv_tab_title)).setText("选择年级：" + name + " " + subName);
                    }
                }).setLayoutRes(R.layout.tab_choose_dialog, new PickerLayoutCustomizer() {
                    @Override
                    public void customLayout(View v) {
                        ((TextView) v.findViewById(R.id.tv_tab_add)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker.returnData();
                                picker.dismiss();
                            }
                        });
                    }
                })
                        .setDividerColor(Color.parseColor("#ffffff")).isDialog(true)
                        .setTitleBgColor(Color.parseColor("#ffffff")).build();
                ((TextView) picker.findViewById(R.id.tv_tab_title)).setText("选择年级：" + subHead.getName().replace("&", ""));


                picker.setPicker(categoryNames, subCategoryLists);
                // Preselects the current sub head, using the indices found above.
                picker.setSelectOptions(y, m);
                picker.show();
            }
        });

        // The header comes first, so component items follow it in one scrolling list.
        ConcatAdapter concatAdapter = new ConcatAdapter(headerAdapter, componentAdapter);
        this.recyclerView.setAdapter(concatAdapter);
        this.recyclerView.setAutoLoadMoreDataListener(this);
        this.componentAdapter.setRecyclerView(this.recyclerView);
        this.componentAdapter.setBottomBtnClickListener(this.recyclerView);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The from codes 0, 1 and 2 only reach the log; every selection that is not mid-scroll
        // schedules a check with from 1.
        this.setTabItemStateNotifier(new TabItemStateNotifier() {
            @Override
            public void tabSelectedByIndicate(boolean isSelected, boolean isScrolling) {
                TabContentPage.this.handleTabSelectedEvent(0, isSelected, isScrolling);
            }

            @Override
            public void tabSelectedByActive(boolean isSelected, boolean isScrolling) {
                TabContentPage.this.handleTabSelectedEvent(1, isSelected, isScrolling);
            }

            @Override
            public void tabSelectedWhenScrollEnd(boolean isSelected) {
                TabContentPage.this.handleTabSelectedEvent(2, isSelected, false);
            }
        });
        this.loadingView.setReLoadEvent(new LoadingView.ReloadListener() {
            @Override
            public void reloadEvent() {
                // Passes from 1, so a reload is ignored while this page is selected and the frame
                // is still scrolling.
                TabContentPage.this.initContentDataIfNeeded(1);
            }
        });
    }

    public TabButtonReFocusListener getTabButtonReFocusListener() {
        return this.tabReFocusListener;
    }

    public void setTabButtonReFocusListener(TabButtonReFocusListener listener) {
        this.tabReFocusListener = listener;
        // Also hands the listener to the recycler view when one exists.
        if (this.recyclerView != null) {
            this.recyclerView.setTabButtonReFocusListener(listener);
        }

    }

    /**
     * A from of 1 is skipped when the page is selected and tabFrame is scrolling; any other from
     * ignores scrolling. A page with nothing loaded requests the first page with no cursor. A
     * loaded page only has its images refreshed on the main thread, and not at all in default
     * layout.
     */
    public final void initContentDataIfNeeded(final int from) {
        Log.d("UserCenter_Data", "Page # initContentDataIfNeeded # page=" + this.tabName + ",tabId = " + this.tabId + ", selected=" + this.selected + ", destroy=" + this.destroyed + ", from=" + from + ", first=" + this.contentLoaded);
        if (!this.destroyed && (from != 1 || !this.selected || !this.tabFrame.isScrolling())) {
            if (!this.contentLoaded) {
                AppLogUtil.d("第一次加载内容数据，tabId=" + this.tabId + ",tabname=" + tabName);
                this.loadData((String) null, (String) null);
            } else if (!this.defaultLayout) {
                AppLogUtil.d("刷新一下图片，tabId=" + this.tabId + ",tabname=" + tabName);
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TabContentPage.this.recyclerView.refreshViewWhenTabSelected();
                    }
                });
            }

        }
    }

    /**
     * The flag is stored before the scroll test, so checkTabSelected reports the selection even
     * mid-scroll, but the check waits for a later event that is not scrolling.
     */
    public final void handleTabSelectedEvent(final int from, final boolean isSelected, final boolean isScrolling) {//判断是不是当前选中的tab
        Log.d("UserCenter_Data", "Page # handleTabSelectedEvent # page=" + this.tabId + ", selected=" + isSelected + ", from=" + from + ", hasAnimation=" + isScrolling);
        this.selected = isSelected;
        if (this.selected) {
            if (isScrolling) {
                return;
            }

            this.scheduleCheckContentRefresh(1);
        }

    }

    /**
     * Replacing the pending task means bursts of events produce a single check. The delay is 100
     * ms for from 1 and 800 ms for any other value, e.g. instantiation passes 0 and waits 800 ms.
     */
    public final void scheduleCheckContentRefresh(int from) {//判断内容是否刷新掉用的方法
        this.cancelPendingCheck();
        this.pendingCheck = new RefreshCheckTask(this, from);
        CommonFunction.getCommonSubHandler().postDelayed(this.pendingCheck, from == 1 ? 100L : 800L);
        Log.d("UserCenter_Data", "Page # checkContentRefresh # send checkrefresh page=" + this.tabName + ",tabid = " + this.tabId + ", selected=" + this.selected + "");
    }

    /**
     * View work is posted to the main thread, but contentLoaded is cleared at once, so a following
     * initContentDataIfNeeded performs a first load even before the post runs.
     */
    public final void clearContent() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TabContentPage.this.setLoadingState(false, TabContentPage.this.getFocusedChild());
                if (TabContentPage.this.recyclerView != null) {
                    TabContentPage.this.recyclerView.clearAllContentData();
                }

            }
        });
        this.contentLoaded = false;
    }

    /**
     * Reports only when an earlier call is more than 1000 ms old and the tab's tag is
     * "education_tab". The first call only records the time. The event carries the sub head name
     * and the earlier time, and a second event is sent for logged-in users.
     */
    public final void reportTabUsage() {
        if (this.lastUsageTime != 0 && System.currentTimeMillis() - this.lastUsageTime > 1000 && "education_tab".equals(tabHead.getTag())) {
            String subName = subHead.getName();
            Analytics.functionActive(getContext(), "教育tab使用", subName, "" + this.lastUsageTime);
            if(RouterServices.Companion.getSLoginRouter().isLogin()){
                Analytics.functionActive(getContext(), "教育tab账号登录使用", subName, "" + this.lastUsageTime);
            }
        }
        this.lastUsageTime = System.currentTimeMillis();
    }

    /**
     * Raising the generation under the lock makes pending replies drop themselves. Clearing
     * loading lets the new request start even though the old one may still be running, and the
     * reload then uses the tabId that setSubHead just set.
     */
    public final void resetAndReload() {
        synchronized (this) {
            this.loadGeneration++;
            this.loading = false;
        }
        this.clearContent();
        componentAdapter.setTabId(tabId + "");
        componentAdapter.setDataList(null);
        initContentDataIfNeeded(1);
    }

    @Override
    public void instantiateByViewPager() {
        Log.d("UserCenter_Data", "Page # instantiateByViewPager # page=" + this.tabId);
        this.destroyed = false;
        super.instantiateByViewPager();
        this.scheduleCheckContentRefresh(0);
    }

    @Override
    public void destoryByViewPager() {
        Log.d("UserCenter_Data", "Page # destoryByViewPager # page=" + this.tabName + ", tabId = " + this.tabId);
        this.cancelPendingCheck();
        this.destroyed = true;
        super.destoryByViewPager();
        this.loading = false;
        this.checkingRefresh = false;
        this.retryCount = 0;
    }

    @Override
    public boolean checkTabSelected() {//判断现在的tab有没有选中
        return this.selected;
    }

    public final void cancelPendingCheck() {
        if (this.pendingCheck != null) {
            CommonFunction.getCommonSubHandler().removeCallbacks(this.pendingCheck);
            this.pendingCheck = null;
        }

    }

    /**
     * Both arguments are null for the first page; for further pages they are the id and weight of
     * the last loaded component, used as a cursor.
     */
    public final void loadData(String componentId, String weight) {
        Log.d("UserCenter_Data", "Page # getData # start page=" + this.tabId + ", selected=" + this.selected + ", destroy=" + this.destroyed + ", loading=" + this.loading);
        boolean start;
        final int generation;
        // Test-and-set under the lock lets only one request start. The generation captured here
        // lets replies detect a reset that happened in between.
        synchronized (this) {
            start = !this.loading;
            this.loading = true;
            generation = this.loadGeneration;
        }
        // When a request is already in flight the call does nothing; it is not queued.
        if (start) {
            DataManager.getInstance(this.context).getTabData(this.channel, tabId + "", componentId, weight, new TabApiCallback<List<TabComponent.SimpleTabComponentEntity>>() {
                @Override
                public void onFailure(String msg) {
                    Log.d("UserCenter_Data", "Page # getData # error page=, selected=" + TabContentPage.this.selected + ", destroy=" + TabContentPage.this.destroyed + ", msg=" + msg);
                    TabContentPage.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A stale reply returns without touching loading, because
                            // resetAndReload already cleared it for the newer request.
                            if (generation != TabContentPage.this.loadGeneration) {
                                return;
                            }
                            if (!TabContentPage.this.destroyed) {
                                ++TabContentPage.this.retryCount;
                                // The error status is shown only when nothing has been loaded;
                                // content that is already on screen stays after a failed page
                                // load.
                                if (TabContentPage.this.componentAdapter.isEmpty()) {
                                    TabContentPage.this.loadingView.setStatus(1);
                                    TabContentPage.this.recyclerView.setVisibility(View.INVISIBLE);
                                }

                                recyclerView.cancelLoadingToast();
                            }

                            // Cleared even on a destroyed page, so a later instantiate can load
                            // again.
                            TabContentPage.this.loading = false;
                        }
                    });
                }

                @Override
                public void onSuccess(final List<TabComponent.SimpleTabComponentEntity> data, String msg) {
                    Log.d("UserCenter_Data", "Page # getData # success page=" + TabContentPage.this.tabId + ", selected=" + TabContentPage.this.selected + ", destroy=" + TabContentPage.this.destroyed + ", data=");
                    TabContentPage.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != TabContentPage.this.loadGeneration) {
                                return;
                            }
                            if (!TabContentPage.this.destroyed) {
                                if (data != null && !data.isEmpty()) {
                                    TabContentPage.this.contentLoaded = true;
                                    TabContentPage.this.componentAdapter.addComponentDataList(data);
                                    // A final item whose getTheLastOne() is 1 marks the end of the
                                    // data, so the list shows its bottom.
                                    if ((data.get(data.size() - 1)).getTheLastOne() == 1) {
                                        TabContentPage.this.recyclerView.showBottom();
                                    }
                                }

                                // If the adapter is still empty, contentLoaded goes back to false
                                // so the next selection retries the first load.
                                if (TabContentPage.this.componentAdapter.isEmpty()) {
                                    TabContentPage.this.contentLoaded = false;
                                    TabContentPage.this.setLoadingState(false, TabContentPage.this.getFocusedChild());
                                } else {
                                    TabContentPage.this.setLoadingState(true, TabContentPage.this.getFocusedChild());
                                }
								recyclerView.cancelLoadingToast();
                            }

                            TabContentPage.this.retryCount = 0;
                            TabContentPage.this.loading = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns early when the loading view already has the target visibility: INVISIBLE (4) when
     * ready, VISIBLE (0) when not. firstLoadingUpdate forces the first call in the process through
     * regardless.
     */
    public final void setLoadingState(boolean ready, View focusedChildView) {
        if (!TabContentPage.firstLoadingUpdate && this.loadingView.getVisibility() == (ready ? 4 : 0)) {//判断有没有数据，显示不同的界面
            return;
        } else {
            if (ready) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.loadingView.setStatus(0);
            } else {
                this.loadingView.setStatus(6);
                this.recyclerView.setVisibility(View.INVISIBLE);
            }

            TabContentPage.firstLoadingUpdate = false;
        }
    }

    @Override
    public void onLoadMoreData() {
        if (!this.defaultLayout) {
            TabComponent.SimpleTabComponentEntity entity = this.componentAdapter.getLastValidComponentData();
            if (entity != null) {
                this.loadData("" + entity.getComponentId(), "" + entity.getWeight());
            }
        }

    }

    public void setBrowserModeSwitchCallback(BrowserModeSwitchCallback browserModeSwitchCallback) {
        this.browserModeSwitchCallback = browserModeSwitchCallback;
        if (recyclerView != null) {
            this.recyclerView.setBrowserModeSwitchCallback(browserModeSwitchCallback);
        }

    }

    public BrowserModeSwitchCallback getBrowserModeSwitchCallback() {
        return browserModeSwitchCallback;
    }

    /**
     * Also publishes the head to SubHeadHolder and replaces tabId. The argument must be non-null
     * because its id is read here.
     */
    public void setSubHead(TabHead subHead) {
        this.subHead = subHead;
        SubHeadHolder.INSTANCE.setSubHead(subHead);
        this.tabId = this.subHead.getTabId();
    }

    /**
     * Holds the page and the from code; it runs on the common sub handler after the delay chosen
     * in scheduleCheckContentRefresh.
     */
    public static class RefreshCheckTask implements Runnable {
        public final TabContentPage page;
        public final int from;

        public RefreshCheckTask(TabContentPage page, int from) {
            this.page = page;
            this.from = from;
        }

        @Override
        public void run() {
            page.lastCheckTime = System.currentTimeMillis();
            // Clamps the time to at least 1000000000.
            page.lastCheckTime = page.lastCheckTime > 1000000000L ? page.lastCheckTime : 1000000000L;
            AppLogUtil.d("page=" + page.tabName + " ,tabId = " + page.tabId + ",mDefaultLayout = " + page.defaultLayout + ",mIsCheckingRefresh = " + page.checkingRefresh + ", 是否超过一小时 = " + (page.lastCheckTime - page.lastRefreshTime >= 3600000L));
            // 距上次检查超过一小时才向服务端确认内容是否需要刷新
            if (!page.defaultLayout && !page.checkingRefresh && page.lastCheckTime - page.lastRefreshTime >= 3600000L) {
                page.checkingRefresh = true;
                DataManager.getInstance(page.context).isTabRefresh(page.channel, page.tabId, new RefreshCheckCallback(this));
                // Recorded when the request is sent, so a failed check still waits another hour
                // before asking again.
                page.lastRefreshTime = page.lastCheckTime;
            } else if (!page.checkingRefresh) {
                page.initContentDataIfNeeded(from);
            }
        }
    }

    /**
     * On failure the page loads as usual. A true or null answer clears content first so a fresh
     * first page is fetched; false keeps the content and only refreshes images. Either way
     * checkingRefresh is cleared afterwards, even on a destroyed page.
     */
    public static class RefreshCheckCallback implements TabApiCallback<Boolean> {
        public final RefreshCheckTask task;

        public RefreshCheckCallback(RefreshCheckTask task) {
            this.task = task;
        }

        @Override
        public void onFailure(String msg) {
            Log.d("UserCenter_Data", "Page # checkContentRefresh # check error page=, selected=" + Boolean.toString(this.task.page.selected) + ", msg=" + msg);
            if (!this.task.page.destroyed) {
                this.task.page.initContentDataIfNeeded(this.task.from);
            }

            this.task.page.checkingRefresh = false;
        }

        @Override
        public void onSuccess(Boolean data, String msg) {
            Log.d("UserCenter_Data", "Page # checkContentRefresh # check success page=" + this.task.page.tabName + " ,tabId = " + this.task.page.tabId + ", selected=" + this.task.page.selected + ", change=" + data + "");
            if (!this.task.page.destroyed) {
                if (data == null || data) {
                    this.task.page.clearContent();
                }

                this.task.page.initContentDataIfNeeded(this.task.from);
            }

            this.task.page.checkingRefresh = false;
        }
    }

    /**
     * After setSubHead this is the chosen sub head's id, not the tab head's.
     */
    public long getTabId() {
        return tabId;
    }
}
