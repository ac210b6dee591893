/*
 * Shows a TV remote keypad and sends each pressed key as an integer code to the connected TV
 * through RemoteCommandSender.sendARCmd, logging an analytics event for most keys. Twelve grid
 * buttons are built at runtime in onActivityCreated, and the fixed volume, sleep, source, home,
 * back, menu and voice controls come from the inflated layout. Clicks first check the TV
 * connection and show a connect dialog when there is none. Long presses start worker threads that
 * poll the shared volatile longPressed flag, which onTouch clears on release; these threads repeat
 * volume keys or keep a voice dialog up, and Handlers bound to the main thread show and dismiss
 * the dialogs. initView must run before initEvent because it looks up the views that initEvent
 * wires, and its EventBus registration is undone in onDestroy.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FadingTextView;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;
import com.selnolix.kkmultiScreen.data.entity.BusinessCode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.AppManager;
import unnamed.CommonDialog;
import unnamed.ControlKeyboardHelper;
import unnamed.DeviceStateEvent;
import unnamed.LoadingDialog;
import unnamed.MediaControl;
import unnamed.OldVoiceDialog;
import unnamed.RemoteCommandSender;
import unnamed.TvConnectionManager;
import unnamed.VoiceDialog;
import unnamed.VoiceDialogDismissEvent;
import unnamed.VolumeEvent;

/**
 * Fragment that turns button presses into remote key codes; it must be attached to an activity
 * when any listener fires, because every path calls getActivity() or getResources().
 */
public class NumberModeFragment extends Fragment {

    static public String TAG = "NumberModeFragment";

    /**
     * Static so that resetSeekBar can reach it without an instance; every reader checks it for
     * null, and onDestroy clears it so a destroyed fragment's view is not kept alive by the class.
     */
    static public SeekBar volumeSeekBar;

    /**
     * Key codes sent to the TV. The digits 1 to 9 map to 2 to 10 and 0 maps to 11, so all ten
     * digits form the contiguous range 2..11 that onMobclickAgentEvent tests with a single bounds
     * check.
     */
    public static final int KEY_VOICE_DOWN = 114;
    public static final int KEY_VOICE_UP = 115;
    public static final int KEY_SLEEP = 116;
    public static final int KEY_SOURCE = 471;
    public static final int KEY_HOME = 102;
    public static final int KEY_BACK = 158;
    public static final int KEY_MENU = 139;
    public static final int KEY_DIGIT_1 = 2;
    public static final int KEY_DIGIT_2 = 3;
    public static final int KEY_DIGIT_3 = 4;
    public static final int KEY_DIGIT_4 = 5;
    public static final int KEY_DIGIT_5 = 6;
    public static final int KEY_DIGIT_6 = 7;
    public static final int KEY_DIGIT_7 = 8;
    public static final int KEY_DIGIT_8 = 9;
    public static final int KEY_DIGIT_9 = 10;
    public static final int KEY_DIGIT_0 = 11;
    /**
     * Codes above 1000 are named as keys in onMobclickAgentEvent, but no shown call sends them to
     * the TV.
     */
    public static final int KEY_VOICE_FLOAT = 1001;
    public static final int KEY_VIDEO_FLOAT = 1002;
    public static final int KEY_VOICE_INPUT = 1003;

    public ImageButton volumeUpButton;
    public ImageButton volumeDownButton;
    public LinearLayout powerLayout;
    public LinearLayout xinyuanLayout;
    public LinearLayout voiceLayout;
    public ImageButton homeButton;
    public ImageButton backButton;
    public ImageButton menuButton;
    public ImageView powerImage;
    public Toast toast;
    public LoadingDialog oldVoiceDialog;
    public OldVoiceDialog oldMethodVoiceDialog;
    public VoiceDialog voiceDialog;
    /**
     * Filled in initEvent from the display height and handed to ControlKeyboardHelper.
     */
    public int screenHeight = 0;
    /**
     * Last key code chosen by KeyButtonListener; RepeatKeyThread copies it at construction, so
     * later writes here do not change a running repeat loop.
     */
    public int keyCode = 0;
    public int retryCount = 0;
    public boolean isActive = true;
    public AppInfo xiriApp;
    public long delayMillis = 100; //100 毫秒
    public boolean isVoiceRunning = false;
    /**
     * Set to false while initRemoteVaf runs and left false only if that call throws.
     */
    public boolean isVafReady = true;

    public View rootView;
    public GridLayout keyGrid;
    public List<View> keyViews;
    /**
     * Twelve backgrounds in grid order; the array index becomes both the button id and its cell
     * (row i / 3, column i % 3), so index 9 is home, 10 is zero and 11 is back, matching the cases
     * in keyClickListener. Example: index 10 lands at row 3, column 1, the bottom middle cell.
     */
    public int[] numberButtonIcons = {R.drawable.number_1_selector, R.drawable.number_2_selector, R.drawable.number_3_selector, R.drawable.number_4_selector, R.drawable.number_5_selector, R.drawable.number_6_selector,
            R.drawable.number_7_selector, R.drawable.number_8_selector, R.drawable.number_9_selector, R.drawable.number_home_selector, R.drawable.number_0_selector, R.drawable.number_back_selector};

    /**
     * Maps a grid button id, which is its index in numberButtonIcons, to a key code. The
     * connection check comes first so no key is sent without a TV; ids outside 0..11 fall to
     * default and send nothing.
     */
    public View.OnClickListener keyClickListener = (view) -> {
        if (!TvConnectionManager.getInstance().checkConnectedTv()) {
            TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
            return;
        }
        switch (view.getId()) {
            case 0:
                Log.i(TAG, "1");
                // disableKeysBefore stops as soon as its counter equals the argument, so with 0
                // its loop body never runs.
                disableKeysBefore(0);   //禁用第0号键之前的按键
                sentKeyValue(KEY_DIGIT_1);
                break;
            case 1:
                Log.i(TAG, "2");

                sentKeyValue(KEY_DIGIT_2);
                break;
            case 2:
                Log.i(TAG, "3");

                sentKeyValue(KEY_DIGIT_3);
                break;
            case 3:
                Log.i(TAG, "4");

                sentKeyValue(KEY_DIGIT_4);
                break;
            case 4:
                Log.i(TAG, "5");

                sentKeyValue(KEY_DIGIT_5);
                break;
            case 5:
                Log.i(TAG, "6");

                sentKeyValue(KEY_DIGIT_6);
                break;
            case 6:
                Log.i(TAG, "7");

                sentKeyValue(KEY_DIGIT_7);
                break;
            case 7:
                Log.i(TAG, "8");

                sentKeyValue(KEY_DIGIT_8);
                break;
            case 8:
                Log.i(TAG, "9");

                sentKeyValue(KEY_DIGIT_9);
                break;
            case 9:
                Log.i(TAG, "home");

                sentKeyValue(KEY_HOME);
                break;
            case 10:
                Log.i(TAG, "0");

                sentKeyValue(KEY_DIGIT_0);
                break;
            case 11:
                Log.i(TAG, "back");

                sentKeyValue(KEY_BACK);
                break;
            default:
                break;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
        // One plain Button per icon; setId(i) gives the small ids 0..11 that keyClickListener
        // switches on, so these ids must not be changed to resource ids without updating that
        // switch.
        for (int i = 0; i < numberButtonIcons.length; i++) {
            Button button = new Button(rootView.getContext());
            button.setId(i);
            button.setOnClickListener(keyClickListener);
            button.setBackgroundResource(numberButtonIcons[i]);

            GridLayout.Spec rowSpec = GridLayout.spec(i / 3);
            GridLayout.Spec columnSpec = GridLayout.spec(i % 3);
            // The display metrics are read again on each of the twelve passes; every pass gets the
            // same width.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            // Sizes scale with screen width: side and end margins are 7/216 of it, top and bottom
            // margins 7/360, and each key 50/216. Example: a 1080 px screen gives 35 px side
            // margins, 21 px vertical margins and 250 px keys, so one row needs 3 × (250 + 70) =
            // 960 px.
            layoutParams.setMargins((int) (screenWidth * (7.0 / 216.0)), (int) (screenWidth * (7.0 / 360.0)),
                    (int) (screenWidth * (7.0 / 216.0)), (int) (screenWidth * (7.0 / 360.0)));
            layoutParams.width = (int) (screenWidth * (50.0 / 216.0));
            layoutParams.height = (int) (screenWidth * (50.0 / 216.0));
            keyGrid.addView(button, layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.new_number_control_layout, null);
        keyGrid = rootView.findViewById(R.id.number_layout);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The static seek bar is cleared and the EventBus registration from initView undone here,
        // so no VolumeEvent reaches this destroyed fragment.
        volumeSeekBar = null;
        isActive = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Registers this fragment for the @Subscribe methods below; it runs from
        // onActivityCreated, once per created view, and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        keyViews = new ArrayList<>();
        // Runs before the other lookups and needs getView(), which is set because onCreateView has
        // returned before onActivityCreated.
        updateVoiceButton();
        volumeUpButton = (ImageButton) getView().findViewById(R.id.control_add_sound);
        volumeDownButton = (ImageButton) getView().findViewById(R.id.control_trundown_sound);
        powerImage = (ImageView) getView().findViewById(R.id.number_power);
        powerLayout = (LinearLayout) getView().findViewById(R.id.control_power);
        xinyuanLayout = (LinearLayout) getView().findViewById(R.id.control_xinyuan);
        homeButton = (ImageButton) getView().findViewById(R.id.control_home);
        backButton = (ImageButton) getView().findViewById(R.id.control_back);
        menuButton = (ImageButton) getView().findViewById(R.id.control_menu);
        refreshTipsView();
        // Initial dialog for the voice tip; a voice click replaces it with a new one before each
        // use.
        oldVoiceDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
    }

    /**
     * Decides whether the voice control is shown from the installed version of the app whose
     * package name is passed to getInstallAPP. Called from initView and from onResume, so the
     * choice is rechecked each time the fragment resumes.
     */
    private void updateVoiceButton() {
        // The lookup is done once and cached, because onResume calls this method again.
        if (voiceLayout == null) {
            voiceLayout = (LinearLayout) getView().findViewById(R.id.control_voice);
        }

        xiriApp = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
        if (xiriApp != null) {
            String versionCode = xiriApp.getVersionCode();
            if (versionCode != null && !"".equals(versionCode)) {
                // Versions below 111152 hide the voice control and set up RemoteVAF instead;
                // 111152 and above show it. When the app is missing or reports an empty version,
                // onXiriAbsent runs and the visibility stays as it was.
                if (Long.parseLong(versionCode) < 111152) {
                    voiceLayout.setVisibility(View.GONE);
                    initRemoteVaf();
                } else {
                    voiceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                onXiriAbsent();
            }
        } else {
            onXiriAbsent();
        }
    }

    private void onXiriAbsent() {
    }

    private void enableFirstKeyButton() {
        getActivity().findViewById(0).setEnabled(true);
    }

    /**
     * 对 keyIdx 之前的每个下标，禁用 id 为 0 的按键
     *
     * @param keyIdx 键的下标
     */
    private void disableKeysBefore(int keyIdx) {
        // The loop stops when i equals keyIdx, so for keyIdx from 0 to 10 it makes keyIdx passes
        // and for any other value it makes ten; each pass looks up the activity view with id 0.
        for (int i = 0; i < 10; i++) {
            if (i == keyIdx) {
                break;
            }
            getActivity().findViewById(0).setEnabled(false);

        }
    }

    private void initEvent() {
        // One listener instance serves every fixed control, so all long-press threads it starts
        // read the same longPressed flag that its onTouch clears.
        KeyButtonListener keyButtonListener = new KeyButtonListener();
        volumeDownButton.setOnClickListener(keyButtonListener);
        volumeUpButton.setOnClickListener(keyButtonListener);
        powerLayout.setOnClickListener(keyButtonListener);
        powerLayout.setOnTouchListener(keyButtonListener);
        xinyuanLayout.setOnClickListener(keyButtonListener);
        xinyuanLayout.setOnTouchListener(keyButtonListener);
        powerImage.setOnClickListener(keyButtonListener);
        // Touch listeners must be on every view that starts a long-press thread, since a release
        // seen by onTouch is what ends those threads.
        volumeUpButton.setOnTouchListener(keyButtonListener);
        volumeDownButton.setOnTouchListener(keyButtonListener);
        // Only the two volume buttons and the voice layout get long-click handling here;
        // onLongClick's voice_old_method_btn case is not reached through any view wired in this
        // method.
        volumeDownButton.setOnLongClickListener(keyButtonListener);
        volumeUpButton.setOnLongClickListener(keyButtonListener);
        homeButton.setOnClickListener(keyButtonListener);
        backButton.setOnClickListener(keyButtonListener);
        menuButton.setOnClickListener(keyButtonListener);
        voiceLayout.setOnClickListener(keyButtonListener);
        voiceLayout.setOnTouchListener(keyButtonListener);
        voiceLayout.setOnLongClickListener(keyButtonListener);
        LinearLayout ll = (LinearLayout) getView().findViewById(R.id.control_keybaord);
        /* 键盘初始化 */
        FadingTextView fadingTextView = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
        InputMethodAssistEditText et = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
        // The screen height is passed to ControlKeyboardHelper, which is built from the keyboard
        // container, the fading text view and the input edit text; the helper object is not kept
        // in a field.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        new ControlKeyboardHelper(ll, fadingTextView, et, getActivity(), screenHeight);
    }

    /**
     * Runs on the main thread as EventBus delivers it. The maximum is set before the progress
     * because a SeekBar clamps progress to the current maximum, so the reverse order could cut the
     * new value down to an old, smaller maximum.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(VolumeEvent volumeEvent) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(volumeEvent.getMaxVol());
            volumeSeekBar.setProgress(volumeEvent.getVol());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DeviceStateEvent deviceStateEvent) {
    }

    /**
     * Sends the key code and then records the analytics event; RepeatKeyThread also calls it, so
     * during a volume long press each repeat is both sent and logged from that worker thread.
     */
    public void sentKeyValue(int keyValue) {
        RemoteCommandSender.sendARCmd(keyValue);
        onMobclickAgentEvent(keyValue);
    }

    public void refreshTipsView() {
    }

    @Override
    public void onResume() {
        updateVoiceButton();
        super.onResume();
    }

    /**
     * Both tip flags read "isFirst" with a default of true, so they stay true until the matching
     * mark method writes false; the mode and sleep tips use separate preference files, so each is
     * tracked on its own.
     */
    private boolean isModeTipFirst() {
        SharedPreferences sp = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        return sp.getBoolean("isFirst", true);
    }

    private boolean isSleepTipFirstFlag() {
        SharedPreferences sp = getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        return sp.getBoolean("isFirst", true);
    }

    /**
     * commit() writes synchronously on the calling thread and returns only after the value is
     * stored.
     */
    private void markModeTipShown() {
        SharedPreferences sp = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    private void markSleepTipShown() {
        SharedPreferences sp = getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    /**
     * 重置音量进度条
     */
    static public void resetSeekBar() {
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(0);
            volumeSeekBar.setProgress(0);
        }
    }

    /**
     * Points RemoteVAF at the IP of the currently connected device. isVafReady is false for the
     * duration and becomes true after the try block even when no device or IP is available and
     * init is skipped; only an exception leaves it false.
     */
    private void initRemoteVaf() {
        isVafReady = false;
        try {
            if (MyApplication.networkManager != null && MyApplication.networkManager.getConnectDevInfo() != null) {
                String ip = MyApplication.networkManager.getConnectDevInfo().getIp();
                if (ip != null && getActivity() != null) {
                    RemoteVAF.init(getActivity().getApplicationContext(), ip);
                }
            }
            isVafReady = true;
        } catch (Exception e) {
            isVafReady = false;
            e.printStackTrace();
        }
    }

    /*
    友盟统计调用函数
     */
    public void onMobclickAgentEvent(int keyCode) {
        // Digits are named by format: KEY_DIGIT_0 (11) is first remapped to 1 so that keyCode - 1
        // yields 0, while other digits just subtract one, for example KEY_DIGIT_5 (6) becomes 5.
        // Digit presses go to one event and are not passed to AboutTracker.
        if (keyCode >= KEY_DIGIT_1 && keyCode <= KEY_DIGIT_0) {
            if (keyCode == KEY_DIGIT_0) {
                keyCode = 1;
            }
            String keyName = String.format(getResources().getString(R.string.umeng_keyname_number), keyCode - 1);
            AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Rmote_Number_Mode", "Button_Type", keyName);
        } else {
            String strKeyName = "";
            // Each named key gets its label from string resources; KEY_VOICE_INPUT falls through
            // into default, which only breaks, so it keeps its label. Codes with no case keep the
            // initial value of strKeyName.
            switch (keyCode) {
                case KEY_HOME:
                    strKeyName = getResources().getString(R.string.umeng_keyname_home);
                    break;
                case KEY_BACK:
                    strKeyName = getResources().getString(R.string.umeng_keyname_back);
                    break;
                case KEY_MENU:
                    strKeyName = getResources().getString(R.string.umeng_keyname_menu);
                    break;
                case KEY_SOURCE:
                    strKeyName = getResources().getString(R.string.umeng_keyname_source);
                    break;
                case KEY_VOICE_UP:
                    strKeyName = getResources().getString(R.string.umeng_keyname_voice_up);
                    break;
                case KEY_VOICE_DOWN:
                    strKeyName = getResources().getString(R.string.umeng_keyname_voice_down);
                    break;
                case KEY_SLEEP:
                    strKeyName = getResources().getString(R.string.umeng_keyname_sleep);
                    break;
                case KEY_VOICE_FLOAT:
                    strKeyName = getResources().getString(R.string.umeng_keyname_voice_float);
                    break;
                case KEY_VIDEO_FLOAT:
                    strKeyName = getResources().getString(R.string.umeng_keyname_video_float);
                    break;
                case KEY_VOICE_INPUT:
                    strKeyName = getResources().getString(R.string.umeng_keyname_voice_input);
                default:
                    break;
            }
            AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", strKeyName);
            // The tracker call is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                AboutTracker.remoteMode("数字模式", strKeyName, getActivity());
            }
        }
    }

    /*
    所有的按键事件处理类
     */
    public class KeyButtonListener implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

        /**
         * Written on the main thread by onLongClick and onTouch and read in the loops of the
         * worker threads; volatile makes each write visible to those threads without locking.
         */
        public volatile boolean longPressed = false;

        public KeyButtonListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return;
            }
            switch (v.getId()) {
                case R.id.control_add_sound:
                    keyCode = KEY_VOICE_UP;
                    sentKeyValue(keyCode);
                    break;
                case R.id.control_trundown_sound:
                    keyCode = KEY_VOICE_DOWN;
                    sentKeyValue(keyCode);
                    break;
                // Power uses the sleep key. If the business flag for screen sleep equals 1, the
                // key is sent at once, with a long toast only the first time; otherwise a
                // confirmation dialog is shown and the key is sent only when the user confirms.
                case R.id.number_power:
                case R.id.control_power:
                    keyCode = KEY_SLEEP;
                    BusinessCode businessCode = MyApplication.instance.businessCode;
                    if (businessCode != null && businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) == 1) {
                        if (isSleepTipFirstFlag()) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ns_sleep_tips), Toast.LENGTH_LONG).show();
                            markSleepTipShown();
                        }
                        RemoteCommandSender.sendARCmd(keyCode);
                        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type",
                                getActivity().getResources().getString(R.string.umeng_keyname_close_screen));
                        AboutTracker.remoteMode("手势模式", getActivity().getResources()
                                .getString(R.string.umeng_keyname_close_screen), getActivity());
                    } else {
                        CommonDialog.CommonDialogBuilder builder =
                                new CommonDialog.CommonDialogBuilder(getActivity());
                        builder.setMessage(getActivity().getResources().getString(R.string.want_to_sleep));
                        builder.setTitle("提示");
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.ns_go_ok), (dialog, which) -> {
                            dialog.dismiss();
                            RemoteCommandSender.sendARCmd(KEY_SLEEP);
                            AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type",
                                    getActivity().getResources().getString(R.string.umeng_keyname_sleep));
                            AboutTracker.remoteMode("手势模式", getActivity().getResources()
                                    .getString(R.string.umeng_keyname_sleep), getActivity());
                        });
                        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                    }
                    break;
                case R.id.control_xinyuan:
                    // Sends and logs in the same order that sentKeyValue uses.
                    keyCode = KEY_SOURCE;
                    RemoteCommandSender.sendARCmd(keyCode);
                    onMobclickAgentEvent(keyCode);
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
                // A fresh LoadingDialog is created on every press, and OldVoiceTipThread shows it
                // for about one second before dismissing it through oldVoiceHandler.
                case R.id.control_voice:
                case R.id.voice_old_method_btn:
                    oldVoiceDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    Thread voiceTipThread = new OldVoiceTipThread();
                    voiceTipThread.start();
                    break;

                case R.id.go_back:
                    MediaControl.forwardAndRewind(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }
            // Set before any thread starts, so each thread's polling loop sees true on its first
            // check and keeps running until onTouch sees the finger lift.
            longPressed = true;
            switch (v.getId()) {
                case R.id.control_add_sound:
                    keyCode = KEY_VOICE_UP;
                    Thread repeatThread = new RepeatKeyThread(keyCode);
                    repeatThread.start();
                    break;
                case R.id.control_trundown_sound:
                    keyCode = KEY_VOICE_DOWN;
                    Thread repeatThreadDown = new RepeatKeyThread(keyCode);
                    repeatThreadDown.start();
                    break;
                case R.id.control_voice:
                    // The dialog is built here on the main thread; VoiceDialogThread only asks
                    // voiceHandler to show it and later to dismiss it.
                    voiceDialog = new VoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    Thread voiceDialogThread = new VoiceDialogThread();
                    voiceDialogThread.start();
                    break;
                case R.id.voice_old_method_btn:
                    oldMethodVoiceDialog = new OldVoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    Thread voiceOldDialogThread = new OldMethodVoiceDialogThread();
                    voiceOldDialogThread.start();
                    break;
                default:
                    break;
            }
            // A long press on a volume key is consumed, so no extra volume step follows it.
            return v.getId() == R.id.control_add_sound || v.getId() == R.id.control_trundown_sound;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Clearing the flag on ACTION_UP (action 1) or ACTION_CANCEL is the only thing in this
            // class that ends the loops polling longPressed.
            if (action == 1 || action == MotionEvent.ACTION_CANCEL) {
                longPressed = false;
            }
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }
            // Action 1 is ACTION_UP and 0 is ACTION_DOWN: pressing switches the power, voice and
            // source labels and icons to their "on" look and lifting switches them back; other
            // actions, such as a move, change nothing here.
            if (action == 1) {
                switch (v.getId()) {
                    case R.id.control_power:
                        TextView tv = (TextView) v.findViewById(R.id.control_power_text);
                        tv.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        break;
                    case R.id.control_voice:
                        TextView voiceTv = (TextView) v.findViewById(R.id.control_voice_text);
                        ImageView voiceImage = (ImageView) v.findViewById(R.id.control_voice_image);
                        voiceTv.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        voiceImage.setImageResource(R.drawable.intelligent_control_voice_onclick_off);
                        break;
                    case R.id.control_xinyuan:
                        TextView xinyuanTv = (TextView) v.findViewById(R.id.control_xinyuan_text);
                        ImageView xinyuanImage = (ImageView) v.findViewById(R.id.control_xinyuan_image);
                        xinyuanTv.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        xinyuanImage.setImageResource(R.drawable.intelligent_control_xinyuan_click_off);
                        break;
                }
            } else if (action == 0) {
                switch (v.getId()) {
                    case R.id.control_power:
                        TextView tv = (TextView) v.findViewById(R.id.control_power_text);
                        tv.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        break;
                    case R.id.control_voice:
                        TextView voiceTv = (TextView) v.findViewById(R.id.control_voice_text);
                        ImageView voiceImage = (ImageView) v.findViewById(R.id.control_voice_image);
                        voiceTv.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        voiceImage.setImageResource(R.drawable.intelligent_control_voice_onclick_on);
                        break;
                    case R.id.control_xinyuan:
                        TextView xinyuanTv = (TextView) v.findViewById(R.id.control_xinyuan_text);
                        ImageView xinyuanImage = (ImageView) v.findViewById(R.id.control_xinyuan_image);
                        xinyuanTv.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        xinyuanImage.setImageResource(R.drawable.intelligent_control_xinyuan_click_on);
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the view still detects its own click
            // and long click and the other two listener methods run.
            return false;
        }

        /**
         * Created while the listener is built on the main thread, so this handler runs there;
         * worker threads send what = 1 to show the dialog and what = 2 to dismiss it. Clearing the
         * field after dismissal means the next long press builds a new dialog.
         */
        public Handler oldMethodVoiceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        oldMethodVoiceDialog.show();
                        break;
                    case 2:
                        if (oldMethodVoiceDialog != null) {
                            oldMethodVoiceDialog.dismiss();
                            oldMethodVoiceDialog.cancel();
                            oldMethodVoiceDialog = null;
                        }
                        break;
                }
            }

        };

        /**
         * Same show and dismiss protocol as oldMethodVoiceHandler, applied to voiceDialog.
         */
        public Handler voiceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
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
         * Same show and dismiss protocol, applied to the loading dialog used for the short voice
         * tip.
         */
        public Handler oldVoiceHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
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


        /**
         * Keeps the voice dialog open while the key is held: it queues a show, polls longPressed
         * every 120 ms, queues a dismiss once the flag clears, and then posts
         * VoiceDialogDismissEvent on EventBus from this worker thread.
         */
        public class VoiceDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                voiceHandler.sendMessage(msg);
                while (longPressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg2 = new Message();
                msg2.what = 2;
                voiceHandler.sendMessage(msg2);
                EventBus.getDefault().post(new VoiceDialogDismissEvent());
                super.run();
            }
        }

        /**
         * Same held-key loop as VoiceDialogThread, applied to the old-method voice dialog, and it
         * posts no dismiss event.
         */
        public class OldMethodVoiceDialogThread extends Thread {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                oldMethodVoiceHandler.sendMessage(msg);
                while (longPressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg2 = new Message();
                msg2.what = 2;
                oldMethodVoiceHandler.sendMessage(msg2);
                super.run();
            }
        }


        /**
         * Repeats a volume key while the button is held. It keeps its own copy of the key code, so
         * writes to the fragment's keyCode field do not redirect the loop.
         */
        public class RepeatKeyThread extends Thread {
            public int keyCode = 0;

            public RepeatKeyThread(int keyCode) {
                super();
                this.keyCode = keyCode;
            }

            @Override
            public void run() {
                // One send per pass with a 120 ms sleep, so holding for 1.2 s after the long press
                // triggers about ten extra volume steps; a code that is neither volume key loops
                // without sending anything.
                while (longPressed) {
                    if (keyCode == KEY_VOICE_DOWN) {
                        sentKeyValue(keyCode);
                    } else if (keyCode == KEY_VOICE_UP) {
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


        /**
         * Shows the tip dialog, waits one second on this worker thread so the main thread stays
         * responsive, and then queues its dismissal; holding the key has no effect on how long it
         * stays up.
         */
        public class OldVoiceTipThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                oldVoiceHandler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg2 = new Message();
                msg2.what = 2;
                oldVoiceHandler.sendMessage(msg2);
                super.run();
            }
        }
    }
}
