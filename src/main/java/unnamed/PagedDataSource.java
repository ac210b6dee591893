package unnamed;

/** The pages of a list that ListPageController loads: the first page on refresh, the next on reaching the end. */
public interface PagedDataSource<T> {
    RequestTask refresh(DataCallback<T> callback) throws Exception;

    RequestTask loadMore(DataCallback<T> callback) throws Exception;

    boolean hasMore();
}
