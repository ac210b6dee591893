/*
 * Hosts OneKeyAccelerateFragment on a portrait-only screen with a toolbar title, a scaled-down
 * background and page-view tracking. The background container also holds the fragment. Tapping the
 * background closes the screen only once the fragment is ACCELERATED.
 */
package com.selnolix.kkmultiScreen.model.box.oneKeyAccelerate;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class OneKeyAccelerateActivity extends BaseActivity {
	public FrameLayout backgroundLayout;
	public OneKeyAccelerateFragment fragment;
	public static String PAGE_NAME = "SmartHomeFragment";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.onekey_accelerate_activity);	
		Toolbar	toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
		tvTitle.setText(getString(R.string.box_oneKeyAccelerate));
		setSupportActionBar(toolbar);
		// The title is shown in toolbar_title, so the action bar's own title is hidden to avoid
		// showing it twice.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		fragment = new OneKeyAccelerateFragment();
		backgroundLayout = (FrameLayout) findViewById(R.id.transaction_oneKeyAccelerate);

		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// ALPHA_8 keeps one alpha byte per pixel, and inSampleSize 2 halves each side. A 1080x1920
		// image therefore decodes to 540x960, a quarter of the pixels.
		opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		opts.inSampleSize = 2;
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.onekeyaccelerate_backgroud, opts);	
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		backgroundLayout.setBackgroundDrawable(bitmapDrawable);
		
		getSupportFragmentManager().beginTransaction().add(R.id.transaction_oneKeyAccelerate, fragment).commit();

		backgroundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fragment.isAccelerated())
					finish();
			}
		});	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {// android.R.id.home就是ActionBar的id
			// The home button closes the screen, and the item still passes on to the superclass.
			case android.R.id.home:{
				finish();
				break;
			}
		}
	
		return super.onOptionsItemSelected(item);
	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same PAGE_NAME.
		MobclickAgent.onPageEnd(PAGE_NAME);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
	}
}
