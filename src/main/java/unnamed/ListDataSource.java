package unnamed;

/** Where a ListController takes its pages from; each call blocks and runs off the main thread. */
public interface ListDataSource<T> {
    /** The first page; null when it could not be loaded. */
    T refresh() throws Exception;
}
