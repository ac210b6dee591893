/*
 * Shows a dialog-style screen whose content panel is sized from the current display: the panel
 * gets the screen width and height minus fixed pixel margins chosen by orientation. The resized
 * view then becomes the content, and two child views get click listeners that are built around
 * this activity.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.R;

public class HpplayCusreActivty extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflateView = View.inflate(this, R.layout.hpplay_cuser_dialog_layout, null);
        LinearLayout cusreLayout = (LinearLayout) inflateView.findViewById(R.id.hpplay_cusre_view);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Example: a 1080x1920 portrait screen gives an 870x1470 panel, and a 1920x1080 landscape
        // screen gives 1120x920. A small enough screen drives either value to zero or below.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = screenWidth - 210;
            screenHeight = screenHeight - 450;
        } else {
            screenWidth = screenWidth - 800;
            screenHeight = screenHeight - 160;
        }

        // The cast requires the panel's parent in the layout to be a RelativeLayout. The params
        // are changed before setContentView, so the first layout pass already uses the new size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cusreLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        cusreLayout.setLayoutParams(layoutParams);
        setContentView(inflateView);
        inflateView.findViewById(R.id.hpplay_cusre_cal).setOnClickListener(new CalClickListener(this));
        inflateView.findViewById(R.id.hpplay_cusre_view_back).setOnClickListener(new BackClickListener(this));
    }
}
