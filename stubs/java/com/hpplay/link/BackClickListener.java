package com.hpplay.link;

import android.app.Activity;
import android.view.View;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the help screen's back button closes it. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
