package unnamed;

/**
 * A list page's loader (the model screens' list controller): it takes pages from its data source
 * off the main thread and hands each to its adapter on the main thread.
 */
public interface ListController<T> {
    void setDataSource(ListDataSource<T> dataSource);

    void setAdapter(ListDataAdapter<T> adapter);

    void setAdapter(ListDataAdapter<T> adapter, LoadPolicy policy);

    /** Loads the first page again. */
    void refresh();
}
