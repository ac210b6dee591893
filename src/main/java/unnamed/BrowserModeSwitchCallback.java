package unnamed;

/** Told when a component list scrolls back to its top and the tab bar or the status bar should show again. */
public interface BrowserModeSwitchCallback {
    void onShowTabBar();

    void onShowStatusBar();
}
