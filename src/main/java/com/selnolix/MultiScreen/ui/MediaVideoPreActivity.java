/*
 * Plays one video from a list passed in the launching Intent on a SurfaceView, using the player
 * object that the application's MainService hands out, and lets the user seek, pause, step to the
 * previous or next item and turn sharing on or off. onCreate reads the Intent, shows a loading
 * dialog and asks the application for the service; the callback attaches listeners to the player
 * and then either starts playback on a background PlayTask or, when opened from a notification,
 * only attaches the surface. Player and share callbacks then update the controller, title and
 * album image. A Handler shows the action bar and controls and hides them again after 5 seconds,
 * switching fullscreen on and off. The fields mIndex, mCurrentPosition, isStoped and isShareExited
 * are written by several callbacks and decide whether play restarts the item or resumes it.
 */
package com.selnolix.MultiScreen.ui;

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

import java.util.HashMap;
import java.util.List;

/**
 * 视频播放页
 */
public class MediaVideoPreActivity extends BaseActionBarActivity implements SurfaceHolder.Callback {
    private static final String TAG = "MediaVideoPreActivity";
    // 显示控制条
    private static final int SHOW_CONTROL_BAR = 0;
    // 隐藏控制条
    private static final int HIDDEN_CONTROL_BAR = 1;
    // 显示错误信息
    private static final int SHOW_ERROR_DIALOG = 2;
    private ImageView mAlbum;
    /**
     * The first surfaceCreated is ignored because PlayTask or the service callback starts
     * playback; each later creation, such as after returning from the background, restarts the
     * player on the new surface.
     */
    private boolean isFirstCreateSurfaceTime = true;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MainService mService;
    private MediaController mMediaController;
    private View mControllerView;
    private View mMediaPreTipView;
    private MainService.MediaCloudPlayer mPlayer;
    /**
     * Index into mPlayList of the current item, read from the "pos" extra and kept in step by
     * startPlay, previous and next.
     */
    private int mIndex;
    private PlayTask mPlayTask;
    private List<MediaInfo> mPlayList;
    private ActionBar mActBar;
    /**
     * Last playback time reported by showProgress. A non-zero value lets onResume resume,
     * surfaceCreated copies it back into the player, and onDestroy resets it to 0.
     */
    private int mCurrentPosition = 0;
    /**
     * Screen size in pixels, refreshed in onCreate and onConfigurationChanged, used as the bounds
     * in fixSurfaceSize.
     */
    private int windowWidth;
    private int windowHeight;
    /**
     * Video size from onVideoSizeChangeListener; while either value is 0, fixSurfaceSize leaves
     * the surface size unchanged.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Set when playback finished, either by onFinish or by a share exit at the end of the clip.
     * Together with isShareExited it makes onPlay start a fresh PlayTask instead of resuming.
     */
    private boolean isStoped = false;
    /**
     * True after the share session ended and until the next onSharedSuccessed or play press.
     */
    private boolean isShareExited = false;
    private GestureDetector mGestureDetector;
    /**
     * Set by onError and cleared again by the next showProgress.
     */
    private boolean mIsPlayError = false;
    private boolean mIsFromNotify = false;
    /**
     * Keeps startListenShake from being called twice between onResume and the service callback;
     * onPause clears it after stopping the listener.
     */
    private boolean mIsShakeRegist = false;
    /**
     * Holds either the loading ProgressDialog or the error dialog. Each show method cancels the
     * previous one first, so at most one is tracked at a time.
     */
    private Dialog alertDialog;
    private AsyncImageLoader mAsyncImageLoader;
    /**
     * Set at the end of onDestroy; the service callback and both dialog methods check it so
     * nothing is wired or shown once the activity is gone.
     */
    private boolean isDestrory = false;
    private MediaPreTipUtil mMediaPreTipUtil;


    /**
     * Handles the three message codes. Callers remove pending show and hide messages before
     * sending a new one, so only the latest request takes effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_CONTROL_BAR:
                    mActBar.show();
                    mControllerView.setVisibility(View.VISIBLE);
                    // The auto-hide after 5000 ms is queued only when not sharing, so the controls
                    // stay visible during a share session.
                    if (mPlayer != null && !mPlayer.isShared) {
                        sendEmptyMessageDelayed(HIDDEN_CONTROL_BAR, 5000);
                    }
                    // Leaving fullscreen and dropping the no-limits layout flag brings the status
                    // bar back while the controls are visible.
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attr);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;

                case HIDDEN_CONTROL_BAR:
                    // Hiding is skipped when there is no player, while sharing, while paused or
                    // while the share tip is showing, so the controls stay visible in those
                    // states.
                    if (mPlayer == null || mPlayer.isShared || !mPlayer.isPlaying() || mMediaPreTipView.getVisibility() == View.VISIBLE)
                        break;
                    mActBar.hide();
                    mControllerView.setVisibility(View.GONE);
                    // Closes the controller's popup so it does not stay on screen over the hidden
                    // controls.
                    mMediaController.disMissPopuWindow();
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    break;

                case SHOW_ERROR_DIALOG:
                    showErrorDialog();
                    break;
            }
        }
    };
    /**
     * Paging touch slop in pixels, scaled for this display.
     */
    int touchSlop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtil.debug(TAG, "onCreate");
        this.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        // requestFeature must run before setContentView, so the overlay action bar is requested
        // first and the video can draw under it.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        final ViewConfiguration configuration = ViewConfiguration.get(getApplicationContext());
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        setContentView(R.layout.media_video_pre_activity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        windowWidth = metric.widthPixels; // 屏幕宽度（像素）
        windowHeight = metric.heightPixels; // 屏幕高度（像素）
        // initView must come before initData, because initData sets the title on mActBar and loads
        // the image into mAlbum; the loader also has to be set before that first loadImage.
        initView();
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        mAsyncImageLoader = new AsyncImageLoader();
        ILoader loader = new AsyncThumbLoader(this);
        mAsyncImageLoader.setLoader(loader);
        initData();
        // The loading dialog stays up until startPlay hides it, or until the notification path in
        // the service callback does.
        showLoadingDialog();
        MyApplication.instance.getMainService(initMainServiceCallback);
        isDestrory = false;
    }

    @Override
    protected void onStart() {
        DebugUtil.debug(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugUtil.debug(TAG, "onResume");
        // Shake listening is restarted here only once the player exists; before that, the service
        // callback starts it.
        if (mPlayer != null && !mIsShakeRegist) {
            mIsShakeRegist = true;
            mMediaController.startListenShake();
        }
        // Resume only after some progress was reported and only when not sharing; while shared,
        // the local lifecycle leaves the player alone.
        if (mCurrentPosition != 0 && mPlayer != null && !mPlayer.isShared)
            mPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMediaController.stopListenShake();
        mIsShakeRegist = false;
        DebugUtil.debug(TAG, "onPause");
        // Local playback is paused on leaving the screen only when it is playing and not shared.
        if (mPlayer != null && !mPlayer.isShared && mPlayer.isPlaying())
            mPlayer.pause();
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
        // Drops queued show, hide and error messages so none of them runs against a destroyed
        // window.
        mHandler.removeCallbacksAndMessages(null);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        mMediaController.destroy();
        if (mPlayer != null) {
            // When shared, the player is told to show its notification before release. The
            // resume-at-local flag is then cleared and both listeners are removed, so the
            // service's player no longer calls back into this activity.
            if (mPlayer.isShared)
                mPlayer.showNotify();
            mPlayer.release();
            mPlayer.isNeedToPlayResumeAtLocal = false;
            mPlayer.removeMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.removeMediaSharedStateListener(mMediaSharedStateListener);
        }
        if (mAsyncImageLoader != null) {
            mAsyncImageLoader.finish();
        }
        mCurrentPosition = 0;
        isDestrory = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Screen size is read again before fixSurfaceSize because the width and height swap on
        // rotation.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        windowWidth = metric.widthPixels; // 屏幕宽度（像素）
        windowHeight = metric.heightPixels; // 屏幕高度（像素）
        // Landscape hides the controls at once and uses a transparent action bar over the video;
        // portrait shows the controls and uses the normal background.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mHandler.removeMessages(HIDDEN_CONTROL_BAR);
            mHandler.removeMessages(SHOW_CONTROL_BAR);
            mHandler.sendEmptyMessage(HIDDEN_CONTROL_BAR);
            fixSurfaceSize();
            mActBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_transparent_actoin_bg));
        } else {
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
        // Feeds touches to the gesture detector so a single tap can toggle the controls.
        this.mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // A missing "pos" gives -1, which mPlayList.get rejects, and a missing "list" extra leaves
        // mPlayList null, so the caller must supply both.
        Intent intent = getIntent();
        mIndex = intent.getIntExtra("pos", -1);
        mPlayList = (List<MediaInfo>) intent.getSerializableExtra("list");
        mIsFromNotify = intent.getBooleanExtra("from_notify", false);
        MediaInfo mediaInfo = mPlayList.get(mIndex);
        mActBar.setTitle(mediaInfo.getName());
        loadImage(mediaInfo, mAlbum);
    }

    private void loadImage(MediaInfo mediaInfo, ImageView imageView) {
        AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
        // The cache key is the type text followed by the id, so items of different types with the
        // same id get separate entries.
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

    private void initView() {
        initActionBar();
        mControllerView = findViewById(R.id.meida_video_pre_control);
        mSurfaceView = (SurfaceView) findViewById(R.id.media_video_view);
        mAlbum = (ImageView) findViewById(R.id.media_video_pre_album);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Starting buffer size until the real video size arrives and fixSurfaceSize replaces it.
        mSurfaceHolder.setFixedSize(480, 270);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mMediaController = new MediaController(this, mControllerView, MediaInfo.MediaType.VIDEO);
        mMediaController.setMediaControllerListener(mMediaControllerListener);
        initTip();

        // Tapping the control area restarts the show and auto-hide cycle.
        mControllerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHandler.removeMessages(HIDDEN_CONTROL_BAR);
                mHandler.removeMessages(SHOW_CONTROL_BAR);
                mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
            }
        });

    }

    private void initTip() {
        mMediaPreTipView = findViewById(R.id.media_video_share_tip);
        mMediaPreTipUtil = new MediaPreTipUtil(this, mMediaPreTipView);
    }

    private void initActionBar() {
        mActBar = getSupportActionBar();
        mActBar.setDisplayShowHomeEnabled(false);
        mActBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 修正surfaceSize
     */
    private void fixSurfaceSize() {
        // Fits the video inside the screen while keeping its aspect ratio. For a 1280x720 video on
        // a 1080x1920 screen, ratioWidth is about 1.185 and ratioHeight 0.375, so the width ratio
        // wins: the height becomes 720/1.185, about 607, and the surface is 1080x607. On a
        // 1920x1080 screen both ratios are about 0.667, and the else branch gives 1280/0.667,
        // about 1920, so the surface is 1920x1080.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        float ratioWidth = (float) videoWidth / windowWidth;
        float ratioHeight = (float) videoHeight / windowHeight;
        if (ratioWidth > ratioHeight) {
            int newHeight = (int) (videoHeight / ratioWidth);
            mSurfaceHolder.setFixedSize(windowWidth, newHeight);
        } else {
            int newWidth = (int) (videoWidth / ratioHeight);
            mSurfaceHolder.setFixedSize(newWidth, windowHeight);
        }
    }

    /**
     * actionBar菜单项选中处理
     */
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugUtil.debug(TAG, "surfaceCreated");
        if (!isFirstCreateSurfaceTime) {
            System.out.println("isStoped " + isStoped);
            System.out.println("isShareExited " + isShareExited);
            // After a finished clip whose share session ended, a new surface only resets the play
            // button; the user must press play to start again.
            if (isStoped && isShareExited) {
                mMediaController.updatePlayBtnState(false);
            } else {
                if (mPlayer != null) {
                    // The player is restarted at the current index on the new holder, then the
                    // saved position is written into its field after start.
                    mPlayer.start(mIndex, holder);
                    mPlayer.mCurrentPosition = mCurrentPosition;
                }
            }
        }
        isFirstCreateSurfaceTime = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugUtil.debug(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here means the next surfaceCreated has to start the player again.
        if (mPlayer != null)
            mPlayer.release();
        DebugUtil.debug(TAG, "surfaceDestroyed");
    }

    public MainService.MediaPlayStateListener mMediaPlayStateListener = new MainService.MediaPlayStateListener() {

        @Override
        public void showProgress(int currentTime, int maxTime) {
            mMediaController.progressChange(currentTime, maxTime);
            // Keeping the reported time lets the activity restore it when the surface is
            // recreated.
            mCurrentPosition = currentTime;
            mIsPlayError = false;
        }

        @Override
        public void startPlay(int index) {
            // Closes the loading dialog, updates the index and title, and sets the duration from
            // the list entry. Hiding the controls is scheduled 5 seconds out. The album image
            // stays visible only while shared, where the video is not drawn locally.
            hideLoadingDialog();
            MediaInfo mediaInfo = mPlayList.get(index);
            mIndex = index;
            mActBar.setTitle(mediaInfo.getName());
            mMediaController.updatePlayBtnState(true);
            mMediaController.setDuration(mediaInfo.getDuration());
            mHandler.removeMessages(SHOW_CONTROL_BAR);
            mHandler.removeMessages(HIDDEN_CONTROL_BAR);
            mHandler.sendEmptyMessageDelayed(HIDDEN_CONTROL_BAR, 5000);
            loadImage(mediaInfo, mAlbum);
            isStoped = false;
            if (!mPlayer.isShared) {
                mAlbum.setVisibility(View.GONE);
            } else {
                mAlbum.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void release() {

        }

        @Override
        public void onCompletion(int index) {
            DebugUtil.debug(TAG, "onCompletion");
            mMediaController.updatePlayBtnState(false);
        }

        @Override
        public void onFinish(int index) {
            DebugUtil.debug(TAG, "onFinish");
            // Resets both the player's position and the progress bar to 0 and marks the clip as
            // stopped.
            mPlayer.mCurrentPosition = 0;
            mMediaController.setProgress(0);
            isStoped = true;
            mMediaController.updatePlayBtnState(false);
        }

        @Override
        public void onError(int what, int extra) {
            // The error dialog is posted through the Handler rather than shown directly from this
            // callback.
            mHandler.sendEmptyMessage(SHOW_ERROR_DIALOG);
            mIsPlayError = true;
            mMediaController.updatePlayBtnState(false);
        }

        @Override
        public void onPause() {
            mMediaController.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            mMediaController.updatePlayBtnState(true);
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
            // The new size is stored and the surface refitted at once.
            videoWidth = width;
            videoHeight = height;
            fixSurfaceSize();
        }

    };

    private MyApplication.MainServiceListener initMainServiceCallback = new MyApplication.MainServiceListener() {

        @Override
        public void callback(MainService mainService) {
            // The service can arrive after the activity was destroyed; in that case the player is
            // left untouched.
            if (isDestrory) {
                return;
            }
            mService = mainService;
            mPlayer = mService.getPlayer();
            mPlayer.setMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.setMediaSharedStateListener(mMediaSharedStateListener);
            // The player takes over this activity's playlist so its hasNext and hasPrevious work
            // on the same list as mIndex.
            mPlayer.closeNotify();
            mPlayer.isNeedToPlayResumeAtLocal = true;
            mPlayer.mPlayList = mPlayList;
            // On a normal launch any running PlayTask is cancelled and a new one started; when
            // opened from a notification, playback is not restarted and only the surface is
            // attached.
            if (!mIsFromNotify) {
                if (mPlayTask != null && mPlayTask.getStatus() == AsyncTask.Status.RUNNING)
                    mPlayTask.cancel(true);
                mPlayTask = new PlayTask();
                mPlayTask.execute();
            } else {
                mPlayer.setSurfaceHolder(mSurfaceHolder);
                hideLoadingDialog();
            }
            // The screen is held in portrait while shared and follows the sensor otherwise.
            if (mPlayer.isShared) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            if (!mIsShakeRegist) {
                mIsShakeRegist = true;
                mMediaController.startListenShake();
            }
            // Brings the controller's share and play state in line with the player, which may
            // already be playing or shared.
            mMediaController.setShareState(mPlayer.isShared);
            mMediaController.setPlayState(mPlayer.isPlaying());
        }
    };

    private MainService.MediaSharedStateListener mMediaSharedStateListener = new MainService.MediaSharedStateListener() {
        @Override
        public void onSharedSuccessed() {
            // A successful share shows the controls without auto-hide, locks portrait, and clears
            // the exit flag.
            mMediaController.shareFinish();
            mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isShareExited = false;

        }

        @Override
        public void onStopShared() {

        }

        @Override
        public void onSharedFail(int err) {
            // A failed share restores local video display and sensor orientation, the same screen
            // state as a share exit.
            mSurfaceView.setVisibility(View.VISIBLE);
            mAlbum.setVisibility(View.GONE);
            mMediaController.shareExit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onShareExit() {
            DebugUtil.debug(TAG, "onShareExit");
            isShareExited = true;
            // If the player's position equals its duration when sharing ends, the clip is treated
            // as finished. For example, with a duration of 60000 and a position of 60000, the
            // progress and position reset to 0 and isStoped is set, so the next play press starts
            // a new PlayTask.
            if (!isStoped) {
                int duration = mPlayer.getDuration();
                if (mPlayer.mCurrentPosition == duration) {
                    mMediaController.setProgress(0);
                    isStoped = true;
                    mPlayer.mCurrentPosition = 0;
                    mMediaController.updatePlayBtnState(false);
                }
            }
            mSurfaceView.setVisibility(View.VISIBLE);
            mAlbum.setVisibility(View.GONE);
            mMediaController.shareExit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    };

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mHandler.removeMessages(HIDDEN_CONTROL_BAR);
            mHandler.removeMessages(SHOW_CONTROL_BAR);
            // While sharing, taps do not change the controls; otherwise a tap shows them if the
            // action bar is hidden and hides them if it is shown.
            if (!mPlayer.isShared) {
                if (!mActBar.isShowing()) {
                    mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
                } else {
                    mHandler.sendEmptyMessage(HIDDEN_CONTROL_BAR);
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

    };

    private MediaController.MediaControllerListener mMediaControllerListener = new MediaController.MediaControllerListener() {

        @Override
        public void seek(SeekBar seekBar, int progress, boolean isFromUser) {
            // Only drags by the user seek; progress set from code does not.
            if (isFromUser)
                mPlayer.seek(progress);
        }

        @Override
        public void rotationRight() {
        }

        @Override
        public void rotationLeft() {
        }

        @Override
        public void previous() {
            // mIndex is moved together with the player so the title matches. The album shows a
            // placeholder and the play button stays off until startPlay reports the new item.
            if (mPlayer.hasPrevious()) {
                if (mPlayer.isShared)
                    mMediaController.sharing();
                mPlayer.previous();
                mIndex -= 1;
                MediaInfo mediaInfo = mPlayList.get(mIndex);
                mActBar.setTitle(mediaInfo.getName());
                mAlbum.setImageResource(R.drawable.media_video_empty);
                mAlbum.setVisibility(View.VISIBLE);
                mMediaController.updatePlayBtnState(false);
            } else {
                Toast.makeText(MediaVideoPreActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPlay() {
            // After a finished clip following a share exit, play starts the current item from
            // scratch; otherwise it clears the stopped flag and resumes.
            if (isStoped && isShareExited) {
                if (mPlayTask != null && mPlayTask.getStatus() == AsyncTask.Status.RUNNING)
                    mPlayTask.cancel(true);
                mPlayTask = new PlayTask();
                mPlayTask.execute();
            } else {
                isStoped = false;
                mPlayer.resume();
            }
            isShareExited = false;
        }

        @Override
        public void onPause() {
            mPlayer.pause();
        }

        @Override
        public void next() {
            // Same as previous, but moving forward one item.
            if (mPlayer.hasNext()) {
                if (mPlayer.isShared)
                    mMediaController.sharing();
                mPlayer.next();
                mIndex += 1;
                MediaInfo mediaInfo = mPlayList.get(mIndex);
                mActBar.setTitle(mediaInfo.getName());
                mAlbum.setImageResource(R.drawable.media_video_empty);
                mAlbum.setVisibility(View.VISIBLE);
                mMediaController.updatePlayBtnState(false);
            } else {
                Toast.makeText(MediaVideoPreActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void shared(boolean open, String type) {
            mMediaController.sharing();
            mMediaPreTipUtil.save();
            if (open) {
                mPlayer.share();

                mHandler.removeMessages(HIDDEN_CONTROL_BAR);
                mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
                mSurfaceView.setVisibility(View.INVISIBLE);
                mAlbum.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("share_type", type);
                onMobclickAgentEvent("media_video_option", map);
            } else {
                mPlayer.stopShare();
                mHandler.sendEmptyMessage(SHOW_CONTROL_BAR);
                mSurfaceView.setVisibility(View.VISIBLE);
                mAlbum.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

    };

    /**
     * Runs the blocking player start off the main thread. publishProgress passes no values, and
     * onProgressUpdate only calls the superclass.
     */
    class PlayTask extends AsyncTask<Void, Object, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            mPlayer.start(mIndex, mSurfaceHolder);
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }

    private void showErrorDialog() {
        // Any current dialog is cancelled first. The error dialog cannot be dismissed by back or
        // by an outside touch, only by its confirm button.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        if (!isDestrory) {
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
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void showLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        if (!isDestrory) {
            // Back on the loading dialog cancels it and closes the activity; onKey returns true
            // for every key, so the dialog consumes all key events while loading.
            alertDialog = new ProgressDialog(this, R.style.Mydialog);
            ((ProgressDialog) alertDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog) alertDialog).setMessage(getText(R.string.loading));
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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

    private void hideLoadingDialog() {
        // Cancels whichever dialog is showing, so it also closes an error dialog if one is up.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }
}
