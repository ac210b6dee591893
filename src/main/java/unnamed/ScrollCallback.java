package unnamed;

/** Scrolls a list to a position. */
public interface ScrollCallback {
    void scrollToPosition(int position, boolean smooth);
}
