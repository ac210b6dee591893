/*
 * Plays a video that another app hands over through a VIEW or SEND intent, drawing it on a
 * SurfaceView through a player taken from the app's main service. onCreate builds the views, reads
 * the intent into filePath, starts a media scan and shows a loading dialog. When the scan
 * finishes, videoLoadListener builds mediaList and asks the application for the service.
 * serviceCallback then attaches the listeners and starts playback on a background PlayTask. Player
 * events return through playStateListener and shareStateListener, and user actions through
 * controllerListener and gestureListener. The shared fields currentIndex, progress, needReload,
 * shareExited and errorOccurred decide whether pressing play resumes playback or starts it again.
 */
package com.selnolix.toolbox.mediacloud;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewConfigurationCompat;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.UmengAnalytics;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.MediaController;

public class MediaVideoPlugActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Created in onCreate from gestureListener; onTouchEvent passes it every touch that reaches
     * the activity.
     */
    public GestureDetector gestureDetector;

    public MainService mainService;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Stays null until serviceCallback runs, so callbacks that can arrive earlier (onResume,
     * surface callbacks, controller buttons) check it before use.
     */
    public MainService.PlayerController player;
    /**
     * Set by videoLoadListener, either to the scanned group for the file's folder or to a
     * one-entry list, and handed to the player in serviceCallback; currentIndex indexes into it.
     */
    public List<MediaInfo> mediaList;
    public ActionBar actionBar;

    public MediaController controller;
    public View controlView;
    public TextView titleView;

    /**
     * Re-read in onCreate and onConfigurationChanged so that fitSurfaceToScreen always scales
     * against the current orientation.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Zero until the player reports a size through onVideoSizeChangeListener; while either value
     * is zero, fitSurfaceToScreen leaves the surface at its initial fixed size.
     */
    public int videoWidth;
    public int videoHeight;
    public int currentIndex;

    /**
     * Set by onShareExit when sharing ended with the position at the end of the video; together
     * with shareExited it makes onPlay and surfaceCreated start over instead of resuming.
     */
    public boolean needReload = false;
    /**
     * Starts true so the first surfaceCreated after onCreate does not start the player, because
     * PlayTask does that. Later surface creations, such as returning from the background, restart
     * playback at the saved progress.
     */
    public boolean skipNextSurfaceCreate = true;
    /**
     * Set by onShareExit and cleared by onSharedSuccessed and at the end of every onPlay.
     */
    public boolean shareExited = false;
    /**
     * Set by onError and cleared by the next showProgress; while true, onPlay starts a new
     * PlayTask instead of calling resume.
     */
    public boolean errorOccurred = false;

    /**
     * The one dialog slot: each show method cancels the dialog that is showing before it puts a
     * new one here.
     */
    public Dialog dialog;
    public PlayTask playTask;
    public ImageView albumView;
    public String filePath;
    public MediaStoreUtils mediaStoreUtils;

    /**
     * Taken from the "from_notify" extra. When true, serviceCallback only attaches the surface to
     * the player that is already running and does not start playback.
     */
    public boolean fromNotify = false;

    /**
     * Stops startListenShake from being called twice, since both onResume and serviceCallback may
     * start it; onPause clears it.
     */
    public boolean listeningShake = false;
    /**
     * Set at the end of onDestroy; the dialog show methods return early once it is true.
     */
    public boolean destroyed = false;

    /**
     * Runs player.start off the main thread. A new instance is made each time because an AsyncTask
     * can be executed only once.
     */
    public class PlayTask extends AsyncTask<Void, Object, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // Starts the entry at currentIndex on whatever surfaceHolder the activity holds when
            // the task runs.
            player.start(currentIndex, surfaceHolder);
            // Publishing with no values only schedules onProgressUpdate on the main thread, and
            // that method does nothing beyond the superclass.
            publishProgress();
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Fits the video's aspect ratio inside the screen by letting the larger ratio set the scale.
     * For a 1920x1080 video on a 1080x2340 portrait screen, widthRatio is about 1.778 and
     * heightRatio about 0.462, so the size becomes 1080 x (int)(1080/1.778) = 1080 x 607. On a
     * 2340x1080 landscape screen, heightRatio 1.0 is larger, giving 1920 x 1080.
     */
    public final void fitSurfaceToScreen() {
        if (videoWidth == 0 || videoHeight == 0)
            return;
        float widthRatio = (float) videoWidth / screenWidth;
        float heightRatio = (float) videoHeight / screenHeight;
        if (widthRatio > heightRatio) {
            MediaVideoPlugActivity.this.surfaceHolder.setFixedSize(screenWidth, (int) (videoHeight / widthRatio));
        } else if (widthRatio < heightRatio){
            MediaVideoPlugActivity.this.surfaceHolder.setFixedSize((int) (videoWidth / heightRatio), screenHeight);
        } else {
            // With equal ratios the height-based formula also yields the screen width, apart from
            // truncation.
            MediaVideoPlugActivity.this.surfaceHolder.setFixedSize((int) (videoWidth / heightRatio), screenHeight);
        }
    }

    /**
     * 如果当前正在显示对话框，则将其取消
     */
    public final void cancelCurrentDialog() {
        // Called when playback begins (startPlay, or the fromNotify path in serviceCallback),
        // which closes the loading dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 初始化Toolbar控件
     */

    public final void initToolbar() {
        // actionBar must be set here before any handler message or onConfigurationChanged uses it.
        // Home-as-up shows the back arrow that onOptionsItemSelected turns into finish().
        Toolbar toolbar = findViewById(R.id.toolbar_video_pre_activity);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }



    /**
     * Posted through handler message 2 from onError. Confirm only closes the dialog, so the screen
     * stays open and the next play press starts over because errorOccurred is set.
     */
    public final void showPlayErrorDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // Checked after the cancel so that a dialog still showing is closed even once the activity
        // is destroyed.
        if (destroyed) {
            return;
        }
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(MediaVideoPlugActivity.this);
        normalDialog.setTitle(getString(R.string.play_error));
        normalDialog.setCancelable(false);
        normalDialog.setMessage(getString(R.string.play_error_info));
        normalDialog.setNegativeButton(
                getResources().getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = normalDialog.create();
        dialog.show();
    }

    /**
     * Shown when no usable file path or file was found; confirm also finishes the activity, since
     * there is nothing to play.
     */
    public final void showFileErrorDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (destroyed) {
            return;
        }
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(MediaVideoPlugActivity.this);
        normalDialog.setTitle(getString(R.string.file_error));
        normalDialog.setCancelable(false);
        normalDialog.setMessage(getString(R.string.file_no_found));
        normalDialog.setNegativeButton(
                getResources().getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MediaVideoPlugActivity.this.finish();
                    }
                });
        dialog = normalDialog.create();
        dialog.show();
    }

    /**
     * Shown from onCreate until playback starts. Back cancels it and finishes the activity. onKey
     * returns true for every key, so the dialog consumes all key presses while it is up.
     */
    public final void showLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (destroyed) {
            return;
        }
        dialog = new ProgressDialog(this, R.style.Mydialog);
        ((ProgressDialog)dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的样式
        ((ProgressDialog)dialog).setMessage(getText(R.string.loading)); // 设置ProgressDialog 提示信息
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    MediaVideoPlugActivity.this.finish();
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Fills filePath from the intent and starts the media scan, whose completion runs
     * videoLoadListener. For a SEND intent without EXTRA_STREAM, or for SEND_MULTIPLE, no scan is
     * started here.
     */
    public void initData() {
        Intent intent = getIntent();
        fromNotify = intent.getBooleanExtra("from_notify", false);
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Logger.i("MediaVideoPreActivity", intent.getData().getPath());
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            // A URI without a scheme, such as a bare "/sdcard/a.mp4", is handled as a file path.
            if (scheme == null)
                scheme = "file";
            if (scheme.equals("content")) {
                // Content URIs are resolved through the DATA column. If the column is missing or
                // the cursor is empty, filePath stays null and videoLoadListener shows the file
                // error dialog.
                Cursor query = getContentResolver().query(uri, null, null, null, null);
                if (query != null) {
                    try {
                        int column = query.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (column >= 0 && query.moveToFirst()) {
                            filePath = query.getString(column);
                        }
                    } finally {
                        // Closing in finally releases the cursor even if reading the column
                        // throws.
                        query.close();
                    }
                }
            } else if (scheme.equals("file")) {
                filePath = uri.getPath();
            }
            // videoLoadListener was registered in onCreate before this call, so the finish
            // callback has a receiver.
            mediaStoreUtils.scanMediaDir(this, 2, false);
        } else if (Intent.ACTION_SEND.equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                Logger.i("MediaVideoPreActivity", "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                Logger.i("MediaVideoPreActivity", "initData intent Bundle uri scheme" + scheme);
                // Unlike the VIEW branch, no default is applied here when the scheme is null.
                if (scheme.equals("content")) {
                    Cursor query = getContentResolver().query(uri, null, null, null, null);
                    if (query != null) {
                        try {
                            int column = query.getColumnIndex(MediaStore.MediaColumns.DATA);
                            if (column >= 0 && query.moveToFirst()) {
                                filePath = query.getString(column);
                            }
                        } finally {
                            query.close();
                        }
                    }
                } else if (scheme.equals("file")) {
                    filePath = uri.getPath();
                }
                Logger.i("MediaVideoPreActivity", "initData intent mfilePath:" + filePath);
                mediaStoreUtils.scanMediaDir(this, 2, false);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {

        }
    }

    public final void initView() {
        initToolbar();
        controlView = findViewById(R.id.meida_video_pre_control);
        surfaceView = findViewById(R.id.media_video_view);
        albumView = findViewById(R.id.media_video_pre_album);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Placeholder size until fitSurfaceToScreen gets real video dimensions.
        surfaceHolder.setFixedSize(480, 270);
        surfaceHolder.setType(3);
        controller = new MediaController(this, controlView, MediaInfo.MediaType.VIDEO);
        controller.setMediaControllerListener(controllerListener);
        // A tap on the control area shows the toolbar and controls (message 0). Both pending
        // messages are removed first so that an older delayed hide cannot fire right after the
        // show.
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(1);
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The screen size is read again before fitSurfaceToScreen so the new orientation's
        // dimensions are used.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        // Landscape hides the controls at once (message 1) behind a transparent action bar;
        // portrait shows them with the normal background.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.removeMessages(1);
            handler.removeMessages(0);
            handler.sendEmptyMessage(1);
            fitSurfaceToScreen();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent_actoin_bg));
        } else {
            handler.removeMessages(1);
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            fitSurfaceToScreen();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_actoin_bg));
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i("MediaVideoPreActivity", "onCreate");
        // requestFeature has to come before super.onCreate and setContentView, because Android
        // rejects window features requested after the content is set.
        getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getApplicationContext()));
        setContentView(R.layout.media_video_pre_activity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        // The scan helper and its finish listener are set up before initData, which starts the
        // scan.
        mediaStoreUtils = new MediaStoreUtils();
        mediaStoreUtils.setVideoLoadFinished(videoLoadListener);
        initView();
        gestureDetector = new GestureDetector(this, gestureListener);
        initData();
        // This loading dialog stays up until startPlay or the fromNotify path of serviceCallback
        // cancels it.
        showLoadingDialog();
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        Logger.i("MediaVideoPreActivity", "onDestroy");
        super.onDestroy();
        // Removing the service callback here means a service delivery still pending never runs
        // against this finished screen.
        controller.destroy();
        // A service callback still pending is dropped, so it never reaches this destroyed screen.
        MyApplication.Companion.getMContext().removeCallback(serviceCallback);
        if (player != null) {
            // While sharing, the notification is shown before the player is released.
            if (player.sharing){
                player.showNotify();
            }
            player.release();
            // Undoes the resumeOnShare = true set in serviceCallback. The listeners are removed so
            // later player events no longer reach this activity.
            player.resumeOnShare = false;
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
        }
        // Reset so a leftover position is not treated as progress.
        progress = 0;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        destroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false instead of passing the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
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
    public void onPause() {
        super.onPause();
        // Shake listening stops whenever the screen is hidden; listeningShake lets onResume or
        // serviceCallback start it again.
        controller.stopListenShake();
        listeningShake = false;
        Logger.i("MediaVideoPreActivity", "onPause");
        // Only local playback is paused; a video being shared keeps playing.
        if (player != null && !player.sharing && player.isPlaying())
            player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("MediaVideoPreActivity", "onResume");
        // On the first resume the player is still null, so serviceCallback starts shake listening
        // instead. A nonzero progress means something has already played, so playback resumes
        // unless it is being shared.
        if (player != null && !listeningShake) {
            listeningShake = true;
            controller.startListenShake();
            if (progress != 0) {
                if (!player.sharing && player != null) {
                    player.resume();
                }
            }
        }
        // Records an analytics event on every resume.
        UmengAnalytics.onEvent(this, "Media_Plug", "type", getString(R.string.video));
    }

    @Override
    public void onStop() {
        Logger.i("MediaVideoPreActivity", "onStop");
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each touch first; the result returned is still the superclass's.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Last position from showProgress. surfaceCreated copies it back into player.position,
     * onResume resumes only when it is nonzero, and onDestroy resets it.
     */
    public int progress = 0;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.i("MediaVideoPreActivity", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.i("MediaVideoPreActivity", "surfaceCreated");
        if (!skipNextSurfaceCreate) {
            if (needReload && shareExited) {
                controller.updatePlayBtnState(false);
            } else {
                if (player != null) {
                    player.start(currentIndex, holder);
                    player.position = progress;
                }
            }
        }
        skipNextSurfaceCreate = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player must stop drawing to this surface, which must not be used after
        // surfaceDestroyed returns; surfaceCreated restarts it later.
        if (player != null)
            player.release();
        Logger.i("MediaVideoPreActivity", "surfaceDestroyed");
    }

    /**
     * Message 0 shows the toolbar and controls and, unless sharing, queues a hide after 5000 ms.
     * Message 1 hides them and goes fullscreen unless sharing. Message 2 shows the play error and
     * message 3 starts the current entry. Callers remove messages 0 and 1 before sending so only
     * one visibility change is pending.
     */
    public final Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    showPlayErrorDialog();
                    controller.updatePlayBtnState(false);
                    break;
                case 3:
                    player.start(currentIndex, surfaceHolder);
                    break;
                case 1:
                    if (player != null && player.sharing) {
                        return;
                    }
                    actionBar.hide();
                    controlView.setVisibility(View.GONE);
                    controller.disMissPopuWindow();
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    // Fullscreen is set on the window attributes, and the layout may then extend
                    // beyond the screen decorations.
                    attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attr);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;

                case 0:
                    actionBar.show();
                    controlView.setVisibility(View.VISIBLE);
                    if (player != null && !player.sharing) {
                        sendEmptyMessageDelayed(1, 5000);
                    }
                    WindowManager.LayoutParams attr1 = getWindow().getAttributes();
                    // ANDing with the complement clears only the fullscreen bit and keeps the
                    // other flags.
                    attr1.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attr1);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the player's events and keeps the title, play button, progress bar and artwork in
     * step with them.
     */
    public MainService.PlayStateListener playStateListener = new MainService.PlayStateListener() {

        @Override
        public void startPlay(int position) {
            cancelCurrentDialog();
            // A position outside mediaList is ignored, which also leaves the loading dialog closed
            // but the title unchanged.
            if (mediaList != null && mediaList.size() > position) {
                MediaInfo media = mediaList.get(position);
                currentIndex = position;
                titleView.setText(media.getName());
                controller.updatePlayBtnState(true);
                controller.setDuration(media.getDuration());
                handler.removeMessages(0);
                handler.removeMessages(1);
                // Every new video begins with the controls visible and a hide queued 5000 ms
                // later.
                handler.sendEmptyMessageDelayed(1, 5000);
                // A frame from the video's path is loaded into albumView, which stands in for the
                // surface while sharing.
                Glide.with(MediaVideoPlugActivity.this).load(media.getAbsolutePath()).into(albumView);
                needReload = false;
                if (!player.sharing) {
                    albumView.setVisibility(View.GONE);
                } else {
                    albumView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void showProgress(int pos, int duration) {
            // Any progress report clears errorOccurred, so after a recovery the play button
            // resumes instead of restarting.
            controller.progressChange(pos, duration);
            progress = pos;
            errorOccurred = false;
        }

        @Override
        public void onCompletion(int pos) {
            controller.updatePlayBtnState(false);
        }

        @Override
        public void onVideoSizeChangeListener(int videoWidth, int videoHeight) {
            MediaVideoPlugActivity.this.videoWidth = videoWidth;
            MediaVideoPlugActivity.this.videoHeight = videoHeight;
            // The new size takes effect at once through a new fixed surface size.
            fitSurfaceToScreen();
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
        public void onError(int what,int extra) {
            // The dialog is shown through the handler, so it runs on the main thread whichever
            // thread reports the error.
            handler.sendEmptyMessage(2);
            errorOccurred = true;
        }

        @Override
        public void onFinish(int position) {
            Logger.i("MediaVideoPreActivity", "onFinish");
            // Both branches finish the activity; when sharing, the share is stopped first.
            if (player.sharing) {
                player.stopShare();
                MediaVideoPlugActivity.this.finish();
            } else {
                MediaVideoPlugActivity.this.finish();
            }
        }

        @Override
        public void release() {

        }
    };

    /**
     * Runs after videoLoadListener calls getMainService, so mediaList and currentIndex are already
     * set when they are handed to the player.
     */
    public MyApplication.MainServiceCallback serviceCallback = new MyApplication.MainServiceCallback() {
        @Override
        public void callback(MainService mainService) {
            MediaVideoPlugActivity.this.mainService = mainService;
            player = MediaVideoPlugActivity.this.mainService.getPlayer();
            player.mediaList = mediaList;
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareStateListener);
            player.resumeOnShare = true;
            player.closeNotify();
            if (!fromNotify) {
                // A task that is still running is cancelled before a new one is executed.
                if (playTask != null && playTask.getStatus() == AsyncTask.Status.RUNNING) {
                    playTask.cancel(true);
                }
                playTask = new PlayTask();
                playTask.execute();
            } else {
                // Coming from the notification, the service is already playing, so only the
                // surface is attached and the loading dialog closed.
                player.setSurfaceHolder(surfaceHolder);
                cancelCurrentDialog();
            }
            // Sharing forces portrait; otherwise the sensor decides the orientation.
            if (player.sharing) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            if (!listeningShake) {
                listeningShake = true;
                controller.startListenShake();
            }
            controller.setShareState(player.sharing);
            // The controller takes over the share and play state that the service already has,
            // which matters on the fromNotify path.
            controller.setPlayState(player.isPlaying());
            Logger.i("MediaVideoPreActivity", "initData intent callback:" + player.isPlaying() + "|" + player.sharing);
        }
    };

    /**
     * Moves the screen between the share view (artwork, portrait) and the local view (surface,
     * sensor orientation).
     */
    public MainService.SharedStateListener shareStateListener = new MainService.SharedStateListener() {
        @Override
        public void onSharedSuccessed() {
            controller.shareFinish();
            // Successful sharing locks portrait and clears shareExited.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            shareExited = false;
        }

        @Override
        public void onStopShared() {
        }

        @Override
        public void onShareExit() {
            // If the share ended exactly at the end of the video, the position goes back to 0 and
            // needReload is set, so the next play starts over. For example, duration 60000 and
            // position 60000 reset the bar to 0. The needReload guard stops a second exit from
            // doing this again.
            shareExited = true;
            if (!needReload) {
                int duration = player.getDuration();
                if (player.position == duration) {
                    controller.setProgress(0);
                    needReload = true;
                    player.position = 0;
                    controller.updatePlayBtnState(false);
                }
            }
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);
            controller.shareExit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onSharedFail(int code) {
            // A failed share returns to the local view just as an exit does, but needReload and
            // shareExited are left unchanged.
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);
            controller.shareExit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    };

    /**
     * Turns the control bar's buttons into player calls; most paths check player first because it
     * is null until the service is delivered.
     */
    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void shared(boolean shareState, String shareUrl) {
            if (player == null)
                return;
            if (controller != null) {
                controller.sharing();
            }
            // Starting a share shows the controls without a queued hide, since message 0 schedules
            // none while player.sharing is set. The surface is swapped for the artwork.
            if (shareState) {
                player.share();
                handler.removeMessages(1);
                handler.sendEmptyMessage(0);
                surfaceView.setVisibility(View.GONE);
                albumView.setVisibility(View.VISIBLE);
                /**强制竖屏**/
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Music_Number", getString(R.string.umeng_box_video_count));
            } else {
                player.stopShare();
                handler.sendEmptyMessage(0);
                surfaceView.setVisibility(View.VISIBLE);
                albumView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        @Override
        public void onPlay() {
            // Because && binds tighter than ||, a restart happens when (needReload and
            // shareExited) or errorOccurred; otherwise playback resumes. Either way shareExited is
            // cleared.
            if (needReload && shareExited || errorOccurred) {
                if (playTask != null && playTask.getStatus() == AsyncTask.Status.RUNNING) {
                    playTask.cancel(true);
                }
                playTask = new PlayTask();
                playTask.execute();
            } else {
                needReload = false;
                if (player != null) {
                    player.resume();
                }
            }
            shareExited = false;
        }

        @Override
        public void onPause() {
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void next() {
            // currentIndex is moved in step with player.next and depends on hasNext to stay within
            // mediaList. The placeholder artwork and the stopped button remain until startPlay
            // reports the new video.
            if (player != null && player.hasNext()) {
                if (player.sharing) {
                    controller.sharing();
                }
                player.next();
                currentIndex = currentIndex+1;
                MediaInfo media = mediaList.get(currentIndex);
                titleView.setText(media.getName());
                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                controller.updatePlayBtnState(false);
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Music_Number", getString(R.string.umeng_box_video_count));
            } else {
                Toast.makeText(MediaVideoPlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void previous() {
            // Mirrors next(): relies on hasPrevious, steps currentIndex down and shows the
            // placeholder until startPlay arrives.
            if (player != null && player.hasPrevious()) {
                if (player.sharing) {
                    controller.sharing();
                }
                player.previous();
                currentIndex = currentIndex -1 ;
                MediaInfo media = mediaList.get(currentIndex);
                titleView.setText(media.getName());
                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                controller.updatePlayBtnState(false);
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Music_Number", getString(R.string.umeng_box_video_count));
            } else {
                Toast.makeText(MediaVideoPlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, so the bar updates from progressChange do not seek the player
            // back.
            if (fromUser && player != null) {
                player.seek(progress);
            }
        }

        @Override
        public void rotationRight() {

        }

        @Override
        public void rotationLeft() {

        }
    };

    /**
     * A single tap outside the control area toggles the toolbar and controls, while sharing keeps
     * them visible.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Both pending messages are cleared before the toggle, so a tap during sharing also
            // cancels a queued show or hide.
            handler.removeMessages(1);
            handler.removeMessages(0);
            if (!player.sharing) {
                if (!actionBar.isShowing()) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

    };

    public MediaStoreUtils.FinishCallback videoLoadListener = new MediaStoreUtils.FinishCallback() {
        // Looks up the scanned group for the file's folder and finds its index, or builds a
        // one-entry list from the file. It then asks the application for the service, which runs
        // serviceCallback. For "/storage/emulated/0/Movies/clip.mp4", dirPath ends in "/Movies"
        // and folderName is "Movies".
        @Override
        public void finish() {
            Logger.i("MediaVideoPreActivity", "initData intent LoadFinished");
            if (filePath == null) {
                showFileErrorDialog();
                return;
            }

            boolean isExist = false;
            String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
            String folderName = dirPath.substring(dirPath.lastIndexOf("/") + 1);
            mediaList = MediaStoreUtils.videoGroups.get(folderName);
            if (mediaList != null && mediaList.size() != 0) {
                // The loop does not break, so if paths repeat, the last match sets currentIndex.
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).getAbsolutePath().equals(filePath)) {
                        isExist = true;
                        currentIndex = i;
                    }
                }
                if (isExist) {
                    Logger.i("MediaVideoPreActivity", "initData intent isExist:" + isExist);
                    MediaInfo media = mediaList.get(currentIndex);
                    titleView.setText(media.getName());
                    // The service is requested only once a playable list exists; each error branch
                    // shows the file dialog instead.
                    MyApplication.Companion.getMContext().getMainService(serviceCallback);
                } else {
                    // The file is not in its folder's scanned group, for example if it was not
                    // indexed yet, but it exists on disk, so it plays alone.
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        mediaList = new ArrayList();
                        MediaInfo media = new MediaInfo();
                        media.setId("1");
                        media.setName(file.getName());
                        // The length is narrowed to int, so sizes above 2147483647 bytes wrap.
                        media.setLength((int)file.length());
                        media.setType(MediaInfo.MediaType.VIDEO);
                        media.setPath(dirPath);
                        mediaList.add(media);
                        currentIndex = 0;
                        titleView.setText(media.getName());
                        MyApplication.Companion.getMContext().getMainService(serviceCallback);
                    } else {
                        showFileErrorDialog();
                    }
                }
            } else {
                // No group exists for this folder name; the same one-entry fallback as above is
                // used.
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    Logger.i("MediaVideoPreActivity", "initData intent file.exists()");
                    mediaList = new ArrayList();
                    MediaInfo media = new MediaInfo();
                    media.setId("1");
                    media.setName(file.getName());
                    media.setLength((int)file.length());
                    media.setType(MediaInfo.MediaType.VIDEO);
                    media.setPath(dirPath);
                    mediaList.add(media);
                    currentIndex = 0;
                    titleView.setText(media.getName());
                    MyApplication.Companion.getMContext().getMainService(serviceCallback);
                } else {
                    showFileErrorDialog();
                }
            }
        }
    };
}
