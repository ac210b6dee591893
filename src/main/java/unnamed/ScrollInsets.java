package unnamed;

/**
 * The room kept free above and below a child that a component list scrolls into view, in pixels.
 * No file gives other values, so no room is kept unless a caller sets one.
 */
public final class ScrollInsets {
    public static int topInset = 0;
    public static int bottomInset = 0;

    private ScrollInsets() {
    }
}
