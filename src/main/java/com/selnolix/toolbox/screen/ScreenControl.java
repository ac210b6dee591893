/*
 * Mirrors a remote TV's screen over RTSP in an ijkplayer video view and turns touches, on-screen
 * buttons and a floating panel into remote-control commands sent through the send-data router.
 * onCreate picks a stream resolution, builds the RTSP URL, scales and creates the floating panel
 * and builds the exit tip dialog. onStart starts playback and onStop stops it, while onResume and
 * onPause attach and detach the floating panel. Touches on the video pass through a
 * GestureDetector and become scaled touch events or a release, gated by the touching and
 * inputVisible flags. A draggable menu button collapses and restores the button column through
 * constraint-set transitions, and a Wi-Fi loss or an offline device ends the activity.
 */
package com.selnolix.toolbox.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.selnolix.common.base.BaseActivity;
import com.selnolix.kkmultiScreen.model.box.screen.MirroRelativeLayoutType;
import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;
import com.selnolix.tool.databinding.ScreenControlBinding;
import com.selnolix.toolbox.ToolBoxApplication;
import com.selnolix.toolbox.utils.TransferSet;
import com.selnolix.toolbox.view.InputMethodAssistEditText;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Objects;

import tv.danmaku.ijk.media.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.WifiStateEvent;
import unnamed.RemoteDeviceManager;
import unnamed.HardwareInfo;
import unnamed.PhoneInfoPrefs;
import unnamed.ControlFloatView;
import unnamed.StreamManager;

/**
 * Besides hosting the mirror, the activity is itself the touch listener for the remote-key buttons
 * and the draggable button layout, and onTouch dispatches between them by view id.
 */
public class ScreenControl extends BaseActivity implements View.OnTouchListener {
    public static final String TAG = ScreenControl.class.getSimpleName();
    /**
     * Set to this in onCreate; dpToPx and the tip dialog read it.
     */
    public Context context;
    /**
     * Screen size in pixels, read once in onCreate; sendTouchAt centres the video with it and the
     * snap animations aim at its edges.
     */
    public float screenWidth = 0;
    public float screenHeight = 0;
    /**
     * Recomputed on each sendTouchAt; it falls back to screenHeight while the video view has no
     * height yet.
     */
    public float videoHeight = 0;
    public IjkVideoView videoView;
    /**
     * Only a scheme prefix until onCreate appends the device IP, port and path; if the device is
     * offline or has no info, the bare prefix is what setVideoPath receives.
     */
    public String rtspUrl = "rtsp://";
    public Vibrator vibrator;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    /**
     * Panel widths and bar height start as pixel values for 320 dpi and are rescaled in onCreate,
     * e.g. at 480 dpi expandedWidth 530 becomes 795, collapsedWidth 180 becomes 270 and barHeight
     * 70 becomes 105.
     */
    public int expandedWidth = 530;
    public int barHeight = 70;
    public int collapsedWidth = 180;
    public InputMethodManager inputMethodManager = null;
    public InputMethodAssistEditText inputEditText;
    /**
     * True from onKeyboard until hideInputMethod, which returns early when false, so the TV
     * close-input command goes out once per opening.
     */
    public boolean inputVisible = false;
    /**
     * False until the player reports prepared or completed; until then videoTouchListener swallows
     * touches without forwarding them.
     */
    public boolean touching = false;
    public boolean isPhone = false;
    public String resolution;
    public ScreenControlBinding binding;
    public ControlFloatView floatView;
    public AlertDialog errorDialog;
    public Dialog tipDialog = null;
    /**
     * Published app-wide in onCreate; message 0, posted one second after creation, asks the router
     * for the two-way TV link, messages 1 and 3 request a GC, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    RouterServices.Companion.getSendDataRouter().requestDoubleWayTV();
                    break;
                case 1:
                    System.gc();
                    break;
                case 3:
                    System.gc();
                    break;
            }
        }
    };

    public GestureDetector gestureDetector;
    /**
     * Both sets are cloned from rootLayout in bindTouchListeners; hideControls rewrites
     * shownConstraints to stack the buttons, while hiddenConstraints keeps the untouched snapshot
     * that restoreControlsTransition puts back.
     */
    public TransferSet shownConstraints = new TransferSet();
    public TransferSet hiddenConstraints = new TransferSet();

    /**
     * Opens the gate for forwarding video touches once the stream is ready.
     */
    public IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            touching = true;
        }
    };

    /**
     * Returning false leaves every info event unconsumed.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            return false;
        }
    };
    /**
     * Shows a blocking error dialog whose text depends on isPhone; the dialog's only button
     * finishes the activity.
     */
    public IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            if (isPhone) {
                dialogBoxTopip(getResources().getText(R.string.dialog_screen_error_text1).toString());
            } else {
                dialogBoxTopip(getResources().getText(R.string.dialog_screen_error_text2).toString());
            }

            // Returning true reports the error as handled to the player.
            return true;
        }
    };
    /**
     * Completion also sets touching, so touches are forwarded even if prepare was never reported.
     */
    public IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            touching = true;
        }
    };

    /**
     * Runs on every touch of the video: an offline device triggers disConnectTv, then the panel is
     * shrunk and the keyboard hidden before the event reaches the gesture detector.
     */
    public View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!RemoteDeviceManager.getInstance().checkDevOnlineState()) {
                disConnectTv();
            }
            if (!touching)
                return true;
            wrapFloatWidth();
            hideInputMethod();
            // Tap-up and fling already send a release through the gesture listener; for any other
            // ACTION_UP, such as the end of a scroll, the release is sent here so the remote touch
            // is not left pressed.
            if (gestureDetector != null && !gestureDetector.onTouchEvent(event)
                    && event.getActionMasked() == MotionEvent.ACTION_UP)
                restoreControls();
            // Always consuming the event keeps the whole gesture stream coming to this view.
            return true;
        }
    };

    /**
     * Maps gestures to remote touches: press, show-press, scroll and long-press send the current
     * point with sendTouchAt, and tap-up and fling send the release.
     */
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Only tap-up and fling return true, telling videoTouchListener the touch was released.
            sendTouchAt(e.getRawX(), e.getRawY());
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // Resends the same point when the press is held, as onLongPress does later.
            sendTouchAt(e.getRawX(), e.getRawY());
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            restoreControls();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Each scroll step sends only the newest pointer position, so the remote touch follows
            // the finger.
            sendTouchAt(e2.getRawX(), e2.getRawY());
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            sendTouchAt(e.getRawX(), e.getRawY());
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            restoreControls();
            return true;
        }
    };
    /**
     * Callbacks from the floating panel; exit and the back key share the same tip dialog.
     */
    public ControlFloatView.ControlFloatListener panelListener = new ControlFloatView.ControlFloatListener() {
        @Override
        public void onExit() {
            tipDialog.show();
        }

        public void onKeyboard() {
            // The panel width is reset to wrap content first; then the local edit text is shown
            // with a forced soft keyboard and the TV input method is opened, and inputVisible lets
            // hideInputMethod undo all of it.
            wrapFloatWidth();
            // 显示小键盘
            inputEditText.setVisibility(View.VISIBLE);
            inputEditText.setFocusable(true);
            inputEditText.requestFocus();
            inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            RouterServices.Companion.getSendDataRouter().openTVInputMethod();
            inputVisible = true;
        }

        public void onInvalidateWin() {
            windowManager.updateViewLayout(floatView, layoutParams);
        }

        public void onCloseInput() {
            hideInputMethod();
        }

        public void onExpand() {
            // Any width other than expandedWidth, including the wrap-content value set by
            // wrapFloatWidth, counts as collapsed, so the next press expands.
            if (layoutParams.width == expandedWidth) {
                // 收缩
                layoutParams.width = collapsedWidth;
            } else {
                // 展开
                layoutParams.width = expandedWidth;
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    };
    /**
     * Set by onDragMove and cleared by onDragStart; onDragEnd treats an unmoved press as a click.
     */
    public boolean moved = false;

    /**
     * Last raw pointer position; drag deltas are measured from it and onDragEnd picks the snap
     * side from its x.
     */
    public float lastRawX = 0;
    public float lastRawY = 0;
    /**
     * Obtained on each drag start and recycled and nulled on drag end; move and end do nothing
     * when it is null.
     */
    public VelocityTracker velocityTracker = null;

    /**
     * True between transition start and end; setExpanded ignores toggles meanwhile.
     */
    public boolean transitioning = false;

    /**
     * One set is shared by the hide and restore animations; its listener tracks transitioning and
     * starts the arrow rotation at each start.
     */
    public ScreenControlTransition panelTransition = (ScreenControlTransition) new ScreenControlTransition()
            .addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    super.onTransitionEnd(transition);
                    transitioning = false;
                }

                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                    super.onTransitionStart(transition);
                    transitioning = true;
                    rotateControls(expanded);
                }
            });

    /**
     * Flipped by setExpanded before the transition runs; true means the buttons were just hidden.
     */
    public boolean expanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindTouchListeners, called at the end of onCreate, reads
        // its views.
        binding = DataBindingUtil.setContentView(this, R.layout.screen_control);
        binding.setLifecycleOwner(this);
        context = this;
        // Registered for onWifiMessageEvent here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        videoView = findViewById(R.id.control_videoView);
        if (videoView == null) {
            Toast.makeText(this, "videoView is null!!!", Toast.LENGTH_LONG).show();
        }
        videoView.setOnTouchListener(videoTouchListener);
        videoView.setRender(1);
        videoView.setLive555();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The resolution is chosen once and persisted, so later launches reuse the saved value.
        // With isPhone at its initial false, or fewer than 2 cores, or total memory under 800, it
        // is 720x400; otherwise a screen at least 1024 px wide gets 1280x720 and a narrower one
        // 720x400.
        if (PhoneInfoPrefs.GetParameter(ScreenControl.this) == null) {
            HardwareInfo deviceInfo3 = new HardwareInfo(ScreenControl.this);
            int core = deviceInfo3.getNumCores();
            long rom = deviceInfo3.getTotalMemory();
            if (core < 2 || rom < 800 || !isPhone) {
                PhoneInfoPrefs.SaveParameter("720x400", ScreenControl.this);
                resolution = "720x400";
            } else {
                if (screenWidth >= 1024) {
                    PhoneInfoPrefs.SaveParameter("1280x720", ScreenControl.this);
                    resolution = "1280x720";
                } else {
                    PhoneInfoPrefs.SaveParameter("720x400", ScreenControl.this);
                    resolution = "720x400";
                }
            }
        } else {
            resolution = PhoneInfoPrefs.GetParameter(ScreenControl.this);
        }
        boolean isOnline = RemoteDeviceManager.getInstance().getDevOnlineState();
        if (isOnline && RemoteDeviceManager.getInstance().getDeviceInfo() != null) {
            String url = rtspUrl + RemoteDeviceManager.getInstance().getDeviceInfo().getIp();
            rtspUrl = url + ":8554/1280x720.live";
            StreamManager streamManager = StreamManager.getInstance();
            // Requires at least one entry in streams, since get(0) throws on an empty list.
            streamManager.streams.get(0).selected = true;
            String s = streamManager.streams.get(0).name;
        }
        Log.d("dev >> ", "live555 === " + rtspUrl);
        videoView.requestFocus();
        if (!isPhone) {
            // Integer division trims a sixth: 530 - 530 / 6 = 530 - 88 = 442.
            expandedWidth = expandedWidth - expandedWidth / 6;
        }

        // stretch the width according to screen density
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;

        // At 240 dpi a fixed 0.65 is used instead of the 0.75 ratio; the compound assignments cast
        // back to int and truncate, so barHeight 70 becomes 45 rather than 45.5.
        if (densityDpi == 240) {
            expandedWidth *= 0.65;
            barHeight *= 0.65;
            collapsedWidth *= 0.65;
        } else {
            // Other densities scale by densityDpi / 320, e.g. 160 dpi halves every value and 320
            // dpi leaves them unchanged.
            barHeight *= (densityDpi / 320.0f);
            expandedWidth *= (densityDpi / 320.0f);
            collapsedWidth *= (densityDpi / 320.0f);
        }

        Log.v(TAG, "densityDpi:" + densityDpi + "--bar_width:" + expandedWidth + "--bar_height" + barHeight);
        // Runs after the scaling so onExpand later toggles between the scaled widths.
        createFloatWindow();
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        inputEditText = findViewById(R.id.screen_inputview);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Built only after the listeners and views it drives are set up.
        gestureDetector = new GestureDetector(gestureListener);

        // onDestroy clears this global reference only while it still points at this handler.
        ToolBoxApplication.Companion.setMScreenHandler(handler);
        handler.sendEmptyMessageDelayed(0, 1000);
        // Built once and reused; being non-cancelable, only its cancel and exit buttons close it.
        tipDialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.box_screen_tip, null);

        TextView cancelTv = dialogView.findViewById(R.id.screen_cancel);
        cancelTv.setOnClickListener(v -> onCancelClick(v));
        TextView exitTv = dialogView.findViewById(R.id.screen_exit);
        exitTv.setOnClickListener(v -> onExitClick(v));
        tipDialog.setContentView(dialogView);
        Window window = tipDialog.getWindow();
        // Throws if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawableResource(R.drawable.dialog_tip_bg);
        tipDialog.setCancelable(false);
        bindTouchListeners();
    }

    /**
     * Closes the tip dialog and keeps the mirror running.
     */
    private void onCancelClick(View view) {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Dismisses before finishing so the dialog does not outlive the activity.
     */
    private void onExitClick(View view) {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        System.gc();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending messages such as the delayed two-way request, so the router is not called
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (ToolBoxApplication.Companion.getMScreenHandler() == handler) {
            ToolBoxApplication.Companion.setMScreenHandler(null);
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Nulling these makes a later onResume skip re-adding the panel.
        windowManager = null;
        floatView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly; it opens the tip dialog and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tipDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
        // Paired with the addView in onResume, so the panel is attached only while the activity is
        // resumed.
        windowManager.removeView(floatView);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        // Landscape is requested before resuming whenever another orientation is set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        if (windowManager != null && floatView != null && layoutParams != null) {
            windowManager.addView(floatView, layoutParams);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback restarts on every start and is stopped in onStop, so returning from the
        // background reopens the stream.
        startPlayback();
    }

    public final void startPlayback() {
        // Loads the native player once per process; the profiling begun here is ended in onStop.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnInfoListener(infoListener);
        // Listeners are attached before the path is set, so prepare and error callbacks for this
        // stream are received.
        videoView.setVideoPath(rtspUrl);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null)
            videoView.stopPlayback();
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * Remote-key buttons fire on ACTION_DOWN only, so each press sends one key code; their other
     * actions fall through to false, while btnLayout gets every action through onFloatTouch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.screen_control_button_back) {
                sendKeyCode(158);
                return true;
            } else if (id == R.id.screen_control_button_home) {
                sendKeyCode(102);
                return true;
            } else if (id == R.id.screen_control_button_plus_volume) {
                sendKeyCode(115);
                return true;
            } else if (id == R.id.screen_control_button_minus_volume) {
                sendKeyCode(114);
                return true;
            } else if (id == R.id.screen_control_button_transmit) {
                sendKeyCode(598);
                return true;
            } else if (id == R.id.screen_control_button_menu) {
                sendKeyCode(139);
                return true;
            }
        }
        if (v.getId() == R.id.btnLayout) {
            return onFloatTouch(v, event);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWifiMessageEvent(WifiStateEvent event) {
        // Delivered on the main thread; a disconnect ends the activity.
        if (!event.connected) {
            disConnectTv();
        }
    }

    /**
     * Called before any new error dialog is built, so at most one is showing.
     */
    public final void dismissErrorDialog() {
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
        }
    }

    /**
     * Called on every video touch; the inputVisible check makes repeat calls return at once.
     */
    public final void hideInputMethod() {
        if (!inputVisible)
            return;
        inputVisible = false;
        if (inputMethodManager != null && inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        RouterServices.Companion.getSendDataRouter().closeTVInputMethod();
        inputEditText.setVisibility(View.GONE);
    }

    /**
     * The panel window is not focusable and not touch-modal, so it never takes keyboard focus and
     * touches outside it still reach the activity; it is anchored to the bottom-right corner and
     * sized to its content.
     */
    @SuppressLint("RtlHardcoded")
    public final void createFloatWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.horizontalMargin = 100;
        layoutParams.verticalMargin = 100;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Log.d(TAG, "onCreate: " + "--bar_width:" + expandedWidth + "--bar_height:" + barHeight);
        // Only built here; onResume adds it to the window manager.
        floatView = new ControlFloatView(this, layoutParams, MirroRelativeLayoutType.EXIT);
        floatView.setOnSendKeyListener(panelListener);
    }

    /**
     * Plays a fade-in, a bounds change and a fade-out one after another rather than together.
     */
    public static class ScreenControlTransition extends TransitionSet {
        public ScreenControlTransition() {
            init();
        }

        public final void init() {
            setOrdering(ORDERING_SEQUENTIAL);
            addTransition(new Fade(Fade.IN))
                    .addTransition(new ChangeBounds())
                    .addTransition(new Fade(Fade.OUT));
        }

        /**
         * The XML-inflation path runs the same init so both constructors build identical sets.
         */
        public ScreenControlTransition(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }
    }

    /**
     * Routes the seven menu buttons and the root layout to onTouch; the sixth button is made
     * non-clickable and non-focusable so only the touch listener reacts to it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListeners() {
        binding.sixthMenuButton.getRoot().setOnTouchListener(this);
        binding.firstMenuButton.getRoot().setOnTouchListener(this);
        binding.thirdMenuButton.getRoot().setOnTouchListener(this);
        binding.fourthMenuButton.getRoot().setOnTouchListener(this);
        binding.secondMenuButton.getRoot().setOnTouchListener(this);
        binding.seventhMenuButton.getRoot().setOnTouchListener(this);
        binding.fifthMenuButton.getRoot().setOnTouchListener(this);
        binding.rootLayout.setOnTouchListener(this);
        binding.sixthMenuButton.getRoot().setClickable(false);
        binding.sixthMenuButton.getRoot().setFocusable(false);
        // Both snapshots come from the same starting layout.
        shownConstraints.clone(binding.rootLayout);
        hiddenConstraints.clone(binding.rootLayout);
    }

    /**
     * The +0.5 is added but the result stays a float, e.g. 4 dp at density 2.0 gives 8.5 px.
     */
    public final float dpToPx(float dp) {
// Get the screen's density scale
        float scale = context.getResources().getDisplayMetrics().density;
// Convert the dps to pixels, based on density scale
        return (dp * scale + 0.5f);
    }

    /**
     * Springs the view from its current position with zero start velocity to 4 dp from the right
     * edge and 9 dp above the bottom; a 0.75 damping ratio allows a small overshoot.
     */
    public final void snapRight(View v) {
        SpringAnimation springAnimationX =
                new SpringAnimation(v, DynamicAnimation.X, screenWidth - v.getWidth() - dpToPx(4));
        springAnimationX.setStartVelocity(0);
        springAnimationX.setStartValue(v.getX());
        springAnimationX.getSpring()
                .setDampingRatio(0.75f)
                .setStiffness(200);
        springAnimationX.start();
        SpringAnimation springAnimationY =
                new SpringAnimation(v, DynamicAnimation.Y, screenHeight - v.getHeight() - dpToPx(9));
        springAnimationY.setStartVelocity(0);
        springAnimationY.setStartValue(v.getY());
        springAnimationY.getSpring()
                .setDampingRatio(0.75f)
                .setStiffness(200);
        springAnimationY.start();
    }

    /**
     * Same spring as snapRight but aims at 4 dp from the left edge, keeping the same bottom
     * target.
     */
    public final void snapLeft(View v) {
        SpringAnimation springAnimationX =
                new SpringAnimation(v, DynamicAnimation.X, dpToPx(4));
        springAnimationX.setStartVelocity(0);
        springAnimationX.setStartValue(v.getX());
        springAnimationX.getSpring()
                .setDampingRatio(0.75f)
                .setStiffness(200);
        springAnimationX.start();
        SpringAnimation springAnimationY =
                new SpringAnimation(v, DynamicAnimation.Y, screenHeight - v.getHeight() - dpToPx(9));
        springAnimationY.setStartVelocity(0);
        springAnimationY.setStartValue(v.getY());
        springAnimationY.getSpring()
                .setDampingRatio(0.75f)
                .setStiffness(200);
        springAnimationY.start();
    }

    /**
     * Ignored while a transition runs, so rapid clicks cannot start overlapping animations; each
     * accepted toggle vibrates for 50 ms.
     */
    public final void setExpanded(boolean b) {
        if (transitioning) {
            return;
        }
        this.expanded = b;
        if (b) {
            // animate collapse
            hideControls();
        } else {
            // animate expansion
            restoreControlsTransition();
        }
        vibrator.vibrate(50);
    }

    /**
     * beginDelayedTransition must come before applyTo so the layout change is captured and
     * animated.
     */
    public final void restoreControlsTransition() {
        TransitionManager.beginDelayedTransition(binding.rootLayout, panelTransition);
        hiddenConstraints.applyTo(binding.rootLayout);
    }

    /**
     * Each of the six buttons loses its old constraints, is pinned on all four sides to the switch
     * button as a 30 dp square and made invisible, so they animate into the switch button and fade
     * out.
     */
    public final void hideControls() {
        int[] transmitButtonIds = {
                R.id.screen_control_button_back,
                R.id.screen_control_button_home,
                R.id.screen_control_button_menu,
                R.id.screen_control_button_minus_volume,
                R.id.screen_control_button_plus_volume,
                R.id.screen_control_button_transmit
        };
        // stack the buttons under the switch button and hide them
        for (int buttonId : transmitButtonIds) {
            shownConstraints.clear(buttonId);
            shownConstraints.topToTop(buttonId, R.id.screen_control_button_switch);
            shownConstraints.bottomToBottom(buttonId, R.id.screen_control_button_switch);
            shownConstraints.startToStart(buttonId, R.id.screen_control_button_switch);
            shownConstraints.endToEnd(buttonId, R.id.screen_control_button_switch);
            shownConstraints.constrainDPHeight(buttonId, 30.0f);
            shownConstraints.constrainDPWidth(buttonId, 30.0f);
            shownConstraints.setVisibility(buttonId, View.INVISIBLE);
        }
        TransitionManager.beginDelayedTransition(binding.rootLayout, panelTransition);
        shownConstraints.applyTo(binding.rootLayout);
    }

    /**
     * Resets the click flag, records the start point and replaces any tracker left by an
     * unfinished drag.
     */
    public final void onDragStart(View v, MotionEvent event) {
        moved = false;
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    /**
     * Any ACTION_MOVE marks the press as a drag. X follows the finger freely; Y moves only if the
     * view is not within 10 px of the top while moving up, nor within 10 px of the bottom while
     * moving down, e.g. with screenHeight 1080, height 100 and y 975, 975 + 100 + 10 = 1085 > 1080
     * blocks a downward move.
     */
    public final void onDragMove(View v, MotionEvent event) {
        moved = true;
        final int action = event.getActionIndex();
        final int pointerId = event.getPointerId(action);
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
            // Velocity in pixels per second, needed for the sign checks on Y.
            velocityTracker.computeCurrentVelocity(1000);
            float x = v.getX() + event.getRawX() - lastRawX;
            v.setX(x);
            float yv = velocityTracker.getYVelocity(pointerId);
            if (!(v.getY() < 10 && yv < 0) &&
                    !((v.getY() + v.getHeight() + 10) > screenHeight && yv > 0)) {
                // 不允许拖到范围外
                float y = v.getY() + event.getRawY() - lastRawY;
                v.setY(y);
            }
            v.invalidate();
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
    }

    /**
     * An unmoved press toggles expansion; a drag applies the last x step and then snaps to the
     * side holding lastRawX, which still has the previous event's value, e.g. on a 1920 px screen
     * 1200 > 960 snaps right.
     */
    public final void onDragEnd(View v, MotionEvent event) {
        if (!moved) {
            // is click
            setExpanded(!expanded);
        } else {
            if (velocityTracker != null) {
                final int action = event.getActionIndex();
                final int pointerId = event.getPointerId(action);
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float x = v.getX() + event.getRawX() - lastRawX;
                v.setX(x);
                float xv = velocityTracker.getXVelocity(pointerId);
                if (lastRawX > screenWidth / 2) {
                    snapRight(v);
                } else {
                    snapLeft(v);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
            }
        }
    }

    /**
     * Every action is consumed so the drag keeps receiving events; actions other than down, move
     * and up do nothing, and a tracker left open is recycled on the next down.
     */
    public final boolean onFloatTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                onDragStart(v, event);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                onDragMove(v, event);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                onDragEnd(v, event);
                return true;
            }
        }
        return true;
    }

    public final void rotateControls(boolean expand) {
        View openView = this.binding.sixthMenuButton.getRoot();
        float rotation = openView.getRotation();
        // Each toggle turns a further 180° from the current angle, so the arrow keeps turning the
        // same way.
        float endAngle = rotation + 180.0f;
        float startAngle = openView.getRotation();
        // Starting from the current angle lets a new toggle take over smoothly from a rotation
        // still running.
        SpringAnimation rotAnimation = new SpringAnimation(openView,
                DynamicAnimation.ROTATION, endAngle);
        rotAnimation.getSpring().setStiffness(200).setDampingRatio(0.75f);
        rotAnimation.setStartValue(startAngle)
                .setStartVelocity(0)
                .start();
    }

    /**
     * -2 is WRAP_CONTENT; the update is skipped while finishing or after onDestroy nulls the
     * panel.
     */
    public final void wrapFloatWidth() {
        if (!isFinishing()) {
            if (floatView != null) {
                layoutParams.width = -2;
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }

    /**
     * Converts a raw screen point to a 1920x1080 remote frame by removing the centring offset of
     * the video view and scaling, e.g. on a 2340x1080 screen with a 1920x1080 view x1 = 210, so
     * raw x 1170 becomes 960; the casts to short truncate the fraction.
     */
    public final void sendTouchAt(float rawX, float rawY) {
        float x;
        float x1 = 0;
        float y;
        float y1 = 0;
        if (videoView.getHeight() > 0) {
            Log.d(TAG, "mVideoView.getHeight()  " + videoView.getHeight() + "mVideoView.getWidth()  " + videoView.getWidth());
            y1 = (screenHeight - videoView.getHeight()) / 2;
            Log.d(TAG, "screenHeight  " + screenHeight + " y1 " + y1);
            videoHeight = videoView.getHeight();
        } else {
            videoHeight = screenHeight;
        }
        if (videoView.getWidth() > 0) {
            x1 = (screenWidth - videoView.getWidth()) / 2;
            Log.d(TAG, "mVideoView.getWidth(): " + videoView.getWidth() + "; x1 " + x1 + ";screenWidth = " + screenWidth);
        }
        x = (rawX - x1) * (1920f / videoView.getWidth());
        y = (rawY - y1) * (1080f / videoHeight);
        Log.d(TAG, "[sendDown]--x " + x + "--Y " + y);
        RouterServices.Companion.getSendDataRouter().sendTouchEvent((short) 1, (short) (int) x, (short) (int) y);
    }

    /**
     * Sends action 4 with zero coordinates as the release that ends a remote touch.
     */
    public final void restoreControls() {
        short actionButtonUp = 4;
        short x = 0;
        short y = 0;
        RouterServices.Companion.getSendDataRouter().sendTouchEvent(actionButtonUp, x, y);
    }


    /**
     * Sends the key to the TV, then vibrates for 50 ms when a vibrator exists.
     */
    public final void sendKeyCode(int keycode) {
        RouterServices.Companion.getSendDataRouter().sendARCmd(keycode);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    /**
     * Replaces any shown error dialog; the dialog cannot be cancelled by the user, so its button
     * or a programmatic cancel both finish the activity.
     */
    public void dialogBoxTopip(String t) {
        dismissErrorDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.dialog_title));
        builder.setMessage(t);
        builder.setPositiveButton("退出传屏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        errorDialog = builder.create();
        errorDialog.setCancelable(false);
        errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //在这里 finish子Activity
                finish();
            }
        });
        errorDialog.show();

    }

    public void disConnectTv() {
        // The application context lets the toast stay visible after the activity finishes.
        Toast.makeText(getApplication(), "与TV断开连接，请检查网络重新传屏。", Toast.LENGTH_SHORT).show();
        System.gc();
        finish();
    }

    /**
     * Matches a fixed substring in Build.BRAND after lower-casing it, and returns false when the
     * brand is null.
     */
    public boolean isXiaomi() {
        String brand = Build.BRAND;
        if (brand != null) {
            boolean isXiaomi = brand.toLowerCase().contains("xiaomi");
            return isXiaomi;
        }
        return false;
    }
}
