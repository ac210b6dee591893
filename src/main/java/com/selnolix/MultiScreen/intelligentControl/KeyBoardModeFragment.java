/*
 * Drives a TV remote-control screen with three swipeable button pages, a circular direction menu,
 * a volume bar and a playback progress bar. Presses become key codes that sentKeyValue forwards
 * through IntelligentSendTool and then logs through onMobclickAgentEvent. Long presses on the
 * volume controls repeat their key from a background thread. Volume and playback state come back
 * as EventBus events that update the two bars. initViews, called from onActivityCreated, must find
 * every view before setupPager and the listeners use them. onDestroy unregisters from EventBus and
 * nulls the static volume bar, which also ends any repeat loop.
 */
package com.selnolix.MultiScreen.intelligentControl;

import com.selnolix.kkmultiScreen.common.view.CircleMenuLayout;
import unnamed.TvRemoteVolumeEvent;
import common.VolumeSeekListener;
import common.InputMethodHelper;
import unnamed.GetVolumePacket;
import unnamed.TvRemoteController;
import common.ProgressSeekListener;
import common.ProgressEvent;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import __.MenuItemClickListener;
import __.SmartHomeState;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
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

import com.adhoc.adhocsdk.AdhocTracker;
import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.MenuAdapter;
import com.selnolix.MultiScreen.microEyeshot.views.CirclePageIndicator;
import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardModeFragment extends Fragment
{

    /**
     * The KEY_* and CODE_* values share one switch in onMobclickAgentEvent, so any constant added
     * there must differ from all the others or the duplicate case label fails to compile.
     */
    public static final int KEY_UP = 103;
    public static final int KEY_DOWN = 108;
    public static final int KEY_LEFT = 105;
    public static final int KEY_RIGHT = 106;
    public static final int KEY_ENTER = 28;
    public static final int KEY_VOLUME_DOWN = 114;
    public static final int KEY_VOLUME_UP = 115;
    public static final int KEY_POWER = 116;
    public static final int KEY_SOURCE = 471;

    public static final int KEY_HOME = 102;
    public static final int KEY_BACK = 158;
    public static final int KEY_MENU = 139;

    /**
     * CODE_5, CODE_6 and CODE_8 reach onMobclickAgentEvent directly from onClick for analytics,
     * with no key sent to the TV.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    /**
     * Static so the static resetSeekBar can reach it without an instance. KeyRepeatThread also
     * polls it, and onDestroy sets it to null.
     */
    private static SeekBar smartSeekBar;

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private View rootView;
    private View firstPager;
    private View spareView;
    private View secondPager;
    private View thirdPager;
    private List<View> pagerViews;
    private CircleMenuLayout circleMenu;
    private Drawable[] menuIcons;

    /**
     * onLongClick reads this back to choose the key that KeyRepeatThread repeats.
     */
    private int lastKeyCode = 0;

    private ImageView homeButton;
    private ImageView backButton;
    private ImageView menuButton;
    private ImageView powerButton;
    private ImageView voiceButton;
    private ImageView sourceButton;
    private ImageView prevButton;
    private ImageView goBackButton;

    private LinearLayout voiceUpLayout;
    private LinearLayout voiceDownLayout;

    public int getPendingValue()
    {
        return pendingValue;
    }

    public void setPendingValue(int pendingValue)
    {
        this.pendingValue = pendingValue;
    }

    /**
     * Nothing in this class changes pendingValue or isBusy except these public accessors.
     */
    private int pendingValue;
    private boolean isBusy = false;

    public void setBusy(boolean isBusy)
    {
        this.isBusy = isBusy;
    }

    public boolean isBusy()
    {
        return isBusy;
    }

    private TextView progressTimeText;
    private TextView progressNameText;
    private SeekBar progressSeekBar;

    public TextView getProgressTimeText()
    {
        return progressTimeText;
    }

    public TextView getProgressNameText()
    {
        return progressNameText;
    }

    public SeekBar getProgressSeekBar()
    {
        return progressSeekBar;
    }

    /**
     * A scratch copy of the volume bar's progress for the click handlers; KeyRepeatThread keeps
     * its own local level instead.
     */
    private int volumeLevel = 0;

    private int screenHeight = 0;
    /**
     * Starts true; onPause and onDestroy set it back to true, and only setPaused can change it
     * otherwise.
     */
    private boolean isPaused = true;

    public int getLastKeyCode()
    {
        return lastKeyCode;
    }

    public void setLastKeyCode(int lastKeyCode)
    {
        this.lastKeyCode = lastKeyCode;
    }

    public void setPaused(boolean isPaused)
    {
        this.isPaused = isPaused;
    }

    public boolean isPaused()
    {
        return isPaused;
    }

    public void setToast(Toast toast)
    {
        this.toast = toast;
    }

    public Toast getToast()
    {
        return toast;
    }

    public void setUserSeeking(boolean userSeeking)
    {
        this.userSeeking = userSeeking;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        // Inflated with no parent; the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.new_smart_home_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because setupPager adds the pages it inflates and reads
        // progressNameText, which it finds.
        initViews();
        setupPager();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    // 初始化变量（在activity创建时调用）

    private void initViews()
    {
        // setVolume and updateProgressView are the @Subscribe handlers; onDestroy unregisters them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 注册EventBus当seekbar的最大值发生改变的时候，设置seekbar的显示（最大值，进度）

        pagerViews = new ArrayList<View>();

        // The four direction icons in the order right, down, left, up, handed to the circle menu
        // with no texts.
        menuIcons = new Drawable[] {
                getResources().getDrawable(R.drawable.right_selector),
                getResources().getDrawable(R.drawable.down_selector),
                getResources().getDrawable(R.drawable.left_selector),
                getResources().getDrawable(R.drawable.up_selector) };

        // These lookups go through the activity rather than rootView, so the bar, pager,
        // indicator, volume layouts and circle menu must already be in the activity's view
        // hierarchy by onActivityCreated.
        smartSeekBar = (SeekBar) getActivity().findViewById(
                R.id.smart_seekBar);
        viewPager = (ViewPager) getActivity().findViewById(R.id.vPager);
        pageIndicator = (CirclePageIndicator) getActivity().findViewById(
                R.id.home_divider);

        // The three pages are inflated detached; their buttons are found through each page's own
        // findViewById, and the pages only appear once setupPager hands them to the adapter.
        secondPager = LayoutInflater.from(getActivity()).inflate(
                R.layout.second_smart_home_pager, null);
        firstPager = LayoutInflater.from(getActivity()).inflate(
                R.layout.first_smart_home_pager, null);
        thirdPager = LayoutInflater.from(getActivity()).inflate(
                R.layout.third_pager_view_layout, null);
        voiceUpLayout = (LinearLayout) getActivity().findViewById(R.id.img_voice_up);
        voiceDownLayout = (LinearLayout) getActivity().findViewById(R.id.img_voice_down);

        powerButton = (ImageView) secondPager.findViewById(R.id.power_btn);
        sourceButton = (ImageView) secondPager.findViewById(R.id.btn4);
        voiceButton = (ImageView) secondPager.findViewById(R.id.voice_btn);

        homeButton = (ImageView) firstPager.findViewById(R.id.home);
        backButton = (ImageView) firstPager.findViewById(R.id.back);
        menuButton = (ImageView) firstPager.findViewById(R.id.menu);

        progressTimeText = (TextView) thirdPager
                .findViewById(R.id.pro_time);
        progressNameText = (TextView) thirdPager
                .findViewById(R.id.pro_name);
        progressSeekBar = (SeekBar) thirdPager.findViewById(R.id.pro_seek);
        prevButton = (ImageView) thirdPager.findViewById(R.id.go_pre);
        goBackButton = (ImageView) thirdPager.findViewById(R.id.go_back);

        circleMenu = (CircleMenuLayout) getActivity().findViewById(
                R.id.id_menulayout);

        circleMenu.setMenuItemIconsAndTexts(menuIcons, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleMenu
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // Both branches set the same background. On screens at most 800 pixels tall, the only
        // difference is a zero bottom margin, which takes effect only because setLayoutParams runs
        // afterwards.
        if (metrics.heightPixels <= 800)
        {
            circleMenu.setBackgroundResource(R.drawable.bg_for_control);
            layoutParams.bottomMargin = 0;
        }
        else
        {
            circleMenu.setBackgroundResource(R.drawable.bg_for_control);
        }

        circleMenu.setLayoutParams(layoutParams);

        // Both bars start at max 0, so any progress clamps to 0 until a volume or progress event
        // sets real bounds.
        smartSeekBar.setMax(0);
        smartSeekBar.setProgress(0);

        progressSeekBar.setMax(0);
        progressSeekBar.setProgress(0);

        // The display height in pixels; bindButtons passes it to InputMethodHelper, so it is read
        // before that call.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();

        // Order matters: these calls use the bars, circle menu and buttons found above, and would
        // fail on a null view if moved earlier.
        setSeekListeners();
        initCircleMenuEvent();
        bindButtons();

        // The preference is cleared before the tip activity starts, so later runs of initViews
        // skip the tips.
        if (isFirstLaunch())
        {
            markFirstLaunchDone();

            Intent intent = new Intent(getActivity(), IntelligentTipActivity.class);
            // flag 1 makes IntelligentTipActivity show the first-use tips
            intent.addFlags(1);
            startActivity(intent);
        }
    }

    private void bindButtons()
    {
        KeyButtonListener keyButtonListener = new KeyButtonListener();

        voiceDownLayout.setOnClickListener(keyButtonListener);
        voiceUpLayout.setOnClickListener(keyButtonListener);
        powerButton.setOnClickListener(keyButtonListener);
        sourceButton.setOnClickListener(keyButtonListener);

        homeButton.setOnClickListener(keyButtonListener);
        backButton.setOnClickListener(keyButtonListener);
        menuButton.setOnClickListener(keyButtonListener);
        voiceButton.setOnClickListener(keyButtonListener);
        prevButton.setOnClickListener(keyButtonListener);
        goBackButton.setOnClickListener(keyButtonListener);

        voiceUpLayout.setOnTouchListener(keyButtonListener);
        voiceDownLayout.setOnTouchListener(keyButtonListener);
        voiceDownLayout.setOnLongClickListener(keyButtonListener);
        voiceUpLayout.setOnLongClickListener(keyButtonListener);

        ImageView tvremoteInputMothodButton = (ImageView) secondPager
                .findViewById(R.id.tvremoteInputMothodButton);
        FadingTextView fadingTextView = (FadingTextView) rootView
                .findViewById(R.id.fadingTextView);
        InputMethodAssistEditText inputMothEdit = (InputMethodAssistEditText) rootView
                .findViewById(R.id.inputMothodEdit);
        InputMethodHelper vafHelper = new InputMethodHelper(
                tvremoteInputMothodButton, fadingTextView, inputMothEdit,
                getActivity(), screenHeight);

        // Runs only after the buttons are bound; it does nothing unless a device is already
        // connected.
        initVafConnection();
    }

    /**
     * One listener serves clicks, touches and long presses. A long press on a volume control
     * starts a repeat thread that runs until ACTION_UP or ACTION_CANCEL clears longPressFlag.
     */
    private class KeyButtonListener implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener
    {
        /**
         * Volatile because the UI thread writes it in onTouch and onLongClick while
         * KeyRepeatThread reads it in its loop.
         */
        private volatile boolean longPressFlag = false;

        public void onClick(View v)
        {

            // Clicks are ignored while a repeat is running, so a volume control does not take an
            // extra step on top of the repeated ones.
            if (!longPressFlag)
            {
                switch (v.getId())
                {
                    case R.id.home:
                        sentKeyValue(KEY_HOME);
                        break;
                    case R.id.back:
                        sentKeyValue(KEY_BACK);
                        break;
                    case R.id.menu:
                        sentKeyValue(KEY_MENU);
                        break;
                    case R.id.img_voice_down:
                        // Volume down clamps at zero by hand: progress 3 becomes 2, and progress 0
                        // stays 0. The key is sent either way, so the TV still receives the press.
                        volumeLevel = smartSeekBar.getProgress();

                        if (volumeLevel != 0)
                        {
                            volumeLevel = (volumeLevel - 1);

                            smartSeekBar.setProgress(volumeLevel);
                        }
                        setLastKeyCode(KEY_VOLUME_DOWN);
                        sentKeyValue(getLastKeyCode());
                        break;
                    case R.id.img_voice_up:
                        setLastKeyCode(KEY_VOLUME_UP);

                        // There is no bound here because setProgress clamps to the bar's max. At
                        // progress 10 of max 10 the bar stays at 10 while the key is still sent;
                        // with max 0, before any volume event, it stays at 0.
                        volumeLevel = smartSeekBar.getProgress();
                        volumeLevel = (volumeLevel + 1);

                        smartSeekBar.setProgress(volumeLevel);
                        sentKeyValue(getLastKeyCode());

                        break;
                    case R.id.btn4:
                        setLastKeyCode(KEY_SOURCE);

                        sentKeyValue(getLastKeyCode());
                        break;
                    case R.id.go_pre:
                        TvRemoteController.getInstance().forwardAndRewind(false);
                        onMobclickAgentEvent(CODE_5);
                        break;
                    case R.id.go_back:
                        TvRemoteController.getInstance().forwardAndRewind(true);
                        onMobclickAgentEvent(CODE_6);
                        break;
                    case R.id.voice_btn:
                        // Voice input opens only when the service exists and reports a connected
                        // device. Otherwise the tap does nothing, and a RemoteException is only
                        // printed.
                        try
                        {
                            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect())
                            {
                                Intent voiceLogntIntent = new Intent(getActivity(),
                                        VoiceInputActivity.class);
                                startActivity(voiceLogntIntent);
                                onMobclickAgentEvent(CODE_8);
                            }
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.power_btn:
                        // Power sends no key from here. It records the code, logs analytics and
                        // opens a confirmation dialog activity that receives its message and OK
                        // text as extras.
                        setLastKeyCode(KEY_POWER);
                        onMobclickAgentEvent(KEY_POWER);
                        // 进入 “待机” 确认窗口
                        Intent intent = new Intent(getActivity(), NSDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("message",
                                getActivity().getResources().getString(
                                        R.string.ns_sleep_tips));
                        bundle.putString("ok",
                                getActivity().getResources().getString(
                                        R.string.ns_go_ok));
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Only the volume controls register this listener, and their onTouch resets the flag.
         * Returning true consumes the long press, so no click follows the release.
         */
        public boolean onLongClick(View v)
        {
            longPressFlag = true;
            if (v.getId() == R.id.img_voice_down)
            {
                setLastKeyCode(KEY_VOLUME_DOWN);
            }
            else if (v.getId() == R.id.img_voice_up)
            {
                setLastKeyCode(KEY_VOLUME_UP);
            }
            // If the view matched neither id, lastKeyCode keeps its earlier value and the thread
            // receives that code. The loop only acts on the two volume codes, so any other code
            // just sleeps until the flag clears.
            new KeyRepeatThread(getLastKeyCode()).start();
            // 发送保持音量键的指令
            return true;
        }

        class KeyRepeatThread extends Thread
        {
            /**
             * Captured at construction, so a later setLastKeyCode does not change the key that a
             * running thread repeats.
             */
            private int keyCode = 0;
            public KeyRepeatThread(int keyCode)
            {
                this.keyCode = keyCode;
            }

            public void run()
            {
                // Steps every 120 ms until the flag clears or onDestroy nulls the bar. A
                // one-second hold after the long press fires gives about eight or nine sends.
                while (longPressFlag == true && smartSeekBar != null)
                {
                    if (keyCode == KEY_VOLUME_DOWN)
                    {
                        int level = smartSeekBar.getProgress();
                        if (level != 0)
                        {
                            level = (level - 1);
                            smartSeekBar.setProgress(level);
                        }
                        sentKeyValue(keyCode);
                    }
                    else if (keyCode == KEY_VOLUME_UP)
                    {
                        int level = smartSeekBar.getProgress();
                        level = (level + 1);
                        smartSeekBar.setProgress(level);
                        sentKeyValue(keyCode);
                    }
                    try
                    {
                        sleep(120);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }

        public boolean onTouch(View v, MotionEvent event)
        {
            // Returning false lets the view go on to detect clicks and long presses; this method
            // only clears the repeat flag.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                longPressFlag = false;
            }
            return false;
        }
    }

    public void initCircleMenuEvent()
    {

        circleMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));

    }

    // Asks the connected TV for its current volume
    public static void sendGetRemoteVolume()
    {
        GetVolumePacket rcmd = new GetVolumePacket();

        // The packet serializes itself into a buffer sized by sizeOf, and those raw bytes are sent
        // as a control command. A failed remote call is only printed.
        byte[] temp = new byte[rcmd.sizeOf()];
        rcmd.format(temp);

        try
        {
            MyApplication.multiService.sendCtrCmd(temp);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    // 设置Seekbar
    @Subscribe
    public void setVolume(TvRemoteVolumeEvent vEvent)
    {
        if (smartSeekBar != null)
        {
            // Max is set before progress because SeekBar clamps progress to the current max. With
            // max still 0, setting progress 12 first would leave the bar at 0.
            smartSeekBar.setMax(vEvent.getMaxVol());
            smartSeekBar.setProgress(vEvent.getVol());
        }
    }

    public static void resetSeekBar()
    {
        // Restores the empty 0-of-0 state used before any volume event, and does nothing once
        // onDestroy has nulled the bar.
        if (smartSeekBar != null)
        {
            smartSeekBar.setMax(0);
            smartSeekBar.setProgress(0);
        }
    }

    private String currentName = "";
    private int totalSeconds = 0;
    private int currentSeconds = 0;
    private long tickMillis = 100;
    private Toast toast;
    /**
     * Set when a drag starts on the progress bar, and cleared only by updateProgressView.
     */
    private boolean userSeeking = false;

    @Subscribe
    public void updateProgressView(ProgressEvent vEvent)
    {
        currentName = vEvent.getmName();

        // Times arrive in milliseconds and are truncated to whole seconds. For example, 3725999 ms
        // becomes 3725 s, which is shown as 01:02:05.
        currentSeconds = vEvent.getmCurrentTime() / 1000;
        totalSeconds = vEvent.getmTotalTime() / 1000;
        // Skips events that arrive before initViews has inflated the third page.
        if (thirdPager != null)
        {
            progressNameText.setText(currentName);

            progressTimeText.setText(String.format("%02d:%02d:%02d",
                    currentSeconds / 3600,
                    (currentSeconds % 3600) / 60,
                    currentSeconds % 60)
                    + "/"
                    +
                    String.format("%02d:%02d:%02d",
                            totalSeconds / 3600,
                            (totalSeconds % 3600) / 60,
                            totalSeconds % 60));
            // A new total is applied as the max before the position, so the position is clamped
            // against the right bound.
            progressSeekBar.setMax(totalSeconds);

            // While the user drags, incoming positions do not move the bar. Seeking ends once the
            // drag is over and the reported position is within 100 seconds of the bar.
            if (!userSeeking)
                progressSeekBar.setProgress(currentSeconds);
            // Example: the user releases at 600 while the TV reports 300. The gap of 300 keeps
            // seeking on and the bar stays at 600. Once a report lands within 99 seconds, the flag
            // clears and the next event moves the bar.
            if (!progressSeekBar.isPressed() && Math.abs(currentSeconds - progressSeekBar.getProgress()) < 100)
                userSeeking = false;
        }
    }

    private void setupPager()
    {
        // This order fixes the indexes: 0 holds power, source and voice, 1 holds home, back and
        // menu, and 2 holds playback. Index 1 is the default page.
        pagerViews.add(secondPager); // 左1= 第一个页 面
        pagerViews.add(firstPager); // 中1
        pagerViews.add(thirdPager);
        viewPager.setAdapter(new MenuAdapter(pagerViews, getActivity()));
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(null);
        viewPager.setOnPageChangeListener(pageIndicator);
        // With three pages, a limit of 2 keeps every page alive from the middle one, so the views
        // found in initViews are never torn down by swiping.
        viewPager.setOffscreenPageLimit(2);

        // Reopens on the playback page with its stored title when SmartHomeState marks that page
        // active.
        if (SmartHomeState.thirdPageActive)
        {
            viewPager.setCurrentItem(2);
            progressNameText.setText(SmartHomeState.thirdPageTitle);
        }
        else
        {
            viewPager.setCurrentItem(1);
        }
    }

    // 发送keyvalue（点击）
    public void sentKeyValue(int keycode)
    {
        // The key is sent first and logged second; if the fragment is detached, logging is skipped
        // but the key is still sent.
        IntelligentSendTool.sendRemoteControllerKeyValue(keycode);
        onMobclickAgentEvent(keycode);
    }

    private void initVafConnection()
    {
        try
        {
            // Needs both the service and its connection info. A null IP or a detached fragment
            // skips RemoteVAF.init silently, and a RemoteException is only printed.
            if (MyApplication.multiService != null
                    && MyApplication.multiService.getConnDevInfo() != null)
            {
                String ip = MyApplication.multiService.getConnDevInfo().getIp();

                if (ip != null && getActivity() != null)
                {
                    RemoteVAF.init(getActivity(), ip);
                }
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    private void setSeekListeners()
    {
        smartSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        // The anonymous subclass overrides only drag start, to set userSeeking; every other
        // callback comes from ProgressSeekListener.
        progressSeekBar
                .setOnSeekBarChangeListener(new ProgressSeekListener(this)
                {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar)
                    {
                        userSeeking = true;
                    }
                });
    }

    @Override
    public void onPause()
    {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        isPaused = true;
        // Unregistering stops volume and progress events. Nulling the shared bar makes
        // resetSeekBar a no-op and ends any KeyRepeatThread loop.
        EventBus.getDefault().unregister(this);
        smartSeekBar = null;
        super.onDestroy();
    }

    public void onMobclickAgentEvent(int keycode)
    {
        // getResources needs an attached fragment, so a call while detached returns without
        // logging.
        if (getActivity() == null)
        {
            return;
        }
        // Codes with no case below, such as CODE_0 or CODE_1, are still logged, but with an empty
        // button name.
        String key_type_name = "";
        switch (keycode)
        {
            case KEY_SOURCE:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_source);
                break;
            case KEY_VOLUME_UP:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_voice_up);
                break;
            case KEY_VOLUME_DOWN:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_voice_down);
                break;
            case KEY_MENU:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_menu);
                break;
            case KEY_BACK:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_back);
                break;
            case KEY_HOME:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_home);
                break;
            case KEY_POWER:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_sleep);
                break;
            case CODE_4:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_voice_float);
                break;
            case CODE_8:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_voice_input);
                break;
            case CODE_5:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_video_pre);
                break;
            case CODE_6:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_video_back);
                break;
            case CODE_7:
                key_type_name = getResources().getString(
                        R.string.umeng_keyname_video_float);
                break;
            // The direction and OK keys also add one to a per-key counter in AdhocTracker.
            case KEY_UP:
                key_type_name = getResources().getString(
                        R.string.umeng_key_up);
                AdhocTracker.incrementStat(getActivity(), "key_up", 1);
                break;
            case KEY_DOWN:
                key_type_name = getResources().getString(
                        R.string.umeng_key_down);
                AdhocTracker.incrementStat(getActivity(), "key_down", 1);
                break;
            case KEY_LEFT:
                key_type_name = getResources().getString(
                        R.string.umeng_key_left);
                AdhocTracker.incrementStat(getActivity(), "key_left", 1);
                break;
            case KEY_RIGHT:
                key_type_name = getResources().getString(
                        R.string.umeng_key_right);
                AdhocTracker.incrementStat(getActivity(), "key_right", 1);
                break;
            case KEY_ENTER:
                key_type_name = getResources().getString(
                        R.string.umeng_key_ok);
                AdhocTracker.incrementStat(getActivity(), "key_ok", 1);
                break;
            default:
                break;
        }

        // Direction and OK presses are grouped under one analytics event and every other code
        // under a second one, each carrying the button name under "Button_Type".
        if (keycode == KEY_RIGHT
                || keycode == KEY_LEFT
                || keycode == KEY_UP
                || keycode == KEY_DOWN
                || keycode == KEY_ENTER)
        {
            AnalyticsHelper.onMobclickAgentEvent(getActivity().getApplicationContext(),
                    "Rmote_Button_Mode", "Button_Type", key_type_name);
        }
        else
        {
            AnalyticsHelper.onMobclickAgentEvent(getActivity().getApplicationContext(),
                    "Remote_Other_Buttons", "Button_Type", key_type_name);
        }
    }

    private boolean isFirstLaunch()
    {
        // A missing key defaults to true, so a fresh preference file counts as a first launch.
        return getActivity().getSharedPreferences("ModeTip", Activity.MODE_PRIVATE)
                .getBoolean("isFirst", true);
    }

    private void markFirstLaunchDone()
    {
        SharedPreferences sp = getActivity().getSharedPreferences("ModeTip",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("isFirst", false);
        // commit writes synchronously, so the flag is stored before initViews starts the tip
        // activity.
        editor.commit();
    }
}
