package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A ListPageController in a SwipeRefreshLayout: a pull refreshes, the spinner shows while the first page loads. */
public class SwipeRefreshListController<T> extends ListPageController<T> {
    private final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshListController(SwipeRefreshLayout refreshLayout) {
        super(refreshLayout);
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    protected void onLoadEnd() {
        refreshLayout.setRefreshing(false);
    }
}
