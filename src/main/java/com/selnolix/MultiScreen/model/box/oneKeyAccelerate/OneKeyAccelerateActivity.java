/*
 * Portrait-only host screen for the acceleration fragment. It sets up a toolbar with its own title
 * view and paints a downsampled background image on a FrameLayout. It adds
 * OneKeyAccelerateFragment into that same layout and closes when the layout is tapped after the
 * fragment reports ACCELERATED. Analytics page start and end are recorded in onResume and onPause
 * under PAGE_NAME.
 */
package com.selnolix.MultiScreen.model.box.oneKeyAccelerate;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class OneKeyAccelerateActivity extends BaseActivity {

    public FrameLayout backgroundLayout;           // 背景图层
    public OneKeyAccelerateFragment fragment;

    public static String PAGE_NAME = "SmartHomeFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.onekey_accelerate_activity);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.box_oneKeyAccelerate));
        setSupportActionBar(toolbar);
        // Hides the default title so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        fragment = new OneKeyAccelerateFragment();
        // 背景图片
        backgroundLayout = (FrameLayout) findViewById(R.id.transaction_oneKeyAccelerate);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        options.inInputShareable = true;
        options.inPurgeable = true;
        // Decodes the background at half width and half height, a quarter of the pixels, and asks
        // for ALPHA_8 as the preferred config to keep the bitmap small.
        options.inSampleSize = 2;
        Bitmap helpBm = BitmapFactory.decodeResource(getResources(), R.drawable.onekeyaccelerate_backgroud, options);
        Drawable helpDrawable = new BitmapDrawable(helpBm);
        backgroundLayout.setBackgroundDrawable(helpDrawable);
        // The fragment goes into the same FrameLayout that carries the background and the tap
        // listener.
        getSupportFragmentManager().beginTransaction().add(R.id.transaction_oneKeyAccelerate, fragment).commit();
        backgroundLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until the fragment reports ACCELERATED, so only a finished run
                // can be dismissed this way; the toolbar home button closes the screen at any
                // time.
                if (fragment.isAccelerated()) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same PAGE_NAME is used in onResume and onPause so that each start pairs with an end.
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }
}
