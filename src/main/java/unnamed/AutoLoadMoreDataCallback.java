package unnamed;

/** Asked for the next page when a component list is scrolled to its end. */
public interface AutoLoadMoreDataCallback {
    void onLoadMoreData();
}
