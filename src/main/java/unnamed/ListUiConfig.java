package unnamed;

/** The views a RefreshLoader is given for its list's items and its empty state. */
public class ListUiConfig {
    public static class ItemViewFactory {
    }

    public static class EmptyViewFactory {
    }
}
