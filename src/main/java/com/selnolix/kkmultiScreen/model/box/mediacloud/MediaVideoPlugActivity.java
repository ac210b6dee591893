/*
 * Plays a local video handed over by a VIEW or SEND intent, and can hand it off to a remote device
 * through a shared service player. initData resolves the file path and starts a folder scan. When
 * the scan finishes, mediaLoadListener builds the playlist and index and asks the application for
 * MainService. serviceCallback then wires the player to this screen and starts playback on a
 * background task, or only reattaches the surface when opened from the notification. Player, share
 * and controller events come back through three listener objects. Those listeners share the
 * progress, playCompleted, needsReload and playError flags, which decide whether a later play
 * request resumes or restarts. The handler serializes showing and hiding of the controls and the
 * error dialog.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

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
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewConfigurationCompat;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MediaController;

/**
 * @title：影音页面
 * @describe：音视频接盒子的播放和控制界面
 */
public class MediaVideoPlugActivity extends BaseActivity implements SurfaceHolder.Callback{
    public static final String TAG = "MediaVideoPreActivity";
    /**
     * Message codes for the handler below. SHOW makes the toolbar and control panel visible and,
     * unless sharing, queues a HIDE 5000 ms later; HIDE switches the window to full screen; RESET
     * shows the play error dialog.
     */
    public static final int MSG_SHOW_CONTROLS = 0;
    public static final int MSG_HIDE_CONTROLS = 1;
    public static final int MSG_RESET_PLAYER = 2;
    public static final int MSG_RESTART_PLAYER = 3;
    /**
     * Refreshed in onCreate and onConfigurationChanged so that applyVideoFixedSize always fits the
     * video to the current orientation.
     */
    private int screenWidth;
    private int screenHeight;
    private ActionBar actionBar;
    private TextView titleView;
    private View controlView;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView albumView;
    /**
     * True until the first surfaceCreated call. That first creation is left alone because
     * StartPlayTask starts playback. Later creations, such as after returning from the background,
     * restart the current item on the new surface.
     */
    private boolean initialSurface = true;
    /**
     * Reported by the player through onVideoSizeChangeListener; zero until the first report.
     */
    private int videoWidth;
    private int videoHeight;

    private MediaStoreUtils mediaStore;
    /**
     * Raw list of MediaInfo that is also handed to player.mediaList. currentIndex must stay in
     * step with the player's own position in it, so next, previous and startPlay all update it.
     */
    private List mediaList;
    private int currentIndex;

    /**
     * Last position reported by showProgress. onResume only resumes when it is non-zero,
     * surfaceCreated copies it back into player.position, and onDestroy resets it.
     */
    private int progress = 0;
    /**
     * playCompleted is set when a share ends with the position at the full duration. needsReload
     * is set on every share exit and cleared on share success and on each onPlay. playError is set
     * by onError and cleared by the next progress report. onPlay restarts through StartPlayTask
     * when (playCompleted && needsReload) or playError holds.
     */
    private boolean playCompleted = false;
    private boolean needsReload = false;
    private boolean playError = false;

    private String filePath;
    /**
     * Read from the "from_notify" extra. When true, the player is treated as already running, so
     * serviceCallback only reattaches the surface instead of starting playback.
     */
    private boolean fromNotify = false;
    /**
     * Holds the one loading or error dialog on screen; every show method cancels the current
     * dialog before replacing it.
     */
    private Dialog dialog;

    private MainService mainService;
    private MainService.MediaPlayerManager player;
    /**
     * Guards controller.startListenShake, so it is called only once whether serviceCallback or
     * onResume gets there first; onPause clears it.
     */
    private boolean resumed = false;

    private GestureDetector gestureDetector;
    private int touchSlop;

    /**
     * Set in onDestroy. The dialog methods check it because scan and player callbacks can still
     * arrive after the activity is gone.
     */
    private boolean destroyed = false;;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreate");
        // The overlay feature must be requested before super.onCreate and setContentView, or the
        // window rejects it; it lets the video draw under the toolbar.
        getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getApplicationContext()));
        setContentView(R.layout.media_video_pre_activity);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The load listener is attached before initData starts the scan, so the scan's finish
        // callback has a receiver.
        mediaStore = new MediaStoreUtils();
        mediaStore.setVideoLoadFinished(mediaLoadListener);
        initView();
        // Built after initView because onTouchEvent forwards every touch to it.
        gestureDetector = new GestureDetector(this, gestureListener);
        initData();
        // The loading dialog stays up until startPlay, the fromNotify branch of serviceCallback,
        // or an error dialog replaces it.
        showLoadingDialog();
        destroyed = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Pending show and hide messages are removed first, so an earlier delayed hide cannot undo
        // the new state. Landscape hides the controls at once for full-screen video, while
        // portrait shows them and starts the usual hide timer.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.removeMessages(MSG_SHOW_CONTROLS);
            handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
            applyVideoFixedSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent_actoin_bg));
        }else{
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.removeMessages(MSG_SHOW_CONTROLS);
            handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
            applyVideoFixedSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_actoin_bg));
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Scales the video to fit the screen while keeping its aspect ratio, driven by whichever
     * dimension overflows more. Example: a 1920x1080 video on a 1080x2340 portrait screen gives
     * ratios 1.78 and 0.46, so the size is 1080x607. On a 2340x1080 landscape screen the ratios
     * are 0.82 and 1.0, so the size is 1920x1080.
     */
    private void applyVideoFixedSize(){
        float widthRatio = (float) videoWidth / screenWidth;
        float heightRatio = (float) videoHeight / screenHeight;
        if(widthRatio > heightRatio){
            surfaceHolder.setFixedSize(screenWidth, (int) (videoHeight / widthRatio));
        }else{
            surfaceHolder.setFixedSize((int) (videoWidth / heightRatio), screenHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's own return value is ignored; the taps it recognizes act through
        // gestureListener.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void initView() {
        setupToolbar();
        controlView = findViewById(R.id.meida_video_pre_control);
        surfaceView = (SurfaceView) findViewById(R.id.media_video_view);
        albumView = (ImageView) findViewById(R.id.media_video_pre_album);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(MediaVideoPlugActivity.this);
        // Starting size of 480x270 (16:9) until the player reports the real video size.
        surfaceHolder.setFixedSize(480,270);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The controller drives the control panel views and reports user actions to
        // controllerListener.
        controller = new MediaController(this,controlView, MediaInfo.MediaType.VIDEO);
        controller.setMediaControllerListener(controllerListener);
        // Tapping the panel re-shows it, which restarts the 5000 ms auto-hide countdown.
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(MSG_HIDE_CONTROLS);
                handler.removeMessages(MSG_SHOW_CONTROLS);
                handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
            }
        });
    }

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_video_pre_activity);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        // The built-in title is turned off because the file name goes into the custom
        // toolbar_title view. The up arrow finishes the activity through onOptionsItemSelected.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Turns the incoming Uri into a filesystem path. For a content Uri it reads the DATA column of
     * the first row; for a file Uri it takes the path directly. A VIEW Uri with no scheme is
     * treated as a file. Any other scheme leaves filePath null, and the finish callback then shows
     * the file error dialog.
     */
    public void initData() {
        Intent intent = getIntent();
        fromNotify = intent.getBooleanExtra("from_notify",false);
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            // intent.getData() is dereferenced here, so a VIEW intent is expected to carry data.
            Logger.i(TAG, intent.getData().getPath());
            Uri streamPath = intent.getData();
            String scheme = streamPath.getScheme();
            if(scheme == null){
                scheme = ContentResolver.SCHEME_FILE;
            }
            if(scheme.equals(ContentResolver.SCHEME_CONTENT)){
                Cursor cursor = getContentResolver().query(streamPath, null, null, null, null);
                if(cursor != null){
                    try{
                        int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if(idx >= 0 && cursor.moveToFirst()){
                            filePath = cursor.getString(idx);
                        }
                    }finally{
                        cursor.close();
                    }
                }
            }else if(scheme.equals(ContentResolver.SCHEME_FILE)){
                filePath = streamPath.getPath();
            }
            // The scan completes through mediaLoadListener.finish, which builds the playlist from
            // filePath.
            mediaStore.scanMediaDir(this, 2, false);
        }else if(Intent.ACTION_SEND.equals(intent.getAction())){
            Bundle intentExtras = intent.getExtras();
            // A SEND intent without EXTRA_STREAM starts no scan, so nothing clears the loading
            // dialog in that case.
            if(intentExtras.containsKey(Intent.EXTRA_STREAM)){
                Uri streamPath = (Uri) intentExtras.getParcelable(Intent.EXTRA_STREAM);
                Logger.i(TAG, "initData intent Bundle uri" + streamPath.toString());
                String scheme = streamPath.getScheme();
                Logger.i(TAG, "initData intent Bundle uri scheme" + scheme);
                if(scheme.equals(ContentResolver.SCHEME_CONTENT)){
                    Cursor cursor = getContentResolver().query(streamPath, null, null, null, null);
                    if(cursor != null){
                        try{
                            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                            if(idx >= 0 && cursor.moveToFirst()){
                                filePath = cursor.getString(idx);
                            }
                        }finally{
                            cursor.close();
                        }
                    }
                }else if(scheme.equals(ContentResolver.SCHEME_FILE)){
                    filePath = streamPath.getPath();
                }
                Logger.i(TAG, "initData intent mfilePath:" + filePath);
                mediaStore.scanMediaDir(this, 2, false);
            }
        } else if(Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())){
            //MULTI FILE
        }
    }

    /**
     * Runs once the folder scan completes and turns filePath into mediaList plus currentIndex
     * before requesting the service.
     */
    private MediaStoreUtils.LoadFinishedListener mediaLoadListener = new MediaStoreUtils.LoadFinishedListener() {
        @Override
        public void finish() {
            Logger.i(TAG, "initData intent LoadFinished");
            if(filePath == null){
                showFileErrorDialog();
                return;
            }
            // Takes the parent directory's name as the lookup key. Example:
            // "/sdcard/Movies/Trip/a.mp4" gives tmpPath "/sdcard/Movies/Trip" and folderName
            // "Trip".
            int index = filePath.lastIndexOf("/");
            String tmpPath = filePath.substring(0, index);
            index = tmpPath.lastIndexOf("/");
            String folderName = tmpPath.substring(index+1);
            mediaList = MediaStoreUtils.videoFolders.get(folderName);
            if(mediaList != null && mediaList.size() != 0){
                boolean isExist = false;
                // The loop has no break, so if the path appears more than once, the last match
                // sets currentIndex.
                for(int i = 0; i < mediaList.size(); i++){
                    MediaInfo info = (MediaInfo) mediaList.get(i);
                    if(info.getAbsolutePath().equals(filePath)){
                        currentIndex = i;
                        isExist = true;
                    }
                }
                if(isExist){
                    Logger.i(TAG, "initData intent isExist:" + isExist);
                    MediaInfo info = (MediaInfo) mediaList.get(currentIndex);
                    titleView.setText(info.getName());
                    MyApplication.instance.getMainService(serviceCallback);
                }else{
                    // The file is missing from the scanned folder, so a one-item playlist is built
                    // from the file on disk. The service is requested only when the file really
                    // exists.
                    File playFile = new File(filePath);
                    if(playFile.exists() && playFile.isFile()){
                        mediaList = new ArrayList<MediaInfo>();
                        MediaInfo info = new MediaInfo();
                        info.setId("1");
                        info.setName(playFile.getName());
                        info.setLength((int) playFile.length());
                        info.setType(MediaInfo.MediaType.VIDEO);
                        info.setPath(tmpPath);
                        mediaList.add(info);
                        currentIndex = 0;
                        titleView.setText(info.getName());
                        MyApplication.instance.getMainService(serviceCallback);
                    }else{
                        showFileErrorDialog();
                    }
                }
            }else{
                // No scanned folder matched, so the same one-item fallback is used.
                File file = new File(filePath);
                if(file.exists() && file.isFile()){
                    Logger.i(TAG, "initData intent file.exists()");
                    mediaList = new ArrayList<MediaInfo>();
                    MediaInfo info = new MediaInfo();
                    info.setId("1");
                    info.setName(file.getName());
                    info.setLength((int) file.length());
                    info.setType(MediaInfo.MediaType.VIDEO);
                    info.setPath(tmpPath);
                    mediaList.add(info);
                    currentIndex = 0;
                    titleView.setText(info.getName());
                    MyApplication.instance.getMainService(serviceCallback);
                }else{
                    showFileErrorDialog();
                }
            }
        }
    };

    /**
     * Receives the shared MainService, hands it the playlist and this screen's listeners, and
     * turns on keepPlaying. It also closes the service notification while this screen is open.
     */
    private MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback() {
        @Override
        public void callback(MainService mMainService) {
            mainService = mMainService;
            player = mainService.getPlayer();
            player.mediaList = mediaList;
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(sharedStateListener);
            player.keepPlaying = true;
            player .closeNotify();
            // A running StartPlayTask is cancelled before a new one starts, so only the latest
            // start request runs.
            if(!fromNotify) {
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                loadTask = new StartPlayTask();
                loadTask.execute();
            }else{
                player.setSurfaceHolder(surfaceHolder);
                dismissLoadingDialog();
            }
            // Portrait is forced while sharing, when the surface is hidden and album art is shown;
            // otherwise the sensor decides.
            if(player.sharing){
                MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            // Starts shake listening only if onResume has not already done so.
            if(!resumed) {
                resumed = true;
                controller.startListenShake();
            }
            // Syncs the controller buttons with the player's state, which may already be sharing
            // or playing when opened from the notification.
            controller.setShareState(player.sharing);
            controller.setPlayState(player.isPlaying());
            Logger.i(TAG, "initData intent callback:" + player.isPlaying() + "|" + player.sharing);
        }
    };

    /**
     * 加载视频数据并开始播放
     */
    public class StartPlayTask extends AsyncTask<Void, Object, Void> {
        @Override
        public Void doInBackground(Void... arg) {
            // player.start runs here off the main thread. The startPlay callback later dismisses
            // the loading dialog and updates the title.
            player.start(currentIndex, surfaceHolder);
            publishProgress();
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }
    /**
     * Latest start task, kept so serviceCallback and onPlay can cancel a still-running one before
     * replacing it.
     */
    private StartPlayTask loadTask;

    private MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener() {

        // Each progress report saves the position for later resume and clears playError, since
        // playback is evidently working again.
        @Override
        public void showProgress(int currentPosition, int bufferingProgress) {
            controller.progressChange(currentPosition, bufferingProgress);
            progress = currentPosition;
            playError = false;
        }

        @Override
        public void onResume() {
            controller.updatePlayBtnState(true);
        }

        @Override
        public void onPause() {
            controller.updatePlayBtnState(false);
        }

        @Override
        public void onError(int what, int extra) {
            // The error dialog is posted through the handler instead of being shown directly.
            // playError makes the next play press restart the item instead of resuming it.
            handler.sendEmptyMessage(MSG_RESET_PLAYER);
            playError = true;
        }

        @Override
        public void onCompletion(int current) {
            controller.updatePlayBtnState(false);
        }

        // Ends the screen when the player reports it is finished; an active share is stopped
        // first.
        @Override
        public void onFinish(int current) {
            Logger.i(TAG, "onFinish");
            if (player.sharing) {
                player.stopShare();
                finish();
            } else {
                finish();
            }
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
            // Stores the real size so applyVideoFixedSize and later orientation changes use it.
            videoWidth =width;
            videoHeight = height;
            applyVideoFixedSize();
        }

        // Runs when an item actually starts. The bounds check skips indexes outside mediaList.
        // currentIndex is taken from the player so both stay aligned, the controls auto-hide after
        // 5000 ms, and the album view shows only while sharing, when the surface is not used.
        @Override
        public void startPlay(int current) {
            dismissLoadingDialog();
            if(mediaList != null && mediaList.size() > current) {
                MediaInfo info = (MediaInfo) mediaList.get(current);
                currentIndex = current;
                titleView.setText(info.getName());
                controller.updatePlayBtnState(true);
                controller.setDuration(info.getDuration());
                handler.removeMessages(MSG_SHOW_CONTROLS);
                handler.removeMessages(MSG_HIDE_CONTROLS);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
                ImageLoader.with(MediaVideoPlugActivity.this).load(info.getAbsolutePath()).into(albumView);
                playCompleted = false;
                if(!player.sharing) {
                    albumView.setVisibility(View.GONE);
                }else{
                    albumView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void release() {
        }
    };

    /**
     * Reacts to the remote share ending or failing by bringing local video back and unlocking
     * orientation.
     */
    private MainService.MediaSharedStateListener sharedStateListener = new MainService.MediaSharedStateListener() {
        @Override
        public void onShareExit() {
            // A share exit means local playback must reload on the next play press if it had
            // reached the end.
            needsReload = true;
            if(!playCompleted) {
                int duration = player.getDuration();
                // Reaching the end exactly counts as completion. Example: duration 120000 and
                // position 120000 reset the seek bar and position to 0 and mark playCompleted, so
                // the next onPlay starts a fresh StartPlayTask.
                if (player.position == duration) {
                    controller.setProgress(0);
                    playCompleted = true;
                    player.position = 0;
                    controller.updatePlayBtnState(false);
                }
            }
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);
            controller.shareExit();
            MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onSharedFail(int error) {
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);
            controller.shareExit();
            MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onStopShared() {
        }

        // A successful share locks portrait and clears needsReload, since the remote side now owns
        // playback.
        @Override
        public void onSharedSuccessed() {
            controller.shareFinish();
            MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            needsReload = false;
        }
    };

    private MediaController controller;
    /**
     * Turns controller buttons into player calls. Every action first checks that the service
     * player has been bound.
     */
    private MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void shared(boolean share, String device) {
            if(player != null) {
                if(controller != null){
                    controller.sharing();
                }
                // Starting a share removes the pending hide and shows the controls. While
                // player.sharing is set, SHOW queues no hide and HIDE returns early, so the
                // controls stay visible. The surface is swapped for the album view.
                if(share) {
                    player.share();
                    handler.removeMessages(MSG_HIDE_CONTROLS);
                    handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    surfaceView.setVisibility(View.GONE);
                    albumView.setVisibility(View.VISIBLE);
                    MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    AboutTracker.mediaPlugShare("ToolBox_Share_Video",MediaVideoPlugActivity.this);
                    AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),
                            "ToolBox_Share_Video",
                            "Share_Music_Number",
                            MediaVideoPlugActivity.this.getString(R.string.umeng_box_video_count));
                }else{
                    player.stopShare();
                    handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    surfaceView.setVisibility(View.VISIBLE);
                    albumView.setVisibility(View.GONE);
                    MediaVideoPlugActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }

        @Override
        public void onPause() {
            if(player != null){
                player.pause();
            }
        }

        @Override
        public void onPlay() {
            // Chooses between restart and resume. Example: after a share that ended at the last
            // frame, both playCompleted and needsReload are true, so a new StartPlayTask starts
            // from currentIndex. A plain pause only resumes. needsReload is cleared either way.
            if((playCompleted && needsReload) || playError){
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                loadTask = new StartPlayTask();
                loadTask.execute();
            }else {
                playCompleted = false;
                if (player != null) {
                    player.resume();
                }
            }
            needsReload = false;
        }

        @Override
        public void rotationLeft() {

        }

        @Override
        public void rotationRight() {

        }

        @Override
        public void next() {
            // currentIndex is advanced by hand to mirror player.next. The album placeholder and
            // the off play button stay until startPlay reports the new item.
            if(player != null && player.hasNext()){
                if(player.sharing){
                    controller.sharing();
                }
                player.next();
                currentIndex++;
                MediaInfo info = (MediaInfo) mediaList.get(currentIndex);
                titleView.setText(info.getName());
                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                controller.updatePlayBtnState(false);
                AboutTracker.mediaPlugShare("ToolBox_Share_Video",MediaVideoPlugActivity.this);
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),
                        "ToolBox_Share_Video",
                        "Share_Music_Number",
                        MediaVideoPlugActivity.this.getString(R.string.umeng_box_video_count));
            }else{
                Toast.makeText(MediaVideoPlugActivity.this, R.string.no_next,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void previous() {
            // Mirror of next: currentIndex steps back with player.previous, with the same
            // placeholder and button reset.
            if(player != null && player.hasPrevious()){
                if(player.sharing){
                    controller.sharing();
                }
                player.previous();
                currentIndex--;
                MediaInfo info = (MediaInfo) mediaList.get(currentIndex);
                titleView.setText(info.getName());
                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                controller.updatePlayBtnState(false);
                AboutTracker.mediaPlugShare("ToolBox_Share_Video",MediaVideoPlugActivity.this);
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),
                        "ToolBox_Share_Video",
                        "Share_Music_Number",
                        MediaVideoPlugActivity.this.getString(R.string.umeng_box_video_count));
            }else{
                Toast.makeText(MediaVideoPlugActivity.this, R.string.no_previous,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; progress updates from showProgress also move the bar and must
            // not feed back into the player.
            if(fromUser && player != null){
                player.seek(progress);
            }
        }
    };

    /**
     * Created on the main thread, so the listener callbacks post UI work here to run in order on
     * that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SHOW_CONTROLS:
                    actionBar.show();
                    controlView.setVisibility(View.VISIBLE);
                    if(player != null && !player.sharing) {
                        // No auto-hide is queued while sharing, so the controls stay up during a
                        // share.
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
                    }
                    // Leaving full screen: clears FLAG_FULLSCREEN and the no-limits layout so the
                    // toolbar and panel are not covered by system bars.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(params);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;
                case MSG_HIDE_CONTROLS:
                    // While sharing, hide requests are ignored so the share controls stay
                    // reachable.
                    if(player != null && player.sharing) return;
                    actionBar.hide();
                    controlView.setVisibility(View.GONE);
                    controller.disMissPopuWindow();
                    params = getWindow().getAttributes();
                    // Entering full screen: sets FLAG_FULLSCREEN and lets the layout extend past
                    // system bars for edge-to-edge video.
                    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(params);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;
                case MSG_RESET_PLAYER:
                    showPlayErrorDialog();
                    controller.updatePlayBtnState(false);
                    break;
                // Restarts the current item on the same surface.
                case MSG_RESTART_PLAYER:
                    player.start(currentIndex, surfaceHolder);
                    break;
            }
        }
    };

    /**
     * Only single taps are handled; onScroll returns false and does nothing.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.removeMessages(MSG_SHOW_CONTROLS);
            // A tap toggles the controls based on whether the toolbar is showing; taps are ignored
            // while sharing.
            if(!player.sharing) {
                if (!actionBar.isShowing()) {
                    handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                } else {
                    handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
            }
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes right away. Returning false reports the key as not handled, but the
            // activity is already finishing.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.i(TAG, "surfaceCreated");
        // The first creation is skipped because StartPlayTask starts playback. Later, a completed
        // item waiting for a reload only resets the play button. Anything else restarts the
        // current item on the new holder and restores the saved position.
        if(!initialSurface) {
            if (playCompleted && needsReload) {
                controller.updatePlayBtnState(false);
            }else {
                if(player != null) {
                    player.start(currentIndex, holder);
                    player.position = progress;
                }
            }
        }
        initialSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.i(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released with the surface it drew on; surfaceCreated starts it again
        // later.
        if(player != null) {
            player.release();
        }
        Logger.i(TAG, "surfaceDestroyed");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake listening stops while in the background, and resumed is cleared so onResume
        // restarts it.
        controller.stopListenShake();
        resumed = false;
        Logger.i(TAG, "onPause");
        // Local playback pauses in the background, but a share is left running.
        if(player != null && !player.sharing){
            if(player.isPlaying()){
                player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        if(player != null){
            // Resumes only when a position was ever reported; before the first progress report
            // there is nothing to resume. The analytics events below fire on every resume.
            if(!resumed){
                resumed = true;
                controller.startListenShake();
                if(progress != 0){
                    if(!player.sharing && player != null){
                        player.resume();
                    }
                }
            }
        }
        AnalyticsHelper.onEvent(this,"Media_Plug","type",this.getString(R.string.video));
        AboutTracker.mediaPlugShare(getString(R.string.video),this);
    }
    @Override
    public void onStop() {
        Logger.i(TAG, "onStop");
        super.onStop();
    }
    @Override
    public void onDestroy(){
        Logger.i(TAG, "onDestroy");
        super.onDestroy();
        controller.destroy();
        if(player != null){
            // When leaving during a share, the service notification is brought back so the share
            // can be reached again.
            if(player.sharing){
                player.showNotify();
            }
            player.release();
            // keepPlaying is turned off and this screen's listeners are removed, so the shared
            // player stops sending events to this activity.
            player.keepPlaying = false;
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(sharedStateListener);
        }
        progress = 0;
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
        // Set last, so any scan or player callback that still arrives will not try to open a
        // dialog.
        destroyed = true;
    }
    /**
     * Replaces any current dialog with an indeterminate loading spinner that an outside touch
     * cannot dismiss.
     */
    private void showLoadingDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
        if(destroyed) return;
        dialog = new ProgressDialog(this, R.style.Mydialog);
        ((ProgressDialog)dialog).setProgressStyle(ProgressDialog.STYLE_INDETERMINATE);
        ((ProgressDialog)dialog).setMessage(getText(R.string.loading));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the spinner and leaves the screen. Returning true for every key
                // also swallows all other keys while loading.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    finish();
                }
                return true;
            }
        });
        dialog.show();
    }
    private void dismissLoadingDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }
    /**
     * Not cancelable, so only the confirm button closes it, and the screen stays open so play can
     * be pressed again to retry.
     */
    private void showPlayErrorDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
        if(destroyed) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(MediaVideoPlugActivity.this);
        builder.setTitle(getString(R.string.play_error));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.play_error_info));
        builder.setNegativeButton(getResources().getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Confirm closes the dialog and finishes the screen, since there is no file to play.
     */
    private void showFileErrorDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
        if(destroyed) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(MediaVideoPlugActivity.this);
        builder.setTitle(getString(R.string.file_error));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.file_no_found));
        builder.setNegativeButton(getResources().getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }
}
