package com.hpplay.link;

import android.widget.PopupWindow;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the closed TV-version popup is let go. */
public class DialogDismissListener implements PopupWindow.OnDismissListener {
    private final HpplayLinkActivity activity;

    public DialogDismissListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        HpplayLinkActivity.setPopupWindow(activity, null);
        HpplayLinkActivity.setDialogView(activity, null);
    }
}
