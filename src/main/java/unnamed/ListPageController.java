package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Drives a list page of the other version; the application sets the load views every page uses.
 * The list view in the content view shows the adapter; refresh asks the source for the first page,
 * a scroll that stops at the list's end for the next while the source has more; each page's data reaches the
 * adapter's list through the page, and the controller redraws the list.
 */
public class ListPageController<T> {

    public static DefaultLoadViewFactory loadViewFactory;

    public static void setLoadViewFractory(DefaultLoadViewFactory factory) {
        loadViewFactory = factory;
    }

    private final ViewGroup contentView;
    private PagedDataSource<T> dataSource;
    private ListAdapter adapter;
    private RequestTask task;
    private boolean loading;

    public ListPageController(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void setDataSource(PagedDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(ListAdapter adapter, DefaultLoadViewFactory loadViews) {
        this.adapter = adapter;
        AbsListView list = findList(contentView);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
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

    public void refresh() {
        cancel();
        load(true);
    }

    public void loadMore() {
        if (!loading && dataSource.hasMore()) {
            load(false);
        }
    }

    public void destory() {
        cancel();
    }

    /** Called when a page's answer (data or error) came. */
    protected void onLoadEnd() {
    }

    private void load(boolean first) {
        loading = true;
        DataCallback<T> callback = new DataCallback<T>() {
            @Override
            public void sendData(T data) {
                loading = false;
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
                onLoadEnd();
            }

            @Override
            public void sendError(Exception e) {
                loading = false;
                Logger.e("list page", String.valueOf(e));
                onLoadEnd();
            }
        };
        try {
            task = first ? dataSource.refresh(callback) : dataSource.loadMore(callback);
        } catch (Exception e) {
            callback.sendError(e);
        }
    }

    private void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        loading = false;
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
