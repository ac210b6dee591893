/*
 * Plays a list of local videos on a SurfaceView through a player owned by MainService, and lets
 * the user share the current video to another device. onCreate reads the list and start index from
 * the Intent, shows a loading dialog and asks MyApplication for the service; serviceCallback then
 * registers this screen's listeners on the player and starts playback on a PlayTask. Player events
 * arrive through playStateListener and shareStateListener, user actions come from MediaController
 * through controllerListener, and all of them update the title, album image, play button and
 * controls. The handler shows and hides the action bar and control panel; the controls hide five
 * seconds after being shown unless a share is running. The fields position, progress, stopped,
 * shareExited and pendingFlag are shared between these callbacks and the surface and lifecycle
 * methods, which use them to decide whether to restart, resume or leave playback idle.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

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

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MediaController;
import unnamed.ShareTipPopup;

public class MediaVideoPreActivity extends BaseActivity implements SurfaceHolder.Callback
{

    public static final String TAG = "MediaVideoPreActivity";
    public View shareTipView;
    public ShareTipPopup shareTip;
    /**
     * True until the first surfaceCreated call. The first surface is fed by PlayTask, so only
     * later surface recreations restart playback in surfaceCreated.
     */
    public boolean firstCreate = true;

    public SurfaceView surfaceView;

    public ActionBar actionBar;

    public SurfaceHolder surfaceHolder;

    public MediaController mediaController;

    public List<MediaInfo> mediaList;

    /**
     * Index into mediaList of the current video. It is set from the Intent, stepped by next and
     * previous, and overwritten by startPlay with the index the player reports.
     */
    public int position;

    public View controlView;

    public GestureDetector gestureDetector;

    public ImageView albumView;

    public int screenWidth;

    public int screenHeight;

    public int videoWidth;

    public int videoHeight;

    /**
     * Last playback position reported by showProgress. A nonzero value means playback has begun;
     * onResume uses it to decide on resuming, and surfaceCreated uses it to restore the position.
     */
    public int progress = 0;

    public Dialog dialog;

    /**
     * Set when a share exit finds the video at its end; together with shareExited it keeps
     * surfaceCreated from restarting playback.
     */
    public boolean stopped = false;

    public boolean shareExited = false;

    /**
     * Set by onError and cleared by the next progress report. While it and shareExited are both
     * set, onPlay restarts playback from scratch instead of resuming.
     */
    public boolean pendingFlag = false;

    public boolean fromNotify = false;

    public TextView titleView;

    /**
     * Guards against starting shake listening twice, since serviceCallback and onResume can each
     * start it.
     */
    public boolean listeningShake = false;

    /**
     * Set in onDestroy so that showLoading and showPlayError skip building dialogs on a finished
     * screen.
     */
    public boolean destroyed = false;

    public int touchSlop;

    public MainService.MediaPlayerManager player;

    public MainService mainService;

    public PlayTask playTask;

    public static final int MSG_SHOW_CONTROL = 0;

    public static final int MSG_HIDE_CONTROL = 1;

    public static final int MSG_PLAY_ERROR = 2;

    /**
     * Created on the thread that builds the activity, so its messages run there; touch handlers
     * and player callbacks post to it to change the action bar, controls and window flags.
     */
    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_SHOW_CONTROL:
                    actionBar.show();
                    controlView.setVisibility(View.VISIBLE);

                    // While sharing, the controls stay up; otherwise they are scheduled to hide
                    // after 5000 ms.
                    if ((player != null) && (!player.sharing))
                    {
                        sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 5000);
                    }

                    WindowManager.LayoutParams lp = MediaVideoPreActivity.this.getWindow().getAttributes();
                    // Clears bit 0x400 and flag 512, undoing the window flags that the hide branch
                    // sets.
                    lp.flags = (lp.flags & 0xFFFFFBFF);
                    MediaVideoPreActivity.this.getWindow().setAttributes(lp);
                    MediaVideoPreActivity.this.getWindow().clearFlags(512);

                    break;
                case MSG_HIDE_CONTROL:
                    // Controls stay visible while a share runs or while the video is paused; a
                    // null player does not block hiding.
                    if (((player != null) && (player.sharing)) || ((player != null) && (!player.isPlaying())))
                    {
                        return;
                    }

                    // Controls also stay visible while the share tip is on screen.
                    if (shareTipView.getVisibility() == View.VISIBLE)
                    {
                        return;
                    }

                    actionBar.hide();
                    controlView.setVisibility(View.GONE);

                    // Closes any popup the controller has open before its panel goes away.
                    mediaController.disMissPopuWindow();

                    lp = MediaVideoPreActivity.this.getWindow().getAttributes();
                    // Sets bit 0x400 and flag 512; the show branch clears both again.
                    lp.flags = (lp.flags | 0x400);
                    MediaVideoPreActivity.this.getWindow().setAttributes(lp);
                    MediaVideoPreActivity.this.getWindow().addFlags(512);

                    break;

                // Shows the error dialog and puts the play button back into its paused look.
                case MSG_PLAY_ERROR:
                    showPlayError();

                    mediaController.updatePlayBtnState(false);

                    break;
            }
        }

    };

    /**
     * Starts the player for the current position and surface off the main thread, so the loading
     * dialog stays responsive meanwhile.
     */
    public class PlayTask extends AsyncTask<Void, Object, Void>
    {
        @Override
        public Void doInBackground(Void... paramArrayOfVoid)
        {
            player.start(position, surfaceHolder);
            // Publishes with no values; onProgressUpdate only calls super, so this step has no
            // visible effect.
            publishProgress();

            return null;
        }

        @Override
        public void onProgressUpdate(Object... paramArrayOfObject)
        {
            super.onProgressUpdate(paramArrayOfObject);
        }

    }

    public MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener()
    {

        public void startPlay(int index)
        {
            Logger.i("media cloud: startPlay");
            // Playback has begun, so the loading dialog from onCreate is no longer needed.
            dismissDialog();

            MediaInfo mediaInfo = mediaList.get(index);

            // Keeps position in step with the player, which matters after next or previous has
            // already moved it ahead of the player's report.
            position = index;

            titleView.setText(mediaInfo.getName());

            mediaController.updatePlayBtnState(true);

            mediaController.setDuration(mediaInfo.getDuration());

            handler.removeMessages(MSG_SHOW_CONTROL);
            handler.removeMessages(MSG_HIDE_CONTROL);
            // Restarts the auto-hide timer so the controls disappear 5000 ms after the video
            // starts.
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 5000);

            loadAlbum(mediaInfo, albumView);

            stopped = false;

            // The album image covers the surface only while the video plays on another device.
            if (!player.sharing)
            {
                albumView.setVisibility(View.GONE);
            }
            else
            {
                albumView.setVisibility(View.VISIBLE);
            }
        }

        public void showProgress(int progress, int total)
        {
            Logger.i("media cloud: showProgress");

            mediaController.progressChange(progress, total);

            // Stored for onResume and surfaceCreated, which resume from it.
            MediaVideoPreActivity.this.progress = progress;

            // A progress report means playback is working again, so a later onPlay resumes instead
            // of restarting.
            pendingFlag = false;
        }

        public void onError(int what, int extra)
        {
            Logger.i("media cloud: onError");
            // The error is posted so that the dialog is built on the handler's thread.
            handler.sendEmptyMessage(MSG_PLAY_ERROR);

            // Marks playback as failed; onPlay checks this after a share exit and restarts
            // playback through a new PlayTask.
            pendingFlag = true;
        }

        public void onCompletion(int index)
        {
            Logger.i("media cloud: onCompletion");
            mediaController.updatePlayBtnState(false);
        }

        public void onPause()
        {
            Logger.i("media cloud: onPause");
            mediaController.updatePlayBtnState(false);
        }

        public void onResume()
        {
            Logger.i("media cloud: onResume");
            mediaController.updatePlayBtnState(true);
        }

        public void release()
        {
        }

        public void onFinish(int index)
        {
            Logger.i("media cloud: onFinish");

            // Any running share is stopped before the screen closes; in both branches the activity
            // finishes when the player reports finish.
            if (player.sharing)
            {
                player.stopShare();
                MediaVideoPreActivity.this.finish();
            }
            else
            {
                MediaVideoPreActivity.this.finish();
            }

        }

        public void onVideoSizeChangeListener(int width, int height)
        {
            // Stores the new video size and refits the surface to the current screen.
            videoWidth = width;
            videoHeight = height;

            updateVideoSize();
        }

    };

    public MainService.MediaSharedStateListener shareStateListener = new MainService.MediaSharedStateListener()
    {

        public void onShareExit()
        {
            Logger.i("media cloud: ", "onShareExit");

            // Tells onPlay and surfaceCreated that the share has ended.
            shareExited = true;

            if (!stopped)
            {
                int duration = player.getDuration();

                // If the share ended with the video at its end, the bar and player rewind to 0 and
                // the video is marked stopped, so a recreated surface does not start it again.
                if (player.position == duration)
                {

                    mediaController.setProgress(0);
                    stopped = true;
                    player.position = 0;

                    mediaController.updatePlayBtnState(false);
                }
            }

            // Puts the local surface back in place of the album image and allows rotation again.
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);

            mediaController.shareExit();

            MediaVideoPreActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        public void onStopShared()
        {
            Logger.i("media cloud: onStopShared");

        }

        public void onSharedFail(int reason)
        {
            Logger.i("media cloud: onSharedFail");

            // A failed share restores the local view and rotation the same way a share exit does,
            // but leaves shareExited and the playback position untouched.
            surfaceView.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.GONE);

            mediaController.shareExit();

            MediaVideoPreActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        public void onSharedSuccessed()
        {
            Logger.i("media cloud: onSharedSuccessed");

            mediaController.shareFinish();

            handler.sendEmptyMessage(MSG_SHOW_CONTROL);

            // A running share keeps the screen portrait; shareExited is cleared because a new
            // share is now active.
            MediaVideoPreActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            shareExited = false;
        }

    };

    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener()
    {
        public void rotationLeft()
        {
        }

        public void rotationRight()
        {
        }

        public void shared(boolean shared, String deviceName)
        {
            Logger.i("media cloud: shared");

            mediaController.sharing();

            shareTip.save();

            // When shared is true, the video goes to the other device: the hide timer is
            // cancelled, the controls stay up, the album image replaces the surface and the screen
            // locks to portrait.
            if (shared)
            {

                player.share();
                handler.removeMessages(MSG_HIDE_CONTROL);
                handler.sendEmptyMessage(MSG_SHOW_CONTROL);

                surfaceView.setVisibility(View.INVISIBLE);
                albumView.setVisibility(View.VISIBLE);

                MediaVideoPreActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Video", "Share_Video_Number", getString(R.string.umeng_box_video_count));
            }
            else
            {
                // Stopping a share shows the controls, brings the surface back and allows rotation
                // again.
                player.stopShare();
                handler.sendEmptyMessage(MSG_SHOW_CONTROL);

                surfaceView.setVisibility(View.VISIBLE);
                albumView.setVisibility(View.GONE);

                MediaVideoPreActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

        }

        public void seek(SeekBar paramSeekBar, int progress, boolean fromuser)
        {
            Logger.i("media cloud: seek");

            // Only drags by the user move the player; changes that the code makes to the bar are
            // ignored.
            if (fromuser)
            {
                player.seek(progress);
            }
        }

        public void next()
        {
            Logger.i("media cloud: next");

            if (player.hasNext())
            {
                if (player.sharing)
                {
                    mediaController.sharing();
                }

                // The player and position advance together. The title changes at once, while the
                // album shows a placeholder and the button shows paused until startPlay reports
                // the new video.
                player.next();
                position += 1;

                MediaInfo mediaInfo = (MediaInfo) mediaList.get(position);

                titleView.setText(mediaInfo.getName());

                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                mediaController.updatePlayBtnState(false);

                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Video", "Share_Video_Number", getString(R.string.umeng_box_video_count));

            }
            else
            {
                Toast.makeText(MediaVideoPreActivity.this, R.string.no_next, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        public void previous()
        {
            Logger.i("media cloud: previous");

            if (player.hasPrevious())
            {
                if (player.sharing)
                {
                    mediaController.sharing();
                }

                // Mirrors next: the player and position step back together, and a placeholder
                // shows until startPlay arrives.
                player.previous();

                position -= 1;

                MediaInfo mediaInfo = (MediaInfo) mediaList.get(position);

                titleView.setText(mediaInfo.getName());

                albumView.setImageResource(R.drawable.media_video_empty);
                albumView.setVisibility(View.VISIBLE);
                mediaController.updatePlayBtnState(false);

                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Video", "Share_Video_Number", getString(R.string.umeng_box_video_count));

            }
            else
            {
                Toast.makeText(MediaVideoPreActivity.this, R.string.no_previous, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        public void onPlay()
        {
            Logger.i("media cloud: onPlay");

            // After a share has ended with a playback error, playback has to be started again
            if ((shareExited) && (pendingFlag))
            {
                // A still running earlier task is cancelled before a fresh one starts playback at
                // position.
                if ((playTask != null) && (playTask.getStatus() == AsyncTask.Status.RUNNING))
                {
                    playTask.cancel(true);
                }

                playTask = new PlayTask();
                playTask.execute(new Void[0]);

            }
            else
            {
                // Otherwise playback simply resumes from where the player stands, and the stopped
                // mark is cleared.
                stopped = false;
                player.resume();
            }

            // Cleared on both paths, so only the first play after a share exit can trigger a
            // restart.
            shareExited = false;
        }

        public void onPause()
        {
            Logger.i("media cloud: video onPause");
            player.pause();
        }

    };

    public MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback()
    {
        public void callback(MainService service)
        {
            mainService = service;
            player = mainService.getPlayer();
            // The listeners are registered before playback starts, so the first startPlay and
            // progress events reach this screen.
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareStateListener);

            player.closeNotify();

            // keepPlaying and the list are handed to the player here; onDestroy sets keepPlaying
            // back to false.
            player.keepPlaying = true;
            player.mediaList = mediaList;

            // A normal launch starts playback on a PlayTask. When the screen is opened from the
            // notification, the player is already running, so it only gets the new surface and the
            // loading dialog is closed.
            if (!fromNotify)
            {
                if ((playTask != null)
                        && (playTask.getStatus() == AsyncTask.Status.RUNNING))
                {
                    playTask.cancel(true);
                }

                playTask = new PlayTask();
                playTask.execute(new Void[0]);

            }
            else
            {
                player.setSurfaceHolder(surfaceHolder);
                dismissDialog();
            }

            // While a share is running the screen stays portrait; otherwise it follows the sensor.
            if (player.sharing)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

            if (!listeningShake)
            {
                listeningShake = true;
                mediaController.startListenShake();
            }

            // Brings the controller's share and play buttons in line with the player's actual
            // state.
            mediaController.setShareState(player.sharing);
            mediaController.setPlayState(player.isPlaying());
        }
    };

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        // A tap toggles the controls based on whether the action bar is showing; while sharing,
        // the tap changes nothing.
        public boolean onSingleTapUp(MotionEvent paramMotionEvent)
        {
            handler.removeMessages(MSG_HIDE_CONTROL);
            handler.removeMessages(MSG_SHOW_CONTROL);

            if (!player.sharing)
            {
                if (!actionBar.isShowing())
                {
                    handler.sendEmptyMessage(MSG_SHOW_CONTROL);
                }
                else
                {
                    handler.sendEmptyMessage(MSG_HIDE_CONTROL);
                }
            }

            // Returns false so the tap is not reported as consumed.
            return false;
        }

        public boolean onScroll(MotionEvent firstEvent, MotionEvent lastEvent, float velocityX, float velocityY)
        {
            return false;
        }
    };

    /**
     * Reads the start index, the list and the from_notify flag from the Intent, then shows the
     * first video's title and album image. It needs initView to have set titleView and albumView
     * first.
     */
    public void initData()
    {
        Intent intent = getIntent();
        position = intent.getIntExtra("pos", -1);
        mediaList = ((List) intent.getSerializableExtra("list"));
        fromNotify = intent.getBooleanExtra("from_notify", false);

        MediaInfo mediaInfo = mediaList.get(position);
        loadAlbum(mediaInfo, albumView);

        titleView.setText(mediaInfo.getName());
    }

    private void initShareTip()
    {
        shareTipView = findViewById(R.id.media_video_share_tip);
        shareTip = new ShareTipPopup(this, shareTipView);

    }

    private void initToolbar()
    {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_video_pre_activity);
        setSupportActionBar(myToolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //no title
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Finds the views, sets up the surface callback and creates the controller. It must run before
     * initData, before the gesture detector is used and before the service callback touches these
     * fields.
     */
    private void initView()
    {
        initToolbar();
        controlView = findViewById(R.id.meida_video_pre_control);
        surfaceView = ((SurfaceView) findViewById(R.id.media_video_view));
        albumView = ((ImageView) findViewById(R.id.media_video_pre_album));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // 480 by 270 is the buffer size until updateVideoSize fits it to the real video.
        surfaceHolder.setFixedSize(480, 270);
        surfaceHolder.setType(3);
        surfaceHolder.setKeepScreenOn(true);

        mediaController = new MediaController(this, controlView, MediaInfo.MediaType.VIDEO);
        mediaController.setMediaControllerListener(controllerListener);

        initShareTip();

        // Tapping the control panel shows it again and restarts the auto-hide timer.
        controlView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                handler.removeMessages(MSG_HIDE_CONTROL);
                handler.removeMessages(MSG_SHOW_CONTROL);
                handler.sendEmptyMessage(MSG_SHOW_CONTROL);
            }
        });
    }

    private void loadAlbum(MediaInfo info, ImageView view)
    {
        // The image is loaded from a file URI built by prefixing the absolute path.
        ImageLoader.with(this).load("file:///" + info.getAbsolutePath()).into(view);
    }

    private void showLoading()
    {
        // Any dialog still on screen is replaced, so at most one loading or error dialog is open
        // at once.
        if ((this.dialog != null) && (this.dialog.isShowing()))
        {
            this.dialog.cancel();
        }
        if (destroyed)
        {
            return;
        }
        this.dialog = new ProgressDialog(this, R.style.Mydialog);
        ((ProgressDialog) this.dialog).setProgressStyle(0);
        ((ProgressDialog) this.dialog).setMessage(getText(R.string.loading));
        this.dialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and leaves the screen; returning true swallows every key while
        // the dialog is up.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dialog.cancel();
                    MediaVideoPreActivity.this.finish();
                }
                return true;
            }
        });
        this.dialog.show();
    }

    private void dismissDialog()
    {
        if ((this.dialog != null) && (this.dialog.isShowing()))
        {
            this.dialog.cancel();
        }
    }

    private void showPlayError()
    {
        // Replaces the loading dialog, or any other open dialog, with the error message.
        if ((this.dialog != null) && (this.dialog.isShowing()))
        {
            this.dialog.cancel();
        }
        if (destroyed)
        {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.play_error));
        // Back cannot close this dialog; only the confirm button does.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.play_error_info));
        builder.setNegativeButton(getResources().getText(R.string.confirm),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        this.dialog = builder.create();
        this.dialog.show();
    }

    /**
     * Landscape hides the controls and uses a transparent action bar, while portrait shows them
     * with the solid bar. Both refit the video to the new screen size.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Width and height swap on rotation, so they are read again before updateVideoSize uses
        // them.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            handler.removeMessages(MSG_HIDE_CONTROL);
            handler.removeMessages(MSG_SHOW_CONTROL);
            handler.sendEmptyMessage(MSG_HIDE_CONTROL);
            updateVideoSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent_actoin_bg));

        }
        else
        {
            handler.removeMessages(MSG_HIDE_CONTROL);
            handler.removeMessages(MSG_SHOW_CONTROL);
            handler.sendEmptyMessage(MSG_SHOW_CONTROL);
            updateVideoSize();
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_actoin_bg));
        }

        super.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        Logger.i(TAG, "onCreate");

        getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        // The overlay feature is requested before super.onCreate and setContentView, because
        // Android rejects window features requested after content is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        ViewConfiguration configuration = ViewConfiguration.get(getApplicationContext());
        // touchSlop is read from the system's paging touch slop for this context.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        setContentView(R.layout.media_video_pre_activity);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The order matters: initView creates the views that the gesture detector, initData and
        // the service callback use.
        initView();

        gestureDetector = new GestureDetector(this, gestureListener);

        initData();

        // The loading dialog stays up until startPlay or the notification path in serviceCallback
        // dismisses it.
        showLoading();

        MyApplication.instance.getMainService(serviceCallback);
        // Cleared so that the dialog helpers work for this instance.
        destroyed = false;
    }

    @Override
    public void onDestroy()
    {
        Logger.i(TAG, "onDestroy");

        super.onDestroy();
        // Drops pending show and hide messages so none run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
        mediaController.destroy();

        if (player != null)
        {
            // A share continues after this screen closes, so its notification is shown. The player
            // is then detached from this screen's listeners and surface.
            if (player.sharing)
            {
                player.showNotify();

            }
            player.keepPlaying = false;
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
            player.setSurfaceHolder(null);
        }
        progress = 0;
        destroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the screen directly and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();

                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause()
    {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();

        mediaController.stopListenShake();
        listeningShake = false;

        Logger.i(TAG, "onPause");

        // Local playback pauses when the screen leaves the foreground, while shared playback
        // continues.
        if ((player != null) && (!player.sharing) && (player.isPlaying()))
        {
            player.pause();
        }
    }

    public void onResume()
    {
        MobclickAgent.onPageStart(TAG);
        super.onResume();

        Logger.i(TAG, "onResume");

        // Skipped until the service callback has set player. The listeningShake check avoids a
        // second start when the callback has already begun listening.
        if ((player != null) && (!listeningShake))
        {
            listeningShake = true;
            mediaController.startListenShake();

            // Playback resumes only if it had progressed and is running locally.
            if (progress != 0)
            {
                if (!player.sharing)
                {
                    if (player != null)
                    {
                        player.resume();
                    }
                }
            }
        }
    }

    public void onStart()
    {
        Logger.i(TAG, "onStart");

        super.onStart();
    }

    public void onStop()
    {
        Logger.i(TAG, "onStop");
        super.onStop();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch passes through the detector so that single taps toggle the controls.
        gestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height)
    {
        Logger.i(TAG, "surfaceChanged");
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        Logger.i(TAG, "surfaceCreated");

        // The first surface is used by PlayTask. Later creations, such as after returning from the
        // background, restart the player at position and restore progress, unless a share exit
        // left the video stopped at its end.
        if (!firstCreate)
        {
            Logger.d("isStoped "+stopped);
            Logger.d("isShareExited "+shareExited);

            if ((stopped) && (shareExited))
            {
                mediaController.updatePlayBtnState(false);
            }
            else if (player != null)
            {
                player.start(position, holder);
                // Restores the last reported position into the player after the restart.
                player.position = progress;
            }
        }

        firstCreate = false;
    }

    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
    {
        // Releases the player together with the surface; surfaceCreated starts it again when a new
        // surface appears.
        if (player != null)
        {
            player.release();
        }

        Logger.i(TAG, "surfaceDestroyed");
    }

    // Fits the video into the screen while keeping its aspect ratio
    private void updateVideoSize()
    {
        float widthRatio, heightRatio;

        // Each ratio shows how far the video overflows the screen along one axis. For example, a
        // 1920x800 video on a 1080x1920 screen gives 1.7778 for width and 0.4167 for height.
        widthRatio = (float) videoWidth / screenWidth;
        heightRatio = (float) videoHeight / screenHeight;

        // The axis with the larger ratio is fitted to the screen and the other is scaled by the
        // same ratio. In the example, width wins, giving 1080 by 800/1.7778 = 450. A 1280x960
        // video on a 1920x1080 screen gives 0.6667 against 0.8889, so height wins, giving
        // 1280/0.8889 = 1440 by 1080.
        if (widthRatio > heightRatio)
        {
            surfaceHolder.setFixedSize(screenWidth, (int) (videoHeight / widthRatio));
        }
        else
        {
            surfaceHolder.setFixedSize((int) (videoWidth / heightRatio), screenHeight);
        }
    }

}
