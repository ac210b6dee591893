/*
 * Turns taps, holds and touches on a remote-control screen into key codes sent to a connected TV
 * through RemoteCommandSender, and logs each one to analytics. The Android lifecycle sets the
 * order: onCreateView inflates the layout and finds tipsView, then onActivityCreated runs initView
 * to look up the views and initEvent to attach one shared GestureListener to them. Taps send a key
 * once. Long presses start worker threads that repeat a volume key, or keep a voice dialog open,
 * while the listener's longPressing flag stays true; the threads pass UI work back through
 * Handlers. Volume events from EventBus update a static SeekBar.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.selnolix.kkmultiScreen.common.view.CirclePageIndicator;
import com.selnolix.kkmultiScreen.common.view.FadingTextView;
import com.selnolix.kkmultiScreen.common.view.GestureControlView;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;
import com.selnolix.kkmultiScreen.data.entity.BusinessCode;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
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
 * 智能控制界面
 *
 */
public class NewGestureControlFragment extends Fragment {
    private View rootView;
    /**
     * Static so that the static resetSeekBar can reach it; every access checks for null, and
     * onDestroy drops the reference.
     */
    private static SeekBar volumeBar;
    private static String pageName = "NewGestureControlFragment";
    /**
     * These values go unchanged into RemoteCommandSender.sendARCmd, and onMobclickAgentEvent also
     * uses them to pick an analytics label.
     */
    private static final int KEY_103 = 103;//上
    private static final int KEY_105 = 105;//左
    private static final int KEY_106 = 106;//右
    private static final int KEY_108 = 108;//下
    private static final int KEY_VOICE_UP = 115;
    private static final int KEY_VOICE_DOWN = 114;
    private static final int KEY_SLEEP = 116;
    private static final int KEY_HOME = 102;
    private static final int KEY_BACK = 158;
    private static final int KEY_MENU = 139;
    /**
     * These small values are used in onMobclickAgentEvent to choose an analytics label; the
     * go_back click reports KEY_VIDEO_BACK there after calling MediaControl, rather than sending
     * it as a key.
     */
    private static final int KEY_VOICE_FLOAT = 4;
    private static final int KEY_VIDEO_PRE = 5;
    private static final int KEY_VIDEO_BACK = 6;
    private static final int KEY_VIDEO_FLOAT = 7;
    private static final int KEY_VOICE_INPUT = 8;
    private static final int KEY_SOURCE = 471;

    /**
     * Filled in initEvent from the default display height and passed on to ControlKeyboardHelper.
     */
    private int screenHeight = 0;

    /**
     * The last key chosen by onClick or onLongClick; each KeyRepeatThread takes its own copy, so a
     * later change here does not redirect a running repeat.
     */
    private int currentKey = 0;
    private int pendingKey = 0;
    private boolean paused = true;
    private long intervalMillis = 100;
    private ImageView tipsView;
    /**
     * Created on the main thread in onLongClick, then shown and torn down by the matching Handler
     * in GestureListener. The Handler nulls the field on dismiss, so each long press builds a new
     * dialog.
     */
    private VoiceDialog voiceDialog;
    private OldVoiceDialog oldVoiceDialog;

    /**
     * Result of the installed-app lookup, refreshed on every updateVoiceControl call.
     */
    private AppInfo xiriAppInfo;
    /**
     * Built in initView and built again on every voice click, because loadingHandler nulls it once
     * the dialog is hidden.
     */
    private LoadingDialog loadingDialog;
    private ImageButton addSoundButton;
    private ImageButton trundownSoundButton;
    private LinearLayout powerLayout;
    private LinearLayout xinyuanLayout;
    private RelativeLayout gestureContainer;

    /**
     * Looked up in the activity's view tree rather than in this fragment's, so it resolves only if
     * the host activity's layout contains that id.
     */
    public GestureControlView gestureView;
    private LinearLayout voiceLayout;

    private ImageButton homeButton, backButton, menuButton;
    private List<View> viewList;
    private CirclePageIndicator pageIndicator;
    private boolean isBusy = false;
    Toast toast;

    //VAF SDK 初始化状态
    private boolean vafReady = true;

    //是否首次点击休眠
    private boolean isFirstRun() {
        // The default of true makes a fresh install count as a first run; saveFirstRunFlag writes
        // false, so the sleep tip is shown only once.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Sleep",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isFirst", true);
    }

    private void saveFirstRunFlag() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Sleep",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirst", false);
        // commit writes synchronously; the in-memory value changes at once, so the next tap
        // already reads false.
        editor.commit();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Balanced by the unregister call in onDestroy; after this call the VolumeEvent and
        // DeviceStateEvent handlers start receiving posts.
        EventBus.getDefault().register(this);
        viewList = new ArrayList<View>();
        gestureContainer = (RelativeLayout) getView().findViewById(R.id.relative_newgestureControlView);
        gestureView = (GestureControlView) getActivity()
                .findViewById(R.id.gestureControlView);
        // Runs before initEvent because it looks up voiceLayout, and initEvent attaches listeners
        // to that layout.
        updateVoiceControl();
        addSoundButton = (ImageButton) getView()
                .findViewById(R.id.control_add_sound);//音量加
        trundownSoundButton = (ImageButton) getView()
                .findViewById(R.id.control_trundown_sound);//音量减
        powerLayout = (LinearLayout) getView()
                .findViewById(R.id.control_power);//休眠
        xinyuanLayout = (LinearLayout) getView()
                .findViewById(R.id.control_xinyuan);//信源
        homeButton = (ImageButton) getView()
                .findViewById(R.id.control_home);//返回桌面
        backButton = (ImageButton) getView()
                .findViewById(R.id.control_back);//返回
        menuButton = (ImageButton) getView()
                .findViewById(R.id.control_menu);//主菜单
        // Needs the tipsView found in onCreateView, which runs before onActivityCreated.
        refreshTipsView();//刷新连接提示tip
        // The first loading dialog; the voice click path replaces it each time.
        loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
    }

    /**
     * 禁止调节音量
     */
    public static void resetSeekBar() {
        //seekbar的最高值设为0
        if (volumeBar != null) {
            // With max set to 0 there is no range left to drag. A later VolumeEvent sets a new max
            // and restores the bar.
            volumeBar.setMax(0);
            volumeBar.setProgress(0);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.new_gesture_control_layout, null);
        tipsView = (ImageView) rootView.findViewById(R.id.tipsView_control);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference so that it does not keep this destroyed fragment's view
        // alive after the fragment is gone.
        volumeBar = null;
        paused = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * @param event 音量事件，设置最大值和当前值
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(VolumeEvent event) {
        // Max is set before progress so the new value is not clamped to the old range. For
        // example, with an old max of 15 and an event of max 100, vol 40, setting progress first
        // would clamp it to 15.
        if (volumeBar != null) {
            volumeBar.setMax(event.getMaxVol());
            volumeBar.setProgress(event.getVol());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DeviceStateEvent event) {

    }

    /**
     * 友盟事件统计
     */
    public void onMobclickAgentEvent(int key) {

        // Codes with no case here, such as KEY_103, leave keyName as the empty string, and that
        // string is still reported.
        String keyName = "";
        switch (key) {
            case KEY_VOICE_UP:
                keyName = getResources().getString(R.string.umeng_keyname_voice_up);
                break;
            case KEY_VOICE_DOWN:
                keyName = getResources().getString(R.string.umeng_keyname_voice_down);
                break;
            case KEY_SOURCE:
                keyName = getResources().getString(R.string.umeng_keyname_source);
                break;
            case KEY_HOME:
                keyName = getResources().getString(R.string.umeng_keyname_home);
                break;
            case KEY_VIDEO_PRE:
                keyName = getResources().getString(R.string.umeng_keyname_video_pre);
                break;
            case KEY_VIDEO_BACK:
                keyName = getResources().getString(R.string.umeng_keyname_video_back);
                break;
            case KEY_VIDEO_FLOAT:
                keyName = getResources().getString(R.string.umeng_keyname_video_float);
                break;
            case KEY_MENU:
                keyName = getResources().getString(R.string.umeng_keyname_menu);
                break;
            // The literal 116 is the same value as KEY_SLEEP.
            case 116:
                keyName = getResources().getString(R.string.umeng_keyname_sleep);
                break;
            case KEY_VOICE_FLOAT:
                keyName = getResources().getString(R.string.umeng_keyname_voice_float);
                break;
            case KEY_VOICE_INPUT:
                keyName = getResources().getString(R.string.umeng_keyname_voice_input);
                break;
            case KEY_BACK:
                keyName = getResources().getString(R.string.umeng_keyname_back);
                break;
        }

        // Each key is reported twice: once to AnalyticsHelper, and once to AboutTracker under the
        // gesture-mode label, the second only while an activity is attached.
        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", keyName);//手势按键点击量
        if (getActivity() != null)
            AboutTracker.remoteMode("手势模式", keyName, getActivity());

    }


    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd pairs with onPageStart in onResume, and both use the same pageName.
        paused = true;
        MobclickAgent.onPageEnd(pageName);

    }

    @Override
    public void onResume() {
        // Runs on every resume, so a voice app installed or removed while the screen was paused is
        // picked up.
        updateVoiceControl();
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        refreshTipsView();

    }

    /**
     * 刷新界面
     */
    public void refreshTipsView() {
        try {
            // The tip is hidden only when a network manager exists and reports the device online;
            // a null manager shows it. Exceptions, for instance a tipsView not yet found, are
            // caught and printed.
            if (MyApplication.networkManager != null
                    && MyApplication.networkManager.getDevOnlineState()) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新语音信息（打开图）
     */
    private void updateVoiceControl() {

        // Looked up lazily through getView, so this needs the fragment view to exist already.
        if (voiceLayout == null) {
            voiceLayout = (LinearLayout) getView().findViewById(R.id.control_voice);
        }
        // 判断是否安装语音助手
        xiriAppInfo = AppManager.getInstance()
                .getInstallAPP("com.iflytek.xiri");
        // If both apps are installed, the athena app wins and the version check below is skipped.
        AppInfo athenaInfo = AppManager.getInstance().getInstallAPP("com.selnolix.athena");
        if (xiriAppInfo == null && athenaInfo == null) {
            onVoiceAppMissing();
        } else if (athenaInfo != null) {
            voiceLayout.setVisibility(View.VISIBLE);
        } else if (xiriAppInfo != null) {
            String versionCode = xiriAppInfo.getVersionCode();

            if (versionCode != null && !"".equals(versionCode)) {
                // Worked example: a versionCode of "111000" is below the threshold, so the voice
                // layout is hidden and the VAF SDK is started; "111152" or higher shows the
                // layout. A null or empty code falls through to onVoiceAppMissing.
                if (Long.parseLong(versionCode) < 111152) {//code比这个小，是老版本语音助手
                    voiceLayout.setVisibility(View.GONE);
                    initVafSdk();

                } else {
                    voiceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                onVoiceAppMissing();
            }
        } else {
            onVoiceAppMissing();
        }

    }

    private void onVoiceAppMissing() {
        return;
    }

    /**
     * 初始化VAFSDK
     */
    private void initVafSdk() {
        // Cleared while init runs. If there is no connected device or its IP is null, init is
        // skipped but the flag still ends up true; only an exception leaves it false.
        vafReady = false;
        try {
            if (MyApplication.networkManager != null &&
                    null != MyApplication.networkManager.getConnectDevInfo()) {
                // The connected device's IP address is what RemoteVAF.init receives as the device
                // id.
                String mDeviceUid = MyApplication.networkManager.getConnectDevInfo().getIp();
                if (mDeviceUid != null && getActivity() != null) {
                    RemoteVAF.init(getActivity().getApplicationContext(), mDeviceUid);
                }
            }
            vafReady = true;
        } catch (Exception e) {
            vafReady = false;
            e.printStackTrace();
        }

    }


    /**
     * 初始化手势控制事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // One listener instance serves every view, so its longPressing field and its Handlers are
        // shared across all of them.
        GestureListener list = new GestureListener();
        trundownSoundButton.setOnClickListener(list);
        addSoundButton.setOnClickListener(list);
        powerLayout.setOnClickListener(list);
        // Click and touch listeners can coexist on one view because onTouch returns false, which
        // lets the view still detect clicks and long clicks.
        powerLayout.setOnTouchListener(list);
        xinyuanLayout.setOnClickListener(list);

        xinyuanLayout.setOnTouchListener(list);
        addSoundButton.setOnTouchListener(list);
        trundownSoundButton.setOnTouchListener(list);
        trundownSoundButton.setOnLongClickListener(list);
        addSoundButton.setOnLongClickListener(list);
        homeButton.setOnClickListener(list);
        backButton.setOnClickListener(list);
        menuButton.setOnClickListener(list);

        voiceLayout.setOnClickListener(list);

        voiceLayout.setOnTouchListener(list);
        voiceLayout.setOnLongClickListener(list);
        // The container is hidden on the first finger-down, and returning false leaves the event
        // unconsumed.
        gestureContainer.setOnTouchListener(
                (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        gestureContainer.setVisibility(View.GONE);
                    }
                    return false;
                });
        LinearLayout keyboardButton = (LinearLayout) getView().findViewById(R.id.control_keybaord);
        FadingTextView fadingTextView = (FadingTextView) rootView
                .findViewById(R.id.fadingTextView);
        InputMethodAssistEditText inputMethodAssistEditText = (InputMethodAssistEditText) rootView
                .findViewById(R.id.inputMothodEdit);
        // Display height in pixels, which ControlKeyboardHelper receives along with the keyboard
        // views; the helper instance itself is not stored.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        new ControlKeyboardHelper(keyboardButton, fadingTextView, inputMethodAssistEditText,
                getActivity(), screenHeight);

    }

    /**
     * 手势控制按键事件
     */
    private class GestureListener
            implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

        /**
         * Polled every 120 ms by the repeat and voice-dialog threads, so each loop ends within
         * about one sleep after the flag clears.
         */
        boolean longPressing = false;

        /**
         * Created without an explicit Looper, so it binds to the thread that builds
         * GestureListener, the main thread in initEvent; that lets worker threads touch dialogs
         * safely. Message 1 shows the dialog, and message 2 dismisses it and drops the reference.
         */
        private Handler voiceHandler = new Handler() {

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
         * Same protocol as voiceHandler, for the dialog opened from voice_old_method_btn.
         */
        private Handler oldVoiceHandler = new Handler() {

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
         * Same show and hide protocol; after message 2 the field is null, which is why onClick
         * builds a new dialog before each start.
         */
        private Handler loadingHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        loadingDialog.show();
                        break;
                    case 2:
                        if (loadingDialog != null) {

                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        break;
                }
            }
        };

        @Override
        public void onClick(View v) {
            // Without a connected TV, the user gets a prompt dialog and no key is sent.
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return;
            }

            switch (v.getId()) {
                case R.id.control_trundown_sound:
                    currentKey = KEY_VOICE_DOWN;
                    sentKeyValue(currentKey);
                    break;
                case R.id.control_add_sound:
                    currentKey = KEY_VOICE_UP;
                    sentKeyValue(currentKey);
                    break;
                case R.id.control_xinyuan:
                    currentKey = KEY_SOURCE;
                    // Sends and logs directly, the same two steps that sentKeyValue performs.
                    RemoteCommandSender.sendARCmd(currentKey);
                    onMobclickAgentEvent(currentKey);
                    break;
                case R.id.control_power:
                    currentKey = KEY_SLEEP;
                    BusinessCode businessCode = MyApplication.appData.businessCode;
                    // If business data is missing, or SCREENSLEEP is not reported as 1, sleep is
                    // sent only after the user confirms in a dialog and is logged with the sleep
                    // label. Otherwise it is sent at once and logged with the close-screen label.
                    if (businessCode == null
                            || businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) != 1) {
                        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
                        builder.setMessage(getActivity().getResources().getString(R.string.want_to_sleep));
                        builder.setTitle("提示");
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.ns_go_ok),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    RemoteCommandSender.sendARCmd(KEY_SLEEP);
                                    AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_sleep));//手势按键点击量
                                    AboutTracker.remoteMode("手势模式", getActivity().getResources().getString(R.string.umeng_keyname_sleep), getActivity());
                                });
                        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                                (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                        return;
                    } else if (isFirstRun()) {
                        Toast.makeText(getActivity(), getActivity().getResources()
                                .getString(R.string.ns_sleep_tips), Toast.LENGTH_LONG).show();
                        saveFirstRunFlag();
                    }
                    RemoteCommandSender.sendARCmd(currentKey);
                    AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_close_screen));//手势按键点击量
                    AboutTracker.remoteMode("手势模式", getActivity().getResources().getString(R.string.umeng_keyname_close_screen), getActivity());
                    break;
                case R.id.control_menu:
                    sentKeyValue(KEY_MENU);
                    break;
                case R.id.control_home:
                    sentKeyValue(KEY_HOME);
                    break;
                case R.id.control_back:
                    sentKeyValue(KEY_BACK);
                    break;
                case R.id.control_voice:
                case R.id.voice_old_method_btn:
                    // Both voice ids show a loading dialog for about one second. A new dialog is
                    // made here because loadingHandler nulls the previous one.
                    loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    LoadingDialogThread loadingDialogThread = new LoadingDialogThread();
                    loadingDialogThread.start();
                    break;
                case R.id.go_back:
                    // Goes through MediaControl instead of sendARCmd, then reports KEY_VIDEO_BACK
                    // only for analytics.
                    MediaControl.forwardAndRewind(true);
                    onMobclickAgentEvent(KEY_VIDEO_BACK);
                    break;

            }
        }

        @Override
        public boolean onLongClick(View v) {// 长按点击

            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }

            // Set before any worker thread starts. The repeat and voice-dialog threads loop only
            // while this is true, so starting them first would let them see false and stop at
            // once. It is cleared only by ACTION_UP or ACTION_CANCEL in onTouch, and it is shared by every view
            // this listener serves.
            longPressing = true;
            switch (v.getId()) {
                case R.id.control_add_sound:// 按下并hold,音量增加
                    currentKey = KEY_VOICE_UP;
                    KeyRepeatThread u = new KeyRepeatThread(currentKey);
                    u.start();
                    break;

                case R.id.control_trundown_sound:
                    currentKey = KEY_VOICE_DOWN;
                    KeyRepeatThread d = new KeyRepeatThread(currentKey);
                    d.start();// 减少音量
                    break;

                // The dialog is built here on the main thread; the worker thread only posts the
                // show and dismiss messages.
                case R.id.control_voice:
                    voiceDialog = new VoiceDialog(getContext(),
                            R.style.dialog_custom, R.layout.voice_dialog_layout);
                    VoiceDialogThread voiceDialogThread = new VoiceDialogThread();
                    voiceDialogThread.start();
                    break;
                case R.id.voice_old_method_btn:
                    oldVoiceDialog = new OldVoiceDialog(getContext(),
                            R.style.dialog_custom, R.layout.voice_dialog_layout);
                    OldVoiceDialogThread oldVoiceDialogThread = new OldVoiceDialogThread();
                    oldVoiceDialogThread.start();
                    break;
            }
            // Returning false leaves the long click unconsumed, so the view still performs a click
            // on release. A held volume button therefore sends one extra key through onClick, and
            // a held voice layout also opens the loading dialog.
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The flag is cleared before the connection check, so releasing the finger stops any
            // running loop even if the TV disconnected during the hold.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                longPressing = false;
            }
            if (!TvConnectionManager.getInstance().checkConnectedTv()) {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                longPressing = false;
                // On release or cancel, the highlight is reset to the off colour and image; the
                // power layout has only text to reset.
                switch (v.getId()) {
                    case R.id.control_xinyuan:
                        TextView xinyuanText = (TextView) v.findViewById(R.id.control_xinyuan_text);
                        ImageView xinyuanImage = (ImageView) v.findViewById(R.id.control_xinyuan_image);
                        xinyuanText.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        xinyuanImage.setImageResource(R.drawable.intelligent_control_xinyuan_click_off);
                        break;
                    case R.id.control_power:
                        TextView powerText = (TextView) v.findViewById(R.id.control_power_text);
                        powerText.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        break;
                    case R.id.control_voice:
                        TextView voiceText = (TextView) v.findViewById(R.id.control_voice_text);
                        ImageView voiceImage = (ImageView) v.findViewById(R.id.control_voice_image);
                        voiceText.setTextColor(getResources().getColor(R.color.control_onclick_off));
                        voiceImage.setImageResource(R.drawable.intelligent_control_voice_onclick_off);
                        break;

                    default:
                        break;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Finger-down switches to the pressed colour and image; views not listed here get
                // no highlight.
                switch (v.getId()) {
                    case R.id.control_xinyuan:
                        TextView xinyuanText = (TextView) v.findViewById(R.id.control_xinyuan_text);
                        ImageView xinyuanImage = (ImageView) v.findViewById(R.id.control_xinyuan_image);
                        xinyuanText.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        xinyuanImage.setImageResource(R.drawable.intelligent_control_xinyuan_click_on);
                        break;
                    case R.id.control_voice:
                        TextView voiceText = (TextView) v.findViewById(R.id.control_voice_text);
                        ImageView voiceImage = (ImageView) v.findViewById(R.id.control_voice_image);
                        voiceText.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        voiceImage.setImageResource(R.drawable.intelligent_control_voice_onclick_on);
                        break;
                    case R.id.control_power:
                        TextView powerText = (TextView) v.findViewById(R.id.control_power_text);
                        powerText.setTextColor(getResources().getColor(R.color.control_onclick_on));
                        break;

                    default:
                        break;
                }
            }
            // Not consuming the event lets click and long-click detection go on for the same
            // gesture.
            return false;
        }

        class LoadingDialogThread extends Thread {
            @Override
            public void run() {
                // Shows, waits one second, then hides; an interrupt only cuts the wait short, and
                // the hide message is still sent.
                Message message = new Message();
                message.what = 1;
                loadingHandler.sendMessage(message);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message = new Message();
                message.what = 2;
                loadingHandler.sendMessage(message);
                super.run();
            }
        }


        class VoiceDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                voiceHandler.sendMessage(msg);
                // Keeps the dialog open while the finger stays down. After release it posts the
                // dismiss message and a VoiceDialogDismissEvent, the latter from this worker
                // thread.
                while (longPressing) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                msg = new Message();
                msg.what = 2;
                voiceHandler.sendMessage(msg);
                EventBus.getDefault().post(new VoiceDialogDismissEvent());

                // The thread was built without a Runnable, so super.run() does nothing here.
                super.run();
            }
        }

        class OldVoiceDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                oldVoiceHandler.sendMessage(msg);
                while (longPressing) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                msg = new Message();
                msg.what = 2;
                oldVoiceHandler.sendMessage(msg);

                super.run();
            }
        }

        class KeyRepeatThread extends Thread {
            /**
             * Fixed when the thread starts; only the two volume codes are sent in the loop, so any
             * other code just sleeps until release.
             */
            int keyCode = 0;

            public KeyRepeatThread(int keyCode) {
                this.keyCode = keyCode;
            }

            @Override
            public void run() {
                // Each pass sends one key and then sleeps 120 ms, so a one-second hold gives about
                // eight repeats, plus the click on release.
                while (longPressing) {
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
    }

    /**
     * Sends the key, then logs it. The repeat threads also call this, so onMobclickAgentEvent can
     * run off the main thread.
     */
    public void sentKeyValue(int keyValue) {
        RemoteCommandSender.sendARCmd(keyValue);
        onMobclickAgentEvent(keyValue);
    }

    /**
     * 设置背景图片
     */
    public void setGestureBackground() {
        // The new drawable is set before resetBackground is called on the gesture view.
        gestureView.setBackgroundResource(R.drawable.home_gesture_simulate_bg2);
        gestureView.resetBackground();
    }

}
