/*
 * Drives a gesture-mode TV remote screen: a three-page ViewPager of key buttons, a volume bar and
 * a playback progress bar, with each action sent through RemoteCommander or MediaPlayerControl and
 * reported through Analytics and RemoteModeReporter. The lifecycle order matters: onCreateView
 * inflates the root, then onActivityCreated runs initView (registers with EventBus, finds views,
 * picks the first page's layout and wires both seek bars), setupPagers and initEvent, each relying
 * on fields set by the step before. EventBus callbacks on the main thread push TV volume and
 * playback progress into the bars, while the flags notTracking, seekPending and seekDragging keep
 * those pushes from fighting a user's drag. One ControlListener handles clicks, long presses and
 * touches, and its worker threads poll a shared volatile longPressed flag to repeat volume keys or
 * hold voice dialogs open until the finger lifts.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.intelligentControl.MenuAdapter;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.microEyeshot.views.CirclePageIndicator;
import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.views.GestureControlView;
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;
import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppManager;
import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.MediaPlayerControl;
import unnamed.OldVoiceDialog;
import common.ProgressEvent;
import unnamed.RemoteCommander;
import unnamed.RemoteModeReporter;
import unnamed.VoiceDialog;
import unnamed.VoiceEndEvent;
import unnamed.VoiceInputController;
import unnamed.TvRemoteVolumeEvent;
import com.selnolix.router.bean.APPInfo;

public class NewGestureControlFragment extends Fragment
{
    /**
     * Page label handed to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
     * both calls use the same value.
     */
    public static String PAGE_NAME = "NewGestureControlFragment";

    /**
     * Static so resetSeekBar can clear the bar without an instance; initView assigns it, onDestroy
     * sets it back to null, and the static and event paths check for null before use.
     */
    public static SeekBar volumeSeekBar = null;

    /**
     * Codes from 102 up are passed unchanged to RemoteCommander.sendARCmd, and each one also
     * selects an analytics label in onMobclickAgentEvent.
     */
    public static final int KEY_VOICE_DOWN = 114; //声音减

    public static final int KEY_VOICE_UP = 115; //声音加

    public static final int KEY_SLEEP = 116; //休眠

    public static final int KEY_SOURCE = 471; //信源

    public static final int KEY_103 = 103; //上

    public static final int KEY_108 = 108; //下

    public static final int KEY_105 = 105; //左

    public static final int KEY_106 = 106; //右

    public static final int KEY_HOME = 102; // 主页键

    public static final int KEY_BACK = 158; // 返回键

    public static final int KEY_MENU = 139; // 菜单键

    /**
     * The values 4 to 8 are never sent through RemoteCommander in this class; they only pick an
     * analytics label in onMobclickAgentEvent.
     */
    public static final int KEY_VOICE_FLOAT = 4; //音量滑动

    public static final int KEY_VIDEO_PRE = 5; //视频滑动

    public static final int KEY_VIDEO_BACK = 6; //后退

    public static final int KEY_VIDEO_FLOAT = 7; //视频进度条拖动

    public static final int KEY_VOICE_INPUT = 8; //语音输入

    /**
     * Holds the pages in adapter order: secondPager at index 0, firstPager at 1, thirdPager at 2;
     * setupPagers relies on indexes 1 and 2 when choosing the start page.
     */
    private List<View> pagerViews;

    private View rootView;

    private ViewPager viewPager;

    /**
     * Reassigned each time updateVoiceButtons runs, in initView and again in onResume; initView
     * reads home, back and menu from whichever layout it holds at that point.
     */
    private View firstPager;

    private View secondPager;

    private View thirdPager;

    private LinearLayout voiceUpLayout;

    private LinearLayout voiceDownLayout;

    private ImageView power_btn;

    private ImageView btn4;

    private ImageView goPre;

    private ImageView go_back;

    private TextView proTime;

    private TextView proName;

    private SeekBar proSeekBar;

    private ImageView home;

    private ImageView back;

    private ImageView menu;

    private CirclePageIndicator mIndicator;

    private Toast toast;

    /**
     * Set when one change of the volume bar jumps more than 10 steps from lastVolume; while set,
     * no volume is sent to the TV, and only onStopTrackingTouch clears it.
     */
    private boolean seekOutOfRange = false;

    private LoadingDialog loadingDialog;

    private VoiceDialog voiceDialog;

    private OldVoiceDialog oldVoiceDialog;

    private RelativeLayout newGestureLayout;

    /**
     * Last value accepted by the volume bar listener; the next value is accepted only within
     * lastVolume minus 10 to lastVolume plus 10.
     */
    private int lastVolume;

    private ImageView tipsView; // 判断连接状态的图片提示

    /**
     * Filled in initEvent from the default display height and passed to VoiceInputController.
     */
    private int screenHeight = 0;

    private GestureControlView gestureControlView;

    private View extraView;

    private ImageView voice_old_method_btn;

    private ImageView voice_btn;

    private APPInfo xiriApp;

    /**
     * Last key code chosen by a volume, power or source click, or by a volume long press.
     */
    private int pendingKey = 0;

    /**
     * Written from both the UI thread and RepeatKeyThread, and always re-read from volumeSeekBar
     * before it is changed, so it carries no value from one press to the next.
     */
    private int currentVolume = 0;

    private void initEvent()
    {
        // A single ControlListener serves every view, so all of them share one longPressed flag:
        // lifting a finger on any view wired for touch ends a long press started on another.
        ControlListener cl = new ControlListener();
        voiceDownLayout.setOnClickListener(cl);
        voiceUpLayout.setOnClickListener(cl);
        power_btn.setOnClickListener(cl);
        btn4.setOnClickListener(cl);
        voiceUpLayout.setOnTouchListener(cl);
        voiceDownLayout.setOnTouchListener(cl);
        voiceDownLayout.setOnLongClickListener(cl);
        voiceUpLayout.setOnLongClickListener(cl);
        home.setOnClickListener(cl);
        back.setOnClickListener(cl);
        menu.setOnClickListener(cl);
        goPre.setOnClickListener(cl);
        go_back.setOnClickListener(cl);
        // The pager gets the touch listener too, so ACTION_UP or ACTION_CANCEL on it also clears
        // longPressed.
        viewPager.setOnTouchListener(cl);
        voice_old_method_btn.setOnClickListener(cl);
        voice_old_method_btn.setOnTouchListener(cl);
        voice_old_method_btn.setOnLongClickListener(cl);
        voice_btn.setOnClickListener(cl);
        voice_btn.setOnTouchListener(cl);
        voice_btn.setOnLongClickListener(cl);

        newGestureLayout.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The overlay hides on the first finger-down, and returning false does not mark
                // the touch as handled by this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    newGestureLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // The input-method button sits on secondPager, so secondPager must already be inflated,
        // which initView does before initEvent runs.
        ImageView inputMothodButton =
            (ImageView) secondPager.findViewById(R.id.tvremoteInputMothodButton);
        FadingTextView inputText = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
        InputMethodAssistEditText inputMothodEdit =
            (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
        // Needs the fragment attached to an activity, which holds when this runs from
        // onActivityCreated.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The controller is built from the input button, the fading text, the edit field, the
        // activity and the screen height, and no reference to it is kept in this fragment.
        new VoiceInputController(inputMothodButton,
                                 inputText,
                                 inputMothodEdit,
                                 getActivity(),
                                 screenHeight);

    }

    /**
     * Most views are found through getActivity().findViewById, so the fragment's layout must
     * already be in the activity's hierarchy, as it is once onActivityCreated runs; setupPagers
     * and initEvent read fields assigned here, so this must run first.
     */
    private void initView()
    {

        // Paired with the unregister call in onDestroy; the two onMessageEvent methods receive
        // events only between these calls.
        EventBus.getDefault().register(this);
        pagerViews = new ArrayList<View>();
        newGestureLayout =
            (RelativeLayout) getActivity().findViewById(R.id.relative_newgestureControlView);
        gestureControlView =
            (GestureControlView) getActivity().findViewById(R.id.gestureControlView);
        volumeSeekBar = (SeekBar) getActivity().findViewById(R.id.new_ges_seekBar);
        viewPager = (ViewPager) getActivity().findViewById(R.id.new_gesPager);
        mIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.new_ges_divider);
        // The second and third pages are inflated with no parent and are handed to MenuAdapter in
        // setupPagers.
        secondPager =
            LayoutInflater.from(getActivity()).inflate(R.layout.second_smart_home_pager, null);
        thirdPager =
            LayoutInflater.from(getActivity()).inflate(R.layout.third_pager_view_layout, null);
        //inflate语音按钮
        updateVoiceButtons();
        voiceUpLayout = (LinearLayout) getActivity().findViewById(R.id.new_ges_voice_up);
        voiceDownLayout = (LinearLayout) getActivity().findViewById(R.id.new_ges_voice_down);
        power_btn = (ImageView) secondPager.findViewById(R.id.power_btn);
        btn4 = (ImageView) secondPager.findViewById(R.id.btn4);
        // These three come from firstPager, so updateVoiceButtons must have run above to choose
        // that layout.
        home = (ImageView) firstPager.findViewById(R.id.home);
        back = (ImageView) firstPager.findViewById(R.id.back);
        menu = (ImageView) firstPager.findViewById(R.id.menu);
        proTime = (TextView) thirdPager.findViewById(R.id.pro_time);
        proName = (TextView) thirdPager.findViewById(R.id.pro_name);
        proSeekBar = (SeekBar) thirdPager.findViewById(R.id.pro_seek);
        goPre = (ImageView) thirdPager.findViewById(R.id.go_pre);
        go_back = (ImageView) thirdPager.findViewById(R.id.go_back);
        // 初始化进度条
        volumeSeekBar.setMax(0);
        // Max 0 with progress 0 keeps both bars empty until a TvRemoteVolumeEvent or ProgressEvent
        // supplies a real range.
        volumeSeekBar.setProgress(0);
        proSeekBar.setMax(0);
        proSeekBar.setProgress(0);
        refreshTipsView();

        // whileSeek attaches listeners to volumeSeekBar and proSeekBar, so both must be assigned
        // above.
        whileSeek();

        // 加载数据的dialog初始化
        loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);

    }

    /**
     * 重置进度条
     */
    public static void resetSeekBar()
    {
        // A no-op before initView or after onDestroy, when the static field is null.
        if (volumeSeekBar != null)
        {
            volumeSeekBar.setMax(0);
            volumeSeekBar.setProgress(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // setupPagers fills the adapter from pages initView inflated, and initEvent attaches
        // listeners to views initView found, so this order must hold.
        super.onActivityCreated(savedInstanceState);
        initView();
        setupPagers();
        initEvent();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent; tipsView is taken from this root so refreshTipsView can run
        // later from initView and onResume.
        rootView = inflater.inflate(R.layout.new_gesture_control_layout, null);
        tipsView = (ImageView) rootView.findViewById(R.id.tipsView_control);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // Clearing the static bar keeps later volume events and resetSeekBar away from this
        // fragment's views, and notTracking returns to its idle value.
        volumeSeekBar = null;
        notTracking = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus进行订阅方法 回调音量值
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(TvRemoteVolumeEvent event)
    {
        // Runs on the main thread. The max is set before the progress because the bar clamps
        // progress to its max: from max 0, an event with volume 12 of 30 gives max 30 and then
        // progress 12, while the reverse order would clamp 12 to 0 first. This change reaches
        // whileSeek's listener with notTracking true, so lastVolume follows it and nothing is sent
        // back to the TV.
        if (volumeSeekBar != null)
        {
            volumeSeekBar.setMax(event.getMaxVol());
            volumeSeekBar.setProgress(event.getVol());
        }
    }

    /**
     * umeng统计，统计按键的点击
     */
    public void onMobclickAgentEvent(int keyCode)
    {
        // Returns early when the fragment is detached, because the labels come from getResources
        // and both reports need the activity.
        if (getActivity() == null)
        {
            return;
        }
        // Codes not in the switch keep this empty label and are still reported with it.
        String key = "";
        switch (keyCode)
        {
            case KEY_SLEEP:
                key = getResources().getString(R.string.umeng_keyname_sleep);
                break;
            case KEY_SOURCE:
                key = getResources().getString(R.string.umeng_keyname_source);
                break;
            case KEY_HOME:
                key = getResources().getString(R.string.umeng_keyname_home);
                break;
            case KEY_BACK:
                key = getResources().getString(R.string.umeng_keyname_back);
                break;
            case KEY_MENU:
                key = getResources().getString(R.string.umeng_keyname_menu);
                break;
            case KEY_VOICE_FLOAT:
                key = getResources().getString(R.string.umeng_keyname_voice_float);
                break;
            case KEY_VIDEO_PRE:
                key = getResources().getString(R.string.umeng_keyname_video_pre);
                break;
            case KEY_VIDEO_BACK:
                key = getResources().getString(R.string.umeng_keyname_video_back);
                break;
            case KEY_VOICE_INPUT:
                key = getResources().getString(R.string.umeng_keyname_voice_input);
                break;
            case KEY_VOICE_DOWN:
                key = getResources().getString(R.string.umeng_keyname_voice_down);
                break;
            case KEY_VOICE_UP:
                key = getResources().getString(R.string.umeng_keyname_voice_up);
                break;
            case KEY_VIDEO_FLOAT:
                key = getResources().getString(R.string.umeng_keyname_video_float);
                break;
            default:
                break;
        }
        // The same label goes to Analytics under the "Remote_Other_Buttons" event and to
        // RemoteModeReporter under the gesture-mode name.
        Analytics.onEvent(getActivity().getApplicationContext(),
            "Remote_Other_Buttons",
            "Button_Type",
            key);
        // umeng统计新添加数据统计
        if (getActivity() != null)
        {
            RemoteModeReporter.remoteMode("手势模式",
                                          key,
                                          getActivity());
        }
    }

    /**
     * True whenever the user is not dragging the volume bar: onStartTrackingTouch clears it, while
     * onStopTrackingTouch, onPause and onDestroy set it back; while it is true, volume changes are
     * never sent to the TV.
     */
    boolean notTracking = true;

    private long delayMillis = 100;

    @Override
    public void onPause()
    {
        // Resetting both drag flags means a drag left unfinished when the page pauses does not
        // keep the bars in drag mode after resume; seekPending is left as it is.
        super.onPause();
        notTracking = true;
        seekDragging = false;
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume()
    {
        // Rechecks the installed voice apps each time the page returns, then resets the playback
        // page to its placeholder text and an empty bar until the next ProgressEvent arrives.
        updateVoiceButtons();
        proSeekBar.setMax(0);
        proSeekBar.setProgress(0);
        proName.setText(getString(R.string.no_data));
        proTime.setText(getString(R.string.control_time) + "/"
                        + getString(R.string.control_time));
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        refreshTipsView();
    }

    /**
     * Shows the tip image when the network manager is missing or reports the device offline and
     * hides it otherwise; any exception is printed and leaves the image as it was.
     */
    public void refreshTipsView()
    {
        try
        {
            if (((MyApplication.networkManager != null) && MyApplication.networkManager.getDevOnlineState()))
            {
                tipsView.setVisibility(View.GONE);
            }
            else
            {
                tipsView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ProgressEvent event)
    {
        // thirdPager is null only before initView inflates it, so events arriving earlier are
        // ignored.
        if (thirdPager != null)
        {
            // Times arrive in milliseconds and are truncated to whole seconds: 3725999 ms becomes
            // 3725 s, shown as 01:02:05.
            int curProgress = event.getmCurrentTime() / 1000;
            int totalSize = event.getmTotalTime() / 1000;
            // A total under one second counts as no media: the placeholders from onResume come
            // back and the thumb goes to 0.
            if (totalSize == 0)
            {
                proName.setText(getString(R.string.no_data));
                proTime.setText(getString(R.string.control_time) + "/"
                                + getString(R.string.control_time));
                // 设置进度条
                proSeekBar.setProgress(0);
            }
            else
            {
                proName.setText(event.getmName());
                proTime.setText(String.format("%02d:%02d:%02d",
                    curProgress / 3600,
                    (curProgress % 3600) / 60,
                    curProgress % 60)
                                + "/"
                                + String.format("%02d:%02d:%02d",
                                    totalSize / 3600,
                                    (totalSize % 3600) / 60,
                                    totalSize % 60));
                // The max is reset from each event, so the bar's units are seconds of the current
                // media.
                proSeekBar.setMax(totalSize);
                // While a user seek is pending, the thumb stays where the user dropped it instead
                // of jumping back to the old reported position.
                if (!seekPending)
                {
                    proSeekBar.setProgress(curProgress);
                }

                // The pending seek ends once the drag is over and the reported position is within
                // 100 seconds of the thumb. When no seek is pending, the thumb was just set to
                // curProgress, so the difference is 0.
                if (!seekDragging && Math.abs(curProgress - proSeekBar.getProgress()) < 100)
                {
                    seekPending = false;
                }
            }

        }
    }

    /**
     * 发送短时间按键
     */
    public void sentKeyValue(int keyValue)
    {
        // Sends the code, then records it; the recording step is skipped inside
        // onMobclickAgentEvent when the fragment is detached.
        RemoteCommander.sendARCmd(keyValue);
        onMobclickAgentEvent(keyValue);
    }

    /**
     * Registered by initEvent as click, touch and long-click listener. Its callbacks and its three
     * Handlers run on the main thread, while its four Thread subclasses run on worker threads that
     * post dialog messages, send volume keys or adjust the volume bar.
     */
    public class ControlListener implements View.OnClickListener, View.OnTouchListener,
        View.OnLongClickListener
    {
        /**
         * Written on the UI thread by onLongClick and onTouch and read by the worker loops;
         * volatile lets each loop see the change at its next check.
         */
        private volatile boolean longPressed = false;

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.voice_btn:
                    // Both voice buttons share this tap behaviour: a new loading dialog is
                    // assigned, then a thread shows it, waits one second and closes it.
                    loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new TimedDialogThread().start();
                    break;
                case R.id.voice_old_method_btn:
                    loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new TimedDialogThread().start();
                    break;
                case R.id.new_ges_voice_up:
                    // The bar moves one step locally before the key is sent; at the top it clamps,
                    // so with max 30 and progress 30 the progress stays 30, yet the key is still
                    // sent.
                    pendingKey = KEY_VOICE_UP;
                    currentVolume = volumeSeekBar.getProgress();
                    currentVolume = currentVolume + 1;
                    volumeSeekBar.setProgress(currentVolume);
                    sentKeyValue(pendingKey);
                    break;
                case R.id.new_ges_voice_down:
                    pendingKey = KEY_VOICE_DOWN;
                    currentVolume = volumeSeekBar.getProgress();
                    // At 0 the bar stays put, but the volume-down key is still sent.
                    if (currentVolume != 0)
                    {
                        currentVolume = currentVolume - 1;
                        volumeSeekBar.setProgress(currentVolume);
                    }
                    sentKeyValue(pendingKey);
                    break;
                case R.id.power_btn:
                    pendingKey = KEY_SLEEP;
                    // 检查是否支持息屏业务
                    BusinessCode businessCode = MyApplication.instance.businessCode;
                    // When the business code reports the screen-sleep type with result 1, the
                    // sleep key is sent at once; any other result, or no business code, asks for
                    // confirmation first.
                    if (businessCode != null
                        && businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) == 1)
                    {

                        // The long tip appears only on the first such press; setSleepNotFirst then
                        // stores the flag, so later presses skip it.
                        if (isSleepTipFirst())
                        {
                            Toast.makeText(getActivity(),
                                           getActivity().getResources()
                                               .getString(R.string.ns_sleep_tips),
                                           Toast.LENGTH_LONG).show();

                            setSleepNotFirst();
                        }
                        // This path records the close-screen label, while the confirmation path
                        // below records the sleep label, though both send KEY_SLEEP.
                        RemoteCommander.sendARCmd(KEY_SLEEP);
                        Analytics.onEvent(getActivity().getApplicationContext(),
                            "Remote_Other_Buttons",
                            "Button_Type",
                            getActivity().getResources().getString(R.string.umeng_keyname_close_screen));
                        RemoteModeReporter.remoteMode("手势模式",
                            getActivity().getResources().getString(R.string.umeng_keyname_close_screen),
                                                      getActivity());
                    }
                    else
                    {
                        // Nothing is sent until the positive button is pressed; the negative
                        // button only closes the dialog.
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
                        builder.setMessage(getActivity().getResources().getString(R.string.want_to_sleep));
                        builder.setTitle("提示");
                        builder.setPositiveButton(
                            getActivity().getResources().getString(R.string.ns_go_ok),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    RemoteCommander.sendARCmd(KEY_SLEEP);
                                    Analytics.onEvent(
                                        getActivity().getApplicationContext(),
                                        "Remote_Other_Buttons",
                                        "Button_Type",
                                        getActivity().getResources()
                                            .getString(R.string.umeng_keyname_sleep));
                                    RemoteModeReporter.remoteMode(
                                        "手势模式",
                                        getActivity().getResources()
                                            .getString(R.string.umeng_keyname_sleep),
                                        getActivity());
                                }
                            });
                        builder.setNegativeButton(
                            getActivity().getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                        builder.create().show();
                    }
                    break;
                case R.id.btn4:
                    // Does what sentKeyValue does, calling its two steps directly.
                    pendingKey = KEY_SOURCE;
                    RemoteCommander.sendARCmd(pendingKey);
                    onMobclickAgentEvent(pendingKey);
                    break;
                case R.id.home:
                    sentKeyValue(KEY_HOME);
                    break;
                case R.id.back:
                    sentKeyValue(KEY_BACK);
                    break;
                case R.id.menu:
                    sentKeyValue(KEY_MENU);
                    break;
                case R.id.go_pre:
                    // go_pre passes false and go_back passes true, and each is recorded under its
                    // own analytics code.
                    MediaPlayerControl.forwardAndRewind(false);
                    onMobclickAgentEvent(KEY_VIDEO_PRE);
                    break;
                case R.id.go_back:
                    MediaPlayerControl.forwardAndRewind(true);
                    onMobclickAgentEvent(KEY_VIDEO_BACK);
                    break;
                default:
                    break;
            }
        }

        // 控制加载dialog的显示与关闭
        public Handler loadingHandler = new Handler()
        {
            // These Handlers use the looper of the thread that built the ControlListener, the main
            // thread since initEvent runs from onActivityCreated, so show and close happen there
            // whichever thread posts. Message 1 shows the dialog held in the field at that moment;
            // message 2 closes it and clears the field, and a later 2 finds null and does nothing.
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1: // 显示
                        // Reads the field when the message arrives, so it shows whichever loading
                        // dialog onClick assigned last.
                        loadingDialog.show();
                        break;
                    case 2: // 关闭
                        if (loadingDialog != null)
                        {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            };
        };

        /**
         * Runs off the main thread so the one-second wait does not block the UI; the dialog stays
         * visible from message 1 until message 2 about a second later.
         */
        public class TimedDialogThread extends Thread
        {
            public void run()
            {
                Message msg1 = new Message();
                msg1.what = 1;
                loadingHandler.sendMessage(msg1);

                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                Message msg2 = new Message();
                msg2.what = 2;
                loadingHandler.sendMessage(msg2);

                super.run();
            }
        };

        // 控制旧版语音dialog的显示与关闭
        public Handler oldVoiceHandler = new Handler()
        {
            // Same show-and-close protocol as the loading handler, for the older voice dialog
            // created in onLongClick.
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1: // 显示
                        oldVoiceDialog.show();
                        break;
                    case 2: // 关闭
                        if (oldVoiceDialog != null)
                        {
                            oldVoiceDialog.dismiss();
                            oldVoiceDialog.cancel();
                            oldVoiceDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            };
        };

        /**
         * Keeps the old voice dialog open for as long as the press lasts: longPressed is polled
         * every 120 ms, so the close is posted roughly up to 120 ms after the finger lifts.
         */
        public class HoldDialogThread extends Thread
        {
            @Override
            public void run()
            {
                Message msg1 = new Message();
                msg1.what = 1;
                oldVoiceHandler.sendMessage(msg1);

                while (longPressed)
                {
                    try
                    {
                        Thread.sleep(120);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                Message msg2 = new Message();
                msg2.what = 2;
                oldVoiceHandler.sendMessage(msg2);

                super.run();
            }
        };

        // 控制语音dialog的显示与关闭
        public Handler voiceHandler = new Handler()
        {
            // Same show-and-close protocol, for the newer voice dialog created in onLongClick.
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1: // 显示
                        voiceDialog.show();
                        break;
                    case 2: // 关闭
                        if (voiceDialog != null)
                        {
                            voiceDialog.dismiss();
                            voiceDialog.cancel();
                            voiceDialog = null;
                        }
                        break;

                    default:
                        break;
                }
            };
        };

        /**
         * Works like HoldDialogThread, but after posting the close message it also posts a
         * VoiceEndEvent on EventBus from this worker thread.
         */
        public class VoiceDialogThread extends Thread
        {
            @Override
            public void run()
            {
                Message msg1 = new Message();
                msg1.what = 1;
                voiceHandler.sendMessage(msg1);

                while (longPressed)
                {
                    try
                    {
                        Thread.sleep(120);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                Message msg2 = new Message();
                msg2.what = 2;
                voiceHandler.sendMessage(msg2);
                EventBus.getDefault().post(new VoiceEndEvent());
                super.run();
            }
        };

        /**
         * Repeats a volume key while the press lasts, about one step every 120 ms: a 600 ms hold
         * after the long press fires gives about five steps. Since onLongClick sets longPressed
         * before starting the thread, the first check normally passes; any other key code only
         * sleeps until release.
         */
        public class RepeatKeyThread extends Thread
        {
            private int keyCode = 0;

            public RepeatKeyThread(int code)
            {
                keyCode = code;
            }

            @Override
            public void run()
            {
                while (longPressed)
                {
                    // Same steps as the click handler's volume branches, run here from the worker
                    // thread on each pass.
                    if (keyCode == KEY_VOICE_DOWN)
                    {
                        currentVolume = volumeSeekBar.getProgress();
                        if (currentVolume != 0)
                        {
                            currentVolume = currentVolume - 1;
                            volumeSeekBar.setProgress(currentVolume);
                        }
                        sentKeyValue(keyCode);
                    }
                    else if (keyCode == KEY_VOICE_UP)
                    {
                        currentVolume = volumeSeekBar.getProgress();
                        currentVolume = currentVolume + 1;
                        volumeSeekBar.setProgress(currentVolume);
                        sentKeyValue(keyCode);
                    }
                    try
                    {
                        Thread.sleep(120);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        };

        @Override
        public boolean onLongClick(View v)
        {
            // Set before any thread starts so the worker loops see true at their first check;
            // onTouch clears it on release.
            longPressed = true;
            switch (v.getId())
            {
                case R.id.voice_old_method_btn:
                    // The dialog field is assigned on the UI thread before the thread posts its
                    // show message, so message 1 finds it set.
                    oldVoiceDialog = new OldVoiceDialog(getContext(),
                        R.style.dialog_custom,
                        R.layout.voice_dialog_layout);
                    new HoldDialogThread().start();
                    break;
                case R.id.voice_btn:
                    voiceDialog = new VoiceDialog(getContext(),
                        R.style.dialog_custom,
                        R.layout.voice_dialog_layout);
                    new VoiceDialogThread().start();
                    break;
                case R.id.new_ges_voice_up:
                    pendingKey = KEY_VOICE_UP;
                    new RepeatKeyThread(pendingKey).start();
                    break;
                case R.id.new_ges_voice_down:
                    pendingKey = KEY_VOICE_DOWN;
                    new RepeatKeyThread(pendingKey).start();
                    break;
                default:
                    break;
            }
            // A long press on a volume key is consumed, so no extra step from onClick follows it.
            // Otherwise the framework still calls onClick when the finger lifts, so a long press
            // on a voice button is followed by the one-second loading dialog.
            return v.getId() == R.id.new_ges_voice_up || v.getId() == R.id.new_ges_voice_down;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // ACTION_UP or ACTION_CANCEL ends a long press. Returning false leaves the view's own
            // click and long-click handling in place.
            if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                longPressed = false;
            }
            return false;
        }

    }

    public void setGestureBackground()
    {
        gestureControlView.setBackgroundResource(R.drawable.home_gesture_simulate_bg2);
        gestureControlView.resetBackground();
    }

    // 拖动监听事件
    public void whileSeek()
    {
        // When a change is not part of a drag, lastVolume first jumps to the new value, so the
        // window check always passes and nothing is sent. During a drag, each change must stay
        // within 10 of the last accepted value: from 20, moving to 25 is accepted and sent as
        // setVolume(25), while jumping to 40 snaps the thumb back to 20 and sets seekOutOfRange.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser)
            {
                if (notTracking)
                {
                    lastVolume = progress;
                }
                if (progress <= lastVolume + 10 && progress >= lastVolume - 10)
                {
                    // 滑动的距离 小于等于10转化成相应值 在响应事件
                    seekBar.setProgress(progress);
                    lastVolume = progress;

                    // Once seekOutOfRange is set, later in-range steps still move the thumb, but
                    // none is sent until the drag ends.
                    if (!notTracking && !seekOutOfRange)
                    {
                        RemoteCommander.setVolume(progress);
                    }
                }

                else
                {
                    // 滑动的距离大于10 该音量值只是本地显示，不真正传输给电视
                    seekOutOfRange = true;
                    // Snapping back re-enters onProgressChanged with lastVolume, which passes the
                    // window check, so the thumb settles on the last accepted value.
                    seekBar.setProgress(lastVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // From here until onStopTrackingTouch, in-range changes are sent to the TV, and
                // the thumb restarts from the last accepted value.
                notTracking = false;
                seekBar.setProgress(lastVolume);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                notTracking = true;
                seekOutOfRange = false;
                // Each finished drag is recorded once under KEY_VOICE_FLOAT, whatever values were
                // sent.
                onMobclickAgentEvent(KEY_VOICE_FLOAT);
            }
        });

        proSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            // Shares its name with the callback parameter; holds the last position in seconds,
            // which onStopTrackingTouch turns into a seek target.
            int progress = 0; // 记录拖动后进度条显示的进度

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser)
            {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // With nothing playing the drag cannot seek: a max of 0 empties the bar, the text
                // shows the no-TV message, and one Toast instance is created once and reused on
                // later drags.
                if (!AppConstants.isPlaying)
                {
                    proSeekBar.setMax(0);
                    proName.setText(getResources().getString(R.string.no_tv));
                    proTime.setText("00:00:00");
                    if (toast == null)
                    {
                        toast =
                            Toast.makeText(getActivity(),
                                           getActivity().getResources()
                                               .getString(R.string.no_tv),
                                           Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        toast.setText(getActivity().getResources().getString(R.string.no_tv));
                    }
                    toast.show();
                }
                else
                {
                    // Marks a seek in progress, so ProgressEvent stops moving the thumb until the
                    // TV reports a position close to it.
                    seekPending = true;
                    seekDragging = true;
                }
            }

            // 拖动进度条播放到指定的位置
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The seek is sent whenever playback is reported at release; seconds become
                // milliseconds, so a thumb at 95 requests seekPos(95000).
                seekDragging = false;
                if (AppConstants.isPlaying)
                {
                    MediaPlayerControl.seekPos(progress * 1000);
                    onMobclickAgentEvent(KEY_VIDEO_FLOAT);
                }

            }
        });
    }

    /**
     * Set when a drag starts during playback and cleared in onMessageEvent(ProgressEvent) once the
     * drag has ended and the reported position is near the thumb; onPause does not clear it.
     */
    private boolean seekPending = false;

    /**
     * True from a drag start during playback until release or onPause.
     */
    private boolean seekDragging = false;

    // ViewPager设置
    private void setupPagers()
    {

        // 添加三个view
        pagerViews.add(secondPager);
        // Index 1 holds home, back, menu and the voice buttons; index 2 holds the playback
        // controls.
        pagerViews.add(firstPager);
        pagerViews.add(thirdPager);

        // The indicator follows the pager by serving as its page-change listener, with the
        // indicator's own listener set to null.
        viewPager.setAdapter(new MenuAdapter(pagerViews, getActivity()));
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(null);
        viewPager.setOnPageChangeListener(mIndicator);

        // 缓冲页数，默认缓冲一页，这里可有可无
        viewPager.setOffscreenPageLimit(2);
        // Opens on the playback page with the playing name when AppConstants reports playback,
        // otherwise on the key page in the middle.
        if (AppConstants.isPlaying)
        {
            viewPager.setCurrentItem(2);
            proName.setText(AppConstants.playingName);
        }
        else
        {
            viewPager.setCurrentItem(1);
        }
    }

	 /**
	  * Reassigns firstPager to the layout without voice buttons.
	  */
	 private void inflateFirstPagerNoVoice()
	    {
	        firstPager =
	            LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager_no_voice,
	                null);
	    }

	private boolean remoteVafReady = true;

	// 用已连接设备的ip初始化RemoteVAF
	private void initRemoteVaf()
	{
		// The flag is false during the call and ends true unless init throws; a missing device,
		// address or activity skips init yet still leaves it true.
		remoteVafReady = false;
		try
		{
			if ((MyApplication.networkManager != null)
				&& (MyApplication.networkManager.getConnectDevInfo() != null))
			{
				// The connected device's IP and the application context are the only inputs given
				// to RemoteVAF.init.
				String ip = MyApplication.networkManager.getConnectDevInfo().getIp();
				if ((ip != null) && (getActivity() != null))
					RemoteVAF.init(getActivity().getApplicationContext(),
						ip);
			}
			remoteVafReady = true;
		}
		catch (Exception e)
		{
			remoteVafReady = false;
			e.printStackTrace();
		}
	}


	/**
	 * 根据已安装的语音应用刷新第一页的语音按钮
	 */
	private void updateVoiceButtons() {
		// A fresh layout is inflated on each call, while the two button fields are looked up only
		// while null, so each keeps the view found on the first call.
		firstPager =
			LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager,
				null);
		if (voice_old_method_btn == null)
		{
			voice_old_method_btn =
				(ImageView) firstPager.findViewById(R.id.voice_old_method_btn);
		}
		if (voice_btn == null)
		{
			voice_btn = (ImageView) firstPager.findViewById(R.id.voice_btn);
		}
		// Decision order, traced: with neither package installed the no-voice layout is used;
		// athenaApp takes priority whenever present and shows voice_btn; with only xiriApp, a
		// non-empty version code below 111152 shows the old button and initializes RemoteVAF, a
		// code at or above it shows voice_btn, and a missing or empty code gives the no-voice
		// layout.
		xiriApp = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
		APPInfo athenaApp = AppManager.getInstance().getInstallAPP("com.selnolix.athena");
		if ((xiriApp == null) && (athenaApp == null))
		{
			inflateFirstPagerNoVoice();
		}
		else if (athenaApp != null)
		{
			voice_btn.setVisibility(View.VISIBLE);
			voice_old_method_btn.setVisibility(View.GONE);
		}
		else if (xiriApp != null)
		{
			String xiriVersion = xiriApp.getVersionCode();
			if ((xiriVersion != null) && !"".equals(xiriVersion))
			{
				// Long.parseLong throws NumberFormatException for a non-numeric version code, and
				// nothing in this method catches it.
				long version = Long.parseLong(xiriVersion);
				if (version < 111152)
				{
					voice_btn.setVisibility(View.GONE);
					voice_old_method_btn.setVisibility(View.VISIBLE);
					//虚拟键vaf
					initRemoteVaf();
				}
				else
				{
					voice_btn.setVisibility(View.VISIBLE);
					voice_old_method_btn.setVisibility(View.GONE);
				}
			}
			else
			{
				inflateFirstPagerNoVoice();
			}
		}
		else
		{
			inflateFirstPagerNoVoice();
		}
	}

    /**
     * A missing key counts as first: returns true until setModeTipNotFirst stores false in the
     * same "ModeTip" file.
     */
    private boolean isModeTipFirst()
    {
        SharedPreferences sharedPreferences =
            getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        return isFirst;
    }

    /**
     * Same pattern with the "Sleep" file, read by the power button path before showing its tip.
     */
    private boolean isSleepTipFirst()
    {
        SharedPreferences sharedPreferences =
            getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        return isFirst;
    }

    private void setModeTipNotFirst()
    {
        SharedPreferences sharedPreferences =
            getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirst", false);
        // commit writes the change before returning, so a read right after sees false.
        editor.commit();
    }

    /**
     * After this stores false, isSleepTipFirst returns false and the long sleep tip is skipped on
     * later presses.
     */
    private void setSleepNotFirst()
    {
        SharedPreferences sharedPreferences =
            getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }
}
