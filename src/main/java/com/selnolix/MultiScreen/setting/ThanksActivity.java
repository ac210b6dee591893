package com.selnolix.MultiScreen.setting;

import common.PageTracker;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

/**
 * Static thanks page; the action-bar up button closes it.
 */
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
		actionBar = getActionBar();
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
		PageTracker.onPageStart(TAG);
	}
	
	@Override
    public void onPause() {
		// The page end is recorded before super.onPause, the reverse of onResume, where the start
		// follows super.onResume.
		PageTracker.onPageEnd(TAG);
		super.onPause();
    }
}
