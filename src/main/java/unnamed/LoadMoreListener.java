/*
 * A single void, no-argument callback that implementers run when more loading is requested.
 */
package unnamed;

public interface LoadMoreListener {
    void onLoadingMore();
}
