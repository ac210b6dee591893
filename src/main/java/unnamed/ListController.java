package unnamed;

/**
 * A list page's loader (the model screens' list controller): it takes pages from its data source
 * off the main thread and hands each to its adapter on the main thread.
 */
public interface ListController<T> {
    void setDataSource(ListDataSource<T> dataSource);

    /** A source that answers through a callback (a page's request runs on its own); the list's end asks it for more. */
    void setDataSource(PagedDataSource<T> dataSource);

    ListDataAdapter<T> getAdapter();

    void setAdapter(ListDataAdapter<T> adapter);

    void setAdapter(ListDataAdapter<T> adapter, LoadPolicy policy);

    /** Loads the first page again. */
    void refresh();

    /** Cancels the request in flight (the page goes). */
    void destory();
}
