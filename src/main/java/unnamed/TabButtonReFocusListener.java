package unnamed;

/** Told when focus should go back to the tab button of the page. */
public interface TabButtonReFocusListener {
    void onTabButtonReFocus();
}
