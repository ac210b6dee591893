/*
 * Shows the app's about screen in portrait: the installed version, a contact number and a public
 * account name that can be copied to the clipboard, a feedback entry and an update check. onCreate
 * fetches the shared Update instance before initView wires each clickable row, and onClick routes
 * clicks by view id. onResume re-reads MyApplication.isNeedUpdate each time the screen returns, to
 * show or hide the new-version marker. Tapping the public account row opens a named external app's
 * launcher activity when that package is present.
 */
package com.selnolix.MultiScreen.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.update.Update;

public class AboutActivity extends BaseActionBarActivity implements OnClickListener {
	private ActionBar mActBar = null;
	private View mQqunView, mPublicNumView, mUpdateView,mFeedbackView;
	private TextView mVerionText, mQqunName, mPublicName;
	private static final String QQUN_NUM = "123456789";
	private static final String WEIXIN_PUBLIC_NUM = "示例公众号";
	private static final String WEIXIN_PKG = "com.tencent.mm";
	private static final String WEIXIN_CLASS = "com.tencent.mm.ui.LauncherUI";

	private Update mUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.about_layout);
		// mUpdate must be set before any click arrives, since onClick's update branch dereferences
		// it.
		mUpdate = Update.getInstance(this);
		initView();
	}
    @Override
    protected void onResume() {
        super.onResume();
        ImageView newTip = (ImageView)findViewById(R.id.new_tip);
        if (MyApplication.isNeedUpdate) {
            newTip.setVisibility(View.VISIBLE);
        } else {
            newTip.setVisibility(View.GONE);
        }
    }
	private void initView() {
		mActBar = getSupportActionBar();
		mActBar.setTitle(R.string.about_title);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);

		mVerionText = (TextView) findViewById(R.id.verion);
		// Fallback shown if the package lookup throws. The line reads the version_cur label, a
		// colon, two tabs and the version, for example label + ":\t\t2.3".
		String ver = "1.0.0";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			ver = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		mVerionText.setText(getResources().getText(R.string.version_cur) + ":\t\t" + ver);

		mQqunView = findViewById(R.id.qqun_lay);
		mQqunView.setOnClickListener(this);
		mQqunName = (TextView) findViewById(R.id.qqun_name);
		// Appends the constant to the label text the layout already gives this view, so the layout
		// text acts as a prefix.
		mQqunName.setText(mQqunName.getText() + QQUN_NUM);

		mPublicNumView = findViewById(R.id.weixin_public_num_lay);
		mPublicNumView.setOnClickListener(this);
		mPublicName = (TextView) findViewById(R.id.weixin_public_num_name);
		mPublicName.setText(mPublicName.getText() + WEIXIN_PUBLIC_NUM);

		mFeedbackView = findViewById(R.id.feedback_lay);
		mFeedbackView.setOnClickListener(this);

		mUpdateView = findViewById(R.id.update_lay);
		mUpdateView.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = false;
	    // Back always finishes and returns false, so the event is not reported as consumed. Other
	    // keys go to the superclass.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	    } else  {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_lay:
		    ImageView newTip = (ImageView)findViewById(R.id.new_tip);
		    // When mThreadEnd is true, a new check is started after the dialog is shown. Otherwise
		    // only the checking dialog is shown and no new check is started.
		    if (mUpdate.mThreadEnd) {
		        mUpdate.showCheckingDialog(getResources().getString(R.string.check_update));
	            mUpdate.startDirect();
		    } else {
                mUpdate.showCheckingDialog(getResources().getString(R.string.check_update));
		    }
			mUpdate.mCancelThread = false;
			break;
		case R.id.qqun_lay:
			clipboradInfo(QQUN_NUM);
			break;
		case R.id.weixin_public_num_lay:
			// jumpWeixin finishes this activity, but finish() does not return from onClick. The
			// name is therefore still copied to the clipboard whether or not the app was found.
			if (checkPackage(WEIXIN_PKG)) {
				jumpWeixin(WEIXIN_PKG, WEIXIN_CLASS);
			}
			clipboradInfo(WEIXIN_PUBLIC_NUM);
			break;
		case R.id.feedback_lay:
			Intent intent = new Intent(this, ConversationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * The same qqun_joined_text toast follows every copy, whether the text is the number or the
	 * public account name.
	 */
	private void clipboradInfo(String qqun_num) {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(qqun_num);
		Toast.makeText(this, getResources().getString(R.string.qqun_joined_text), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the given component as a launcher entry in a new task, then closes this screen.
	 */
	private void jumpWeixin(String pkgName, String activtyName) {
		Intent sendIntent = new Intent();
		ComponentName cn = new ComponentName(pkgName, activtyName);
		sendIntent.setAction(Intent.ACTION_MAIN);
		sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.setComponent(cn);
		startActivity(sendIntent);
		finish();
	}

	/**
	 * Returns false for a null or empty name and for any package the package manager can't find.
	 * The GET_UNINSTALLED_PACKAGES flag also lets it match packages that were removed but still
	 * have their data kept.
	 */
	private boolean checkPackage(String packageName) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}

		try {
			getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
		}
		return false;
	}
}
