/*
 * Shows a portrait screen that plays one audio item, picked from a list passed in the intent, with
 * a title, album art and a MediaController control bar. onCreate reads the intent, builds the
 * views, then asks MyApplication for the MainService. Only when serviceCallback runs is the shared
 * player bound, its listeners attached and, unless the screen was opened from the notification,
 * playback started at the given position. Control-bar events reach the player through
 * controllerListener. The player reports track changes, progress and sharing back through
 * playStateListener and shareStateListener, which update the same controller. On destroy, the
 * player keeps running behind a notification if it is playing or sharing; otherwise its list is
 * cleared and it is released.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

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

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;

import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MediaController;
import unnamed.ShareTipPopup;

public class MediaAudioPreActivity extends BaseActivity {

	public static final String TAG = "MediaAudioPreActivity";
	public ActionBar actionBar;
	public TextView titleView;

	public View controlBar;
	public MediaController mediaController;
	/**
	 * Index into mediaList of the item shown; startPlay updates it when the player moves to
	 * another track.
	 */
	public int position;
	public List<MediaInfo> mediaList;
	public ImageView albumView;
	/**
	 * Null until serviceCallback assigns it, which is why onDestroy checks it before use.
	 */
	public MainService.MediaPlayerManager player;
	/**
	 * When true, the player's current list and track are kept rather than restarted in
	 * serviceCallback.
	 */
	public boolean fromNotify = false;
	public MainService mainService;
	public ShareTipPopup shareTip;
	
	public View shareTipLayout;
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_audio_pre_activity);
		setSupportActionBar(toolbar);
		titleView = (TextView) findViewById(R.id.toolbar_title);
		actionBar = getSupportActionBar();
		// Needs initData to have run first, because it indexes mediaList by position.
		titleView.setText(mediaList.get(position).getName());
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * 初始化提示框
	 */
	private void initShareTip() {
		shareTipLayout = findViewById(R.id.media_audio_share_tip);
		shareTip = new ShareTipPopup(this, shareTipLayout);
	}

	private void initView() {
		initToolbar();
		controlBar = findViewById(R.id.meida_audio_control_bar);
		albumView = (ImageView) findViewById(R.id.media_audio_pre_album);
		mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.AUDIO);
		mediaController.setMediaControllerListener(controllerListener);
		// Art for the starting item only; startPlay reloads it whenever the track changes.
		loadAlbum(mediaList.get(position), albumView);
		
		initShareTip();
	}

	/**
	 * 控制面板事件监听
	 */
	public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {

		public void rotationRight() {

		}

		public void seek(SeekBar seekBar, int time, boolean isSeek) {
			// Only seeks flagged by the controller as real seeks are sent to the player; other
			// progress reports are ignored.
			if (isSeek) {
				player.seek(time);
			}
		}

		public void rotationLeft() {

		}

		public void previous() {
			if (player.hasPrevious()) {
				// While sharing is on, the controller is told before the track changes, and the
				// same order is used in next.
				if (player.sharing) {
					mediaController.sharing();
				}
				player.previous();
				// previous, next and shared all send this same analytics event.
				AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));
			} else {
				Toast.makeText(MediaAudioPreActivity.this,
						R.string.no_previous, Toast.LENGTH_SHORT).show();
			}
		}

		public void onPlay() {
			player.resume();
		}

		public void onPause() {
			player.pause();
		}

		public void next() {
			if (player.hasNext()) {
				if (player.sharing) {
					mediaController.sharing();
				}
				player.next();
				AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));
			} else {
				Toast.makeText(MediaAudioPreActivity.this, R.string.no_next,
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * 切换分享状态
		 */
        @Override
        public void shared(boolean on, String ip) {
            shareTip.save();
            mediaController.sharing();
            // The flag picks between starting and stopping the share; the controller was already
            // updated just above.
            if (on) {
                player.share();
            } else {
                player.stopShare();
            }
            AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));
        }
	};

	public void initData() {
		Intent intent = getIntent();
		// Precondition: the intent carries a serialized list under "list" and a valid index under
		// "pos" (default 0), since views index into it directly.
		position = intent.getIntExtra("pos", 0);
		mediaList = (List<MediaInfo>) intent.getSerializableExtra("list");
		fromNotify = intent.getBooleanExtra("from_notify", false);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.media_audio_pre_activity);
		// initData must come before initView, because initView reads mediaList and position.
		initData();
		initView();
		// The player is wired up later in serviceCallback, not here.
		MyApplication.instance.getMainService(serviceCallback);
		Logger.i(TAG, "onCreate");
	}

	public void finish() {
		Intent data = new Intent();
		data.putExtra("position", position);
		super.finish();
	}

	/**
	 * 加载专辑
	 */
	private void loadAlbum(MediaInfo info, ImageView image) {
		ImageLoader.with(this).load(info.getThumbPath())
				.placeholder(R.drawable.media_audio_default_bg)
				.error(R.drawable.media_audio_default_bg).fitCenter()
				.into(image);
	}

	public MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback() {

		@Override
		public void callback(MainService service) {
			mainService = service;
			player = mainService.getPlayer();
			player.setMediaPlayStateListener(playStateListener);
			player.keepPlaying = true;
			// Opened from the notification, the player already has its list and track, so only
			// listeners and UI state are synced below.
			if (!fromNotify) {
				player.mediaList = mediaList;
				player.start(position, null);
			}
			// Duration comes from this screen's copy of the list at the current position.
			MediaInfo info = mediaList.get(position);
			player.setMediaSharedStateListener(shareStateListener);
			mediaController.setPlayState(player.isPlaying());
			mediaController.setDuration(info.getDuration());
			mediaController.setShareState(player.sharing);
			// The notification is hidden while this screen is open; onDestroy shows it again if
			// playback or sharing continues.
			player.closeNotify();
		}
	};

	/**
	 * 当前播放音频变化后回调
	 */
	public MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener() {

		public void startPlay(int postion) {
			// Positions past the end of this screen's list are ignored; for example, with 3 items,
			// position 3 returns without touching the UI.
			if (mediaList.size() <= postion) {
				return;
			}
			MediaInfo info = mediaList.get(postion);
			MediaAudioPreActivity.this.position = postion;
			titleView.setText(info.getName());
			mediaController.updatePlayBtnState(true);
			mediaController.setProgress(0);
			mediaController.setDuration(info.getDuration());
			loadAlbum(info, albumView);
		}

		public void showProgress(int progress, int duration) {
			mediaController.progressChange(progress, duration);
		}

		public void onResume() {
			mediaController.updatePlayBtnState(true);
		}

		public void onError(int what, int extra) {

		}

		public void onFinish(int last) {
			Logger.i(TAG, "audio pre onFinish");
			// Both branches close the screen; while sharing, the share is stopped first.
			if (player.sharing) {
				player.stopShare();
				finish();
			} else {
				finish();

			}

		}

		public void onCompletion(int position) {
			mediaController.updatePlayBtnState(false);
		}

		public void onVideoSizeChangeListener(int arg0, int arg1) {
		}

        @Override
        public void onPause() {
            Logger.i(TAG, "MediaPlayStateListener.onPause");
            mediaController.updatePlayBtnState(false);
        }

        @Override
		public void release() {

		}
	};

	/**
	 * 分享状态监听
	 */
	public MainService.MediaSharedStateListener shareStateListener = new MainService.MediaSharedStateListener() {

		public void onSharedSuccessed() {
			mediaController.setPlayState(player.isPlaying());
			mediaController.setShareState(player.sharing);
			mediaController.shareFinish();
		}

		public void onStopShared() {
			mediaController.shareExit();
		}

		public void onSharedFail(int errCode) {
			mediaController.shareExit();
		}

		public void onShareExit() {
			mediaController.shareExit();
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes directly and returns false, so the default back handling in super is
			// not run.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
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

	@Override
	public void onDestroy() {
		Logger.i(TAG, "onDestroy");
		mediaController.destroy();
		// A service callback still pending is dropped, so it never reaches this destroyed screen.
		MyApplication.instance.removeCallback(serviceCallback);
		// Listeners are detached first so the player no longer calls into this destroyed screen.
		if (player != null) {
			player.removeMediaPlayStateListener(playStateListener);
			player.removeMediaSharedStateListener(shareStateListener);
			// For example, audio paused with no share falls to the else branch and the player is
			// released, while a running share keeps it alive behind the notification.
			if (player.sharing || player.isPlaying()) {
				player.showNotify();
			} else {
				player.mediaList = null;
				player.release();
			}
		}
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		Logger.i(TAG, "onPause");
		// Shake listening runs only while the screen is in the foreground, paired with
		// startListenShake in onResume.
		mediaController.stopListenShake();
	}

	public void onResume() {
		Logger.i(TAG, "onResume");
		super.onResume();
		mediaController.startListenShake();
	}
}
