package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The ListController of a pull-to-refresh list: a refresh (or a pull) loads the first page from the
 * data source on a worker thread and hands it to the adapter on the main thread; the pull spinner
 * shows while it loads. A paged source answers through a callback instead, and the list's end asks it
 * for the next page while it has more.
 */
public class RefreshLoader<T> implements ListController<T> {
    private final SwipeRefreshLayout refreshLayout;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ListDataSource<T> dataSource;
    private ListDataAdapter<T> adapter;
    private PagedDataSource<T> pagedSource;
    private RequestTask task;
    private boolean loading;

    public RefreshLoader(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    public RefreshLoader(SwipeRefreshLayout refreshLayout, ListUiConfig.ItemViewFactory itemViews,
            ListUiConfig.EmptyViewFactory emptyViews) {
        this(refreshLayout);
    }

    @Override
    public void setDataSource(ListDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void setDataSource(PagedDataSource<T> dataSource) {
        this.pagedSource = dataSource;
    }

    @Override
    public ListDataAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListDataAdapter<T> adapter) {
        this.adapter = adapter;
        // The list the pull layout holds shows the adapter; a scroll that stops at its end loads more.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof AbsListView && adapter instanceof ListAdapter) {
                ((AbsListView) refreshLayout.getChildAt(i)).setAdapter((ListAdapter) adapter);
                ((AbsListView) refreshLayout.getChildAt(i)).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                            loadMore();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                    }
                });
            }
        }
    }

    @Override
    public void setAdapter(ListDataAdapter<T> adapter, LoadPolicy policy) {
        setAdapter(adapter);
    }

    @Override
    public void refresh() {
        if (pagedSource != null) {
            destory();
            refreshLayout.setRefreshing(true);
            load(true);
            return;
        }
        final ListDataSource<T> source = dataSource;
        if (source == null) {
            return;
        }
        refreshLayout.setRefreshing(true);
        new Thread(() -> {
            T data = null;
            try {
                data = source.refresh();
            } catch (Exception e) {
                Logger.e("RefreshLoader", "load failed: " + e);
            }
            final T page = data;
            main.post(() -> {
                refreshLayout.setRefreshing(false);
                if (page != null && adapter != null) {
                    adapter.notifyDataChanged(page, true);
                }
            });
        }, "RefreshLoader").start();
    }

    /** The paged source's next page, unless one is loading or the source has no more. */
    public void loadMore() {
        if (pagedSource != null && !loading && pagedSource.hasMore()) {
            load(false);
        }
    }

    @Override
    public void destory() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        loading = false;
    }

    private void load(final boolean first) {
        loading = true;
        DataCallback<T> callback = new DataCallback<T>() {
            @Override
            public void sendData(T data) {
                main.post(() -> {
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    if (data != null && adapter != null) {
                        adapter.notifyDataChanged(data, first);
                    }
                });
            }

            @Override
            public void sendError(Exception e) {
                main.post(() -> {
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    Logger.e("RefreshLoader", "load failed: " + e);
                });
            }
        };
        try {
            task = first ? pagedSource.refresh(callback) : pagedSource.loadMore(callback);
        } catch (Exception e) {
            callback.sendError(e);
        }
    }
}
