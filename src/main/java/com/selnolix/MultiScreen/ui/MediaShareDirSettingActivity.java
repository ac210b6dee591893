/*
 * Settings screen that shows how many shared directories are stored for images, audio and video.
 * Each row opens MediaShareDirSettingDialog with type 0, 1 or 2. On every return the counts are
 * reloaded from preferences and a result code is built up, which finish reports to the caller.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.PreferenceStore;

public class MediaShareDirSettingActivity extends BaseActionBarActivity implements View.OnClickListener {
	private static final String TAG = "MediaShareDirSettingActivity";
	private View mImageDirView;
	private View mAudioDirView;
	private View mVideoDirView;
	private TextView mImageDirCountTxt;
	private TextView mAudioDirCountTxt;
	private TextView mVideoDirCountTxt;
	private ActionBar mActionBar;
	private String mImageDir;
	private String mAudioDir;
	private String mVideoDir;
	/**
	 * Stays RESULT_CANCELED until a dialog returns some other result.
	 */
	private int resultCode = RESULT_CANCELED;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.debug(TAG, "onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.media_share_dir_setting_activity);
		initView();
		initData();
	}
	
	@Override
	public void finish() {
		DebugUtil.debug(TAG, "finish");
		// The result is set just before the activity closes, so the caller gets the combined code
		// however the screen is left, including the home button.
		setResult(resultCode);
		
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		// Example: a first dialog returns 2, so resultCode becomes 2; a later dialog returns 1, so
		// resultCode becomes 4. Cancelled returns never change it.
		if (result != RESULT_CANCELED) {
			// more than one kind of directory changed
			if (resultCode != RESULT_CANCELED) {
				resultCode = 4;
			} else {
				resultCode = result;
			}
		}
		// Counts are refreshed after every return, cancelled or not.
		initData();
		super.onActivityResult(requestCode, result, data);
	}

	private void initView() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.media_lib_setting));

		mImageDirView = (View) findViewById(R.id.media_image_dir_setting);
		mAudioDirView = (View) findViewById(R.id.media_audio_dir_setting);
		mVideoDirView = (View) findViewById(R.id.media_video_dir_setting);
		mImageDirCountTxt = (TextView) findViewById(R.id.media_image_dir_setting_text);
		mAudioDirCountTxt = (TextView) findViewById(R.id.media_audio_dir_setting_text);
		mVideoDirCountTxt = (TextView) findViewById(R.id.media_video_dir_setting_text);
		mImageDirView.setOnClickListener(this);
		mAudioDirView.setOnClickListener(this);
		mVideoDirView.setOnClickListener(this);
	}

	/**
	 * The stored values hold comma-separated lists and must not be null, since isEmpty is called
	 * on them. Each label starts at 0, and a non-empty value shows its entry count, e.g. "a,b,c"
	 * shows 3.
	 */
	private void initData() {
		mImageDir = PreferenceStore.getSharedImageDir(this);
		mAudioDir = PreferenceStore.getSharedAudioDir(this);
		mVideoDir = PreferenceStore.getSharedVideoDir(this);
		mImageDirCountTxt.setText(getString(R.string.shared_dir_count, 0));
		mAudioDirCountTxt.setText(getString(R.string.shared_dir_count, 0));
		mVideoDirCountTxt.setText(getString(R.string.shared_dir_count, 0));
		if (!mImageDir.isEmpty()) {
			String[] dirs = mImageDir.split(",");
			mImageDirCountTxt.setText(getString(R.string.shared_dir_count, dirs.length));
		}
		if (!mAudioDir.isEmpty()) {
			String[] dirs = mAudioDir.split(",");
			mAudioDirCountTxt.setText(getString(R.string.shared_dir_count, dirs.length));
		}
		if (!mVideoDir.isEmpty()) {
			String[] dirs = mVideoDir.split(",");
			mVideoDirCountTxt.setText(getString(R.string.shared_dir_count, dirs.length));
		}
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
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.media_image_dir_setting:
			// All three rows use request code 0; the dialog tells them apart only by the type
			// extra.
			intent = new Intent(this, MediaShareDirSettingDialog.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, 0);
			break;
		case R.id.media_audio_dir_setting:
			intent = new Intent(this, MediaShareDirSettingDialog.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 0);
			break;
		case R.id.media_video_dir_setting:
			intent = new Intent(this, MediaShareDirSettingDialog.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
}
