/*
 * Lets the user see how many folders are shared for images, audio and video and open a picker
 * dialog for each kind. Counts come from comma-separated strings in PreferenceStore and are reread
 * each time a dialog returns. Dialog results are folded into one result code that finish hands
 * back to the caller. A lock flag ignores further taps from the first tap until the screen
 * resumes.
 */
package com.selnolix.toolbox.mediacloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Analytics;
import com.pelvara.util.LogUtils;
import unnamed.PreferenceStore;

public class MediaShareDirSettingActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "MediaShareDirSettingActivity";
    public String imageDir;
    public String audioDir;
    public String videoDir;
    public View imageDirView;
    public View audioDirView;
    public View videoDirView;
    public TextView imageDirText;
    public TextView audioDirText;
    public TextView videoDirText;
    public ActionBar actionBar;
    /**
     * Starts as cancelled and changes only when a dialog returns something else; finish passes it
     * to setResult.
     */
    public int resultCode = Activity.RESULT_CANCELED;

    /**
     * Set by the first tap and cleared in onResume, so a second tap before the dialog opens cannot
     * start a second dialog.
     */
    public AtomicBoolean clickLocked = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_share_dir_setting_activity);
        // initView must come first because initData writes into the text views it finds.
        initView();
        initData();
        Analytics.functionActive(this, "我的板块", "设置媒体库", "null");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        clickLocked.set(false);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void finish() {
        LogUtils.i(TAG, "finish");
        setResult(resultCode);
        super.finish();
    }

    public final void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.media_lib_setting);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.media_lib_setting);

        imageDirView = findViewById(R.id.media_image_dir_setting);
        audioDirView = findViewById(R.id.media_audio_dir_setting);
        videoDirView = findViewById(R.id.media_video_dir_setting);

        imageDirText = findViewById(R.id.media_image_dir_setting_text);
        audioDirText = findViewById(R.id.media_audio_dir_setting_text);
        videoDirText = findViewById(R.id.media_video_dir_setting_text);

        imageDirView.setOnClickListener(this);
        audioDirView.setOnClickListener(this);
        videoDirView.setOnClickListener(this);
    }

    @SuppressLint("StringFormatMatches")
    public final void initData() {
        imageDir = PreferenceStore.getSharedImageDir(this);
        audioDir = PreferenceStore.getSharedAudioDir(this);
        videoDir = PreferenceStore.getSharedVideoDir(this);

        // Zero is shown first and kept when the stored string is empty.
        imageDirText.setText(getString(R.string.shared_dir_count, 0));
        audioDirText.setText(getString(R.string.shared_dir_count, 0));
        videoDirText.setText(getString(R.string.shared_dir_count, 0));

        if (!imageDir.isEmpty()) {
            // The count is the number of comma-separated entries, e.g. "a,b,c" gives 3;
            // String.split drops trailing empty entries, so "a,b," gives 2.
            String imageDirStr[] = imageDir.split(",");
            imageDirText.setText(getString(R.string.shared_dir_count, imageDirStr.length));
        }
        if (!audioDir.isEmpty()) {
            String imageDirStr[] = audioDir.split(",");
            audioDirText.setText(getString(R.string.shared_dir_count, imageDirStr.length));
        }
        if (!videoDir.isEmpty()) {
            String imageDirStr[] = videoDir.split(",");
            videoDirText.setText(getString(R.string.shared_dir_count, imageDirStr.length));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first non-cancelled result is kept as is; any later non-cancelled result turns the
        // stored code into 4, e.g. RESULT_OK twice gives -1, then 4.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (this.resultCode != Activity.RESULT_CANCELED) {
                this.resultCode = 4;
            } else {
                this.resultCode = resultCode;
            }
        }
        // Counts are refreshed after every return, even a cancelled one.
        initData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (clickLocked.get()) {
            return;
        }
        clickLocked.set(true);
        if (id == R.id.media_image_dir_setting) {
            Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
            // The type extra selects the kind for the dialog: 0 image, 1 audio, 2 video; all three
            // use request code 0.
            intent.putExtra("type", 0);
            startActivityForResult(intent, 0);
        } else if (id == R.id.media_audio_dir_setting) {
            Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 0);
        } else if (id == R.id.media_video_dir_setting) {
            Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
