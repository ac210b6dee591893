package unnamed;

/**
 * Lets callers ask whether a RecyclerView is currently scrolling.
 */
public interface ScrollStateChecker {
    boolean isRecyclerViewScrolling();
}
