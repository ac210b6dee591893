/*
 * Turns the screen into a TV remote, with a ring of four arrows around an OK centre plus volume,
 * power, source, home, back, menu and voice controls. Presses go to RemoteCommandSender.sendARCmd
 * as integer key codes and are recorded with AnalyticsHelper and RemoteModeTracker. onCreateView
 * inflates the layout and subscribes to EventBus. onActivityCreated then calls initView, which
 * finds the views, sizes the ring's background and wires one shared ControlKeyListener plus the
 * ring's item listener. Long presses start background threads that loop on the listener's volatile
 * pressed flag until onTouch sees the finger lift, posting to main-thread Handlers to show and
 * hide dialogs; VolumeEvent messages drive a static SeekBar.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.CircleMenuLayout;
import com.selnolix.kkmultiScreen.common.view.FadingTextView;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;
import com.selnolix.kkmultiScreen.data.entity.BusinessCode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AnalyticsHelper;
import unnamed.AppManager;
import unnamed.CommonDialog;
import unnamed.ControlKeyboardHelper;
import unnamed.DeviceStateEvent;
import unnamed.LoadingDialog;
import unnamed.MediaControl;
import unnamed.OldVoiceDialog;
import unnamed.RemoteCommandSender;
import unnamed.RemoteModeTracker;
import unnamed.TvConnectionManager;
import unnamed.VoiceDialog;
import unnamed.VolumeEvent;
import unnamed.Logger;

public class KeyBoardModeFragment extends Fragment {
    public List<View> views;
    /**
     * Key codes passed unchanged to sendARCmd and reused as case values in onMobclickAgentEvent.
     * KEY_SLEEP and KEY_POWER hold the same value 116, so either name sends the same code, and the
     * analytics switch can carry only one case for 116.
     */
    public static final int KEY_UP = 103, KEY_DOWN = 108, KEY_LEFT = 105, KEY_RIGHT = 106,
            KEY_OK = 28, KEY_VOLUME_DOWN = 114, KEY_VOLUME_UP = 115, KEY_SLEEP = 116,
            KEY_POWER = 116, KEY_SOURCE = 471, KEY_HOME = 102, KEY_BACK = 158,
            KEY_MENU = 139;
    /**
     * Written on the UI thread before each send. VoiceRepeatThread takes its own copy through its
     * constructor rather than reading this field while it loops.
     */
    public int currentKey = 0; // 当前发送的按键值

    /**
     * Ring positions delivered to itemClick; only ITEM_0 to ITEM_3 have cases there.
     */
    public static final int ITEM_0 = 0;
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int ITEM_6 = 6;
    public static final int ITEM_7 = 7;
    public static final int ITEM_8 = 8;

    /**
     * Display height in pixels, filled in by initEvent and handed to ControlKeyboardHelper.
     */
    public int screenHeight = 0;
    public CircleMenuLayout circleMenuLayout;
    public View rootView;
    public boolean paused = true; // 是否已暂停

    public Toast toast;
    public int state = 0;
    public long interval = 100L;
    public String content = "";
    public int lastX = 0;
    public int lastY = 0;
    public boolean isShowing = false;

    /**
     * Static handle set by newInstance and again by onAttachFragment when an attached child is of
     * this class; it holds whichever fragment was assigned last.
     */
    public static KeyBoardModeFragment instance;

    public static KeyBoardModeFragment newInstance() {
        instance = new KeyBoardModeFragment();
        return instance;
    }

    /**
     * 音量进度条
     */
    public static SeekBar volumeSeekBar;

    // 重置SeekBar
    public static void resetSeekBar() {
        // When no bar is set this does nothing. Setting max to 0 already clamps progress into the
        // range 0..0; the following setProgress(0) leaves it there.
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(0);
            volumeSeekBar.setProgress(0);

        }
    }

    // 控制区域的按键
    public LinearLayout powerLayout, xinyuanLayout, voiceLayout;
    public ImageButton addSoundButton, trundownSoundButton;  // 增、减音量按钮
    public ImageButton homeButton, backButton, menuButton;  // home、back、menu按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root is returned as is and the fragment framework
        // attaches it.
        rootView = inflater.inflate(R.layout.new_smart_home_layout, null);
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.i("KeyBoardModeFragment:onCreateView");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.i("KeyBoardModeFragment:onActivityCreated");
        // initView runs here because it reads getView(), which is set only after onCreateView has
        // returned.
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 隐藏语音按钮后的操作
     */
    private void hideVoiceLayout() {
    }

    /**
     * 初始化远程语音
     */
    private void initRemoteVAF() {
        // Initialises remote voice only when the network manager, its connected device info and
        // that device's IP are all present and the fragment is still attached. The application
        // context, not the activity, is passed. Any exception is printed and swallowed, so voice
        // simply stays uninitialised.
        try {
            if ((MyApplication.networkManager != null) && (MyApplication.networkManager.getConnectDevInfo() != null)) {
                String tvAddr = MyApplication.networkManager.getConnectDevInfo().getIp();
                if (tvAddr != null && getActivity() != null) {
                    RemoteVAF.init(getActivity().getApplicationContext(), tvAddr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新语音布局
    private void refreshVoiceLayout() {

        // Looked up lazily because this method runs from initView before the other views are
        // found, and again on every onResume.
        if (voiceLayout == null) {
            voiceLayout = (LinearLayout) rootView.findViewById(R.id.control_voice);
        }

        // 获取电视上已安装的语音应用
        xiriAppInfo = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
        AppInfo athenaAppInfo = AppManager.getInstance().getInstallAPP("com.selnolix.athena");

        // Athena takes priority: when it is found the button is shown whatever the xiri version.
        // Xiri alone shows the button only from the version threshold up.
        if (xiriAppInfo == null && athenaAppInfo == null) hideVoiceLayout();
        else if (athenaAppInfo != null) {
            voiceLayout.setVisibility(View.VISIBLE);
        } else if (xiriAppInfo != null) {
            String versionForVoice = "111152";
            String versionCode = xiriAppInfo.getVersionCode();
            if (versionCode == null || "".equals(versionCode)) {
                hideVoiceLayout();
            } else {
                // Codes are compared as numbers, not strings. For example a code of 111200 is at
                // least 111152 and shows the button. A code of 99999 is below it, so it hides the
                // button and calls initRemoteVAF, even though "99999" would sort after "111152" as
                // text.
                if (Long.parseLong(versionCode) >= Long.parseLong(versionForVoice)) {
                    // >=显示语音按钮
                    voiceLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceLayout.setVisibility(View.GONE);
                    // 初始化远程语音
                    initRemoteVAF();
                }
            }
        } else {
            hideVoiceLayout();
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Logger.i("KeyBoardModeFragment:onAttachFragment");

        super.onAttachFragment(fragment);

        // Runs for child fragments attached to this one; only a child of this same class replaces
        // the static instance.
        if (fragment instanceof KeyBoardModeFragment)
            instance = (KeyBoardModeFragment) fragment;

    }

    /**
     * Four arrows in ring order (right, down, left, up), matching the ITEM_0 to ITEM_3 cases in
     * itemClick.
     */
    public Drawable[] directionIcons;
    /**
     * Result of the latest refreshVoiceLayout lookup; null when the xiri package is not found.
     */
    public AppInfo xiriAppInfo;

    private void initEvent() {
        // One listener instance serves every control, so its pressed flag is shared. A lift on any
        // wired view ends whichever long-press loop is running.
        ControlKeyListener keysListener = new ControlKeyListener();

        // Volume, power, source and voice get click plus touch; touch clears pressed and swaps
        // highlight colours. Volume and voice also get long click for repeat and hold-to-talk.
        // Home, back and menu are click only, so a long press on them never sets pressed.
        trundownSoundButton.setOnClickListener(keysListener);
        addSoundButton.setOnClickListener(keysListener);
        powerLayout.setOnClickListener(keysListener);
        powerLayout.setOnTouchListener(keysListener);
        xinyuanLayout.setOnClickListener(keysListener);
        xinyuanLayout.setOnTouchListener(keysListener);
        addSoundButton.setOnTouchListener(keysListener);
        trundownSoundButton.setOnTouchListener(keysListener);
        trundownSoundButton.setOnLongClickListener(keysListener);
        addSoundButton.setOnLongClickListener(keysListener);
        homeButton.setOnClickListener(keysListener);
        backButton.setOnClickListener(keysListener);
        menuButton.setOnClickListener(keysListener);
        voiceLayout.setOnClickListener(keysListener);
        voiceLayout.setOnTouchListener(keysListener);
        voiceLayout.setOnLongClickListener(keysListener);

        // 键盘
        LinearLayout controlKeyboard = (LinearLayout) rootView.findViewById(R.id.control_keybaord);
        FadingTextView keytv = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
        InputMethodAssistEditText inputEdit = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
        // Needs an attached activity; the height is read again on every initEvent call.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Built for its effect on the keyboard views; no reference to the helper is kept here.
        new ControlKeyboardHelper(controlKeyboard, keytv, inputEdit, getActivity(), screenHeight);
    }

    private void initView() {
        views = new ArrayList<>();
        Drawable sanDrawable = getResources().getDrawable(R.drawable.right);
        Drawable siDrawable = getResources().getDrawable(R.drawable.down);
        Drawable wuDrawable = getResources().getDrawable(R.drawable.left);
        Drawable liuDrawable = getResources().getDrawable(R.drawable.up);
        // This order decides which arrow each ring position shows and must stay in step with the
        // cases in itemClick.
        directionIcons = new Drawable[]{sanDrawable, siDrawable, wuDrawable, liuDrawable};

        // Runs before the buttons below are found; it only uses voiceLayout, which it looks up
        // itself.
        refreshVoiceLayout();

        // getView() returns the view produced by onCreateView, so these lookups search the same
        // tree as rootView.
        addSoundButton = (ImageButton) getView().findViewById(R.id.control_add_sound);
        trundownSoundButton = (ImageButton) getView().findViewById(R.id.control_trundown_sound);
        powerLayout = (LinearLayout) getView().findViewById(R.id.control_power);
        xinyuanLayout = (LinearLayout) getView().findViewById(R.id.control_xinyuan);
        homeButton = (ImageButton) getView().findViewById(R.id.control_home);
        backButton = (ImageButton) getView().findViewById(R.id.control_back);
        menuButton = (ImageButton) getView().findViewById(R.id.control_menu);

        // Found through the activity's view tree rather than rootView; the id must be present
        // there at this point for the next line to work.
        circleMenuLayout = (CircleMenuLayout) getActivity().findViewById(R.id.id_menulayout);
        circleMenuLayout.setMenuItemIconsAndTexts(
                directionIcons, null);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) circleMenuLayout.getLayoutParams();
        // Centres the ring in its parent; the cast requires that parent to be a RelativeLayout.
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        Bitmap bitmap;
        // Displays 800 pixels high or less decode the background with ALPHA_8 as the preferred
        // config and drop the bottom margin. For example, a 480x800 screen takes this branch,
        // while a 1080x1920 screen sets the resource directly and keeps its margin.
        if (metrics.heightPixels <= 800) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_for_control, options);
            BitmapDrawable bt = new BitmapDrawable(bitmap);
            circleMenuLayout.setBackgroundDrawable(bt);
            rl.bottomMargin = 0;
        } else {
            circleMenuLayout.setBackgroundResource(R.drawable.bg_for_control);
        }
        // The params are set again so the added centring rules and the margin take effect.
        circleMenuLayout.setLayoutParams(rl);

        // Listeners are wired only after every view field above has been assigned, because
        // initEvent dereferences all of them.
        initCircleMenuEvent();
        initEvent();

        // An initial tip dialog; each voice click replaces it with a fresh one before starting
        // TipDialogThread.
        tipDialog = new LoadingDialog(getContext(),
                R.style.dialog_custom);
    }

    /**
     * 点击语音按钮时短暂显示的提示框
     */
    public LoadingDialog tipDialog;

    /**
     * 控制区域按键的事件触发
     */
    public class ControlKeyListener implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
        /**
         * Volatile because onTouch and onLongClick write it on the UI thread while the background
         * loops of VoiceRepeatThread, VoiceDialogThread and OldVoiceDialogThread poll it. Each
         * write becomes visible to those loops.
         */
        public volatile boolean pressed = false;

        @Override
        public void onClick(View v) {
            // With no connected TV the click sends nothing; the dialog lets the user connect
            // first.
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return;
            }
            switch (v.getId()) {
                case R.id.control_add_sound:
                    currentKey = KEY_VOLUME_UP;
                    // sentKeyValue both sends the code and logs it under its analytics label.
                    sentKeyValue(currentKey);
                    break;

                case R.id.control_trundown_sound:
                    currentKey = KEY_VOLUME_DOWN;
                    sentKeyValue(currentKey);
                    break;

                case R.id.control_power:
                    // When the TV reports the SCREENSLEEP business as 1, the power code is sent at
                    // once and logged as close-screen. Otherwise the dialog below asks for
                    // confirmation first and logs the press as sleep.
                    currentKey = KEY_SLEEP;
                    // 待机
                    if (MyApplication.instance.businessCode != null
                            && MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) == 1) {
                        // 提示用户, 以后点击电源按钮, 不再提示
                        if (isSleepFirst()) {
                            // The toast appears only on the first direct sleep. isSleepFirst reads
                            // the flag and markSleepFirstDone clears it straight after, so later
                            // presses skip the toast.
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ns_sleep_tips),
                                    Toast.LENGTH_LONG).show();

                            markSleepFirstDone();
                        }

                        RemoteCommandSender.sendARCmd(KEY_POWER);

                        // Logged directly rather than through onMobclickAgentEvent, so the label
                        // is the close-screen string, not the sleep label that switch picks for
                        // 116.
                        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons",
                                "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_close_screen));

                        RemoteModeTracker.remoteMode("手势模式",
                                getActivity().getResources().getString(R.string.umeng_keyname_close_screen),
                                getActivity());

                    } else {
                        // Nothing is sent until the positive button is pressed; cancel only
                        // dismisses the dialog.
                        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
                        builder.setMessage(getActivity().getResources().
                                getString(R.string.want_to_sleep));
                        builder.setTitle("提示");
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.ns_go_ok),
                                (dialog, which) -> {
                                    dialog.dismiss();

                                    RemoteCommandSender.sendARCmd(KEY_POWER);
                                    AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons",
                                            "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_sleep));

                                    RemoteModeTracker.remoteMode("手势模式",
                                            getActivity().getResources().getString(R.string.umeng_keyname_sleep), getActivity());
                                });
                        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                                (dialog1, which) -> dialog1.dismiss());
                        builder.create().show();
                    }

                    break;

                case R.id.control_home:
                    sentKeyValue(KEY_HOME);
                    break;

                case R.id.control_back:
                    sentKeyValue(KEY_BACK);
                    break;

                case R.id.control_menu:
                    sentKeyValue(KEY_MENU);
                    break;

                case R.id.control_xinyuan:
                    currentKey = KEY_SOURCE;
                    // Sends and logs in two separate calls, the same two steps that sentKeyValue
                    // combines.
                    RemoteCommandSender.sendARCmd(currentKey);
                    onMobclickAgentEvent(currentKey);
                    break;

                case R.id.control_voice:
                    // Replaces the shared tipDialog field each time. TipDialogThread shows the
                    // dialog, waits one second, then dismisses and clears it through
                    // tipDialogHandler.
                    tipDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new TipDialogThread().start();
                    break;
                case R.id.voice_old_method_btn:
                    /**
                     * 旧的按住语音
                     */
                    tipDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new TipDialogThread().start();
                    break;
                case R.id.go_back:
                    // -----------------------Control mode Special button begin-----------
                    MediaControl.forwardAndRewind(true);
                    // Value 6 is not a key code; onMobclickAgentEvent maps it to the video-back
                    // label.
                    onMobclickAgentEvent(6);
                    // -----------------------Control mode Special button end-------------
                    break;
            }
        }

        /**
         * The no-argument Handler binds to the looper of the thread that builds the listener. That
         * is the UI thread, inside initEvent, so dialog calls run on the main thread. what 1 shows
         * the dialog; what 2 dismisses, cancels and nulls it.
         */
        public Handler tipDialogHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        tipDialog.show();
                        break;
                    case 2:

                        if (tipDialog != null) {
                            tipDialog.dismiss();
                            tipDialog.cancel();
                            tipDialog = null;
                        }
                        break;
                }
            }
        };

        /**
         * Keeps the one-second wait off the UI thread; it only posts messages and never touches
         * the dialog itself.
         */
        public class TipDialogThread extends Thread {
            public void run() {
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                tipDialogHandler.sendMessage(msg);

                try {
                    // An interrupt just ends the wait early, and the dismiss message is still
                    // posted.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                msg = new android.os.Message();
                msg.what = 2;
                tipDialogHandler.sendMessage(msg);

                // Thread.run on a thread created without a Runnable does nothing, so this final
                // call adds no work.
                super.run();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so the release also delivers
            // onClick, which repeats the connection check.
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }
            // Set before any thread starts so that its loop sees true; onTouch clears it on lift
            // or cancel.
            pressed = true;
            switch (v.getId()) {
                case R.id.control_add_sound:
                    currentKey = KEY_VOLUME_UP;
                    // Example: holding for one second after the long press fires sends the volume
                    // code at once and then every 120 ms. That is about nine sends before the
                    // finger lifts.
                    new VoiceRepeatThread(currentKey).start();
                    break;
                case R.id.control_trundown_sound:
                    currentKey = KEY_VOLUME_DOWN;
                    new VoiceRepeatThread(currentKey).start();
                    break;

                case R.id.control_voice:
                    // The dialog stays up while pressed is true; VoiceDialogThread polls the flag
                    // and dismisses the dialog after the lift.
                    voiceDialog = new VoiceDialog(getContext(),
                            R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new VoiceDialogThread().start();
                    break;
                case R.id.voice_old_method_btn:
                    oldVoiceDialog = new OldVoiceDialog(getContext(),
                            R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new OldVoiceDialogThread().start();
                    break;
            }
            // A long press on a volume button is consumed, so no extra key is sent from onClick on
            // release. Other long presses still end with their click.
            return v.getId() == R.id.control_add_sound || v.getId() == R.id.control_trundown_sound;
        }

        /**
         * Same main-looper pattern as tipDialogHandler, used here for the hold-to-talk dialog.
         */
        public Handler voiceDialogHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        voiceDialog.show();

                        break;
                    case 2:
                        if (voiceDialog != null) {

                            voiceDialog.dismiss();
                            voiceDialog.cancel();
                            voiceDialog = null;
                        }
                        break;
                }
            }
        };
        /**
         * Mirror of voiceDialogHandler for the older dialog type.
         */
        public Handler oldVoiceDialogHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        oldVoiceDialog.show();

                        break;
                    case 2:
                        if (oldVoiceDialog != null) {

                            oldVoiceDialog.dismiss();
                            oldVoiceDialog.cancel();
                            oldVoiceDialog = null;
                        }
                        break;
                }
            }
        };

        public class VoiceDialogThread extends Thread {
            public void run() {

                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                voiceDialogHandler.sendMessage(msg);

                // Polls every 120 ms, so the dialog can stay up for up to about that long after
                // the finger lifts.
                while (pressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                msg = new android.os.Message();
                msg.what = 2;
                voiceDialogHandler.sendMessage(msg);

                super.run();
            }
        }

        public class OldVoiceDialogThread extends Thread {
            public void run() {

                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                oldVoiceDialogHandler.sendMessage(msg);

                // Same 120 ms polling as VoiceDialogThread, driving the older dialog.
                while (pressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                msg = new android.os.Message();
                msg.what = 2;
                oldVoiceDialogHandler.sendMessage(msg);

                super.run();
            }
        }

        /**
         * 按下、抬起时切换按键的显示状态
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // pressed is cleared before the connection check, so a lift ends any running loop even
            // if the TV disconnected during the hold.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }

            TextView tv_control_power_text;
            TextView tv_control_voice_text;
            TextView tv_control_xinyuan;
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }
            // On lift, the power, source and voice views return to their off colours and icons.
            // The volume buttons have no case here; for them, touch only clears pressed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                pressed = false;
                switch (v.getId()) {
                    case R.id.control_voice:
                        tv_control_voice_text = (TextView) v.findViewById(R.id.control_voice_text);
                        ImageView iv_control_voice_text = (ImageView) v.findViewById(R.id.control_voice_image);
                        tv_control_voice_text.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        iv_control_voice_text.setImageResource(R.drawable.intelligent_control_voice_onclick_off);
                        break;
                    case R.id.control_power:
                        tv_control_power_text = (TextView) v.findViewById(R.id.control_power_text);
                        tv_control_power_text.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        break;
                    case R.id.control_xinyuan:
                        tv_control_xinyuan = (TextView) v.findViewById(R.id.control_xinyuan_text);
                        ImageView iv_control_xinyuan = (ImageView) v.findViewById(R.id.control_xinyuan_image);
                        tv_control_xinyuan.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        iv_control_xinyuan.setImageResource(R.drawable.intelligent_control_xinyuan_click_off);
                        break;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.control_voice:
                        tv_control_voice_text = (TextView) v.findViewById(R.id.control_voice_text);
                        ImageView iv_control_voice_text = (ImageView) v.findViewById(R.id.control_voice_image);
                        tv_control_voice_text.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        iv_control_voice_text.setImageResource(R.drawable.intelligent_control_voice_onclick_on);
                        break;
                    case R.id.control_power:
                        tv_control_power_text = (TextView) v.findViewById(R.id.control_power_text);
                        tv_control_power_text.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        break;

                    case R.id.control_xinyuan:
                        tv_control_xinyuan = (TextView) v.findViewById(R.id.control_xinyuan_text);
                        ImageView iv_control_xinyuan = (ImageView) v.findViewById(R.id.control_xinyuan_image);
                        tv_control_xinyuan.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        iv_control_xinyuan.setImageResource(R.drawable.intelligent_control_xinyuan_click_on);
                        break;
                }
            }
            // Always false, so the event continues to the view's own click and long-click
            // handling.
            return false;
        }

        public class VoiceRepeatThread extends Thread {
            /**
             * Copied in at construction, so a later change to currentKey does not change what this
             * loop sends.
             */
            public int keyCode = 0;

            public VoiceRepeatThread(int keyCode) {
                this.keyCode = keyCode;
            }

            public void run() {

                // Only the two volume codes are sent; any other code just sleeps until pressed
                // clears. Sends run on this background thread, including the analytics call inside
                // sentKeyValue.
                while (pressed) {
                    if (keyCode == KEY_VOLUME_DOWN) {
                        sentKeyValue(keyCode);
                    } else if (keyCode == KEY_VOLUME_UP) {
                        sentKeyValue(keyCode);
                    }

                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the static field stops it from keeping this fragment's bar, so later
        // VolumeEvent updates do nothing. The unregister below pairs with the guarded register in
        // onCreateView.
        volumeSeekBar = null;

        paused = true;
        // 注销事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.i("KeyBoardModeFragment:onResume");

        // Re-evaluated on every resume from whatever AppManager reports at that moment; on first
        // display it has already run once from initView.
        refreshVoiceLayout();

        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DeviceStateEvent eventBusDevice) {
    }

    /**
     * 根据回传的最大音量、当前音量值更新进度条
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(VolumeEvent volumeEvent) {
        // Runs on the main thread, as the annotation asks. Max is set before progress because
        // SeekBar clamps progress to the current max. For example, after resetSeekBar leaves max
        // at 0, maxVol 100 and vol 35 give 35 of 100. Setting 35 first would clamp it to 0.
        if (null != volumeSeekBar) {
            volumeSeekBar.setMax(volumeEvent.getMaxVol());
            volumeSeekBar.setProgress(volumeEvent.getVol());
        }
    }

    public VoiceDialog voiceDialog;
    public OldVoiceDialog oldVoiceDialog;

    // 初始化圆形菜单事件
    public void initCircleMenuEvent() {
        // Both ring handlers check the TV connection first and send nothing when it is missing.
        circleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemCenterClick(View view) {
                if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                    TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                    return;
                }

                // The centre of the ring sends OK.
                currentKey = KEY_OK;
                sentKeyValue(currentKey);
            }

            @Override
            public void itemClick(View view, int pos) {
                if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                    TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                    return;
                }

                // pos follows directionIcons order: 0 is right, 1 is down, 2 is left and 3 is up.
                switch (pos) {
                    case ITEM_0: // 右
                        currentKey = KEY_RIGHT;
                        break;
                    case ITEM_1: // 下
                        currentKey = KEY_DOWN;
                        break;
                    case ITEM_2: // 左
                        currentKey = KEY_LEFT;
                        break;
                    case ITEM_3: // 上
                        currentKey = KEY_UP;
                        break;
                }
                sentKeyValue(currentKey);
            }
        });
    }

    /**
     * 发送遥控器指令
     */
    public void sentKeyValue(int value) {
        // 发送按键
        RemoteCommandSender.sendARCmd(value);
        // Logging follows the send and uses the same value to pick its label. When called from
        // VoiceRepeatThread, both steps run off the UI thread.
        onMobclickAgentEvent(value);
    }

    /**
     * 统计按键事件
     */
    public void onMobclickAgentEvent(int value) {

        // Analytics label; a value with no case below keeps this initial value.
        String remoteBUtton = "";
        switch (value) {

            // Values 4 to 8 are not key codes from this class but action numbers passed by
            // callers, such as 6 from the go_back click.
            case 4:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_voice_float);
                break;
            case 5:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_video_pre);
                break;
            case 6:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_video_back);
                break;
            case 7:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_video_float);
                break;
            case 8:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_voice_input);
                break;

            // ok
            case KEY_OK:
                remoteBUtton = getResources().getString(R.string.umeng_key_ok);
                break;

            // up
            case KEY_UP:
                remoteBUtton = getResources().getString(R.string.umeng_key_up);
                break;

            // right
            case KEY_RIGHT:
                remoteBUtton = getResources().getString(R.string.umeng_key_right);
                break;

            // down
            case KEY_DOWN:
                remoteBUtton = getResources().getString(R.string.umeng_key_down);
                break;

            // left
            case KEY_LEFT:
                remoteBUtton = getResources().getString(R.string.umeng_key_left);
                break;

            case KEY_VOLUME_DOWN:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_voice_down);
                break;
            case KEY_VOLUME_UP:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_voice_up);
                break;
            case KEY_SLEEP:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_sleep);
                break;
            case KEY_SOURCE:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_source);
                break;
            case KEY_HOME:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_home);
                break;
            case KEY_BACK:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_back);
                break;
            case KEY_MENU:
                remoteBUtton = getResources().getString(R.string.umeng_keyname_menu);
                break;

        }
        // Every value is recorded first as a key-mode press under its label.
        RemoteModeTracker.remoteMode("按键模式", remoteBUtton, getActivity());

        // Directions and OK are counted under the button-mode event. Everything else goes under
        // the other-buttons event, for example KEY_HOME 102 or value 6.
        if (value == KEY_LEFT || value == KEY_RIGHT
                || value == KEY_UP || value == KEY_DOWN || value == KEY_OK)
            AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Rmote_Button_Mode",
                    "Button_Type", remoteBUtton);
        else
            AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons",
                    "Button_Type", remoteBUtton);

    }

    /**
     * 判断是否需要显示切换的提醒
     */
    private boolean isModeTipFirst() {
        // Uses its own preference file, separate from the sleep tip, so the two isFirst keys do
        // not interfere. It reads true until markModeTipShown writes false.
        SharedPreferences preference = getActivity().getSharedPreferences("ModeTip",
                Context.MODE_PRIVATE);
        return preference.getBoolean("isFirst", true);
    }

    /**
     * 设置切换方式提醒标志
     */
    private void markModeTipShown() {
        SharedPreferences.Editor preference = getActivity().getSharedPreferences("ModeTip",
                Context.MODE_PRIVATE).edit();
        preference.putBoolean("isFirst", false);
        // commit writes synchronously on the calling thread.
        preference.commit();
    }

    /**
     * 判断设置待机是否需要显示提醒
     */
    private boolean isSleepFirst() {
        // Defaults to true, so on a fresh install the sleep tip shows once.
        SharedPreferences preference = getActivity().getSharedPreferences("Sleep",
                Context.MODE_PRIVATE);
        return preference.getBoolean("isFirst", true);
    }

    /**
     * 设置待机提醒标志
     */
    private void markSleepFirstDone() {
        SharedPreferences.Editor preference = getActivity().getSharedPreferences("Sleep",
                Context.MODE_PRIVATE).edit();
        preference.putBoolean("isFirst", false);
        // The synchronous commit stores the flag before the next power press reads it.
        preference.commit();
    }

}
