/*
 * Settings screen that shows how many shared directories are set for images, audio and video, and
 * opens MediaShareDirSettingDialog to edit one type. The counts come from comma-separated strings
 * in BoxPrefs and are re-read by initData after each dialog returns. onActivityResult folds the
 * dialogs' result codes into one resultCode, which finish passes back to the caller through
 * setResult.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.BoxPrefs;
import unnamed.Logger;

public class MediaShareDirSettingActivity extends BaseActivity implements
		View.OnClickListener {

	public final static String TAG = "MediaShareDirSettingActivity";
	public ActionBar actionBar;
	public View imageDirSetting;
	public View audioDirSetting;
	public View videoDirSetting;
	public TextView imageDirCount;
    public TextView audioDirCount;
    public TextView videoDirCount;
    public String imageDirs;
    public String audioDirs;
    public String videoDirs;
    /**
     * 0 means no dialog reported a change; onActivityResult updates it and finish returns it.
     */
    public int resultCode = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(TAG, "onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.media_share_dir_setting_activity);
		// initView must run first because initData writes into the count views that initView looks
		// up.
		initView();
		initData();
	}

	public void finish() {
		Logger.i(TAG, "finish");
		setResult(resultCode);
		super.finish();
	}

	private void initData() {
		imageDirs = BoxPrefs.getSharedImageDir(this);
        audioDirs = BoxPrefs.getSharedAudioDir(this);
        videoDirs = BoxPrefs.getSharedVideoDir(this);
        // 初始0
        imageDirCount.setText(getString(R.string.shared_dir_count, 0));
        audioDirCount.setText(getString(R.string.shared_dir_count, 0));
        videoDirCount.setText(getString(R.string.shared_dir_count, 0));

		// The empty check matters because splitting an empty string on commas gives one element,
		// which would show a count of 1; for example, "a,b" gives 2.
		if (!imageDirs.isEmpty()) {
			String[] dirs = imageDirs.split(",");
			imageDirCount.setText(getString(R.string.shared_dir_count,
					dirs.length));
		}

		if (!audioDirs.isEmpty()) {
			String[] dirs = audioDirs.split(",");
			audioDirCount.setText(getString(R.string.shared_dir_count,
					dirs.length));
		}

		if (!videoDirs.isEmpty()) {
			String[] dirs = videoDirs.split(",");
			videoDirCount.setText(getString(R.string.shared_dir_count,
					dirs.length));
		}
	}

	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.media_lib_setting);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		TextView titleView = (TextView) findViewById(R.id.toolbar_title);
		titleView.setText(R.string.media_lib_setting);

		imageDirSetting = findViewById(R.id.media_image_dir_setting);
		audioDirSetting = findViewById(R.id.media_audio_dir_setting);
		videoDirSetting = findViewById(R.id.media_video_dir_setting);
		imageDirCount = (TextView) findViewById(R.id.media_image_dir_setting_text);
		audioDirCount = (TextView) findViewById(R.id.media_audio_dir_setting_text);
		videoDirCount = (TextView) findViewById(R.id.media_video_dir_setting_text);
		imageDirSetting.setOnClickListener(this);
		audioDirSetting.setOnClickListener(this);
		videoDirSetting.setOnClickListener(this);

	}

	public void onActivityResult(int requestCode, int resultCode,
			Intent callbackIntent) {
        // A zero code leaves the stored value alone. The first non-zero code is stored as is, and
        // any later non-zero code turns it into 4. For example, results 1 then 2, or 1 then 1,
        // both end as 4.
        if (resultCode != 0) {
            if (this.resultCode != 0) {
                this.resultCode = 4;
            } else {
                this.resultCode = resultCode;
            }
        }
        // All three counts are refreshed whatever the result was.
        initData();
		super.onActivityResult(requestCode, resultCode, callbackIntent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.media_image_dir_setting:
			intent = new Intent(this, MediaShareDirSettingDialog.class);
			// Types 0, 1 and 2 pick image, audio and video. All three use request code 0, so
			// onActivityResult cannot tell which dialog returned and refreshes every count.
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

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onResume() {
		super.onResume();
		// Starts the analytics page timing, which onPause ends before calling super.
		MobclickAgent.onPageStart(TAG);
	}

	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}
}
