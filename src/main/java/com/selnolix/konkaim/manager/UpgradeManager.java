package com.selnolix.konkaim.manager;

/** The IM module has no update of its own: the app's self-update covers it. */
public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
