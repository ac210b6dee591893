package com.hpplay.link;

import android.app.Activity;
import android.view.View;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the help screen's cancel button closes it. */
public class CalClickListener implements View.OnClickListener {
    private final Activity activity;

    public CalClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
