/*
 * Plays one video handed over by a VIEW or SEND intent on a SurfaceView, driving a player
 * controller through the activity and surface lifecycles. initData turns a content or file URI
 * into a file path and starts a media directory scan while a loading spinner shows. The player is
 * resumed and paused in onResume and onPause, released when the surface or activity goes away, and
 * restarted at playPosition when a surface is created again. One dialog field is shared by the
 * loading, play-error and file-error dialogs, and each of the three cancels the showing one before
 * it opens its own.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import common.ActivityHandler;
import common.AnalyticsHelper;
import common.AppLog;
import common.ConfirmDialog;
import common.ControllerListenerImpl;
import common.ControlClickListener;
import common.FileErrorListener;
import common.GestureListenerImpl;
import common.MediaController;
import common.PlayErrorListener;
import common.PlayStateListenerImpl;
import common.ProgressKeyListener;
import common.AppListenerImpl;
import common.SharedStateListenerImpl;
import common.VideoLoadListenerImpl;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Video.Media;
import androidx.fragment.app.FragmentActivity;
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

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.receiver.MainService;

import java.util.List;

public class MediaVideoPlugActivity extends FragmentActivity 
	implements SurfaceHolder.Callback {

    private static final String TAG = "MediaVideoPreActivity";
    /**
     * Message codes for handler; onConfigurationChanged posts the portrait and landscape ones.
     */
    private static final int MSG_PORTRAIT = 0;
    private static final int MSG_LANDSCAPE = 1;
    private static final int MSG_SHOW_CONTROLS = 2;
    private static final int MSG_HIDE_CONTROLS = 3;
    
    /**
     * Position handed to the player's start call when a new surface restarts playback.
     */
    private int playPosition;
    private List<MediaInfo> mediaInfos;
    private String filePath;
    private MainService mainService;
    private MainService.PlayerController mediaPlayer;
    private MediaController mediaController;
    private View controlView;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView albumView;
    private ActionBar actionBar;
    private PlayStartTask task;
    /**
     * The first surfaceCreated after onCreate starts nothing; only later surface creations can
     * restart playback.
     */
    private boolean firstSurface = true;
    /**
     * Zero means there is nothing to resume: onResume resumes only when it is non-zero, onDestroy
     * resets it, and surfaceCreated copies it back onto the player after a restart.
     */
    private int playState = 0;
    /**
     * Together with isStarted, a surface recreated after a user pause only refreshes the play
     * button instead of restarting playback.
     */
    private boolean isPaused = false;
    private boolean isStarted = false;
    private boolean keepScreenOn = false;
    private boolean fromNotify = false;
    private boolean isListeningShake = false;
	/**
	 * Keeps the show dialog methods from building a dialog once onDestroy has run, which would
	 * leak a window on the finished activity.
	 */
	private boolean isDestroyed = false;
    /**
     * updateVideoSize returns early while either dimension is zero or negative.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Screen size in pixels, read in onCreate and refreshed on every configuration change.
     */
    private int screenWidth;
    private int screenHeight;
    private GestureDetector gestureDetector;
    private Handler handler = new ActivityHandler(this);
    public MainService.PlayStateListener playStateListener = new PlayStateListenerImpl(this);
    private MyApplication.MainServiceListener appListener
            = new AppListenerImpl(this);
    private MainService.SharedStateListener sharedStateListener =
            new SharedStateListenerImpl(this);
    private MediaController.ControllerListener controllerListener =
            new ControllerListenerImpl(this);
    private GestureDetector.SimpleOnGestureListener gestureListener =
    	new GestureListenerImpl(this);
    private MediaStoreUtils.OnFinishListener videoLoadListener = 
    	new VideoLoadListenerImpl(this);
    
    /**
     * Density-scaled paging slop, read once in onCreate.
     */
    int pagingTouchSlop;
    MediaStoreUtils mediaStoreUtils;
    private Dialog dialog;
       

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreate");
        getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        // Window features must be requested before any content is added, so this precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        pagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(
        					ViewConfiguration.get(getApplicationContext()));
        setContentView(R.layout.media_video_pre_activity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        mediaStoreUtils = new MediaStoreUtils();
        // The finish listener is registered before initData starts the scan, so the scan result
        // can reach it.
        mediaStoreUtils.setVideoLoadFinished(videoLoadListener);
        // initViews creates mediaController, which onResume, onPause and onDestroy call without a
        // null check.
        initViews();
        gestureDetector = new GestureDetector(this,gestureListener);
        initData();
        // The spinner shows from the start and stays until dismissLoading or another dialog
        // cancels it.
        showLoading();
        isDestroyed = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        AppLog.debug(TAG, "onResume");
        // The flag keeps repeated onResume calls from starting the shake listener twice; onPause
        // clears it.
        if(mediaPlayer!=null&&!isListeningShake){
            isListeningShake =true;
            mediaController.startListenShake() ;
           // Resumes only if something had been playing and the player is not running in
           // background mode.
           if(playState != 0 && 
                   !mediaPlayer.inBackground && mediaPlayer != null){
               mediaPlayer.resume();
           }
        }
        AnalyticsHelper.onMobclickAgentEvent(this, "Media_Plug", "type", "视频");
    }
    
    @Override
    protected void onPause(){
        super.onPause();
        // Shake listening stops on every pause, whether or not it was started.
        mediaController.stopListenShake();
        isListeningShake = false;
        AppLog.debug(TAG, "onPause");
        // Pausing happens only in foreground mode, so background playback keeps going when the
        // activity leaves the screen.
        if(mediaPlayer!=null&&!mediaPlayer.inBackground
        		&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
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
        if(mediaPlayer!=null){
        	// In background mode a notification is shown before release, then this activity's
        	// listeners are detached from the player.
        	if (mediaPlayer.inBackground) {
                mediaPlayer.showNotify();
            }
            mediaPlayer.release();
            mediaPlayer.keepPlayer=false;
            mediaPlayer.removeMediaPlayStateListener(playStateListener);
	        mediaPlayer.removeMediaSharedStateListener(sharedStateListener);
        }
        playState = 0;
        // The shared dialog is dismissed and dropped, and isDestroyed then blocks any later
        // dialog.
        if(dialog!=null && dialog.isShowing()){
        	dialog.dismiss();
        }
        dialog = null;
        isDestroyed = true;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both pending orientation messages are removed first so only the newest is queued;
            // rotating to landscape and quickly back leaves only MSG_PORTRAIT.
            handler.removeMessages(MSG_LANDSCAPE);
            handler.removeMessages(MSG_PORTRAIT);
            handler.sendEmptyMessage(MSG_LANDSCAPE);
            updateVideoSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_transparent_actoin_bg));
        } else {
            handler.removeMessages(MSG_LANDSCAPE);
            handler.removeMessages(MSG_PORTRAIT);
            handler.sendEmptyMessage(MSG_PORTRAIT);
            updateVideoSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_actoin_bg));
        }
       super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// The gesture detector sees every touch, but its result is ignored and super decides
    	// whether the event is consumed.
    	gestureDetector.onTouchEvent(event);
    	return super.onTouchEvent(event);
    }
    
	public void initData() {
		Intent intent=getIntent();
		// The from_notify extra defaults to false when absent.
		fromNotify = intent.getBooleanExtra("from_notify", false);
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			AppLog.debug(TAG, intent.getData().getPath());
			Uri uri = intent.getData();
			String scheme = uri.getScheme();
			// A URI without a scheme is treated as a plain file path.
			if (scheme == null)
				scheme = ContentResolver.SCHEME_FILE;
			// A content URI is resolved to a file path through the MediaStore DATA column.
			// filePath stays unset if that column is absent or the query returns no row.
			if(scheme.equals(ContentResolver.SCHEME_CONTENT)){
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				try {
					if (cursor != null && cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(Media.DATA);
						if (index >= 0) filePath = cursor.getString(index);
					}
				} finally {
					if (cursor != null) cursor.close();
				}
			}else if(scheme.equals(ContentResolver.SCHEME_FILE)){
				filePath = uri.getPath();
			}
			// The scan starts whether or not a file path was resolved.
			mediaStoreUtils.scanMediaDir(this, 2, false);
		}else if(Intent.ACTION_SEND.equals(intent.getAction())){
			Bundle extras = intent.getExtras();
			// A SEND intent is acted on only when it carries EXTRA_STREAM; otherwise no path is
			// set and no scan starts.
			if(extras.containsKey(Intent.EXTRA_STREAM)){ 
	        	Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM); 
	        	AppLog.debug(TAG, "initData intent Bundle uri"+uri.toString()) ;
	        	String scheme = uri.getScheme();
	        	AppLog.debug(TAG, "initData intent Bundle uri scheme"+scheme) ;
	        	if(scheme.equals(ContentResolver.SCHEME_CONTENT)){
					Cursor cursor = getContentResolver().query(uri, null, null, null, null);
					try {
						if (cursor != null && cursor.moveToFirst()) {
							int index = cursor.getColumnIndex(Media.DATA);
							if (index >= 0) filePath = cursor.getString(index);
						}
					} finally {
						if (cursor != null) cursor.close();
					}
				}else if(scheme.equals(ContentResolver.SCHEME_FILE)){
					filePath = uri.getPath();
				}
	        	AppLog.debug(TAG, "initData intent mfilePath:"+filePath) ;
	        	mediaStoreUtils.scanMediaDir(this, 2, false);
			}
		}else if(Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())){
			
		}
	}
    private void initViews() {
        setupActionBar();
        controlView = findViewById(R.id.meida_video_pre_control);
        surfaceView = (SurfaceView)findViewById(R.id.media_video_view);
        albumView = (ImageView)findViewById(R.id.media_video_pre_album);
        // The holder callback routes surface creation and destruction to this activity; the
        // surface buffer stays 480x270 until updateVideoSize resizes it.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(480, 270);
        // setType is ignored from API level 11 on, where the buffer type is chosen automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mediaController = new MediaController(this,controlView,MediaInfo.MediaType.VIDEO);
        mediaController.setMediaControllerListener(controllerListener);
        controlView.setOnClickListener(new ControlClickListener(this));

    }
    private void setupActionBar() {
        actionBar = getActionBar();
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    
    // Fits the surface to the screen while keeping the video's aspect ratio.
    private void updateVideoSize() {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Whichever side overflows the screen more decides the fit. A 1920x1080 video on a
        // 1080x1920 portrait screen gives ratioW 1.78 and ratioH 0.56, so it becomes 1080x607. A
        // 1280x720 video on a 1920x1080 screen gives equal ratios of 0.667 and takes the else
        // branch at 1920x1080.
        float ratioW = (float) videoWidth / (float) screenWidth;
        float ratioH = (float) videoHeight / (float) screenHeight;
        if (ratioW > ratioH) {
            int height = (int) (videoHeight / ratioW);
            surfaceHolder.setFixedSize(screenWidth, height);
        } else {
            int width = (int) (videoWidth / ratioH);
            surfaceHolder.setFixedSize(width, screenHeight);
        }
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow closes the activity; every other item goes to the default handling.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
            	result = super.onOptionsItemSelected(item);;
                break;
        }
        return result;
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event){
        // Back finishes the activity at once and returns false without passing the key on to
        // super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }
       return super.onKeyDown(keyCode, event);
    } 
    
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    	AppLog.debug(TAG, "surfaceCreated");
        // A paused and started video keeps its surface and only refreshes the play button;
        // otherwise the player restarts at playPosition and its playState is restored.
        if (!firstSurface) {
            if(isPaused && isStarted){
                mediaController.updatePlayBtnState(false);
            } else if(mediaPlayer != null) {
                mediaPlayer.start(playPosition,surfaceHolder);
                mediaPlayer.playState = playState;
            }
        }
        firstSurface = false;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        AppLog.debug(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // The player is released whenever the surface goes away, so the next surfaceCreated has to
        // start it again from playPosition.
        if(mediaPlayer!=null){
        	mediaPlayer.release();
        }
        AppLog.debug(TAG, "surfaceDestroyed");
    }
    
    private void showPlayError(){
    	// Any dialog on screen is cancelled first so only this error dialog stays up.
    	if(dialog!=null && dialog.isShowing()){
    		dialog.cancel();
    	}
    	if(!isDestroyed){
    		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
    		builder.setTitle(getString(R.string.play_error));
    		// The dialog cannot be cancelled, so only the confirm button, handled by
    		// PlayErrorListener, closes it.
    		builder.setCancelable(false);
    		builder.setMessage(getString(R.string.play_error_info));
    		builder.setNegativeButton(getResources().getText(R.string.confirm), 
    				new PlayErrorListener(this));
    		dialog = builder.create();
    		dialog.show();
    	}
    }
    
    private void showFileError(){
    	if(dialog!=null && dialog.isShowing()){
    		dialog.cancel();
    	}
    	if(!isDestroyed){
    		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
    		builder.setTitle(getString(R.string.file_error));
    		builder.setCancelable(false);
    		builder.setMessage(getString(R.string.file_no_found));
    		builder.setNegativeButton(getResources().getText(R.string.confirm), 
    				new FileErrorListener(this));
    		dialog = builder.create();
    		dialog.show();
    	}
    }
    
    private void showLoading(){
    	if(dialog!=null && dialog.isShowing()){
    		dialog.cancel();
    	}
    	if(!isDestroyed){
    		// The spinner ignores touches outside it, and key presses such as back go to
    		// ProgressKeyListener.
    		dialog = new ProgressDialog(this,R.style.Mydialog);
    		((ProgressDialog)dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		((ProgressDialog)dialog).setMessage(getText(R.string.loading));
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnKeyListener(new ProgressKeyListener(this));
    		dialog.show();
    	}
    };
    
    private void dismissLoading(){
    	// This cancels whichever dialog is current, even an error dialog, and leaves the dialog
    	// field set.
    	if(dialog!=null && dialog.isShowing()){
    		dialog.cancel();
    	}
    }
    
    /**
     * Starts the player off the UI thread, then publishes one progress update that reaches
     * onProgressUpdate on the UI thread, which adds nothing to the default handling.
     */
    public class PlayStartTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            mediaPlayer.start(playPosition,surfaceHolder);
            publishProgress();
            return null;
        }
        
        @Override 
        protected void onProgressUpdate (Void... values) {
            super.onProgressUpdate(values);
        }
            
    }

    
    
}
