package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The ListController of a pull-to-refresh list: a refresh (or a pull) loads the first page from the
 * data source on a worker thread and hands it to the adapter on the main thread; the pull spinner
 * shows while it loads.
 */
public class RefreshLoader<T> implements ListController<T> {
    private final SwipeRefreshLayout refreshLayout;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ListDataSource<T> dataSource;
    private ListDataAdapter<T> adapter;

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
    public void setAdapter(ListDataAdapter<T> adapter) {
        this.adapter = adapter;
        // The list the pull layout holds shows the adapter.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof AbsListView && adapter instanceof ListAdapter) {
                ((AbsListView) refreshLayout.getChildAt(i)).setAdapter((ListAdapter) adapter);
            }
        }
    }

    @Override
    public void setAdapter(ListDataAdapter<T> adapter, LoadPolicy policy) {
        setAdapter(adapter);
    }

    @Override
    public void refresh() {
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
}
