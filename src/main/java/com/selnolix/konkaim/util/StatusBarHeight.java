package com.selnolix.konkaim.util;

import android.content.Context;

/** Height of the system status bar, which the screens pad their own toolbars with. */
public class StatusBarHeight {
    private static final StatusBarHeight INSTANCE = new StatusBarHeight();

    public static StatusBarHeight getInstance() {
        return INSTANCE;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
