package unnamed;

/** The adapter a ListController fills: each loaded page, the first one replacing what it holds. */
public interface ListDataAdapter<T> {
    void notifyDataChanged(T data, boolean isRefresh);
}
