/*
 * Mirrors the connected device's screen by playing its RTSP stream in a VideoView and sending
 * touch and key packets back through MyApplication.multiService. onCreate picks and stores a
 * stream resolution, builds the stream URL and wires the player callbacks. It also sizes a
 * floating control bar by screen density, hands the app-wide handler slot its handler and hides
 * the input box. The bar is attached to the WindowManager in onResume and removed in onPause.
 * Public static accessors and the static *Of methods let code holding a ScreenControl reach its
 * private state and its touch, key, input, bar and playback actions.
 */
package com.selnolix.lives.screen;

import common.ScreenDialog;
import common.EmptyTextWatcher;
import common.MessageHandler;
import common.InputListener;
import common.PositiveClickListener;
import common.NegativeClickListener;
import common.CancelListener;
import common.PreparedListener;
import common.InfoListener;
import common.ErrorListener;
import common.CompletionListener;
import common.TouchListener;
import common.GestureListener;
import common.SendKeyListener;
import common.KeyListener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.AKeyPacket;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.selnolix.toolbox.view.InputMethodAssistEditText;
import com.umeng.analytics.MobclickAgent;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

import unnamed.HardwareInfo;
import unnamed.PhoneInfoPrefs;
import unnamed.TouchEventPacket;

public class ScreenControl extends BaseActivity {
    private static final String TAG = ScreenControl.class.getSimpleName();

    /**
     * Sized once in onCreate from a sample TouchEventPacket and reused by both the press and
     * release sends, so each send overwrites the previous packet bytes.
     */
    private byte[] controlBuffer = null; // 屏幕控制发包
    public Vibrator vibrator;
    private VideoView videoView;
    private float screenWidth = 0f;
    private float screenHeight = 0f;
    private float videoHeight = 0f;
    /**
     * Starts as the bare scheme; onCreate appends the device address, and restartPlayback rebuilds
     * it from scratch.
     */
    private String streamUrl = "rtsp://";

    private GestureDetector gestureDetector;
    private ScreenDialog dialog;

    private String resolution;
    /**
     * Holds the resolution chosen in onCreate so restartPlayback can return to it when the first
     * source entry is selected again.
     */
    private String defaultResolution;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private MirroRelativeLayout floatView;
    /**
     * Base bar sizes in pixels. onCreate narrows barWidth when there is no double-screen service,
     * then scales all three by screen density before setupFloatView reads them.
     */
    private int barWidth = 610;
    private int barHeight = 98;
    private int collapsedWidth = 200;
    private AKeyPacket keyCommand;
    private byte[] keyCommandBuffer;
    public static final int REFERENCE_HEIGHT = 1080;
    private float defaultBarHeight = 480;
    private PopupWindowWay inputDialog;
    private InputMethodAssistEditText inputView;// 输入法输入框
    private InputMethodManager inputMethodManager = null;

    private boolean inputShown = false;
    private boolean touchEnabled = false;
    /**
     * Stays false when businessCode is null, because onCreate only assigns it inside that null
     * check.
     */
    private boolean doubleScreen = false;

    private static final int FLAG_NONE = 0;
    private long timestamp;
    // handler处理信息
    private Handler handler = new MessageHandler(this);
    AbstractMediaPlayer.OnPreparedListener onPreparedListener = new PreparedListener(this);
    AbstractMediaPlayer.OnInfoListener onInfoListener = new InfoListener(this);
    AbstractMediaPlayer.OnErrorListener onErrorListener = new ErrorListener(this);
    AbstractMediaPlayer.OnCompletionListener onCompletionListener = new CompletionListener(this);
    View.OnTouchListener touchListener = new TouchListener(this);
    GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
    MirroRelativeLayout.OnSendKeyListener sendKeyListener = new SendKeyListener(this);
    private View.OnKeyListener keyListener = new KeyListener(this);
    /**
     * Name of the selected source. onCreate sets it to the first TvWay entry only when a device is
     * connected, so it stays empty otherwise.
     */
    public String deviceSource = "";
    PopupWindowWay.OnWayListener inputListener = new InputListener(this);

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static accessors give code holding a ScreenControl reference access to private fields,
     * without changing how the fields are used here.
     */
    public static GestureDetector getGestureDetector(ScreenControl sc) {
        return sc.gestureDetector;
    }

    public static WindowManager getScreenWindowManager(ScreenControl sc) {
        return sc.windowManager;
    }

    public static android.view.WindowManager.LayoutParams getLayoutParams(ScreenControl sc) {
        return sc.layoutParams;
    }

    public static MirroRelativeLayout getFloatView(ScreenControl sc) {
        return sc.floatView;
    }

    public static int getBarWidth(ScreenControl sc) {
        return sc.barWidth;
    }

    public static int getCollapsedWidth(ScreenControl sc) {
        return sc.collapsedWidth;
    }

    public static InputMethodAssistEditText getInputView(ScreenControl sc) {
        return sc.inputView;
    }

    public static InputMethodManager getInputMethodManager(ScreenControl sc) {
        return sc.inputMethodManager;
    }

    public static void setInputShown(ScreenControl sc, boolean set) {
        sc.inputShown = set;
    }

    public static PopupWindowWay getInputDialog(ScreenControl sc) {
        return sc.inputDialog;
    }

    public static void setTouchEnabled(ScreenControl sc, boolean set) {
        sc.touchEnabled = set;
    }

    public static boolean isTouchEnabled(ScreenControl sc) {
        return sc.touchEnabled;
    }

    public static boolean isDoubleScreen(ScreenControl sc) {
        return sc.doubleScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_control);

        videoView = (VideoView) findViewById(R.id.control_videoView);// 视频格式渲染显示层

        videoView.setOnTouchListener(touchListener);

        // 获取屏幕参数
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Pixel sizes of the current display. They are read once here and later used for touch
        // scaling and to push the input box off-screen.
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // 设置默认值
        if (PhoneInfoPrefs.GetParameter(this) == null) {
            HardwareInfo deviceInfo = new HardwareInfo(this);
            int mcounts = deviceInfo.getNumCores();
            long mSize = deviceInfo.getTotalMemory();
            // The low-resolution default wins when there are fewer than 2 cores, memory below 800,
            // or no double-screen business (including a null businessCode). For example, 4 cores
            // with double-screen enabled still needs screenWidth at least 1024 to get 1280x720.
            if (mcounts < 2 || mSize < 800 || !(MyApplication.instance.businessCode != null
                    && MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENDOUBLE) > 0)) {
                resolution = "720x400";
                PhoneInfoPrefs.SaveParameter("720x400", this);
            } else {
                if (screenWidth >= 1024) {
                    resolution = "1280x720";
                    PhoneInfoPrefs.SaveParameter("1280x720", this);
                } else {
                    PhoneInfoPrefs.SaveParameter("720x400", this);
                    resolution = "720x400";
                }
            }
        } else {
            // A stored value is reused as-is, so the hardware check runs only until a resolution
            // has been saved once.
            resolution = PhoneInfoPrefs.GetParameter(this);
        }

        defaultResolution = resolution;

        // 获取主屏幕IP
        try {
            if (null != MyApplication.multiService && MyApplication.multiService.isDevConnect()) {
                if (null != MyApplication.multiService.getConnDevInfo()) {
                    streamUrl += MyApplication.multiService.getConnDevInfo().getIp();
                    streamUrl += ":8554/" + resolution + ".live";
                    TvWay sessionManager = TvWay.getInstance();
                    // Marks the first TvWay entry active and takes its name as the current source.
                    // restartPlayback treats this name as the default source.
                    sessionManager.mTvWayList.get(0).active = true;
                    deviceSource = sessionManager.mTvWayList.get(0).name;
                }
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnErrorListener(onErrorListener);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnInfoListener(onInfoListener);
        videoView.setMediaBufferingIndicator(null);
        videoView.setVideoPath(streamUrl);
        videoView.requestFocus();

        // 判断是否有双屏业务
        if (MyApplication.instance.businessCode != null) {
            // A positive count means the double-screen service exists. It drives the bar width,
            // the bar's double mode and the dialog's settings button.
            int screenDouble = MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENDOUBLE);
            // 查询是否有双屏服务
            if (screenDouble > 0) {
                doubleScreen = true;
            } else {
                doubleScreen = false;
            }
        }

        // Without double-screen the bar loses a sixth of its width in integer arithmetic: 610 -
        // 101 = 509.
        if (!doubleScreen) {
            barWidth = barWidth - (barWidth / 6);
        }

        // 按屏幕密度缩放悬浮条尺寸，dpi为240时比例取0.65
        int density = getResources().getDisplayMetrics().densityDpi;
        // At 240 dpi a fixed 0.65 factor applies. Compound assignment truncates to int, so 509
        // becomes 330, 98 becomes 63 and 200 becomes 130.
        if (density == 240) {
            barWidth *= 0.65;
            barHeight *= 0.65;
            collapsedWidth *= 0.65;
        } else {
            // Other densities scale relative to 320 dpi. At 480 dpi the factor is 1.5, giving
            // width 763 from 509, height 147 and collapsed width 300.
            barHeight *= (density / 320f);
            barWidth *= (density / 320f);
            collapsedWidth *= (density / 320f);
        }
        Log.v(TAG, "densityDpi:" + density + "--bar_width:" + barWidth);

        // Must run after the density scaling and the double-screen check, because it copies
        // barWidth, barHeight and doubleScreen into the bar.
        setupFloatView();
        keyCommand = new AKeyPacket();
        // The packet object and its buffer are created once and reused by every sendKeyCode call.
        keyCommandBuffer = new byte[keyCommand.sizeOf()];

        if (vibrator == null) {
            // 获取震动对象
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        // 创建触屏手势对象
        gestureDetector = new GestureDetector(gestureListener);

        // Only the packet size matters here; the 1,1,1 values are not sent.
        controlBuffer = new byte[new TouchEventPacket((short) 1, (short) 1, (short)
                1).sizeOf()];

        // Publishes this activity's handler app-wide, then posts message 0 to it after 1000 ms.
        MyApplication.instance.messageHandler = this.handler;
        handler.sendEmptyMessageDelayed(0, 1000);

        // ===========悬浮框输入法=======
        inputView = (InputMethodAssistEditText) findViewById(R.id.screen_inputview);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputView.addTextChangedListener(new EmptyTextWatcher());
        inputView.setOnKeyListener(keyListener);
        // This is the input box's own FrameLayout params, separate from the bar's layoutParams
        // field.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputView
                .getLayoutParams();
        // 隐藏输入框
        layoutParams.setMargins(0, (int) screenHeight, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Requests a garbage collection before the default back handling in super runs.
                System.gc();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupFloatView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();

        // The bar is a toast-type window that neither takes focus nor blocks touches outside its
        // bounds, so the video below keeps receiving input.
        layoutParams.type = LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.RGB_565;
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;

        // 原点为左上角
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 初始位置
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The bar starts expanded at the top-left corner with the density-scaled size.
        layoutParams.width = barWidth;
        layoutParams.height = barHeight;

        // 实例化floatView
        floatView = new MirroRelativeLayout(this, layoutParams);
        // Passes the double-screen flag so the bar can show or hide its double-screen option.
        floatView.setDoubleAviable(doubleScreen);
        // 设置key监听器
        floatView.setOnSendKeyListener(sendKeyListener);
    }

    public static void sendTouchDownOf(ScreenControl sc, float x, float y) {
        sc.sendTouchDown(x, y);
    }

    private void sendTouchDown(float x, float y) {
        // y1 is the height of the black band above the video. It stays 0 until the VideoView has
        // been laid out.
        float y1 = 0;
        if (videoView.getHeight() > 0) {
            Log.v(TAG, "mVideoView.getHeight()  " + videoView.getHeight() + "mVideoView.getWidth()  " + videoView.getWidth());
            // The video is centred vertically, so half of the height difference is subtracted from
            // touch y.
            y1 = (screenHeight - videoView.getHeight()) / 2; // 垂直方向有黑色边框
            Log.v(TAG, "screenHeight  " + screenHeight + " y1 " + y1);
            videoHeight = videoView.getHeight();
        } else {
            videoHeight = screenHeight;
        }

        // Maps screen pixels into a 1920x1080 space. On a 1280x720 screen with a 680-pixel-high
        // video, y1 is 20, x 640 becomes 960, and y 360 becomes (360-20)*1080/680 = 540.
        float x_position = 1920f / screenWidth * x;
        float y_position = (y - y1) * (1080f / videoHeight);

        Log.v(TAG, "[sendDown]--x " + x_position + "--Y " + y_position);

        // 开始发包
        // 创建一个ControlMessage对象,动作为按下
        TouchEventPacket controlMessage = new TouchEventPacket((short) 1, (short) x_position,
                (short) y_position);
        // The action code 1 marks a press, per the existing comment. Coordinates are truncated to
        // short.
        controlMessage.format(controlBuffer);
        try {
            // Packets are dropped silently when no service is bound or no device is connected.
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                MyApplication.multiService.sendCtrCmd(controlBuffer);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

    }

    public static void sendReleaseOf(ScreenControl sc) {
        sc.sendReleaseCommand();
    }

    private void sendReleaseCommand() {
        // 创建一个ControlMessage对象,动作为弹起
        TouchEventPacket controlMessage = new TouchEventPacket((short) 4, (short) 0, (short) 0);
        controlMessage.format(controlBuffer);
        try {
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                MyApplication.multiService.sendCtrCmd(controlBuffer);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {

        // Requests landscape only when another orientation is requested, avoiding a redundant
        // request on each resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // 在onResume()中（离开后）再次显示窗口
        if (windowManager != null && floatView != null && layoutParams != null) {
            // Pairs with removeView in onPause so the bar is attached only while the activity is
            // in the foreground.
            windowManager.addView(floatView, layoutParams);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
        // Assumes the bar was added in onResume; windowManager and floatView are only cleared
        // later, in onDestroy.
        windowManager.removeView(floatView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, collapseBar and onResume skip their bar work, since both check for null.
        windowManager = null;
        floatView = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static void sendKeyCodeOf(ScreenControl sc, int key) {
        sc.sendKeyCode(key);
    }

    private void sendKeyCode(int key) {

        // The key code is narrowed to short before it is encoded into the shared buffer.
        keyCommand.SetData((short) key);
        keyCommand.format(keyCommandBuffer);
        try {
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                MyApplication.multiService.sendCtrCmd(keyCommandBuffer);
                // The 50 ms vibration only follows a send that was attempted and did not throw.
                if (vibrator != null) {
                    vibrator.vibrate(50);
                }
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

    }

    public static void hideInputMethodOf(ScreenControl sc) {
        sc.hideInputMethod();
    }

    private void hideInputMethod() {
        // The flag is cleared first, so repeated calls do nothing until setInputShown marks the
        // input as shown again.
        if (inputShown) {
            inputShown = false;
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(inputView
                        .getWindowToken(), 0); // 强制隐藏键盘
            }
            // 关闭电视端输入法
            IntelligentSendTool.closeTVInputMethod();
            // The local box is hidden after the keyboard and the TV-side input method have been
            // closed.
            inputView.setVisibility(View.GONE);
        }
    }

    public static void collapseBarOf(ScreenControl sc) {
        sc.collapseBar();
    }

    private void collapseBar() {
        // Guards against calls after onDestroy has nulled floatView or while the activity is
        // finishing.
        if (!isFinishing() && floatView != null) {
            floatView.unexpand();
            // Shrinks the window to the collapsed width and pushes the new size to the
            // WindowManager.
            layoutParams.width = collapsedWidth;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    public static void showInputDialogOf(ScreenControl sc, View anchor) {
        sc.showInputDialog(anchor);
    }

    private void showInputDialog(View anchor) {
        TvWay sessionManager = TvWay.getInstance();
        // Starts at index 1, so the default first entry is never changed. Each later active entry
        // becomes available.
        for (int index = 1; index < sessionManager.mTvWayList.size(); ++index) {
            if (sessionManager.mTvWayList.get(index).active) {
                sessionManager.mTvWayList.get(index).available = true;
            }
        }

        boolean found = false;
        // Matches by name. Without a match, the current source is appended so the popup can list
        // it.
        for (int index = 0; index < sessionManager.mAvaiList.size(); ++index) {
            if (sessionManager.mAvaiList.get(index).name.equals(this.deviceSource)) {
                found = true;
                break;
            }
        }
        //检查是否能找到设备,找不到则加入可用列表
        if (!found) {
            sessionManager.addAvaiList(this.deviceSource);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A new popup is built on every call with the current display metrics, replacing any
        // earlier inputDialog.
        inputDialog = new PopupWindowWay(ScreenControl.this, metrics, inputListener, deviceSource);
        inputDialog.show(anchor);
        inputDialog.show(anchor);
    }

    public static void restartPlaybackOf(ScreenControl sc) {
        sc.restartPlayback();
    }

    private void restartPlayback() {

        try {
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                // 主屏幕IP
                if (MyApplication.multiService.getConnDevInfo() != null) {
                    // The URL is rebuilt from the scheme, so repeated restarts do not stack
                    // suffixes.
                    streamUrl = "rtsp://";
                    streamUrl = streamUrl + MyApplication.multiService.getConnDevInfo().getIp();
                    streamUrl += ":8554/";

                    String source = null;
                    // The default source restores defaultResolution and adds no suffix. For other
                    // sources the name is lowercased, and "hdmi" is renamed "hdmi1".
                    if (TvWay.getInstance().mTvWayList.get(0).name.equals(deviceSource)) {
                        resolution = defaultResolution;
                    } else {
                        source = deviceSource.toLowerCase();
                        if (source.equals("hdmi")) {
                            source = "hdmi1";
                        }
                        // Other sources drop to 720x400 unless the platform string contains "918";
                        // in that case the current resolution is kept.
                        if (MyApplication.mPlatform.indexOf("918") == -1) {
                            resolution = "720x400";
                        }
                    }
                    streamUrl += resolution;
                    if (source != null) {
                        if (source.length() >= 1) {
                            streamUrl += ("." + source.toLowerCase());
                        }
                    }
                    streamUrl += ".live";

                    // 先停止播放
                    videoView.stopPlayback();

                    // Touch is disabled on both this activity and the bar while the new stream
                    // loads.
                    touchEnabled = false;
                    floatView.setTouchAviable(touchEnabled);

                    // Playback is stopped above before the new path is loaded, then started
                    // explicitly.
                    videoView.setVideoPath(streamUrl);// 加载URL
                    videoView.requestFocus();
                    videoView.start();
                    Log.v(TAG, "mVideoPath:" + streamUrl);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        // Only a dialog that is currently showing is dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dialogBoxTopip(String text) {
        // Any earlier dialog is closed first so that only one shows at a time.
        dismissDialog();
        ScreenDialog.Builder builder = new ScreenDialog.Builder(this, R.style.Mydialog);
        builder.setTitle(this.getResources().getText(R.string.dialog_title));
        builder.setMessage(text);
        builder.setPositiveButton("退出传屏", new PositiveClickListener(this));
        // The settings button exists only with the double-screen service.
        if (doubleScreen) {
            builder.setNegativeButton("设置", new NegativeClickListener(this));
        }
        dialog = builder.create();
        // Back-press cannot cancel the dialog, so it closes only through its buttons; the cancel
        // listener is still attached.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
    }
}
