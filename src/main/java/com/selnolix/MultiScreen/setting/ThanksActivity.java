/*
 * Shows a static thanks page from a layout, with an up arrow in the action bar that finishes the
 * activity, and marks the page start and end for analytics on resume and pause.
 */
package com.selnolix.MultiScreen.setting;

import com.umeng.analytics.MobclickAgent;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

public class ThanksActivity extends BaseActivity {

	private static String TAG = "ThanksActivity";
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thanks_activity_layout);
		setupActionBar();
	}

	private void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.thanks);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
    public void onPause() {
		// The page end is recorded before super.onPause(), the reverse of the order used in
		// onResume.
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
    }
}
