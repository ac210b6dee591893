/*
 * Shows first-use guidance images in portrait, choosing what to show from the raw flags of the
 * launching intent. Flags equal to 1 start a step sequence at step 0, and flags equal to 2 show
 * only the store tip. tipStep is the shared state: each showIntelligentTip call shows the image
 * for the current step and then advances it. The static accessors let code holding an instance
 * read the flags and step, or hide everything.
 */
package com.selnolix.MultiScreen.intelligentControl;

import __.TipViewClickListener;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

public class IntelligentTipActivity extends BaseActivity{
    private View tipView;
    private ImageView storeTip;
    private ImageView modeTip;
    private ImageView keyTip;
    private ImageView deviceTip;
    /**
     * Holds the whole flags integer, compared by equality, so a value with any extra bit set
     * matches neither 1 nor 2 and no tip method runs.
     */
    private int launchFlags;
    /**
     * Index of the next tip to show; after the first call from onCreate it already holds 1.
     */
    private int tipStep;

    public static int getLaunchFlags(IntelligentTipActivity activity)
    {
        return activity.launchFlags;
    }

    public static int getTipStep(IntelligentTipActivity activity)
    {
        return activity.tipStep;
    }

    public static void hideTips(IntelligentTipActivity activity)
    {
        activity.hideAllTips();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.intelligent_tip_activity);

        launchFlags = getIntent().getFlags();

        tipView = findViewById(R.id.tip_view);
        storeTip = (ImageView) findViewById(R.id.store_tip);
        modeTip = (ImageView) findViewById(R.id.mode_tip);
        keyTip = (ImageView) findViewById(R.id.key_tip);
        deviceTip = (ImageView) findViewById(R.id.device_tip);

        // The overlay's click handling is given this activity, which is why the static accessors
        // below take an instance.
        tipView.setOnClickListener(new TipViewClickListener(IntelligentTipActivity.this));

        if(launchFlags == 1)
        {
            tipStep = 0;
            showIntelligentTip();
        }
        else if(launchFlags == 2)
        {
            showStoreTip();
        }
    }

    /**
     * Traced from the branches: step 0 shows the device tip, 1 the mode tip, 2 the key tip, and 3
     * or more hides all three. For example, a fourth call hides everything and leaves tipStep at
     * 4.
     */
    public void showIntelligentTip()
    {
        storeTip.setVisibility(View.GONE);

        if(tipStep == 0)
        {
            modeTip.setVisibility(View.GONE);
            keyTip.setVisibility(View.GONE);
            deviceTip.setVisibility(View.VISIBLE);
        }
        else if(tipStep == 1)
        {
            modeTip.setVisibility(View.VISIBLE);
            keyTip.setVisibility(View.GONE);
            deviceTip.setVisibility(View.GONE);
        }
        else if(tipStep == 2)
        {
            modeTip.setVisibility(View.GONE);
            keyTip.setVisibility(View.VISIBLE);
            deviceTip.setVisibility(View.GONE);
        }
        else
        {
            modeTip.setVisibility(View.GONE);
            keyTip.setVisibility(View.GONE);
            deviceTip.setVisibility(View.GONE);
        }

        tipStep++;
    }

    /**
     * Leaves tipStep at its default 0, since only the flags-1 path uses steps.
     */
    private void showStoreTip()
    {
        storeTip.setVisibility(View.VISIBLE);
        modeTip.setVisibility(View.GONE);
        keyTip.setVisibility(View.GONE);
        deviceTip.setVisibility(View.GONE);
    }

    private void hideAllTips()
    {
        storeTip.setVisibility(View.GONE);
        modeTip.setVisibility(View.GONE);
        keyTip.setVisibility(View.GONE);
        deviceTip.setVisibility(View.GONE);

        // Unlike steps 3 and later of showIntelligentTip, this also hides the overlay view itself.
        tipView.setVisibility(View.GONE);
    }
}
