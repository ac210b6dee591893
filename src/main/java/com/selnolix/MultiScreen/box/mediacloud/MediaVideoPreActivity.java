/*
 * Shows one video from a media list passed in the launching Intent, with an album image, a title,
 * a control bar and a loading dialog that stays up until playback is ready. onCreate binds the
 * views, reads the extras, shows the dialog and asks MyApplication for MainService through
 * appListener. The player, video size, flags and resume position are then filled in from outside
 * through the static setters, which let the separate listener, handler and task classes reach this
 * activity's private fields. Lifecycle and surface callbacks drive the player: they pause and
 * resume local playback, restart it when the surface is recreated, and release it when the surface
 * or the activity goes away.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import __.AppLog;
import __.ShareTipController;
import __.PageTracker;
import __.ImageFetcher;
import __.MediaControlBar;
import __.MediaVideoPreHandler;
import __.MediaVideoPlayStateListener;
import __.MediaVideoServiceListener;
import __.MediaVideoSharedStateListener;
import __.MediaVideoControllerListener;
import __.MediaVideoGestureListener;
import __.MediaVideoControlClickListener;
import __.MediaVideoErrorConfirmListener;
import __.MediaVideoLoadingKeyListener;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.view.ViewConfigurationCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.receiver.MainService;

import java.util.List;

/**
 * 
 * @description 视频预览
 */
public class MediaVideoPreActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	static final private String TAG = "MediaVideoPreActivity";
	/**
	 * These codes are posted to handler by onConfigurationChanged, which first removes both
	 * pending codes so only the latest orientation is queued.
	 */
	private static final int MSG_PORTRAIT = 0; // 竖屏
	private static final int MSG_LANDSCAPE = 1; // 横屏
	private static final int MSG_RESERVED = 2;

	private ActionBar actionBar; // activity action bar
	private SurfaceView videoView; // 视频画面
	private SurfaceHolder surfaceHolder;
	private ImageView albumView; // 专辑画面
	private View controlView;// 播放控制
	private MediaControlBar mediaController;
	private int screenWidth; // 屏幕宽度(px)
	private int screenHeight; // 屏幕高度(px)
	/**
	 * Index into mediaList taken from the "pos" extra; it must be a valid index, because initData
	 * reads mediaList.get(position) straight away.
	 */
	private int position;
	private List<MediaInfo> mediaList;
	/**
	 * Stays null until setPlayer is called; the lifecycle and surface callbacks skip the player
	 * while it is null.
	 */
	private MainService.PlayController player;
	private MainService mainService;

	private StartPlayTask playTask; // 开启播放任务
	/**
	 * The first surfaceCreated call only clears this flag; later calls, after the surface was
	 * destroyed and recreated, restart playback at resumePosition.
	 */
	private boolean firstSurface = true; // surfaceCreated()是否第一次调用
	/**
	 * Zero means there is nothing to resume: onResume calls player.resume only when this is
	 * non-zero, and onDestroy resets it to 0.
	 */
	private int resumePosition = 0; // 恢复播放位置
	/**
	 * When stopped and shareExited are both true, a recreated surface only resets the play button
	 * instead of restarting playback.
	 */
	private boolean stopped = false;
	private boolean shareExited = false;
	private boolean pending = false;
	private boolean fromNotify = false;

	private int videoWidth; // 视频宽度
	private int videoHeight; // 视频高度
	/**
	 * Keeps the resume logic in onResume to one run per pause/resume cycle; onPause sets it back
	 * to false.
	 */
	private boolean resumed = false;

	private GestureDetector gestureDetector;

	private Dialog dialog; // 加载dialog
	/**
	 * Both dialog builders return early while this is true, so no dialog is created once onDestroy
	 * has run.
	 */
	private boolean destroyed = false; // 当前activity是否被销毁

	private View shareTipView;
	private ShareTipController shareTipController;
	/**
	 * Handler built with this activity; it receives the MSG_PORTRAIT and MSG_LANDSCAPE codes.
	 */
	private Handler handler = new MediaVideoPreHandler(this);

	public MainService.MediaPlayStateListener playStateListener = new MediaVideoPlayStateListener(this);

	private MyApplication.MainServiceListener appListener = new MediaVideoServiceListener(this);

	private MainService.MediaSharedStateListener sharedStateListener = new MediaVideoSharedStateListener(this);

	private MediaControlBar.MediaControllerListener controllerListener = new MediaVideoControllerListener(this);
	private GestureDetector.SimpleOnGestureListener gestureListener = new MediaVideoGestureListener(this);
	/**
	 * Package-private; onCreate fills it with the scaled paging touch slop for this context.
	 */
	int mTouchSlop;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector first, and the event is still passed on to the
		// superclass.
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.debug(TAG, "onCreate");
		getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
		// Features must be requested before setContentView; the overlay lets the action bar sit on
		// top of the video rather than push it down.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		final ViewConfiguration configuration = ViewConfiguration
				.get(getApplicationContext());
		mTouchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(configuration);
		setContentView(R.layout.media_video_pre_activity);
		// The screen size in pixels is the box that updateSurfaceSize fits the video into.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		// bindViews must run before initData, because initData writes to albumView and actionBar.
		bindViews();
		gestureDetector = new GestureDetector(this, gestureListener);
		initData();
		showLoadingDialog();
		// appListener is passed as the callback for the service; player stays null until setPlayer
		// is called.
		MyApplication.instance.getMainService(appListener);
		destroyed = false;
	}

	@Override
	protected void onStart() {
		AppLog.debug(TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		PageTracker.onPageStart(TAG);
		super.onResume();
		AppLog.debug(TAG, "onResume");
		// The local player is resumed only when there is a saved position and it is not sharing;
		// while sharing, it is left alone.
		if (player != null && !resumed) {
			resumed = true;
			mediaController.startListenShake();
			if (resumePosition != 0 && !player.sharing) {
				if (player != null) {
					player.resume();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		PageTracker.onPageEnd(TAG);
		super.onPause();

		// Stops the shake listening that onResume started, so the two calls stay paired.
		mediaController.stopListenShake();
		resumed = false;
		AppLog.debug(TAG, "onPause");
		if (player != null) {
			// Only local playback that is actually running is paused; a sharing player keeps
			// going.
			if (!player.sharing && player.isPlaying()) {
				player.pause();
			}
		}

	}

	@Override
	protected void onStop() {
		AppLog.debug(TAG, "onStop");
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		AppLog.debug(TAG, "onDestroy");
		super.onDestroy();
		mediaController.destroy();
		if (player != null) {
			// A sharing player shows its notification before it is released, and both listeners
			// are removed so later state changes are no longer delivered to this activity.
			if (player.sharing) {
				player.showNotify();
			}
			player.release();
			player.inPreview = false;
			player.removeMediaPlayStateListener(playStateListener);
			player.removeMediaSharedStateListener(sharedStateListener);
		}
		resumePosition = 0;
		dismissDialog();
		destroyed = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The display size is read again because width and height swap on rotation, for example
		// 1080x1920 in portrait becomes 1920x1080 in landscape.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			handler.removeMessages(MSG_LANDSCAPE);
			handler.removeMessages(MSG_PORTRAIT);
			handler.sendEmptyMessage(MSG_LANDSCAPE);
			updateSurfaceSize();
			actionBar
					.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.shape_transparent_actoin_bg));
		} else {
			handler.removeMessages(MSG_LANDSCAPE);
			handler.removeMessages(MSG_PORTRAIT);
			handler.sendEmptyMessage(MSG_PORTRAIT);
			updateSurfaceSize();
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_actoin_bg));
		}
		super.onConfigurationChanged(newConfig);
	}

	public void initData() {
		// The extras "pos" and "list" must both be present: position defaults to -1 and the list
		// is indexed at once.
		Intent intent = getIntent();
		position = intent.getIntExtra("pos", -1);
		mediaList = (List<MediaInfo>) intent.getSerializableExtra("list");
		fromNotify = intent.getBooleanExtra("from_notify", false);
		MediaInfo picData = mediaList.get(position);
		loadAlbum(picData, albumView);
		actionBar.setTitle(picData.getName());
	}

	public static void showAlbumOf(MediaVideoPreActivity context,
			MediaInfo picData, ImageView iv) {
		context.loadAlbum(picData, iv);
	}

	private void loadAlbum(MediaInfo currentData, ImageView iv) {
		ImageFetcher.with(MediaVideoPreActivity.this)
				.load("file:///" + currentData.getAbsolutePath()).into(iv);
	}

	private void bindViews() {
		initActionBar();
		controlView = (View) findViewById(R.id.meida_video_pre_control);
		videoView = (SurfaceView) findViewById(R.id.media_video_view);
		albumView = (ImageView) findViewById(R.id.media_video_pre_album);
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		// Starts with a 480x270 (16:9) buffer, which updateSurfaceSize replaces once the video
		// size is known.
		surfaceHolder.setFixedSize(480, 270);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		mediaController = new MediaControlBar(this, controlView,
				MediaInfo.MediaType.VIDEO);
		mediaController.setMediaControllerListener(controllerListener);
		initShareTip();
		// Clicks on the control area go to MediaVideoControlClickListener.
		controlView.setOnClickListener(new MediaVideoControlClickListener(this));
	}

	private void initShareTip() {
		shareTipView = findViewById(R.id.media_video_share_tip);
		shareTipController = new ShareTipController(this, shareTipView);
	}

	/**
	 * 
	 * @Description: 初始化actionbar
	 */

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	public static void updateSurfaceSizeOf(MediaVideoPreActivity context) {
		context.updateSurfaceSize();
	}

	/**
	 * 
	 * @Description: 更新视频显示大小
	 */
	private void updateSurfaceSize() {
		// The video is fitted inside the screen at its own aspect ratio by dividing by the larger
		// ratio; for a 1280x720 video on a 1080x1920 screen the ratios are 1.185 and 0.375, so the
		// buffer becomes 1080 by 720/1.185 = 607. Before the video size is set, both ratios are 0,
		// the else branch runs and 0/0f is NaN, which casts to a width of 0.
		float widthRatio = (float) videoWidth / screenWidth;
		float heightRatio = (float) videoHeight / screenHeight;
		if (widthRatio > heightRatio) { // 横向大于纵向放缩
			int updatedVideoHeight = (int) (videoHeight / widthRatio);
			surfaceHolder.setFixedSize(screenWidth, updatedVideoHeight);
		} else {
			int updatedVideoWidth = (int) (videoWidth / heightRatio);
			surfaceHolder.setFixedSize(updatedVideoWidth, screenHeight);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toReturn = true;
		switch (item.getItemId()) {
		// The action bar's up button closes the preview, as the back key does.
		case android.R.id.home:
			finish();
			break;
		default:
			toReturn = super.onOptionsItemSelected(item);
			break;
		}
		return toReturn;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Back always finishes this activity, and returning false reports the key as not
			// consumed.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLog.debug(TAG, "surfaceCreated");
		// The first creation does not start playback here; later creations reuse position and the
		// new holder.
		if (!firstSurface) {
			System.out.println("isStoped " + stopped);
			System.out.println("isShareExited " + shareExited);
			if (stopped && shareExited) {
				mediaController.updatePlayBtnState(false);
			} else {
				if (null != player) {
					// The player is restarted on the new holder and is given resumePosition as its
					// start position.
					player.start(position, holder);
					player.startPosition = resumePosition;
				}
			}
		}
		firstSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		AppLog.debug(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Playback is released whenever the surface goes away; surfaceCreated starts it again when
		// the surface returns.
		if (player != null) {
			player.release();
		}
		AppLog.debug(TAG, "surfaceDestroyed");
	}

	/**
	 * Runs player.start for the current position and holder off the UI thread; whoever executes it
	 * must have set the player first, since the player is read here without a null check.
	 */
	public class StartPlayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getPlayer(MediaVideoPreActivity.this).start(
					getPosition(MediaVideoPreActivity.this),
					getSurfaceHolder(MediaVideoPreActivity.this));
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * These static accessors let the separate listener, handler and task classes read and write
	 * this activity's private fields; each takes the activity as its first argument.
	 */
	public static void setResumePosition(MediaVideoPreActivity context,
			int resumePosition) {
		context.resumePosition = resumePosition;
	}

	private void showErrorDialog() {
		// Any dialog already showing is cancelled first, so the single dialog field only ever
		// tracks one visible dialog.
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
		if (destroyed) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.play_error));
		// Not cancelable, so only the confirm button, handled by MediaVideoErrorConfirmListener,
		// closes the error dialog.
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.play_error_info));
		builder.setNegativeButton(getResources().getText(R.string.confirm),
				new MediaVideoErrorConfirmListener(this));
		dialog = builder.create();
		dialog.show();
	}

	private void showLoadingDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
		if (destroyed) {
			return;
		}
		dialog = new ProgressDialog(MediaVideoPreActivity.this,
				R.style.Mydialog);
		((ProgressDialog) dialog)
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		((ProgressDialog) dialog).setMessage(getText(R.string.loading));
		// The spinner can't be dismissed by an outside touch; its key events go to
		// MediaVideoLoadingKeyListener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new MediaVideoLoadingKeyListener(this));
		dialog.show();
	}

	private void dismissDialog() {
		// Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}

	public static void dismissDialogOf(MediaVideoPreActivity context) {
		context.dismissDialog();
	}

	public static ActionBar peekActionBar(MediaVideoPreActivity context) {
		return context.actionBar;
	}

	public static void setPosition(MediaVideoPreActivity context, int position) {
		context.position = position;
	}

	public static int getPosition(MediaVideoPreActivity context) {
		return context.position;
	}

	/**
	 * Returns the list read from the "list" extra as a raw List.
	 */
	public static List getMediaList(MediaVideoPreActivity context) {
		return context.mediaList;
	}

	public static void setMainService(MediaVideoPreActivity context,
			MainService mainService) {
		context.mainService = mainService;
	}

	public static MainService getMainService(MediaVideoPreActivity context) {
		return context.mainService;
	}

	public static void setPlayer(MediaVideoPreActivity context,
			MainService.PlayController player) {
		context.player = player;
	}

	public static MainService.PlayController getPlayer(MediaVideoPreActivity context) {
		return context.player;
	}

	public static MediaControlBar getMediaController(MediaVideoPreActivity context) {
		return context.mediaController;
	}

	public static View getControlView(MediaVideoPreActivity context) {
		return context.controlView;
	}

	public static SurfaceView getVideoView(MediaVideoPreActivity context) {
		return context.videoView;
	}

	public static SurfaceHolder getSurfaceHolder(MediaVideoPreActivity context) {
		return context.surfaceHolder;
	}

	public static ImageView getAlbumView(MediaVideoPreActivity context) {
		return context.albumView;
	}

	public static void setPlayTask(MediaVideoPreActivity context,
			StartPlayTask playTask) {
		context.playTask = playTask;
	}

	public static StartPlayTask getPlayTask(MediaVideoPreActivity context) {
		return context.playTask;
	}

	public static void setStopped(MediaVideoPreActivity context,
			boolean stopped) {
		context.stopped = stopped;
	}

	public static boolean isStopped(MediaVideoPreActivity context) {
		return context.stopped;
	}

	public static void setShareExited(MediaVideoPreActivity context,
			boolean shareExited) {
		context.shareExited = shareExited;
	}

	public static boolean isShareExited(MediaVideoPreActivity context) {
		return context.shareExited;
	}

	public static void setPending(MediaVideoPreActivity context, boolean pending) {
		context.pending = pending;
	}

	public static boolean isFromNotify(MediaVideoPreActivity context) {
		return context.fromNotify;
	}

	public static void setResumed(MediaVideoPreActivity context, boolean resumed) {
		context.resumed = resumed;
	}

	public static boolean isResumed(MediaVideoPreActivity context) {
		return context.resumed;
	}

	public static void setVideoWidth(MediaVideoPreActivity context,
			int videoWidth) {
		context.videoWidth = videoWidth;
	}

	public static void setVideoHeight(MediaVideoPreActivity context,
			int videoHeight) {
		context.videoHeight = videoHeight;
	}

	public static ShareTipController getShareTipController(MediaVideoPreActivity context) {
		return context.shareTipController;
	}

	public static View getShareTipView(MediaVideoPreActivity context) {
		return context.shareTipView;
	}

	public static Handler getHandler(MediaVideoPreActivity context) {
		return context.handler;
	}

	public static MainService.MediaSharedStateListener getSharedStateListener(
			MediaVideoPreActivity context) {
		return context.sharedStateListener;
	}

	public static void showErrorDialogOf(MediaVideoPreActivity context) {
		context.showErrorDialog();
	}

}
