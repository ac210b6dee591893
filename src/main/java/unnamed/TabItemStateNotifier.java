package unnamed;

/** Told when the tab host selects or leaves a tab: by a tap on its indicator, by the host itself, or once a scroll ends. */
public interface TabItemStateNotifier {
    void tabSelectedByIndicate(boolean isSelected, boolean isScrolling);

    void tabSelectedByActive(boolean isSelected, boolean isScrolling);

    void tabSelectedWhenScrollEnd(boolean isSelected);
}
