/*
 * Plays a list of local videos through a player obtained from a shared service, and lets the user
 * pause, seek, step between items and share playback to another screen. onCreate reads the list
 * and start index from the intent, builds the views, shows a loading dialog and asks the
 * application for the service. The service callback registers play and share listeners and then
 * starts playback on a background task, or only reattaches the surface when opened from a
 * notification. Player callbacks update the title, controls and dialogs, and a Handler with
 * message codes 0 (show controls), 1 (hide controls) and 2 (error) drives what is visible. The
 * flags stopped, shareExited, progressValue, resumed and firstSurface carry state between share
 * exits, surface recreation and lifecycle calls, and onDestroy detaches everything from the
 * player.
 */
package com.selnolix.toolbox.mediacloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewConfigurationCompat;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.UmengAnalytics;
import com.pelvara.util.LogUtils;
import unnamed.MediaController;
import com.selnolix.MultiScreen.ui.MediaPreTipUtil;
import com.bumptech.glide.Glide;

/**
 * Implements SurfaceHolder.Callback so the activity itself hears when the video surface appears or
 * goes away, and uses that to restart or release the player.
 */
public class MediaVideoPreActivity extends BaseActivity implements SurfaceHolder.Callback {

    private GestureDetector gestureDetector;

    /**
     * Comes from the intent extra "list"; currentIndex comes from "pos" and is moved in step with
     * the player by startPlay, previous and next.
     */
    private List<MediaInfo> mediaList;
    private int currentIndex;

    private MediaController controller;
    private MainService mainService;
    /**
     * Null until serviceCallback delivers the service; the lifecycle and surface methods check for
     * null before using it.
     */
    private MainService.PlayerController player;
    private ImageView albumView;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    /**
     * Last position reported by showProgress; nonzero means playback had advanced, which onResume
     * uses to decide on resuming and surfaceCreated uses to restore the position. onDestroy resets
     * it to 0.
     */
    private int progressValue = 0;
    /**
     * Set only when a share exit finds playback at its end; together with shareExited it makes
     * onPlay start a new PlayTask instead of resuming.
     */
    private boolean stopped = false;
    private boolean shareExited = false;
    /**
     * When true, the service callback attaches the surface to a player that is already running
     * instead of starting one.
     */
    private boolean fromNotify = false;
    /**
     * Guards startListenShake so onResume and the service callback do not both start it for one
     * resume.
     */
    private boolean resumed = false;
    /**
     * Checked by both dialog builders and by serviceCallback so nothing is shown or attached after
     * onDestroy.
     */
    private boolean destroyed = false;

    private View controlView;
    private ActionBar actionBar;
    private TextView titleView;

    private MediaPreTipUtil shareHelper;
    private View shareTipView;

    /**
     * Screen size in pixels, refreshed in onCreate and onConfigurationChanged; the video size
     * stays 0 until the player reports it.
     */
    private int screenWidth;
    private int screenHeight;
    private int videoWidth;
    private int videoHeight;

    /**
     * One slot shared by the loading and error dialogs; showing either first cancels whichever is
     * on screen.
     */
    private Dialog dialog;
    /**
     * Set when an error arrives and cleared by the next progress report.
     */
    private boolean errorShown;
    /**
     * True only until the first surfaceCreated, which must not start playback because the service
     * callback does that.
     */
    private boolean firstSurface = true;

    private PlayTask playTask;

    /**
     * Fits the video inside the screen while keeping its aspect ratio. Example: screen 1080x1920
     * and video 1920x1080 give ratioV 1.78 and ratioH 0.56, so the surface becomes 1080 wide and
     * 1080/1.78 ≈ 607 high.
     */
    private void updateSurfaceSize() {
        // Until the player reports a size, the surface keeps the fixed size set in initView.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        float ratioV = (float) videoWidth / screenWidth;
        float ratioH = (float) videoHeight / screenHeight;
        // The larger ratio marks the axis that runs out first; the video fills that axis and the
        // other is scaled by the same ratio.
        if (ratioV > ratioH) {
            surfaceHolder.setFixedSize(screenWidth, (int) (videoHeight / ratioV));
        } else {
            surfaceHolder.setFixedSize((int) (videoWidth / ratioH), screenHeight);
        }
    }

    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Built while the activity is constructed, so its messages run on the main thread; 0 shows the
     * controls and system bars, 1 hides them, 2 shows the error dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // show action bar
                    actionBar.show();
                    controlView.setVisibility(View.VISIBLE);
                    // Auto-hide after 5 seconds is scheduled only when not sharing, so the
                    // controls stay up during a share.
                    if (player != null && !player.sharing) {
                        handler.sendEmptyMessageDelayed(1, 5000);
                    }
                    // show system ui
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    // Clearing FLAG_FULLSCREEN brings the status bar back; case 1 sets it again to
                    // hide it.
                    attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attr);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;
                case 1:
                    // Hiding is skipped while sharing, while paused or while the share tip is
                    // showing, so the user is not left without controls in those states.
                    if (player != null && (player.sharing || !player.isPlaying())) {
                        return;
                    }
                    if (shareTipView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    actionBar.hide();
                    controlView.setVisibility(View.GONE);
                    // Closes any popup the controller opened so it does not float over hidden
                    // controls.
                    controller.disMissPopuWindow();
                    // hide system ui
                    WindowManager.LayoutParams hideAttr = getWindow().getAttributes();
                    hideAttr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(hideAttr);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;
                case 2:
                    // onError posts this message rather than building the dialog itself, so the
                    // dialog is always created on the main thread.
                    showErrorDialog();
                    controller.updatePlayBtnState(false);
                    break;
            }
        }
    };

    /**
     * Replaces the loading dialog with a non-cancelable error dialog whose confirm button only
     * dismisses it; does nothing after onDestroy.
     */
    private void showErrorDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (destroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.play_error));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.play_error_info));
        builder.setNegativeButton(getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    private void showLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (destroyed) {
            return;
        }
        dialog = new ProgressDialog(this, R.style.Mydialog);
        ((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ((ProgressDialog) dialog).setMessage(getText(R.string.loading));
        dialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and closes the activity; returning true consumes every key, so
        // other keys never reach the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    d.cancel();
                    finish();
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Registered with the player in serviceCallback and removed in onDestroy; its methods turn
     * player events into UI changes.
     */
    private MainService.PlayStateListener playStateListener = new MainService.PlayStateListener() {
        @Override
        public void startPlay(int index) {
            LogUtils.i("media cloud: startPlay");
            dismissLoadingDialog();
            // The player supplies the index, and currentIndex is overwritten so it matches what is
            // really playing.
            MediaInfo mediaInfo = mediaList.get(index);
            currentIndex = index;
            titleView.setText(mediaInfo.getName());
            controller.updatePlayBtnState(true);
            controller.setDuration(mediaInfo.getDuration());
            // Clears any pending show or hide and restarts the 5-second timer, so the controls
            // hide 5 seconds after each new item begins.
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000);
            loadAlbumImage(mediaInfo, albumView);
            stopped = false;
            // While sharing, the album image stands in for the surface; otherwise it is hidden so
            // the video shows.
            if (!player.sharing) {
                albumView.setVisibility(View.GONE);
            } else {
                albumView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showProgress(int currentPosition, int duration) {
            LogUtils.i("media cloud: showProgress");
            controller.progressChange(currentPosition, duration);
            // Saved so onResume and surfaceCreated can tell whether playback had advanced and
            // where to continue.
            progressValue = currentPosition;
            errorShown = false;
        }

        @Override
        public void onPause() {
            LogUtils.i("media cloud: onPause");
            controller.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            LogUtils.i("media cloud: onResume");
            controller.updatePlayBtnState(true);
        }

        @Override
        public void onFinish(int by) {
            LogUtils.i("media cloud: onFinish");
            // Both branches close the activity; a running share is stopped first.
            if (player.sharing) {
                player.stopShare();
                finish();
            } else {
                finish();
            }
        }

        @Override
        public void onError(int by, int where) {
            LogUtils.i("media cloud: onError");
            handler.sendEmptyMessage(2);
            errorShown = true;
        }

        @Override
        public void onCompletion(int by) {
            LogUtils.i("media cloud: onCompletion");
            controller.updatePlayBtnState(false);
        }

        @Override
        public void onVideoSizeChangeListener(int videoWidth, int videoHeight) {
            // The parameters shadow the fields, hence the qualified names.
            MediaVideoPreActivity.this.videoWidth = videoWidth;
            MediaVideoPreActivity.this.videoHeight = videoHeight;
            updateSurfaceSize();
        }

        @Override
        public void release() {

        }
    };

    /**
     * Reacts to the share session starting, ending or failing; registered in serviceCallback and
     * removed in onDestroy.
     */
    private MainService.SharedStateListener shareStateListener = new MainService.SharedStateListener() {
        @Override
        public void onSharedSuccessed() {
            LogUtils.i("media cloud: onSharedSuccessed");
            controller.shareFinish();
            handler.sendEmptyMessage(0);
            // Locked to portrait while shared; the exit and fail paths return to sensor
            // orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            shareExited = false;
        }

        @Override
        public void onShareExit() {
            LogUtils.i("media cloud: ", "onShareExit");
            shareExited = true;
            // If the share ended with playback at its end, rewind the bar and mark stopped.
            // Example: duration 60000 and position 60000 give progress 0, stopped true and
            // position 0, so the next play press starts the item afresh.
            if (!stopped) {
                int duration = player.getDuration();
                if (player.position == duration) {
                    controller.setProgress(0);
                    stopped = true;
                    player.position = 0;
                    controller.updatePlayBtnState(false);
                }
            }
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);
            controller.shareExit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Restores the local view as onShareExit does, but leaves shareExited and stopped
        // unchanged.
        @Override
        public void onSharedFail(int why) {
            LogUtils.i("media cloud: onSharedFail");
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);
            controller.shareExit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onStopShared() {
            LogUtils.i("media cloud: onStopShared");
        }
    };

    /**
     * Receives user actions from the MediaController and forwards them to the player, keeping
     * title, index and album image in step.
     */
    private MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void previous() {
            LogUtils.i("media cloud: previous");
            // The player moves first and currentIndex follows it; the title changes at once, while
            // the album shows a placeholder and the play button shows paused until startPlay
            // reports the new item.
            if (player.hasPrevious()) {
                if (player.sharing) {
                    controller.sharing();
                }
                player.previous();
                currentIndex -= 1;
                MediaInfo mediaInfo = mediaList.get(currentIndex);
                titleView.setText(mediaInfo.getName());
                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                controller.updatePlayBtnState(false);

                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Video_Number",
                        getString(R.string.umeng_box_video_count));

            } else {
                Toast.makeText(MediaVideoPreActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPause() {
            LogUtils.i("media cloud: video onPause");
            player.pause();
        }

        @Override
        public void onPlay() {
            LogUtils.i("media cloud: onPlay");
            // when play complete and stop has executed, restart.
            if (stopped && shareExited) {
                if (playTask != null && playTask.getStatus() == AsyncTask.Status.RUNNING) {
                    playTask.cancel(true);
                }
                playTask = new PlayTask();
                playTask.execute();
            } else {
                stopped = false;
                player.resume();
            }
            // Cleared after every play press, so later presses resume normally.
            shareExited = false;
        }

        @Override
        public void next() {
            LogUtils.i("media cloud: next");
            // Mirrors previous(): the player advances first, then currentIndex, title and
            // placeholder image follow.
            if (player.hasNext()) {
                if (player.sharing) {
                    controller.sharing();
                }
                player.next();
                currentIndex += 1;
                MediaInfo mediaInfo = mediaList.get(currentIndex);
                titleView.setText(mediaInfo.getName());
                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                controller.updatePlayBtnState(false);

                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Video_Number",
                        getString(R.string.umeng_box_video_count));

            } else {
                Toast.makeText(MediaVideoPreActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void rotationLeft() {

        }

        @Override
        public void rotationRight() {

        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtils.i("media cloud: seek");
            // Changes with fromUser false are ignored, so only drags by the user move the player.
            if (fromUser) {
                player.seek(progress);
            }
        }

        @Override
        public void shared(boolean startShare, String cmd) {
            LogUtils.i("media cloud: shared");
            controller.sharing();
            // Saved before either branch, so it runs both when a share starts and when it stops.
            shareHelper.save();
            if (startShare) {
                player.share();
                // The pending hide is dropped and the controls are shown, since case 1 will not
                // hide them while sharing.
                handler.removeMessages(1);
                handler.sendEmptyMessage(0);
                surfaceView.setVisibility(View.INVISIBLE);
                albumView.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Video_Number",
                        getString(R.string.umeng_box_video_count));

            } else {
                player.stopShare();
                handler.sendEmptyMessage(0);
                surfaceView.setVisibility(View.VISIBLE);
                albumView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    };

    /**
     * Runs player.start off the main thread using currentIndex and surfaceHolder as they are when
     * it runs; onProgressUpdate only calls super.
     */
    public class PlayTask extends AsyncTask<Void, Object, Void> {
        @Override
        public Void doInBackground(Void... params) {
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
     * Must run after initView because it writes to albumView and titleView. The intent must carry
     * "pos" and "list"; with the default -1, mediaList.get fails.
     */
    public void initData() {
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("pos", -1);
        mediaList = (List<MediaInfo>) intent.getSerializableExtra("list");
        fromNotify = intent.getBooleanExtra("from_notify", false);
        MediaInfo currentMediaInfo = mediaList.get(currentIndex);
        loadAlbumImage(currentMediaInfo, albumView);
        titleView.setText(currentMediaInfo.getName());
    }

    /**
     * The toolbar becomes the action bar; the up arrow is shown and the built-in title hidden,
     * since titleView shows the name.
     */
    private void initActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_video_pre_activity);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void initShareTip() {
        shareTipView = findViewById(R.id.media_video_share_tip);
        shareHelper = new MediaPreTipUtil(this, shareTipView);
    }

    /**
     * initActionBar runs first so actionBar and titleView exist before anything else uses them.
     */
    private void initView() {
        initActionBar();
        controlView = findViewById(R.id.meida_video_pre_control);

        surfaceView = (SurfaceView) findViewById(R.id.media_video_view);
        albumView = (ImageView) findViewById(R.id.media_video_pre_album);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Starting size used until updateSurfaceSize has a real video size.
        surfaceHolder.setFixedSize(480, 270);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);

        controller = new MediaController(this, controlView, MediaInfo.MediaType.VIDEO);
        controller.setMediaControllerListener(controllerListener);

        initShareTip();

        // A tap on the control area clears pending messages and shows the controls, which also
        // restarts the 5-second hide when not sharing.
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(1);
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Glide loads the image from the media file's absolute path as a file URI into the given view.
     */
    private void loadAlbumImage(MediaInfo mediaInfo, ImageView imageView) {
        Glide.with(this)
                .load("file:///" + mediaInfo.getAbsolutePath())
                .into(imageView);
    }

    /**
     * The display is measured again because width and height swap on rotation. Landscape asks to
     * hide the controls with a transparent bar, portrait shows them with the solid bar; in
     * landscape message 1 still leaves them up while paused or sharing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /**更换action_bg*/
            handler.removeMessages(1);
            handler.removeMessages(0);
            handler.sendEmptyMessage(1);
            updateSurfaceSize();
            actionBar.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.shape_transparent_actoin_bg));
        } else {
            handler.removeMessages(1);
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            updateSurfaceSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_actoin_bg));
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * A single tap toggles the controls by the action bar's visibility, and does nothing while
     * sharing; both methods return false.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handler.removeMessages(1);
            handler.removeMessages(0);
            if (!player.sharing) {
                if (!actionBar.isShowing()) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
            return false;
        }
    };

    /**
     * Setup order: window feature, layout, screen size, views, gestures, intent data, loading
     * dialog, then the asynchronous service request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("MediaVideoPreActivity", "onCreate");
        getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(getApplicationContext());
        // The returned value is not used.
        ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
        setContentView(R.layout.media_video_pre_activity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        initView();
        gestureDetector = new GestureDetector(this, gestureListener);
        initData();
        // Stays up until startPlay fires or the fromNotify branch of serviceCallback dismisses it.
        showLoadingDialog();
        // Asynchronous; playback starts in serviceCallback once the service is available.
        MyApplication.Companion.getMContext().getMainService(serviceCallback);
        destroyed = false;
    }

    @Override
    public void onStart() {
        LogUtils.i("MediaVideoPreActivity", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.i("MediaVideoPreActivity", "onStop");
        super.onStop();
    }

    /**
     * A running share is handed to the notification, and listeners and surface are detached so the
     * player keeps no reference to this activity.
     */
    @Override
    public void onDestroy() {
        LogUtils.i("MediaVideoPreActivity", "onDestroy");
        super.onDestroy();
        controller.destroy();
        if (player != null) {
            if (player.sharing) {
                player.showNotify();
            }
            // Set to true in serviceCallback while this screen is attached.
            player.resumeOnShare = false;
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
            player.setSurfaceHolder(null);
        }
        progressValue = 0;
        destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly, without going through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the first resume the player is usually still null, so serviceCallback starts shake
     * listening instead; resumed stops it from starting twice.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("MediaVideoPreActivity");
        super.onResume();
        LogUtils.i("MediaVideoPreActivity", "onResume");
        if (player != null && !resumed) {
            resumed = true;
            controller.startListenShake();
            // Local playback resumes only if it had advanced and no share is running.
            if (progressValue != 0 && !player.sharing && player != null) {
                player.resume();
            }
        }
    }

    /**
     * Only local playback is paused; a running share keeps going.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("MediaVideoPreActivity");
        super.onPause();
        controller.stopListenShake();
        resumed = false;
        LogUtils.i("MediaVideoPreActivity", "onPause");
        if (player != null && !player.sharing && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps reach gestureListener, which toggles the controls.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i("MediaVideoPreActivity", "surfaceCreated");
        // the first surface is started by the service callback, later ones restart playback here
        if (!firstSurface) {
            LogUtils.d("isStoped " + stopped);
            LogUtils.d("isShareExited " + shareExited);
            // A share that ended at the item's end leaves playback stopped until the user presses
            // play; otherwise the item restarts on the new surface at the saved position.
            if (stopped && shareExited) {
                controller.updatePlayBtnState(false);
            } else {
                if (player != null) {
                    player.start(currentIndex, holder);
                    player.position = progressValue;
                }
            }
        }
        firstSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i("MediaVideoPreActivity", "surfaceChanged");
    }

    /**
     * The player is released whenever the surface goes away; surfaceCreated starts it again on the
     * next surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null)
            player.release();
        LogUtils.i("MediaVideoPreActivity", "surfaceDestroyed");
    }

    /**
     * Runs once the application hands over the service; ignored if the activity was already
     * destroyed.
     */
    private MyApplication.MainServiceCallback serviceCallback = new MyApplication.MainServiceCallback() {
        @Override
        public void callback(MainService service) {
            if (destroyed) {
                return;
            }
            mainService = service;
            player = mainService.getPlayer();
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareStateListener);

            // The notification is closed while this screen controls playback; onDestroy shows it
            // again for a running share.
            player.closeNotify();
            player.resumeOnShare = true;
            // The player gets the same list the activity indexes into, so player indices match
            // currentIndex.
            player.mediaList = mediaList;

            // Opened normally, playback starts on a fresh PlayTask; from a notification the player
            // is already running and only needs the surface.
            if (!fromNotify) {
                if (playTask != null && playTask.getStatus() == AsyncTask.Status.RUNNING) {
                    playTask.cancel(true);
                }
                playTask = new PlayTask();
                playTask.execute();
            } else {
                player.setSurfaceHolder(surfaceHolder);
                dismissLoadingDialog();
            }

            if (player.sharing) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

            // Starts shake listening here when onResume ran before the player existed.
            if (!resumed) {
                resumed = true;
                controller.startListenShake();
            }

            // Brings the controller's share and play buttons in line with the player's current
            // state.
            controller.setShareState(player.sharing);
            controller.setPlayState(player.isPlaying());
        }
    };
}
