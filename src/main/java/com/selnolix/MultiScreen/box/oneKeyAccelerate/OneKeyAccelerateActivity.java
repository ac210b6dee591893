/*
 * Hosts the accelerate fragment in a portrait-locked activity: onCreate inflates the layout, adds
 * a new fragment into the frame container and gives that container an ActivityClickListener.
 * onResume and onPause report the start and end of each visible period to PageTracker under one
 * fixed page name.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate;

import __.ActivityClickListener;
import __.PageTracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.widget.FrameLayout;

import com.selnolix.MultiScreen.R;

public class OneKeyAccelerateActivity extends FragmentActivity
{
    private OneKeyAccelerateFragment fragment;

    private FrameLayout fragmentContainer = null;

    private static String pageName = "OneKeyAccelerateActivity";

    /**
     * Returns the fragment created in onCreate; it is null if onCreate has not run yet.
     */
    public static OneKeyAccelerateFragment getFragment(OneKeyAccelerateActivity activity)
    {
        return activity.fragment;
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The orientation is requested before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.onekey_accelerate_activity);
        fragment = new OneKeyAccelerateFragment();
        fragmentContainer = (FrameLayout) findViewById(R.id.transaction_oneKeyAccelerate);
        // The fragment is added without a tag, and the transaction is committed asynchronously.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.transaction_oneKeyAccelerate, fragment).commit();
        // 加入click
        fragmentContainer.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This pairs with onPageEnd in onPause, and both use the same pageName.
        PageTracker.onPageStart(pageName);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PageTracker.onPageEnd(pageName);
    }

}
