package com.hpplay.link;

import android.view.View;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a button of the TV-version popup closes it. */
public class DialogOkListener implements View.OnClickListener {
    private final HpplayLinkActivity activity;

    public DialogOkListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HpplayLinkActivity.getPopupWindow(activity).dismiss();
    }
}
