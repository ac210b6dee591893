/*
 * Shows a portrait audio preview screen that drives a player taken from the application's main
 * service. onCreate reads the track list, start index and notification flag from the intent,
 * builds the toolbar, control bar and album cover, then asks the application for the service.
 * serviceCallback then attaches the listeners, starts playback unless the screen was opened from
 * the notification, and syncs the control bar. Player events come back through
 * mediaPlayStateListener and sharedStateListener to update the title, cover and controls, while
 * control-bar actions reach the player through mcl. On destroy the listeners are detached and the
 * player either keeps going behind a notification or is released.
 */
package com.selnolix.toolbox.mediacloud;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;

import java.util.List;

import unnamed.MediaController;
import com.pelvara.util.LogUtils;
import unnamed.UmengAnalytics;
import com.bumptech.glide.Glide;
import com.selnolix.MultiScreen.ui.MediaPreTipUtil;

public class MediaAudioPreActivity extends BaseActivity {

    public View controlBar;
    public ActionBar actionBar;
    public TextView titleView;
    public ImageView albumView;
    public boolean fromNotify = false;
    public MainService mainService;
    public int position;
    public List<MediaInfo> mediaList;
    public View shareTipView;
    public MediaPreTipUtil shareTipHelper;
    public MediaController mediaController;
    public MainService.PlayerController player;
    /**
     * Runs once the service is available; it reads mediaController and mediaList, so it depends on
     * initData and initView having run first in onCreate.
     */
    public MyApplication.MainServiceCallback serviceCallback = new MyApplication.MainServiceCallback() {
        @Override
        public void callback(MainService service) {
            mainService = service;
            player = mainService.getPlayer();
            player.setMediaPlayStateListener(mediaPlayStateListener);
            player.resumeOnShare = true;

            // When opened from the notification, the player keeps its current list and track and
            // only the control bar is synced to it.
            if (!fromNotify) {
                // 从媒体库开启该Activity
                player.mediaList = mediaList;
                player.start(position, null);
            }

            // Uses the position from the intent, which startPlay later moves as the player changes
            // track.
            MediaInfo currentMedia = mediaList.get(position);

            player.setMediaSharedStateListener(sharedStateListener);
            mediaController.setPlayState(player.isPlaying());
            mediaController.setDuration(currentMedia.getDuration());
            mediaController.setShareState(player.sharing);

            // The notification is hidden while this screen shows the controls; onDestroy shows it
            // again if playback or sharing continues.
            player.closeNotify();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_audio_pre_activity);
        initData();
        initView();
        // Requested last, after the views exist, because the callback immediately updates
        // mediaController.
        MyApplication.Companion.getMContext().getMainService(this.serviceCallback);
        LogUtils.i("MediaAudioPreActivity", "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.i("MediaAudioPreActivity", "onDestroy");
        // The callback is removed here, so one that has not fired yet cannot touch views of a
        // destroyed screen.
        mediaController.destroy();
        // A service callback still pending is dropped, so it never reaches this destroyed screen.
        MyApplication.Companion.getMContext().removeCallback(serviceCallback);
        // player stays null if the service callback never fired, and then there is nothing to
        // detach or release.
        if (player != null) {
            player.removeMediaPlayStateListener(mediaPlayStateListener);
            player.removeMediaSharedStateListener(sharedStateListener);
            // Playing or sharing keeps the player alive behind a notification; otherwise its list
            // is cleared and it is released, so a paused, unshared track stops with the screen.
            if (player.sharing || player.isPlaying()) {
                player.showNotify();
            } else {
                player.mediaList = null;
                player.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        LogUtils.i("MediaAudioPreActivity", "onResume");
        super.onResume();
        mediaController.startListenShake();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("MediaAudioPreActivity", "onPause");
        mediaController.stopListenShake();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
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

    /**
     * Must run before initView, which indexes mediaList with position; "pos" defaults to 0 when
     * the extra is absent, and the list cast is unchecked.
     */
    public void initData() {
        Intent parentIntent = getIntent();
        position = parentIntent.getIntExtra("pos", 0);
        mediaList = (List<MediaInfo>) parentIntent.getSerializableExtra("list");
        fromNotify = parentIntent.getBooleanExtra("from_notify", false);
    }

    public final void initView() {
        initToolbar();
        controlBar = findViewById(R.id.meida_audio_control_bar);
        albumView = findViewById(R.id.media_audio_pre_album);
        // The controller owns the control-bar view and reports user actions to mcl.
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.AUDIO);
        mediaController.setMediaControllerListener(mcl);
        loadAlbumCover(mediaList.get(position), albumView);
        initShareTip();
    }

    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_audio_pre_activity);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        // The title shows the starting track; startPlay replaces it when the track changes.
        titleView.setText(mediaList.get(position).getName());
        // The up arrow arrives as android.R.id.home and closes the screen in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public final void initShareTip() {
        shareTipView = findViewById(R.id.media_audio_share_tip);
        shareTipHelper = new MediaPreTipUtil(this, shareTipView);
    }

    /**
     * A successful share resyncs play and share state before ending the share progress; failure,
     * stop and exit all just leave the sharing state.
     */
    public MainService.SharedStateListener sharedStateListener = new MainService.SharedStateListener() {
        @Override
        public void onSharedSuccessed() {
            mediaController.setPlayState(player.isPlaying());
            mediaController.setShareState(player.sharing);
            mediaController.shareFinish();
        }

        @Override
        public void onSharedFail(int errorCode) {
            mediaController.shareExit();
        }

        @Override
        public void onStopShared() {
            mediaController.shareExit();
        }

        @Override
        public void onShareExit() {
            mediaController.shareExit();
        }
    };

    /**
     * Mirrors player events onto the screen; startPlay is the only place that follows a track
     * change.
     */
    public MainService.PlayStateListener mediaPlayStateListener = new MainService.PlayStateListener() {
        @Override
        public void showProgress(int progress, int audioId) {
            mediaController.progressChange(progress, audioId);
        }
        @Override
        public void startPlay(int currentPos) {
            // An index past the list end is ignored, e.g. list size 3 with currentPos 3, leaving
            // the screen on the previous track.
            if (mediaList.size() <= currentPos) {
                return;
            }
            MediaInfo currentMedia = mediaList.get(currentPos);
            // Keeping position current makes later reads of it refer to the track actually
            // playing.
            position = currentPos;
            titleView.setText(currentMedia.getName());
            mediaController.updatePlayBtnState(true);
            mediaController.setProgress(0);
            mediaController.setDuration(currentMedia.getDuration());
            loadAlbumCover(currentMedia, albumView);
        }

        @Override
        public void onResume() {
            mediaController.updatePlayBtnState(true);
        }

        @Override
        public void onPause() {
            LogUtils.i("MediaAudioPreActivity", "MediaPlayStateListener.onPause");
            mediaController.updatePlayBtnState(false);
        }

        @Override
        public void onFinish(int which) {
            LogUtils.i("MediaAudioPreActivity", "audio pre onFinish");
            // The screen closes either way, but an active share is stopped first.
            if (player.sharing) {
                player.stopShare();
                finish();
            } else
                finish();
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onCompletion(int mp) {
            mediaController.updatePlayBtnState(false);
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }

        @Override
        public void release() {
        }
    };

    /**
     * Forwards control-bar actions to the player set in serviceCallback.
     */
    public MediaController.MediaControllerListener mcl = new MediaController.MediaControllerListener() {
        @Override
        public void onPause() {
            player.pause();
        }

        @Override
        public void onPlay() {
            player.resume();
        }

        @Override
        public void previous() {
            if (player.hasPrevious()) {
                // While sharing, the control bar shows the sharing state before the track
                // switches; an analytics event is logged for each successful step.
                if (player.sharing) {
                    mediaController.sharing();
                }
                player.previous();
                /* Umeng Statistics */
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music",
                        "Share_Music_Number", getString(R.string.umeng_box_music_count));
            } else {
                Toast.makeText(MediaAudioPreActivity.this, R.string.no_previous,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void next() {
            if (player.hasNext()) {
                if (player.sharing) {
                    mediaController.sharing();
                }
                player.next();
                /* Umeng Statistics */
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music",
                        "Share_Music_Number", getString(R.string.umeng_box_music_count));
            } else {
                Toast.makeText(MediaAudioPreActivity.this, R.string.no_next,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void seek(SeekBar seekbar, int progress, boolean isChanged) {
            // Only changes flagged by isChanged move the player, so progress updates that carry
            // isChanged false do not trigger a seek.
            if (isChanged) {
                player.seek(progress);
            }
        }

        @Override
        public void shared(boolean isChecked, String sharedAddr) {
            // The share tip is saved and the control bar put into its sharing state before the
            // player starts or stops sharing.
            shareTipHelper.save();
            mediaController.sharing();
            if (isChecked) {
                player.share();
            } else {
                player.stopShare();
            }
            /* Umeng Statistics */
            UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music",
                    "Share_Music_Number", getString(R.string.umeng_box_music_count));
        }

        @Override
        public void rotationLeft() {
        }

        @Override
        public void rotationRight() {
        }
    };

    /**
     * Loads the track thumbnail into the view, showing the default audio background while loading
     * and also when loading fails.
     */
    public final void loadAlbumCover(MediaInfo mediaInfo, ImageView iv) {
        Glide.with(this)
                .load(mediaInfo.getThumbPath())
                .placeholder(R.drawable.media_audio_default_bg)
                .error(R.drawable.media_audio_default_bg)
                .fitCenter()
                .into(iv);
    }
}
