/*
 * Hosts the one-key accelerate screen in portrait, with a toolbar that shows its own title view
 * instead of the action bar title. It decodes a downsampled background into the container and adds
 * OneKeyAccelerateFragment to that same container. A tap on the container closes the screen only
 * once the fragment reports the accelerated state, and the home button always closes it. onResume
 * and onPause bracket analytics page timing under pageName.
 */
package com.selnolix.toolbox.oneKeyAccelerate;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class OneKeyAccelerateActivity extends BaseActivity{

    public OneKeyAccelerateFragment fragment;

    public FrameLayout contentLayout;

    /**
     * Used as the page key for both MobclickAgent.onPageStart and onPageEnd, so the two calls must
     * pass the same string to pair up.
     */
    public static String pageName  = "OneKeyAccelerateActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.onekey_accelerate_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toobarTitle = (TextView) findViewById(R.id.toolbar_title);
        toobarTitle.setText(getString(R.string.box_oneKeyAccelerate));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        fragment = new OneKeyAccelerateFragment();

        contentLayout = (FrameLayout) findViewById(R.id.transaction_oneKeyAccelerate);
        // ALPHA_8 keeps one byte per pixel, and an inSampleSize of 2 halves each side: a 1080x1920
        // image decodes to 540x960, a quarter of the pixels.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        options.inInputShareable = true;
        options.inPurgeable = true;
        options.inSampleSize = 2;
        Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.onekeyaccelerate_backgroud, options);
        contentLayout.setBackgroundDrawable(new BitmapDrawable(map));
        // The fragment's view is added into the same FrameLayout whose background was just set, so
        // it draws over that background.
        getSupportFragmentManager().beginTransaction().add(R.id.transaction_oneKeyAccelerate, fragment).commit();

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the fragment is still initial or accelerating is ignored, so the
                // screen cannot be dismissed mid-run this way.
                if(fragment.isAccelerated()){
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home finishes the activity directly rather than navigating to a parent, and the
                // call still falls through to super.
                finish();
                break;
            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }
}
