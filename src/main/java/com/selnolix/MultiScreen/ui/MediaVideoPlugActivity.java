/*
 * Plays a local video opened through a view or send intent, using its directory's scanned videos
 * as the playlist and a player taken from the main service. onCreate builds the views and the
 * loading dialog, then initData resolves the file path and starts a media scan. The scan's finish
 * callback builds mPlayList and mIndex and asks the application for the service; the service
 * callback attaches listeners and starts playback. Player and sharing callbacks update the
 * controller, the surface and the album image, and mPlayer.isShared decides which of the two is
 * visible and whether the bars auto-hide. Bar visibility, error dialogs and playback starts go
 * through mHandler on the main thread, and one alertDialog field holds the latest loading or error
 * dialog.
 */
package com.selnolix.MultiScreen.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.MediaColumns;
import androidx.core.view.ViewConfigurationCompat;
import androidx.appcompat.app.ActionBar;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.service.MainService;
import com.selnolix.MultiScreen.ui.base.AlertDialog;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncThumbLoader;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.ILoader;
import com.selnolix.MultiScreen.util.MediaStoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also the SurfaceHolder callback for its own video surface, so surface creation and destruction
 * drive restarting and releasing the player.
 */
public class MediaVideoPlugActivity extends BaseActionBarActivity implements SurfaceHolder.Callback{
	private static final String TAG = "MediaVideoPreActivity";
	/**
	 * Message codes handled by mHandler; they are removed and re-sent to cancel a pending delayed
	 * hide or show.
	 */
	private static final int SHOW_CONTROL_BAR = 0;
	private static final int HIDDEN_CONTROL_BAR = 1;
	private static final int SHOW_ERROR_DIALOG = 2;
	private static final int PLAY_TASK_MSG = 3;
	private ActionBar mActBar;
	private ImageView mAlbum;
	private View mControllerView;
	private AsyncImageLoader mAsyncImageLoader;
	
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private Dialog alertDialog;
	/**
	 * Lets the first surfaceCreated pass without starting the player, since the first start comes
	 * from the service callback; later creations restart at mIndex.
	 */
	private boolean isFirstCreateSurfaceTime=true;
	
	private MediaController mMediaController;
	private GestureDetector mGestureDetector;
	
	private List<MediaInfo> mPlayList;
	/**
	 * Position of the current video in mPlayList, kept in step with the player by startPlay,
	 * previous and next.
	 */
	private int mIndex;
	private MainService.MediaCloudPlayer mPlayer;
	private PlayTask mPlayTask;
	
	private MainService mService;
	private int videoWidth, videoHeight;
	private int windowWidth, windowHeight;
	/**
	 * Last playback time reported through showProgress; nonzero means playback has run, which
	 * onResume checks before resuming.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Set when playback finishes, cleared when a video starts or is resumed; with isShareExited it
	 * makes onPlay start a new PlayTask instead of resuming.
	 */
	private boolean isStoped=false;
	private boolean isShareExited = false;
	private boolean mIsPlayError = false;
	/**
	 * Taken from the from_notify extra; when true, the service callback reattaches the surface
	 * instead of starting a new play.
	 */
	private boolean mIsFromNotify = false;
	/**
	 * Keeps startListenShake from running twice when both onResume and the service callback reach
	 * it.
	 */
	private boolean mIsShakeRegist = false;
	/**
	 * Checked by the dialog methods so that no dialog is built after onDestroy.
	 */
	private boolean isDestrory = false;
	
	int touchSlop;  
	MediaStoreUtils mMediaStoreUtils;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.debug(TAG, "onCreate");
		getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		/*获得 touchSlop值*/
		ViewConfiguration configuration = ViewConfiguration.get(getApplicationContext());  
	    touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration); 
		
		setContentView(R.layout.media_video_pre_activity);
		DisplayMetrics metric=new DisplayMetrics();
		// Screen size in pixels, the bounds fixSurfaceSize fits the video into.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		windowWidth=metric.widthPixels;     // 屏幕宽度（像素）
		windowHeight=metric.heightPixels;   // 屏幕高度（像素）
		
		mMediaStoreUtils = new MediaStoreUtils();
		// The callback is registered before initData starts the scan, so the scan result is never
		// missed.
		mMediaStoreUtils.setVideoLoadFinished(mVideoLoadFinished);
		
		// Views and the action bar must exist before initData, because the scan callback sets the
		// action bar title.
		initView();
		mGestureDetector=new GestureDetector(this, simpleOnGestureListener);
		mAsyncImageLoader = new AsyncImageLoader();
		ILoader loader = new AsyncThumbLoader(this);
		mAsyncImageLoader.setLoader(loader);
		
		initData(); 
		// Stays up until startPlay or the notification path of the service callback hides it.
		showLoadingDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("media_type", "视频");
		onMobclickAgentEvent("media_plug", map);
		isDestrory = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DebugUtil.debug(TAG, "onResume");
		// Only after the service callback has set mPlayer; the flag keeps this from doubling the
		// registration made there.
		if(mPlayer!=null&&!mIsShakeRegist){
			mIsShakeRegist = true;
			mMediaController.startListenShake();
		}
		// Resumes local playback after returning to the foreground, but only once progress has
		// been reported; shared playback is left running by onPause, so it is not resumed here.
		if(mCurrentPosition != 0 && !mPlayer.isShared && mPlayer != null){
			mPlayer.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shake listening stops while paused and the flag is cleared so onResume registers it
		// again.
		mMediaController.stopListenShake();
		mIsShakeRegist = false;
		DebugUtil.debug(TAG, "onPause");
		// Only local playback is paused; a shared session keeps playing while the activity is in
		// the background.
		if(mPlayer!=null&&!mPlayer.isShared&&mPlayer.isPlaying()){
			mPlayer.pause();
		}
	}

	@Override
	protected void onStop() {
		DebugUtil.debug(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		DebugUtil.debug(TAG, "onDestroy");
		super.onDestroy();
		mMediaController.destroy();
		
		if (null != mPlayer){
			// A shared session gets showNotify before the player is released and detached from
			// this activity.
			if(mPlayer.isShared){
				mPlayer.showNotify();
			}
			mPlayer.release();
			// Undoes the true set in the service callback.
			mPlayer.isNeedToPlayResumeAtLocal = false;
			// Listeners are removed so the player stops calling into this destroyed activity.
			mPlayer.removeMediaPlayStateListener(mMediaPlayStateListener);
			mPlayer.removeMediaSharedStateListener(mMediaSharedStateListener);
		}
		
		if (null != mAsyncImageLoader) {
			mAsyncImageLoader.finish();
		}
		mCurrentPosition = 0;
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = null;
		isDestrory = true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Width and height swap on rotation, so the window size is read again before
		// fixSurfaceSize uses it.
		DisplayMetrics metric=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		windowWidth=metric.widthPixels;     // 屏幕宽度（像素）
		windowHeight=metric.heightPixels;   // 屏幕高度（像素）
		
		// Pending bar messages are dropped first so an old delayed hide cannot undo the new state;
		// landscape hides the bars over a transparent action bar, portrait shows them.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			mHandler.removeMessages(HIDDEN_CONTROL_BAR);
			mHandler.removeMessages(SHOW_CONTROL_BAR);
			mHandler.sendEmptyMessage(HIDDEN_CONTROL_BAR);
			fixSurfaceSize();
			mActBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_transparent_actoin_bg));
		} else{
			mHandler.removeMessages(HIDDEN_CONTROL_BAR);
			mHandler.removeMessages(SHOW_CONTROL_BAR);
			mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
			fixSurfaceSize();
			mActBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_actoin_bg));
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only single taps are acted on, toggling the control bars.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	private String mfilePath;
	
	public void initData() {

		Intent mIntent = getIntent();
		mIsFromNotify = mIntent.getBooleanExtra("from_notify", false);
		// Both the view and send paths turn a content or file URI into mfilePath; if no path is
		// found it stays null and the scan callback shows the file error dialog.
		if (Intent.ACTION_VIEW.equals(mIntent.getAction())) {

			DebugUtil.debug(TAG, mIntent.getData().getPath());
			Uri uri = mIntent.getData();
			String scheme = uri.getScheme();
			// A URI without a scheme is taken as a plain file path.
			if(scheme == null)
				scheme = "file";

			if (scheme.equals("content")) {
				ContentResolver cr = getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					try {
						// A content URI is mapped to a file path through the DATA column; the
						// cursor is closed in finally even if reading fails.
						int column = cursor.getColumnIndex(MediaColumns.DATA);
						if (column >= 0 && cursor.moveToFirst()) {
							mfilePath = cursor.getString(column);
						}
					} finally {
						cursor.close();
					}
				}
			} else if (scheme.equals("file")) {
				mfilePath = uri.getPath();

			}
			// The scan ends in mVideoLoadFinished.finish, which depends on mfilePath being set
			// above.
			mMediaStoreUtils.scanMediaDir(this, 2, false);
		} else if (Intent.ACTION_SEND.equals(mIntent.getAction())) {
			Bundle extras = mIntent.getExtras();

			// Send intents carry the video as the EXTRA_STREAM parcelable.
			if (extras.containsKey(Intent.EXTRA_STREAM)) {
				Uri uri = (Uri) extras
						.getParcelable(Intent.EXTRA_STREAM);
				DebugUtil.debug(TAG, "initData intent Bundle uri" + uri.toString());
				String scheme = uri.getScheme();
				DebugUtil.debug(TAG, "initData intent Bundle uri scheme" + scheme);
				if (scheme.equals("content")) {
					ContentResolver cr = getContentResolver();
					Cursor cursor = cr.query(uri, null, null, null, null);
					if (cursor != null) {
						try {
							int column = cursor.getColumnIndex(MediaColumns.DATA);
							if (column >= 0 && cursor.moveToFirst()) {
								mfilePath = cursor.getString(column);
							}
						} finally {
							cursor.close();
						}
					}
				} else if (scheme.equals("file")) {
					mfilePath = uri.getPath();
				}

				mMediaStoreUtils.scanMediaDir(this, 2, false);
			}

		} else if (Intent.ACTION_SEND_MULTIPLE.equals(mIntent.getAction())) {

		}

	}
	/**
	 * Runs once the scan ends and picks the playlist; each branch that finds a playable file sets
	 * the title and then requests the service, whose callback starts playback.
	 */
	private MediaStoreUtils.LoadFinished mVideoLoadFinished = new MediaStoreUtils.LoadFinished() {

		@Override
		public void finish() {
			if(mfilePath == null){
				showFileErrorDialog();
				return;
			}
			// For "/sdcard/Movies/a.mp4", dirPath is "/sdcard/Movies" and fileDir is "Movies", the
			// key looked up in the scanned video map.
			String dirPath = mfilePath.substring(0, mfilePath.lastIndexOf("/"));
			String fileDir = dirPath.substring(dirPath.lastIndexOf("/")+1);
			mPlayList = MediaStoreUtils.mVideoMap.get(fileDir);			
			// Folder missing from the scan result: the playlist is built from this one file alone,
			// at index 0.
			if(mPlayList == null || mPlayList.size()==0){
				/*目录未被扫描到：只用该文件本身组成播放列表*/
				File file = new File(mfilePath);
				if(file !=null && file.exists() && file.isFile()){
					mPlayList = new ArrayList<MediaInfo>();
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId("1");
					mediaInfo.setName(file.getName());
					// The file length is narrowed to int.
					mediaInfo.setLength((int)file.length());
					mediaInfo.setType(MediaInfo.MediaType.VIDEO);
					mediaInfo.setPath(dirPath);
					mPlayList.add(mediaInfo);
					mIndex = 0;
					mActBar.setTitle(mediaInfo.getName());
					MyApplication.instance.getMainService(initMainServiceCallback);
				}else{
					showFileErrorDialog();
				}
				return;
			}
			boolean isExist = false;
			// The loop does not stop at a match, so if the path appears twice the last match sets
			// mIndex.
			for(int i = 0;i<mPlayList.size();i++){
				if(mPlayList.get(i).getAbsolutePath().equals(mfilePath)){
					mIndex = i;
					isExist = true;
				}
			}
			if(isExist){

				MediaInfo mediaInfo = mPlayList.get(mIndex);
				mActBar.setTitle(mediaInfo.getName());
				MyApplication.instance.getMainService(initMainServiceCallback);
			}else{
				/*文件不在扫描结果中：只用该文件本身组成播放列表*/
				File file = new File(mfilePath);
				// File not among the scanned videos: same single-file playlist as above, or the
				// file error dialog if it no longer exists.
				if(file !=null&&file.exists()&&file.isFile()){
					mPlayList = new ArrayList<MediaInfo>();
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId("1");
					mediaInfo.setName(file.getName());
					mediaInfo.setLength((int)file.length());
					mediaInfo.setType(MediaInfo.MediaType.VIDEO);
					mediaInfo.setPath(dirPath);
					mPlayList.add(mediaInfo);
					mIndex = 0;
					mActBar.setTitle(mediaInfo.getName());
					MyApplication.instance.getMainService(initMainServiceCallback);
				}else{
					showFileErrorDialog();
				}
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_CONTROL_BAR:
				mActBar.show();
				mControllerView.setVisibility(View.VISIBLE);

				// Auto-hide after 5 seconds is armed only for local playback; while sharing the
				// bars stay up.
				if(mPlayer!=null&&!mPlayer.isShared){
					sendEmptyMessageDelayed(HIDDEN_CONTROL_BAR,5000);
				}
				WindowManager.LayoutParams attr = getWindow().getAttributes();
				// Clearing fullscreen and no-limits brings the status bar back alongside the
				// action bar.
				attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attr);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				break;
			case HIDDEN_CONTROL_BAR:
				// Hiding is skipped while sharing, so a queued hide does nothing during a shared
				// session.
				if(!(mPlayer!=null&&mPlayer.isShared)){
				mActBar.hide();
				mControllerView.setVisibility(View.GONE);
				mMediaController.disMissPopuWindow();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
				getWindow().setAttributes(lp);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}
				break;
			case SHOW_ERROR_DIALOG:
				showErrorDialog();
				mMediaController.updatePlayBtnState(false);
				break;
			case PLAY_TASK_MSG:
				// Starts the player at the current index on the current surface.
				mPlayer.start(mIndex,mSurfaceHolder);
				break;
			}
		}
	};
	
	public MainService.MediaPlayStateListener mMediaPlayStateListener = new MainService.MediaPlayStateListener() {
		
		@Override
		public void startPlay(int position) {
			hideLoadingDialog();
			MediaInfo mediaInfo = mPlayList.get(position);
			mIndex = position;
			mActBar.setTitle(mediaInfo.getName());
			mMediaController.updatePlayBtnState(true);
			mMediaController.setDuration(mediaInfo.getDuration());
			mHandler.removeMessages(SHOW_CONTROL_BAR);
			mHandler.removeMessages(HIDDEN_CONTROL_BAR);
			// Bars hide 5 seconds after a video starts unless a tap or click re-sends a message.
			mHandler.sendEmptyMessageDelayed(HIDDEN_CONTROL_BAR,5000);
			
			loadImage(mediaInfo, mAlbum);
			
			isStoped = false;
			//本地播放时不显示专辑封面，投屏时显示
			if(!mPlayer.isShared){
				mAlbum.setVisibility(View.GONE);
			}else{
				mAlbum.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void showProgress(int currentTime, int totalTime) {
			mMediaController.progressChange(currentTime,totalTime);
			mCurrentPosition = currentTime;
			mIsPlayError = false;
		}
		@Override
		public void release() {
		}
		@Override
		public void onResume() {
			mMediaController.updatePlayBtnState(true);
		}
		@Override
		public void onPause() {
			mMediaController.updatePlayBtnState(false);
		}
		@Override
		public void onFinish(int Position) {
			DebugUtil.debug(TAG,"onFinish");
			mMediaController.setProgress(0);
			isStoped=true;
			mPlayer.mCurrentPosition=0;
			mMediaController.updatePlayBtnState(false);
		}
		@Override
		public void onError(int what, int extra) {
			mHandler.sendEmptyMessage(SHOW_ERROR_DIALOG);
			mIsPlayError = true;
			mMediaController.updatePlayBtnState(false);
		}
		@Override
		public void onVideoSizeChangeListener(int width, int height) {
			videoWidth=width;
			videoHeight=height;
			fixSurfaceSize();
		}
		@Override
		public void onCompletion(int Position) {
			mMediaController.updatePlayBtnState(false);
		}
	};
	
	private MainService.MediaSharedStateListener mMediaSharedStateListener = new MainService.MediaSharedStateListener(){
		@Override
		public void onStopShared() {
		}
		@Override
		public void onSharedSuccessed() {
			mMediaController.shareFinish();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isShareExited = false;
		}
		@Override
		public void onSharedFail(int reason) {
			mSurfaceView.setVisibility(View.VISIBLE);
			mAlbum.setVisibility(View.GONE);
			mMediaController.shareExit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		@Override
		public void onShareExit() {
			isShareExited = true;
			if(!isStoped){
				int duration = mPlayer.getDuration();
				if(mPlayer.mCurrentPosition==duration){
					mMediaController.setProgress(0);
					isStoped=true;
					mPlayer.mCurrentPosition=0;
					mMediaController.updatePlayBtnState(false);
				}
 			}
			mSurfaceView.setVisibility(View.VISIBLE);
			mAlbum.setVisibility(View.GONE);
			mMediaController.shareExit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	};
	
	private MyApplication.MainServiceListener initMainServiceCallback = new MyApplication.MainServiceListener() {
		
		@Override
		public void callback(MainService mainService) {
			mService = mainService;
			
			mPlayer = mService.getPlayer();
			mPlayer.mPlayList = mPlayList;
			
			mPlayer.setMediaPlayStateListener(mMediaPlayStateListener);
			mPlayer.setMediaSharedStateListener(mMediaSharedStateListener);
			mPlayer.isNeedToPlayResumeAtLocal = true;
			
			// A fresh open starts a new PlayTask, cancelling a running one; from the notification
			// the player keeps its current video and only gets this surface.
			if(!mIsFromNotify){
				if(mPlayTask != null&&mPlayTask.getStatus() == PlayTask.Status.RUNNING){
					mPlayTask.cancel(true);
				}
				mPlayTask=new PlayTask();
				mPlayTask.execute();
			}else{
				mPlayer.setSurfaceHolder(mSurfaceHolder);
				hideLoadingDialog();
			}
			
			// Orientation, share state and play state are copied from the player so the screen
			// matches a session that may already be running.
			if(mPlayer.isShared){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			mMediaController.setShareState(mPlayer.isShared);
			mMediaController.setPlayState(mPlayer.isPlaying());
			mPlayer.closeNotify();
			if(!mIsShakeRegist){
				mIsShakeRegist = true;
				mMediaController.startListenShake();
			}
		}
	};
	
	private MediaController.MediaControllerListener mMediaControllerListener=new MediaController.MediaControllerListener() {
		@Override
		public void shared(boolean isShared,String type) {
			mMediaController.sharing();
			if(isShared){
				mPlayer.share();
				mHandler.removeMessages(HIDDEN_CONTROL_BAR);
				mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
				mSurfaceView.setVisibility(View.GONE);
				mAlbum.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("share_type", type);
				onMobclickAgentEvent("media_video_option", map);
			}else{
				mPlayer.stopShare();
				mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
				mSurfaceView.setVisibility(View.VISIBLE);
				mAlbum.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}
		@Override
		public void seek(SeekBar seekBar, int progress,boolean fromUser) {
			// Only user drags seek; progress set by progressChange is ignored.
			if(fromUser){
				mPlayer.seek(progress);
			}
		}
		@Override
		public void previous() {
			// mIndex is moved in step with the player so the title matches; the placeholder image
			// shows until startPlay reports the new video.
			if(mPlayer.hasPrevious()){
				if(mPlayer.isShared ){
					mMediaController.sharing();
				}
				mPlayer.previous();
				mIndex--;
				MediaInfo mediaInfo = mPlayList.get(mIndex);
				mActBar.setTitle(mediaInfo.getName());
				mAlbum.setImageResource(R.drawable.media_video_empty);
				mAlbum.setVisibility(View.VISIBLE);
				mMediaController.updatePlayBtnState(false);
			}else{
				Toast.makeText(MediaVideoPlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onPlay() {
			// A new PlayTask is used after an error, or when playback stopped and sharing then
			// ended; otherwise the current video just resumes.
			if(isStoped && isShareExited || mIsPlayError){
				if (mPlayTask != null && mPlayTask.getStatus()==AsyncTask.Status.RUNNING) {
					mPlayTask.cancel(true);
				}
				mPlayTask=new PlayTask();
				mPlayTask.execute();
			}else{
				isStoped=false;
				mPlayer.resume();
			}
			// Cleared after each play press, so an old share exit does not force a restart next
			// time.
			isShareExited = false;
		}
		
		@Override
		public void onPause() {
			mPlayer.pause();
		}
		
		@Override
		public void next() {
			// Same as previous, moving forward one item.
			if(mPlayer.hasNext()){
				if(mPlayer.isShared ){
					mMediaController.sharing();
				}
				mPlayer.next();
				mIndex++;
				MediaInfo mediaInfo = mPlayList.get(mIndex);
				mActBar.setTitle(mediaInfo.getName());
				mAlbum.setImageResource(R.drawable.media_video_empty);
				mAlbum.setVisibility(View.VISIBLE);
				mMediaController.updatePlayBtnState(false);
			}else{
				Toast.makeText(MediaVideoPlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void rotationLeft() {
		}
		@Override
		public void rotationRight() {
		}
	};
	
	private GestureDetector.SimpleOnGestureListener simpleOnGestureListener=new GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			mHandler.removeMessages(HIDDEN_CONTROL_BAR);
			mHandler.removeMessages(SHOW_CONTROL_BAR);
			if(!mPlayer.isShared){
				if(!mActBar.isShowing()){
					mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
				}else{
					mHandler.sendEmptyMessage(HIDDEN_CONTROL_BAR);
				}
			}
			return false;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			
			return false;
		}
	};
	
	/**
	 * doInBackground publishes one progress update and returns; onProgressUpdate then runs on the
	 * main thread.
	 */
	class PlayTask extends AsyncTask<Void,Object, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			publishProgress();
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * The cache key joins type and id, so items of different types with the same id get separate
	 * entries.
	 */
	private void loadImage(MediaInfo mediaInfo, ImageView imageView) {
		AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
		
		task.key = mediaInfo.getType() + mediaInfo.getId();
		task.object = mediaInfo;
		task.view = imageView;
		
		if (mediaInfo.getType() == MediaInfo.MediaType.IMAGE) {
			task.defaultDrawable = R.drawable.media_image_destroy;
		} else {
			task.defaultDrawable = R.drawable.media_image_destroy;
		}
		
		mAsyncImageLoader.loadImage(task);
	}
	
	private void initView(){
		initActionBar();
		
		mControllerView = findViewById(R.id.meida_video_pre_control);
		
		mSurfaceView = (SurfaceView) findViewById(R.id.media_video_view);
		mAlbum=(ImageView) findViewById(R.id.media_video_pre_album);
		mSurfaceHolder=mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Placeholder size until the player reports the video size and fixSurfaceSize replaces it.
		mSurfaceHolder.setFixedSize(480, 270);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mMediaController = new MediaController(this, mControllerView,
				MediaInfo.MediaType.VIDEO);
		mMediaController.setMediaControllerListener(mMediaControllerListener);
		// A click on the controls shows the bars and, for local playback, restarts the 5-second
		// hide.
		mControllerView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mHandler.removeMessages(HIDDEN_CONTROL_BAR);
				mHandler.removeMessages(SHOW_CONTROL_BAR);
				mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
			}
		});
	}
	
	private void initActionBar() {
		mActBar = getSupportActionBar();
		mActBar.setDisplayShowHomeEnabled(false);
		mActBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/* 按视频与屏幕的缩放比例较大的一边铺满屏幕 */
	private void fixSurfaceSize(){
		// Video 1920x1080 in a 1080x1920 window: widthScale 1.78 exceeds heightScale 0.56, so the
		// surface is 1080 wide and 1080/1.78, about 607, high.
		float widthScale = (float) videoWidth / windowWidth;
		float heightScale = (float) videoHeight / windowHeight;
		if(widthScale > heightScale){
			int surFaceHeight = (int) (videoHeight / widthScale);
			mSurfaceHolder.setFixedSize(windowWidth, surFaceHeight);
		}else{
			int layoutWidth = (int) (videoWidth / heightScale);
			mSurfaceHolder.setFixedSize(layoutWidth, windowHeight);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean ret;
		switch (item.getItemId()) {
		// The action bar's up button closes the activity.
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		
		return ret;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean ret;
		// Back closes the activity directly; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		DebugUtil.debug(TAG,"surfaceCreated");
		// On later creations, such as returning from the background, playback restarts at mIndex
		// and the last reported time goes to the player; a video that stopped after a share exit
		// only gets its play button reset.
		if(!isFirstCreateSurfaceTime){
			if(isStoped && isShareExited){
				mMediaController.updatePlayBtnState(false);
			}else{
				if(mPlayer!=null){
					mPlayer.start(mIndex,holder);
					mPlayer.mCurrentPosition=mCurrentPosition;
				}
			}
		}
		isFirstCreateSurfaceTime=false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		DebugUtil.debug(TAG,"surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is released with the surface; surfaceCreated starts it again when a new
		// surface exists.
		if (mPlayer!=null) {
			mPlayer.release();
		}
		DebugUtil.debug(TAG,"surfaceDestroyed");
	}
	
	private void showErrorDialog() {
		// Any dialog still showing in alertDialog, including the loading dialog, is cancelled
		// before it is replaced.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		if (!isDestrory) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.play_error));
			builder.setCancelable(false);
			builder.setMessage(getString(R.string.play_error_info));
			builder.setNegativeButton(this.getResources()
					.getText(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog = builder.create();
			alertDialog.show();
		}
	}
	
	/**
	 * Confirming closes the activity, since there is no file to play.
	 */
	private void showFileErrorDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		if (!isDestrory) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.file_error));
			builder.setCancelable(false);
			builder.setMessage(getString(R.string.file_no_found));
			builder.setNegativeButton(this.getResources()
					.getText(R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			alertDialog = builder.create();
			alertDialog.show();
		}
	}
	
	private void showLoadingDialog(){
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		if (!isDestrory) {
			// Cannot be cancelled by an outside touch; back cancels it and closes the activity,
			// and every key is consumed.
			alertDialog = new ProgressDialog(this, R.style.Mydialog);
			((ProgressDialog) alertDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			((ProgressDialog) alertDialog).setMessage(getText(R.string.loading));
			// 点击对话框外部时不取消
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.cancel();
						finish();
					}
					return true;
				}
			});
			alertDialog.show();
		}
	}
	
	private void hideLoadingDialog(){
		// Cancels whatever dialog alertDialog holds, not only the loading dialog.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.cancel();
		}
	}
	
}
