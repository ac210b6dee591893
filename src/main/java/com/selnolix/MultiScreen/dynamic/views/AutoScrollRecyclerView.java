/*
 * A RecyclerView that tracks whether it is scrolling, asks for more data near the end of its list,
 * and returns to the top on back. One scroll listener sets the volatile scrolling flag and sums
 * vertical movement, then clears the flag 30 ms after the list goes idle and refreshes every
 * ComponentView child. A second listener calls checkLoadMore when a downward scroll stops with the
 * last item fully visible. setAdapter must receive a ConcatAdapter, from which it takes the
 * ComponentAdapter that load-more, showBottom and clearAllContentData use, and the layout manager
 * must be an AutoScrollLinearLayoutManager.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.adapters.ComponentAdapter;
import com.selnolix.common.adapter.SpaceItemDecoration;

import java.util.List;

import unnamed.AutoLoadMoreDataCallback;
import unnamed.BottomBtnClickListener;
import unnamed.BrowserModeSwitchCallback;
import unnamed.ComponentView;
import unnamed.ConvertUtil;
import unnamed.ScrollStateChecker;
import unnamed.TabButtonReFocusListener;
import unnamed.TabSelectionChecker;

public class AutoScrollRecyclerView extends RecyclerView
        implements ScrollStateChecker, BottomBtnClickListener {

    /**
     * Set only by setAdapter, so setAdapter must run before checkLoadMore, showBottom or
     * clearAllContentData use it.
     */
    public ComponentAdapter componentAdapter;
    public Toast loadingToast;
    public boolean defaultLayout = false;
    public AutoLoadMoreDataCallback autoLoadMoreDataCallback;
    public BrowserModeSwitchCallback browserModeSwitchCallback;
    public TabButtonReFocusListener tabButtonReFocusListener;
    public TabSelectionChecker checkTabSelectedListener;
    /**
     * lastToastTime limits the loading toast to one per 1500 ms; lastLoadMoreTime holds the time
     * of the latest load request that asked for a toast.
     */
    public long lastToastTime = 0, lastLoadMoreTime = 0;
    /**
     * Written by the scroll callbacks and the reset runnable; read through isRecyclerViewScrolling
     * and by refreshViews, which skips refreshing while the list moves.
     */
    public volatile boolean scrolling = false;
    /**
     * scrollOffset sums vertical scroll since the last resetState; lastLoadCount is the item count
     * at the last load request, -1 before any; itemCount holds the adapter count read by
     * checkLoadMore.
     */
    public int scrollOffset = 0, lastLoadCount = -1, itemCount = 0;
    /**
     * Clears the scrolling flag before refreshing, because refreshViews returns early while the
     * flag is set.
     */
    public Runnable resetScrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            refreshViews();
        }
    };
    /**
     * Main-thread handler that runs the delayed scroll reset.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 是否有状态栏在等待显示
    public boolean statusBarPending = false;
    // 是否有底部导航栏在等待显示
    public boolean tabBarPending = false;
    /**
     * Once showBottom sets this, checkLoadMore stops asking for data until clearAllContentData
     * clears it.
     */
    public boolean bottomShown = false;
    public View currentChildView;
    public ViewHolder currentViewHolder;

    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ConvertUtil.getPxBaseOnScreenSize(60, false);
        setClipChildren(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Removing any pending reset first means repeated idle events leave a single
                // reset, run 30 ms after the latest one.
                if (newState == SCROLL_STATE_IDLE && scrolling) {
                    handler.removeCallbacks(resetScrollRunnable);
                    handler.postDelayed(resetScrollRunnable, 30);
                }

            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only real movement marks scrolling, so a callback with zero deltas does not
                // block refreshes.
                if (dx != 0 || dy != 0) {
                    scrolling = true;
                    scrollOffset += dy;
                }
            }
        });
        // 加载更多数据监听
        addOnScrollListener(new OnScrollListener() {
            // Whether the most recent scroll step moved down; if the last step moved up or only
            // sideways, nothing loads when the list stops.
            public boolean scrolledDown = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null)
                    return;

                // Any other LayoutManager type throws ClassCastException here.
                AutoScrollLinearLayoutManager linearLayoutManager =
                        (AutoScrollLinearLayoutManager)layoutManager;
                // For example, with 20 items this fires when item 19 is fully visible, the list is
                // idle and the last step moved down. checkLoadMore then gets the
                // ComponentAdapter's last position, with autoLoad and showToast both true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                        linearLayoutManager.getItemCount() - 1 && scrolledDown) {
                    // 当目前是最后一个item，且所有item停止滑动时
                    checkLoadMore(componentAdapter.getItemCount() - 1, true, true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
        // item间距
        addItemDecoration(new SpaceItemDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0,
                getContext().getResources().getDisplayMetrics()),
                0));
    }

    public BrowserModeSwitchCallback getBrowserModeSwitchCallback() {
        return browserModeSwitchCallback;
    }

    public TabButtonReFocusListener getTabButtonReFocusListener() {
        return tabButtonReFocusListener;
    }

    /**
     * 查找BottomViewHolder对应的底部海报view
     */
    private View getBottomPosterView() {
        // Also leaves the last inspected child and holder in currentChildView and
        // currentViewHolder; returns null when no attached child has a BottomViewHolder.
        for (int i = 0; i < getChildCount(); i++) {
            currentChildView = getChildAt(i);

            currentViewHolder = getChildViewHolder(currentChildView);
            if (currentViewHolder instanceof BottomViewHolder) {
                return ((BottomViewHolder) currentViewHolder).getBottomPosterView();
            }
        }
        return null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a ConcatAdapter. If it holds several ComponentAdapter parts the last
        // one wins, and if it holds none, componentAdapter keeps its old value.
        List<? extends Adapter<? extends ViewHolder>> adapters = ((ConcatAdapter)adapter).getAdapters();
        for (Adapter<? extends ViewHolder> subAdapter: adapters) {
            if (subAdapter instanceof ComponentAdapter) {
                componentAdapter =
                        (ComponentAdapter)subAdapter;
            }
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast rejects any LayoutManager other than AutoScrollLinearLayoutManager (null
        // passes), matching the cast in the load-more listener.
        AutoScrollLinearLayoutManager layoutManager = (AutoScrollLinearLayoutManager)layout;
    }

    public void setDefaultLayout(boolean defaultLayout) {
        this.defaultLayout = defaultLayout;
    }

    public void setAutoLoadMoreDataListener(AutoLoadMoreDataCallback l) {
        autoLoadMoreDataCallback = l;
    }

    public void setBrowserModeSwitchCallback(BrowserModeSwitchCallback browserModeSwitchCallback) {
        this.browserModeSwitchCallback = browserModeSwitchCallback;
    }

    public void setTabButtonReFocusListener(TabButtonReFocusListener tabButtonReFocusListener) {
        this.tabButtonReFocusListener = tabButtonReFocusListener;
    }

    public AutoLoadMoreDataCallback getAutoLoadMoreDataCallback() {
        return autoLoadMoreDataCallback;
    }

    public void setCheckTabSelectedListener(TabSelectionChecker checkTabSelectedListener) {
        this.checkTabSelectedListener = checkTabSelectedListener;
    }

    @Override
    public boolean isRecyclerViewScrolling() {
        return scrolling;
    }

    /**
     * For example, with 20 items only positions 18 and 19 pass the position test. Without
     * autoLoad, a second call at the same count of 20 is skipped because lastLoadCount already
     * equals 20, while autoLoad always sends the request. defaultLayout, bottomShown or a missing
     * callback turns loading off entirely.
     */
    public final void checkLoadMore(int loadMorePosition, boolean autoLoad, boolean showToast) {
        if (defaultLayout)
            return;
        if (!bottomShown && autoLoadMoreDataCallback != null) {
            // 当为最后两个item的时候，处理相关逻辑
            itemCount = componentAdapter.getItemCount();
            if (loadMorePosition > itemCount - 3 && (itemCount != lastLoadCount || autoLoad)) {
                autoLoadMoreDataCallback.onLoadMoreData();
                lastLoadCount = itemCount;
                if (showToast) {
                    lastLoadMoreTime = System.currentTimeMillis();
                    // Toasts are spaced at least 1500 ms apart even when load requests come
                    // faster.
                    if (lastLoadMoreTime - lastToastTime >= 1500) {
                        lastToastTime = lastLoadMoreTime;
                        showLoadingToast();
                    }
                }
            }
        }
    }

    /**
     * 加载更多时的提示，默认不显示
     */
    public void showLoadingToast() {
    }

    public void cancelLoadingToast() {
        if (loadingToast != null)
            loadingToast.cancel();
    }

    /**
     * 统一触发刷新组件
     */
    public final void refreshViews() {
        // Skipped while scrolling; resetScrollRunnable calls this again after the list settles.
        if (scrolling) return;
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child instanceof ComponentView) {
                ((ComponentView) child).onRefreshView();
            }
        }
    }

    /**
     * 以遍历view的方式，发出控件全部会被释放的消息
     */
    public void doRecycleWhenPageUnSelected() {
        View view;
        // The child count is read once, before the loop.
        for (int i = 0, len = getChildCount(); i < len; i++) {
            view = getChildAt(i);
            if (view != null && view instanceof ComponentView)
                ((ComponentView)view).freeDrawableReference();
        }
    }

    /**
     * 刷新UI展示信息
     */
    public void refreshViewWhenTabSelected() {
        refreshViews();
    }

    /**
     * 是否为默认布局
     */
    public boolean isDefaultLayout() {
        return defaultLayout;
    }

    @Override
    public void onBottomBtnClick() {
        onHandleBackKey();
    }

    /**
     * 处理返回键
     */
    public void onHandleBackKey() {
        // Jumps to the first item, shows any pending bars, gives focus to the tab button, and
        // refreshes the children in a posted runnable that runs later on the main thread rather
        // than inside this call.
        scrollToPosition(0);
        resetState();
        reFocusTabButton();
        post(new Runnable() {
            @Override
            public void run() {
                refreshViews();
            }
        });
    }

    /**
     * 回到顶部时把焦点给到tab按钮
     */
    public final void reFocusTabButton() {
        if (tabButtonReFocusListener != null) {
            tabButtonReFocusListener.onTabButtonReFocus();
        }
    }

    /**
     * 重置状态为初始状态
     */
    public final void resetState() {
        // Pending bars are shown only when a callback exists, but the pending flags and
        // scrollOffset are cleared either way.
        if (browserModeSwitchCallback != null) {
            if (tabBarPending)
                browserModeSwitchCallback.onShowTabBar();
            if (statusBarPending)
                browserModeSwitchCallback.onShowStatusBar();
        }
        statusBarPending = false;
        tabBarPending = false;
        scrollOffset = 0;
    }

    public void showBottom() {
        bottomShown = true;
        componentAdapter.showBottom();
    }

    /**
     * lastLoadCount returns to -1, so any new item count differs from it; clearing bottomShown
     * turns loading back on.
     */
    public void clearAllContentData() {
        componentAdapter.setDataList(null);
        bottomShown = false;
        lastLoadCount = -1;
        itemCount = -1;
        resetState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("UserCenter_Draw", "AutoScrollRecyclerView onAttachedToWindow");

    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        Log.d("UserCenter_Draw", "AutoScrollRecyclerView onDraw");

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d("UserCenter_Draw", "AutoScrollRecyclerView onLayout");

    }
}
