/*
 * A splash screen that shows the app's version name and, one second later, opens either
 * MainActivity or HelpActivity and closes itself. The choice depends on a flag stored through
 * PreferenceStore.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.PreferenceStore;

public class WelcomeActivity extends Activity {

	private final static String TAG = "WelcomeActivity";
	private TextView mVersionText;
	/**
	 * The flag is read when the task runs, not when the activity is created; false leads to
	 * HelpActivity.
	 */
	Runnable task = new Runnable() {
		public void run() {
			Intent intent = new Intent();
			if (getIsOpen()) {
				intent.setClass(WelcomeActivity.this, MainActivity.class);
			} else {
				intent.setClass(WelcomeActivity.this, HelpActivity.class);
			}
			startActivity(intent);
			finish();
		}
	};

	/**
	 * This handler adds no message handling; it only delays the task.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		mVersionText = (TextView)findViewById(R.id.wel_version_name);
		// If the layout has no version view, the version lookup is skipped.
		if (mVersionText != null){
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				mVersionText.setText(packageInfo.versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		myHandler.postDelayed(task, 1000L);
	}

	@Override
	public void onResume() {
		DebugUtil.debug(TAG, "onResume()");
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Removes the pending task, so leaving within the second does not launch the next screen.
		myHandler.removeCallbacks(task);
		super.onDestroy();
	}

	private boolean getIsOpen() {
		return PreferenceStore.GetIsOpen(getApplicationContext());
	}
}
