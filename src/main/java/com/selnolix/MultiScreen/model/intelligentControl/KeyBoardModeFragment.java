/*
 * Turns taps, long presses and drags into key and volume commands for a connected TV, and mirrors
 * the TV's volume and playback state back into its own controls. onCreateView inflates the root
 * layout and registers for EventBus events. onActivityCreated then runs initView, which looks up
 * views, inflates the three pager pages and wires the listeners, and after that setupPagers hands
 * those pages to the ViewPager. Most outgoing keys pass through sentKeyValue, which sends the
 * command and then records an analytics label through onMobclickAgentEvent, while incoming volume
 * and progress events update the seek bars on the main thread. The flags volumeSync,
 * progressClamped and isSeeking keep those updates from being echoed back as commands or from
 * moving a bar under the user's finger, and long presses start background threads that poll the
 * shared pressed flag of ButtonListener until the finger lifts.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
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
import com.selnolix.kkmultiScreen.common.view.CircleMenuLayout;
import com.selnolix.MultiScreen.microEyeshot.views.CirclePageIndicator;
import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;
import com.selnolix.MultiScreen.data.entity.BusinessCode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.selnolix.router.bean.APPInfo;
import unnamed.RemoteModeReporter;
import unnamed.ConfirmDialog;
import unnamed.MediaPlayerControl;
import unnamed.Logger;
import unnamed.RemoteCommander;
import unnamed.LoadingDialog;
import unnamed.VoiceDialog;
import unnamed.OldVoiceDialog;
import unnamed.Analytics;
import unnamed.AppManager;
import common.ProgressEvent;
import unnamed.VoiceInputController;
import unnamed.AppConstants;
import unnamed.TvRemoteVolumeEvent;

/**
 * Most view references are public fields filled in by initView, so they stay null until
 * onActivityCreated has run, and any code that touches them earlier will fail.
 */
public class KeyBoardModeFragment extends Fragment {
    /**
     * Key codes passed unchanged to RemoteCommander.sendARCmd. KEY_POWER and KEY_SLEEP share the
     * value 116, so the power and sleep paths send the same code and differ only in their
     * analytics labels.
     */
    public static final int KEY_UP = 103;
    public static final int KEY_DOWN = 108;
    public static final int KEY_LEFT = 105;
    public static final int KEY_RIGHT = 106;
    public static final int KEY_ENTER = 28;
    public static final int KEY_VOLUME_DOWN = 114;
    public static final int KEY_VOLUME_UP = 115;
    public static final int KEY_POWER = 116;
    public static final int KEY_SLEEP = 116;
    public static final int KEY_SOURCE = 471;
    public static final int KEY_HOME = 102;
    public static final int KEY_BACK = 158;
    public static final int KEY_MENU = 139;
    /**
     * ITEM_0 to ITEM_3 are circle menu positions. ITEM_4 to ITEM_8 are never sent to the TV and
     * serve only as identifiers for onMobclickAgentEvent, and their values 4 to 8 stay clear of
     * every key code above, the smallest of which is 28.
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
     * Static so that resetSeekBar can reach the bar without an instance. onDestroy sets it back to
     * null, and every reader in this class checks for null first.
     */
    public static SeekBar volumeSeekBar;
    /**
     * Holds the fragment last created by newInstance, or the last child of this type reported to
     * onAttachFragment.
     */
    public static KeyBoardModeFragment instance;
    public LoadingDialog dialog;
    public OldVoiceDialog oldVoiceDialog;
    public Toast toast;
    public VoiceDialog voiceDialog;
    /**
     * Last accepted volume value. During a drag, onProgressChanged rejects any move more than 10
     * steps away from it.
     */
    public int lastProgress;
    //The SeekBar is being synchronized, do not send instructions that should be sent and only set the value of the SeekBar
    public boolean volumeSync = true;
    public long delayMillis = 100;
    public CircleMenuLayout circleMenu;
    public Drawable[] menuIcons;
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public View rootView, firstPagerView, secondPagerView, thirdPagerView, inputMethodButton;
    public LinearLayout voiceUpLayout, voiceDownLayout;
    public ImageView powerButton, extraButton, homeButton, backButton,
            menuButton, rewindButton, prevButton, voiceButton, voiceOldMethodButton;
    public SeekBar progressSeekBar;
    public TextView nameText, timeText;
    /**
     * True from the start of a playback drag until a reported position comes within 100 seconds of
     * the bar, so ProgressEvent updates do not move the thumb while the user is seeking.
     */
    public boolean isSeeking = false;
    /**
     * Set once a volume drag jumps more than 10 steps, and blocks every further setVolume call
     * until onStopTrackingTouch clears it.
     */
    public boolean progressClamped = false;
    public List<View> pagerViews;
    /**
     * Shared by the circle menu, the volume buttons and the power and source buttons, so it holds
     * whichever of them assigned it last.
     */
    public int keyCode = 0;
    /**
     * Scratch value written both by the click handler and by VolumeRepeatThread when stepping the
     * volume bar.
     */
    public int volumeLevel = 0;

    /**
     * Assigned in initView before initEvent runs, so VoiceInputController receives the real
     * display height rather than 0.
     */
    public int screenHeight = 0;
    public APPInfo voiceApp;

    /**
     * A single ButtonListener serves every button, so all of them share one pressed flag. The
     * ViewPager gets its touch listener too, which lets an up or cancel on the pager clear that
     * flag as well. Every view field used here must already have been set by initView.
     */
    private void initEvent() {
        ButtonListener listener = new ButtonListener();

        voiceDownLayout.setOnClickListener(listener);
        voiceUpLayout.setOnClickListener(listener);
        powerButton.setOnClickListener(listener);
        extraButton.setOnClickListener(listener);
        homeButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        menuButton.setOnClickListener(listener);
        voiceButton.setOnClickListener(listener);
        voiceButton.setOnTouchListener(listener);
        voiceButton.setOnLongClickListener(listener);
        voiceOldMethodButton.setOnClickListener(listener);
        voiceOldMethodButton.setOnTouchListener(listener);
        voiceOldMethodButton.setOnLongClickListener(listener);

        viewPager.setOnTouchListener(listener);
        voiceUpLayout.setOnTouchListener(listener);
        voiceDownLayout.setOnTouchListener(listener);

        voiceDownLayout.setOnLongClickListener(listener);
        voiceUpLayout.setOnLongClickListener(listener);

        // The voice input controller is not kept in a field. It receives the input method button
        // from the second page, the fading text and edit text from the root layout, and the screen
        // height.
        ImageView inputMothodImageView = (ImageView) secondPagerView.findViewById(R.id.tvremoteInputMothodButton);
        FadingTextView fadingTextView = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
        InputMethodAssistEditText editText = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
        new VoiceInputController(
                inputMothodImageView, fadingTextView, editText, this.getActivity(), this.screenHeight);
    }

    /**
     * The order of steps matters. updateVoiceButtons must run before the home, back and menu
     * lookups because it creates firstPagerView, possibly as the no-voice layout, and the seek
     * bars must be found before initSeekBarListeners. The volume bar, pager, indicator and circle
     * menu are found through the activity, so their ids must be in the attached activity
     * hierarchy.
     */
    private void initView() {
        pagerViews = new ArrayList<View>();
        // Icons are in right, down, left, up order, which matches positions 0 to 3 that
        // initCircleMenuEvent maps to KEY_RIGHT, KEY_DOWN, KEY_LEFT and KEY_UP.
        menuIcons = new Drawable[]{getResources().getDrawable(R.drawable.right_selector),
                getResources().getDrawable(R.drawable.down_selector),
                getResources().getDrawable(R.drawable.left_selector),
                getResources().getDrawable(R.drawable.up_selector)};

        volumeSeekBar = (SeekBar) getActivity().findViewById(R.id.smart_seekBar);
        viewPager = (ViewPager) getActivity().findViewById(R.id.vPager);
        pageIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.home_divider);

        // Inflated with no parent and handed to the pager later in setupPagers.
        secondPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.second_smart_home_pager, null);
        thirdPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.third_pager_view_layout, null);
        updateVoiceButtons();

        voiceUpLayout = (LinearLayout) getActivity().findViewById(R.id.img_voice_up);
        voiceDownLayout = (LinearLayout) getActivity().findViewById(R.id.img_voice_down);

        powerButton = (ImageView) secondPagerView.findViewById(R.id.power_btn);
        extraButton = (ImageView) secondPagerView.findViewById(R.id.btn4);

        homeButton = (ImageView) firstPagerView.findViewById(R.id.home);
        backButton = (ImageView) firstPagerView.findViewById(R.id.back);
        menuButton = (ImageView) firstPagerView.findViewById(R.id.menu);

        timeText = (TextView) thirdPagerView.findViewById(R.id.pro_time);
        nameText = (TextView) thirdPagerView.findViewById(R.id.pro_name);
        progressSeekBar = (SeekBar) thirdPagerView.findViewById(R.id.pro_seek);
        prevButton = (ImageView) thirdPagerView.findViewById(R.id.go_pre);
        rewindButton = (ImageView) thirdPagerView.findViewById(R.id.go_back);

        circleMenu = (CircleMenuLayout) getActivity().findViewById(R.id.id_menulayout);
        circleMenu.setMenuItemIconsAndTexts(menuIcons, null);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleMenu.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ALPHA_8;

        // On a display at most 800 pixels tall, the background is decoded as ALPHA_8 and the
        // bottom margin is set to zero; taller screens load the resource directly and keep the
        // layout's margin. For example, a 480x800 display takes the first branch and a 1080x1920
        // display the second.
        if (metrics.heightPixels <= 800) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_for_control, opt);
            Drawable drawable = new BitmapDrawable(bitmap);
            circleMenu.setBackgroundDrawable(drawable);
            layoutParams.bottomMargin = 0;
        }
        else {
            circleMenu.setBackgroundResource(R.drawable.bg_for_control);
        }
        circleMenu.setLayoutParams(layoutParams);

        // A max of 0 keeps both bars at 0 until a TvRemoteVolumeEvent or ProgressEvent supplies
        // the real range. SeekBar clamps any progress above max, so volume-up clicks before that
        // point leave the bar at 0.
        volumeSeekBar.setMax(0);
        volumeSeekBar.setProgress(0);
        progressSeekBar.setMax(0);
        progressSeekBar.setProgress((0));
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        initSeekBarListeners();

        initCircleMenuEvent();
        initEvent();
        // Created up front. ButtonListener builds a new one before each timer thread, because
        // dismissing it sets this field to null.
        dialog = new LoadingDialog(getContext(), R.style.dialog_custom);
    }

    /**
     * Stores the new fragment in the static instance as well as returning it.
     */
    public static KeyBoardModeFragment newInstance() {

        instance = new KeyBoardModeFragment();
        return instance;
    }

    /**
     * Null-safe because onDestroy clears the static bar.
     */
    public static void resetSeekBar() {
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(0);
            volumeSeekBar.setProgress(0);
        }
    }

    public void initCircleMenuEvent() {
        circleMenu.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                // Each case stores the key in the shared keyCode. The default case leaves it
                // unchanged, so a position outside 0 to 3 resends whatever value keyCode last
                // held. For example, position 1 sends KEY_DOWN, 108.
                switch (pos) {
                    case ITEM_0:
                        keyCode = KEY_RIGHT;
                        break;
                    case ITEM_1:
                        keyCode = KEY_DOWN;
                        break;
                    case ITEM_2:
                        keyCode = KEY_LEFT;
                        break;
                    case ITEM_3:
                        keyCode = KEY_UP;
                        break;
                    default:
                        break;
                }
                sentKeyValue(keyCode);
            }

            @Override
            public void itemCenterClick(View view) {
                // A tap on the centre sends KEY_ENTER, 28.
                keyCode = KEY_ENTER;
                sentKeyValue(keyCode);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.i("KeyBoardModeFragment:onActivityCreated");
        initView();
        setupPagers();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Logger.i("KeyBoardModeFragment:onAttachFragment");
        super.onAttachFragment(childFragment);
        if (childFragment instanceof KeyBoardModeFragment) {
            instance = (KeyBoardModeFragment) childFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle saveInstanceState) {
        // Inflated without a parent. Registration is guarded by isRegistered because onCreateView
        // can run again for the same fragment before onDestroy, the only place that unregisters,
        // is reached.
        rootView = inflater.inflate(R.layout.new_smart_home_layout, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.i("KeyBoardModeFragment:onCreateView");
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Nulls the static bar so the event handler and resetSeekBar stop touching a destroyed
        // view, and returns volumeSync to sync mode.
        volumeSeekBar = null;
        volumeSync = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(TvRemoteVolumeEvent event) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(event.getMaxVol());
            volumeSeekBar.setProgress(event.getVol());
        }
    }

    /**
     * Returns early when the fragment is detached, because getResources needs an attached
     * activity. The method maps a key value to a localized label; a value with no matching case
     * leaves the label empty but is still reported. The arrow keys and Enter go to one analytics
     * event id, and everything else goes to the other.
     */
    public void onMobclickAgentEvent(int keyValue) {
        if (getActivity() == null) {
            return;
        }
        String keyName = "";
        switch (keyValue) {
            case KEY_UP:
                keyName = getResources().getString(R.string.umeng_key_up);
                break;
            case KEY_DOWN:
                keyName = getResources().getString(R.string.umeng_key_down);
                break;
            case KEY_LEFT:
                keyName = getResources().getString(R.string.umeng_key_left);
                break;
            case KEY_RIGHT:
                keyName = getResources().getString(R.string.umeng_key_right);
                break;
            case KEY_ENTER:
                keyName = getResources().getString(R.string.umeng_key_ok);
                break;
            case KEY_VOLUME_DOWN:
                keyName = getResources().getString(R.string.umeng_keyname_voice_down);
                break;
            case KEY_VOLUME_UP:
                keyName = getResources().getString(R.string.umeng_keyname_voice_up);
                break;
            // Also matches KEY_SLEEP, since both are 116.
            case KEY_POWER:
                keyName = getResources().getString(R.string.umeng_keyname_sleep);
                break;
            case KEY_SOURCE:
                keyName = getResources().getString(R.string.umeng_keyname_source);
                break;
            case KEY_HOME:
                keyName = getResources().getString(R.string.umeng_keyname_home);
                break;
            case KEY_BACK:
                keyName = getResources().getString(R.string.umeng_keyname_back);
                break;
            case KEY_MENU:
                keyName = getResources().getString(R.string.umeng_keyname_menu);
                break;
            case ITEM_4:
                keyName = getResources().getString(R.string.umeng_keyname_voice_float);
                break;
            case ITEM_5:
                keyName = getResources().getString(R.string.umeng_keyname_video_pre);
                break;
            case ITEM_6:
                keyName = getResources().getString(R.string.umeng_keyname_video_back);
                break;
            case ITEM_7:
                keyName = getResources().getString(R.string.umeng_keyname_video_float);
                break;
            case ITEM_8:
                keyName = getResources().getString(R.string.umeng_keyname_voice_input);
                break;
        }
        RemoteModeReporter.remoteMode("按键模式", keyName, getActivity());

        switch (keyValue) {
            case KEY_LEFT:
            case KEY_RIGHT:
            case KEY_UP:
            case KEY_DOWN:
            case KEY_ENTER:
                Analytics.onEvent(getActivity().getApplicationContext(), "Rmote_Button_Mode", "Button_Type", keyName);
                break;
            default:
                Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", keyName);
                break;
        }
    }

    @Override
    public void onPause() {
        // Leaves drag mode on pause, so volume events that arrive later only sync the bar and are
        // never sent back as commands.
        volumeSync = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.i("KeyBoardModeFragment:onResume");
        // updateVoiceButtons runs again here and inflates a fresh firstPagerView. The playback bar
        // and labels reset to no-data until the next ProgressEvent arrives. This relies on
        // initView, which runs in onActivityCreated before onResume.
        updateVoiceButtons();

        progressSeekBar.setMax(0);
        progressSeekBar.setProgress(0);
        nameText.setText(getString(R.string.no_data));
        timeText.setText(getString(R.string.control_time) + "/" + getString(R.string.control_time));
        super.onResume();
    }

    /**
     * The command is sent before analytics, so a detached fragment still sends the key while
     * onMobclickAgentEvent returns early.
     */
    public void sentKeyValue(int keyvalue) {
        RemoteCommander.sendARCmd(keyvalue);
        onMobclickAgentEvent(keyvalue);
    }

    private void inflateNoVoicePager() {
        // Replaces firstPagerView with the layout that has no voice buttons. The voice button
        // fields keep pointing into the layout inflated earlier.
        firstPagerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.first_smart_home_pager_no_voice, null);
    }

    private void setupPagers() {
        // Pages are added in the order second, first, third, so index 1 is firstPagerView and
        // index 2 is the playback page. For example, when AppConstants.isPlaying is true the pager
        // opens on index 2 and shows AppConstants.playingName; otherwise it opens on index 1. The
        // indicator's own listener is cleared, and the pager reports page changes to the
        // indicator.
        pagerViews.add(secondPagerView);
        pagerViews.add(firstPagerView);
        pagerViews.add(thirdPagerView);
        viewPager.setAdapter(new MenuAdapter(pagerViews, getActivity()));
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(null);
        viewPager.setOnPageChangeListener(pageIndicator);
        // A limit of 2 keeps all three pages attached at once, whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        if (AppConstants.isPlaying) {
            viewPager.setCurrentItem(2);
            nameText.setText(AppConstants.playingName);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Initializes the remote voice service with the connected device's IP only when the network
     * manager, device info, IP and activity are all present. Any exception is printed and ignored,
     * which leaves the service uninitialized.
     */
    private void initVoiceAssistant() {
        try {
            if (MyApplication.networkManager != null && null != MyApplication.networkManager.getConnectDevInfo()) {
                String ip = MyApplication.networkManager.getConnectDevInfo().getIp();
                if (null != ip && null != this.getActivity()) {
                    RemoteVAF.init(this.getActivity().getApplicationContext(), ip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据手机并未提前加载的应用判断显示的语音助手
    private void updateVoiceButtons() {

        //选择是否显示语音助手的判断
        firstPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager, null);
        // Button fields are looked up only while they are null, so after the first call they keep
        // the views from the first inflated layout, even though firstPagerView is inflated again
        // on every call.
        if (voiceOldMethodButton == null) {
            voiceOldMethodButton = (ImageView) firstPagerView.findViewById(R.id.voice_old_method_btn);
        }
        if (voiceButton == null) {
            voiceButton = (ImageView) firstPagerView.findViewById(R.id.voice_btn);
        }

        // The package result is kept in voiceApp; the second package is only checked locally.
        voiceApp = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");

        //是否存在新版语音助手
        APPInfo newPluginApp = AppManager.getInstance().getInstallAPP("com.selnolix.athena");

        // 若无语音助手显示空白布局
        if (voiceApp == null && newPluginApp == null) {
            inflateNoVoicePager();
        } else {
            if (newPluginApp != null) {    // 如果手机中有新版语音助手,隐藏老版语音助手
                voiceButton.setVisibility(View.VISIBLE);
                voiceOldMethodButton.setVisibility(View.GONE);
            } else if (voiceApp != null) {
                // The version code is parsed as a long. A null or empty string falls back to the
                // no-voice page, while a non-numeric string makes Long.parseLong throw
                // NumberFormatException out of this method. For example, "111151" shows the old
                // button and initializes the remote service, and "111152" shows the new button.
                String versionStr = voiceApp.getVersionCode();
                if (versionStr != null && !"".equals(versionStr)) {
                    Long version = Long.parseLong(versionStr);
                    if (version < 111152L) {
                        // 老版本执行方式:显示老版语音按钮
                        voiceButton.setVisibility(View.GONE);
                        voiceOldMethodButton.setVisibility(View.VISIBLE);
                        initVoiceAssistant();
                    } else {
                        // 若新版语音助手安装或更新则显示语音布局;隐藏老版语音助手按钮
                        voiceButton.setVisibility(View.VISIBLE);
                        voiceOldMethodButton.setVisibility(View.GONE);
                    }
                } else {
                    inflateNoVoicePager();
                }
            } else {
                inflateNoVoicePager();
            }
        }
    }

    /**
     * Reads true until saveModeTipShown writes false. The value persists in preferences until the
     * app data is cleared, and commit writes it synchronously.
     */
    private boolean isModeTipFirst() {
        SharedPreferences sp = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        return sp.getBoolean("isFirst", true);
    }

    private void saveModeTipShown() {
        SharedPreferences sp = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    /**
     * Uses its own "Sleep" preference file with the same key name, so the sleep tip is tracked
     * independently of the mode tip.
     */
    private boolean isSleepFirst() {
        SharedPreferences sp = getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        return sp.getBoolean("isFirst", true);
    }

    private void saveSleepTipShown() {
        SharedPreferences sp = getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    /**
     * The volume listener uses volumeSync and lastProgress to tell bar changes caused by TV events
     * from real drags. The playback listener converts the bar's seconds into milliseconds when a
     * seek is sent.
     */
    private void initSeekBarListeners() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ending a drag returns to sync mode, lifts the clamp and logs the drag as ITEM_4.
                volumeSync = true;
                progressClamped = false;
                Logger.d("event.getVol()" + "   seekbar  " + seekBar.getProgress());
                onMobclickAgentEvent(ITEM_4);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag leaves sync mode and snaps the bar back to lastProgress, so the
                // drag is measured from the last accepted value.
                volumeSync = false;
                seekBar.setProgress(lastProgress);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                //While synchronizing, every progress change is taken as lastProgress
                if (volumeSync)
                    lastProgress = progress;
                // The drag band check works as follows. With lastProgress at 20, a move to 25 is
                // accepted, lastProgress becomes 25, and setVolume(25) is sent. A jump to 40 lies
                // outside 15 to 35, so progressClamped is set and the bar is reset to 25. That
                // reset runs this method again; it passes the band check but sends nothing,
                // because the clamp now blocks every send until the drag ends. In sync mode,
                // lastProgress was just set to progress, so the check always passes and nothing is
                // sent.
                if (progress <= lastProgress + 10 && progress >= lastProgress - 10) {
                    seekBar.setProgress(progress);
                    lastProgress = progress;
                    if (!volumeSync && !progressClamped)
                        RemoteCommander.setVolume(progress);
                } else {
                    progressClamped = true;
                    seekBar.setProgress(lastProgress);
                }
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Latest value seen during the drag, in seconds, since ProgressEvent sets the bar's
            // max to the duration in seconds.
            public int progress;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // With nothing playing, the bar is reset and a message is shown. The Toast is
                // created once and only has its text updated on later touches.
                if (!AppConstants.isPlaying) {
                    progressSeekBar.setMax(0);
                    nameText.setText(getResources().getString(R.string.no_tv));
                    timeText.setText("00:00:00");
                    if (toast == null) {
                        toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_tv), Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(getActivity().getResources().getString(R.string.no_tv));
                    }
                    toast.show();

                } else {
                    isSeeking = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (AppConstants.isPlaying) {
                    // Seconds are multiplied back to milliseconds; for example, a thumb at 90
                    // seeks to 90000. When nothing is playing, the release is ignored.
                    MediaPlayerControl.seekPos(progress * 1000);
                    onMobclickAgentEvent(ITEM_7);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int prog,
                                          boolean fromUser) {
                progress = prog;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ProgressEvent playEvent) {
        if (thirdPagerView != null) {
            // Event times are in milliseconds, and integer division drops the fraction, so 3725999
            // ms becomes 3725 s.
            int position = playEvent.getmCurrentTime() / 1000; //play Position=seconds
            int duration = playEvent.getmTotalTime() / 1000; //The total seconds
            // A zero total duration resets the labels and the bar to the no-data state.
            if (duration == 0) {
                nameText.setText(getString(R.string.no_data));
                timeText.setText(getString(R.string.control_time) + "/" + getString(R.string.control_time));
                progressSeekBar.setProgress(0);//The total time is 0, the indicator is 0
            } else {//Total time>0
                nameText.setText(playEvent.getmName());
                // Each value is split into hours, minutes and seconds; for example, 3725 s becomes
                // 01:02:05.
                timeText.setText(String.format("%02d:%02d:%02d", position / 3600, (position % 3600) / 60,
                        (position % 60)) + "/" + String.format("%02d:%02d:%02d", duration / 3600,
                        (duration % 3600) / 60, (duration % 60)));
                // Max is set before the position so the position is not clamped by an older,
                // shorter range.
                progressSeekBar.setMax(duration);
                // While seeking, reported positions are not applied. If the user releases at 600
                // while playback reports 120, isSeeking stays true until a report between 501 and
                // 699 arrives, and the next event after that moves the bar again.
                if (!isSeeking)
                    progressSeekBar.setProgress(position);
                if (Math.abs(position - progressSeekBar.getProgress()) < 100)
                    isSeeking = false;
            }
        }
    }

    /**
     * A long click sets pressed, and a touch ACTION_UP or ACTION_CANCEL clears it. The repeat and dialog threads
     * poll this flag to know when the finger is lifted. Clicks are ignored while it is set.
     */
    public class ButtonListener implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
        public volatile boolean pressed = false;
        /**
         * Handlers built with the no-argument constructor bind to the looper of the thread that
         * creates ButtonListener. initEvent does that during onActivityCreated on the main thread,
         * so background threads show and dismiss dialogs through these handlers. Message 1 shows
         * the dialog, and message 2 dismisses it and sets the field to null.
         */
        public Handler voiceDialogHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Expects the field to be set; onLongClick assigns it before starting the
                        // thread that sends this message.
                        voiceDialog.show();
                        break;
                    case 2:
                        if (voiceDialog != null) {
                            voiceDialog.dismiss();
                            voiceDialog.cancel();
                            // Because the field is nulled here, each new press must build a fresh
                            // dialog, which onClick and onLongClick do before starting a thread.
                            voiceDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        /**
         * Same show and dismiss protocol, applied to the loading dialog used by
         * VoiceDialogTimerThread.
         */
        public Handler dialogHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dialog.show();
                        break;
                    case 2:
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        /**
         * Same protocol for the dialog shown by the old-style voice button.
         */
        public Handler oldVoiceDialogHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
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
                    default:
                        break;
                }
            }
        };

        @Override
        public void onClick(View v) {
            if (pressed) return;
            switch (v.getId()) {
                case R.id.img_voice_down:
                    keyCode = KEY_VOLUME_DOWN;
                    // The key is sent first, then the bar moves one step down unless it is already
                    // at 0; at 0 the key is still sent. volumeSync is normally true at this point,
                    // so the bar change is only recorded and not sent again as a volume command.
                    volumeLevel = volumeSeekBar.getProgress();
                    sentKeyValue(keyCode);
                    Logger.d("event.getVol()" + "   progress   " + volumeLevel);
                    if (volumeLevel != 0) {
                        volumeLevel -= 1;
                        volumeSeekBar.setProgress(volumeLevel);
                    }
                    break;
                case R.id.img_voice_up:
                    keyCode = KEY_VOLUME_UP;
                    sentKeyValue(keyCode);
                    // There is no upper check here; SeekBar clamps at max, so at 30 out of 30 the
                    // bar stays at 30 while the key is still sent.
                    volumeLevel = volumeSeekBar.getProgress();
                    volumeLevel += 1;
                    volumeSeekBar.setProgress(volumeLevel);
                    break;
                case R.id.power_btn:
                    keyCode = KEY_POWER;

                    ConfirmDialog.Builder builder = null;
                    // When business info is missing or the sleep feature flag is not 1, a
                    // confirmation dialog is shown and KEY_SLEEP is sent only on confirm.
                    // Otherwise KEY_POWER is sent at once, and the sleep tip appears only the
                    // first time. Both paths log analytics directly rather than through
                    // sentKeyValue, and they use different labels.
                    if (MyApplication.instance.businessCode == null || MyApplication.instance.businessCode.
                            isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) != 1) {//TV does not support the hibernation function
                        builder = new ConfirmDialog.Builder(getActivity());
                        builder.setMessage(getActivity().getResources().getString(R.string.want_to_sleep));
                        builder.setTitle("提示");
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.ns_go_ok),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        RemoteCommander.sendARCmd(KEY_SLEEP);
                                        Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_sleep));
                                        RemoteModeReporter.remoteMode("按键模式", getActivity().getResources().getString(R.string.umeng_keyname_sleep), getActivity());
                                    }
                                });
                        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        if (isSleepFirst()) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ns_sleep_tips), Toast.LENGTH_LONG).show();
                            saveSleepTipShown();
                        }
                        RemoteCommander.sendARCmd(KEY_POWER);
                        Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_close_screen));
                        RemoteModeReporter.remoteMode("按键模式", getActivity().getResources().getString(R.string.umeng_keyname_close_screen), getActivity());
                    }
                    break;
                case R.id.btn4:
                    keyCode = KEY_SOURCE;
                    // Performs the same two steps as sentKeyValue, written out inline.
                    RemoteCommander.sendARCmd(keyCode);
                    onMobclickAgentEvent(keyCode);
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
                case R.id.voice_old_method_btn:
                    // On a short tap, both voice buttons show a fresh loading dialog for one
                    // second through VoiceDialogTimerThread and log ITEM_8.
                    dialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new VoiceDialogTimerThread().start();
                    onMobclickAgentEvent(ITEM_8);
                    break;
                case R.id.voice_btn:
                    dialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new VoiceDialogTimerThread().start();
                    onMobclickAgentEvent(ITEM_8);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the view still handles the touch and fires click and long-click.
            // Only up or cancel clears pressed, so the polling threads stop within one 120 ms
            // sleep of the release.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }
            return false;
        }

        @Override
        public boolean onLongClick(View v) {
            // Set before any thread starts, so each thread's first check of the flag sees true.
            pressed = true;
            switch (v.getId()) {
                case R.id.voice_old_method_btn:
                    oldVoiceDialog = new OldVoiceDialog(getActivity(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new OldVoiceDialogThread().start();
                    break;
                case R.id.voice_btn:
                    voiceDialog = new VoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new VoiceDialogThread().start();
                    break;
                case R.id.img_voice_up:
                    keyCode = KEY_VOLUME_UP;
                    VolumeRepeatThread volumeUpRepeatThread = new VolumeRepeatThread(keyCode);
                    volumeUpRepeatThread.start();
                    break;
                case R.id.img_voice_down:
                    keyCode = KEY_VOLUME_DOWN;
                    VolumeRepeatThread volumeDownRepeatThread = new VolumeRepeatThread(keyCode);
                    volumeDownRepeatThread.start();
                    break;
                default:
                    break;
            }
            // A long press on a volume button is consumed, so no extra step follows on release.
            return v.getId() == R.id.img_voice_up || v.getId() == R.id.img_voice_down;
        }

        /**
         * Every 120 ms while pressed, moves the volume bar one step and sends the key. For
         * example, holding for one second after the long press fires gives about nine sends, since
         * the loop runs at 0, 120 and so on up to 960 ms. Going down at 0 still sends the key but
         * leaves the bar unchanged.
         */
        public class VolumeRepeatThread extends Thread {
            public int keyCode = 0;

            public VolumeRepeatThread(int keyCode) {
                this.keyCode = keyCode;
            }

            @Override
            public void run() {
                // The loop ends only when onTouch clears pressed. An InterruptedException is
                // printed and the loop goes on.
                while (pressed) {
                    if (keyCode == KEY_VOLUME_DOWN) {
                        volumeLevel = volumeSeekBar.getProgress();
                        if (volumeLevel != 0) {
                            volumeLevel -= 1;
                            volumeSeekBar.setProgress(volumeLevel);
                        }
                        sentKeyValue(keyCode);

                    } else if (keyCode == KEY_VOLUME_UP) {
                        volumeLevel = volumeSeekBar.getProgress();
                        volumeLevel += 1;
                        volumeSeekBar.setProgress(volumeLevel);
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
         * Shows the voice dialog, waits while pressed, then dismisses it, so the dialog stays open
         * for as long as the finger is held, to within one 120 ms sleep.
         */
        public class VoiceDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                voiceDialogHandler.sendMessage(msg);
                while (pressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                msg = new Message();
                msg.what = 2;
                voiceDialogHandler.sendMessage(msg);
                super.run();
            }
        }

        /**
         * Shows the loading dialog for a fixed second and ignores pressed.
         */
        public class VoiceDialogTimerThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                dialogHandler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                msg = new Message();
                msg.what = 2;
                dialogHandler.sendMessage(msg);
                super.run();
            }
        }

        /**
         * Same hold-to-show behaviour as VoiceDialogThread, applied to the old-style voice dialog.
         */
        public class OldVoiceDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                oldVoiceDialogHandler.sendMessage(msg);
                while (pressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                msg = new Message();
                msg.what = 2;
                oldVoiceDialogHandler.sendMessage(msg);
                super.run();
            }
        }
    }
}
