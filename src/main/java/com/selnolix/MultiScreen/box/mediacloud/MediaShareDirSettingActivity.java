/*
 * Shows how many folders are shared for images, audio and video, and opens
 * MediaShareDirSettingDialog with type 0, 1 or 2 when one of the three rows is tapped. The counts
 * come from comma-separated strings read from SharedDirs. They are reread when the screen is
 * created and again each time a dialog returns. resultCode gathers what the dialogs report, and
 * finish hands it to setResult so the caller learns which media type changed.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import __.AppLog;
import __.SharedDirs;
import __.PageTracker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

public class MediaShareDirSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "MediaShareDirSettingActivity";
	private ActionBar actionBar;

	private View imageDirView;
	private View audioDirView;
	private View videoDirView;

	private TextView imageDirText;
	private TextView audioDirText;
	private TextView videoDirText;

	private String imageDirs;
	private String audioDirs;
	private String videoDirs;

	/**
	 * Stays RESULT_CANCELED (0) until a dialog returns something else. It then holds that dialog's
	 * code, or 4 once a second non-cancelled result arrives.
	 */
	private int resultCode = Activity.RESULT_CANCELED;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug(TAG, "onCreate");

		// set screen
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.media_share_dir_setting_activity);

		initViews();

		// Must follow initViews, because it writes into the TextViews found there.
		refreshCounts();
	}

	@Override
	public void finish() {
		AppLog.debug(TAG, "finish");
		// Setting the result here covers both the up arrow and the back key, since both end in
		// finish.
		setResult(resultCode);
		super.finish();
	}

	/**
	 * The parameter shadows the field, so the field is written through this. Example: the image
	 * dialog saves and returns 1, so the field becomes 1. The audio dialog then returns 2, and
	 * because the field is already non-zero it becomes 4. A cancelled dialog leaves the field as
	 * it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_CANCELED != resultCode) {
			if (this.resultCode != Activity.RESULT_CANCELED) {
				// more than one media type was changed
				this.resultCode = 4;
			} else {
				this.resultCode = resultCode;
			}
		}
		// Counts are reread even after a cancel, so the labels always match what SharedDirs holds
		// now.
		refreshCounts();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		PageTracker.onPageEnd(TAG);
		super.onPause();
	}

	private void initViews() {
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.media_lib_setting));

		imageDirView = findViewById(R.id.media_image_dir_setting);
		audioDirView = findViewById(R.id.media_audio_dir_setting);
		videoDirView = findViewById(R.id.media_video_dir_setting);

		imageDirText = (TextView) findViewById(R.id.media_image_dir_setting_text);
		audioDirText = (TextView) findViewById(R.id.media_audio_dir_setting_text);
		videoDirText = (TextView) findViewById(R.id.media_video_dir_setting_text);

		imageDirView.setOnClickListener(this);
		audioDirView.setOnClickListener(this);
		videoDirView.setOnClickListener(this);

	}

	/**
	 * Each label first shows 0, then the number of comma-separated pieces when the stored string
	 * is non-empty, so "a,b,c" shows 3. The isEmpty check matters: "".split(",") returns one empty
	 * element, which would show 1 instead of 0.
	 */
	private void refreshCounts() {

		imageDirs = SharedDirs.getSharedImageDir(this);
		audioDirs = SharedDirs.getSharedAudioDir(this);
		videoDirs = SharedDirs.getSharedVideoDir(this);

		imageDirText.setText(getString(R.string.shared_dir_count, 0));
		audioDirText.setText(getString(R.string.shared_dir_count, 0));
		videoDirText.setText(getString(R.string.shared_dir_count, 0));

		if (!imageDirs.isEmpty()) {
			String[] imageSelectedFolders = imageDirs.split(",");
			imageDirText.setText(getString(R.string.shared_dir_count,
					imageSelectedFolders.length));
		}

		if (!audioDirs.isEmpty()) {
			String[] audioSelectedFolders = audioDirs.split(",");
			audioDirText.setText(getString(R.string.shared_dir_count,
					audioSelectedFolders.length));
		}

		if (!videoDirs.isEmpty()) {
			String[] videoSelectedFolders = videoDirs.split(",");
			videoDirText.setText(getString(R.string.shared_dir_count,
					videoSelectedFolders.length));
		}

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow turned on in initViews arrives here and goes through finish, so the
		// accumulated result is still set.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		// The type extra picks which folder list the dialog loads. All three rows use request code
		// 0, so onActivityResult can tell them apart only by the result code.
		switch (v.getId()) {
		case R.id.media_image_dir_setting:
			Intent intentImage = new Intent(this,
					MediaShareDirSettingDialog.class);
			intentImage.putExtra("type", 0);
			startActivityForResult(intentImage, 0);
			break;
		case R.id.media_audio_dir_setting:
			Intent intentAudio = new Intent(this,
					MediaShareDirSettingDialog.class);
			intentAudio.putExtra("type", 1);
			startActivityForResult(intentAudio, 0);
			break;
		case R.id.media_video_dir_setting:
			Intent intentVideo = new Intent(this,
					MediaShareDirSettingDialog.class);
			intentVideo.putExtra("type", 2);
			startActivityForResult(intentVideo, 0);
			break;
		default:
			break;
		}
	}
}
