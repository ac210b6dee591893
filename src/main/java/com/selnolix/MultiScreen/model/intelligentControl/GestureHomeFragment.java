/*
 * Runs a phone-side remote-control screen: a three-page ViewPager holds a control page with power
 * and source buttons, a navigation page with home, back, menu and voice buttons, and a playback
 * page with a seek bar, while a volume bar and volume buttons sit in the host activity's layout.
 * Taps and holds are turned into key codes sent through RemoteCommander and are reported to
 * analytics. EventBus events push the TV's volume and playback position back into the two seek
 * bars. Setup runs in order: onCreateView inflates the root, then onActivityCreated finds the
 * views, builds the pager and attaches listeners. A shared pressed flag lets background threads
 * repeat keys or keep dialogs open while a button is held.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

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
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;
import com.selnolix.MultiScreen.views.MouseSimulateView;
import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.AppManager;
import unnamed.ConfirmDialog;
import com.selnolix.router.bean.APPInfo;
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

/**
 * Most fields are public and are written both by UI callbacks and by the listener's worker
 * threads, so changes to them can affect several paths at once.
 */
public class GestureHomeFragment extends Fragment {
    /**
     * Static so that the static resetSeekBar can reach it; onDestroy sets it to null, after which
     * the volume event handler and resetSeekBar do nothing.
     */
    public static SeekBar volumeSeekBar = null;
    public SeekBar progressSeekBar = null;
    public ViewPager viewPager;
    public View spareView;
    public ImageView powerButton, homeButton, backButton, menuButton;
    public LinearLayout voiceUpLayout, voiceDownLayout;
    public List<View> pagerViews;
    /**
     * Set when a volume drag jumps more than 10 steps; while true, no volume is sent until the
     * finger lifts and onStopTrackingTouch clears it.
     */
    public boolean seekLocked = false;
    /**
     * Last accepted volume-bar position; it anchors the plus-or-minus 10 window in
     * onProgressChanged and is restored when a drag starts.
     */
    public int volumeBeforeDrag;
    public RelativeLayout gestureControlView;
    public View rootView;
    public CirclePageIndicator pageIndicator;
    /**
     * Read in initEvent and passed to VoiceInputController.
     */
    public int screenHeight = 0;
    public MouseSimulateView mouseSimulateView;
    public VoiceDialog voiceDialog;
    public LoadingDialog progressDialog;
    public ImageView tipsView;
    /**
     * Of these codes, only 114, 115, 116, 471, 102, 158 and 139 are sent through RemoteCommander
     * in this class; codes 4 to 8 are passed only to onMobclickAgentEvent to choose an analytics
     * label.
     */
    public static final int KEY_VOICE_DOWN = 114;
    public static final int KEY_VOICE_UP = 115;
    public static final int KEY_SLEEP = 116;
    public static final int KEY_SOURCE = 471;
    public static final int KEY_HOME = 102;
    public static final int KEY_BACK = 158;
    public static final int KEY_MENU = 139;
    public static final int KEY_VOICE_FLOAT = 4;
    public static final int KEY_VIDEO_PRE = 5;
    public static final int KEY_VIDEO_BACK = 6;
    public static final int KEY_VIDEO_FLOAT = 7;
    public static final int KEY_VOICE_INPUT = 8;
    /**
     * Shared by the click and long-click paths; it holds the last key chosen, not the key in
     * flight.
     */
    public int keyCode = 0;
    public OldVoiceDialog oldVoiceDialog;
    /**
     * Scratch value that both onClick and KeyRepeatThread overwrite before moving the volume bar.
     */
    public int currentVolume = 0;
    /**
     * True while no drag of the volume bar is active; onProgressChanged sends a volume only when
     * this is false, so bar updates coming from events are not sent back to the TV.
     */
    public boolean seekIdle = true;
    /**
     * Hold threads sleep intervalMillis + 20 per cycle, so with the default 100 a held key repeats
     * every 120 ms, about eight times a second.
     */
    public long intervalMillis = 100;
    public TextView timeText;
    public TextView nameText;
    public ImageView previousButton;
    public ImageView rewindButton;
    /**
     * Set when a drag of the progress bar starts; while true, progress events no longer move the
     * thumb, and it is cleared once the reported time comes within 100 seconds of the thumb.
     */
    public boolean userSeeking = false;
    /**
     * Kept so that repeated taps update one toast's text instead of creating a new toast each
     * time.
     */
    public Toast toast;
    public static String TAG = "GestureHomeFragment";

    public ImageView button4;
    public View controlPagerView;
    public ImageView voiceOldMethodButton;
    public ImageView voiceButton;
    public View navPagerView;
    public View progressPagerView;
    /**
     * Install info for the "com.iflytek.xiri" package, filled in by refreshVoiceButtons; its
     * version string chooses between the two voice buttons.
     */
    public APPInfo xiriApp;
    /**
     * Set to false when initRemoteVaf starts, and left false if that call throws.
     */
    public boolean remoteInitialized = true;

    /**
     * Order matters: initView must inflate the pages and assign every view field before
     * setupPagers hands the pages to the adapter and initEvent attaches listeners to them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setupPagers();
        initEvent();
    }

    /**
     * A single RemoteButtonListener serves every button, so all long presses share its one pressed
     * flag.
     */
    private void initEvent() {
        RemoteButtonListener listener = new RemoteButtonListener();
        voiceDownLayout.setOnClickListener(listener);
        voiceUpLayout.setOnClickListener(listener);
        powerButton.setOnClickListener(listener);
        button4.setOnClickListener(listener);
        homeButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        menuButton.setOnClickListener(listener);
        // A touch on the pager gets the same listener, so lifting a finger over the pager also
        // clears pressed.
        viewPager.setOnTouchListener(listener);
        voiceButton.setOnClickListener(listener);
        // Voice and volume controls get a touch listener as well as click and long-click
        // listeners, because only onTouch clears pressed on ACTION_UP or ACTION_CANCEL.
        voiceButton.setOnTouchListener(listener);
        voiceButton.setOnLongClickListener(listener);
        voiceOldMethodButton.setOnClickListener(listener);
        voiceOldMethodButton.setOnTouchListener(listener);
        voiceOldMethodButton.setOnLongClickListener(listener);
        voiceUpLayout.setOnTouchListener(listener);
        voiceDownLayout.setOnTouchListener(listener);
        voiceDownLayout.setOnLongClickListener(listener);
        voiceUpLayout.setOnLongClickListener(listener);
        previousButton.setOnClickListener(listener);
        rewindButton.setOnClickListener(listener);

        // Height of the default display in pixels, handed to VoiceInputController below.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        ImageView tvremoteInputMothodButton = (ImageView) controlPagerView.findViewById(R.id.tvremoteInputMothodButton);
        FadingTextView fadingTextView = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
        InputMethodAssistEditText inputMethodAssistEt = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
        new VoiceInputController(tvremoteInputMothodButton, fadingTextView, inputMethodAssistEt, getActivity(), screenHeight);
        // The first ACTION_DOWN on the gesture overlay hides it; returning false means the
        // listener does not consume the event.
        gestureControlView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                gestureControlView.setVisibility(View.GONE);
            }
            return false;
        });
    }

    /**
     * Registers with EventBus before anything else so the volume and progress handlers can receive
     * events. The overlay, mouse view, volume bar, pager and indicator are looked up in the
     * activity's layout rather than in rootView, while the three pages are inflated here and in
     * refreshVoiceButtons.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        pagerViews = new ArrayList<>();
        gestureControlView = (RelativeLayout) getActivity().findViewById(R.id.relative_gestureControlView);
        mouseSimulateView = (MouseSimulateView) getActivity().findViewById(R.id.mouseSimulateView);
        volumeSeekBar = (SeekBar) getActivity().findViewById(R.id.ges_seekBar);

        viewPager = (ViewPager) getActivity().findViewById(R.id.gesPager);
        pageIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.ges_divider);
        // Pages are inflated with no parent so that the pager adapter can attach them.
        controlPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.second_smart_home_pager, null);
        progressPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.third_pager_view_layout, null);

        // Must run before the home, back and menu lookups below, because it is what creates
        // navPagerView.
        refreshVoiceButtons();

        voiceUpLayout = (LinearLayout) getActivity().findViewById(R.id.ges_voice_up);
        voiceDownLayout = (LinearLayout) getActivity().findViewById(R.id.ges_voice_down);
        powerButton = (ImageView) controlPagerView.findViewById(R.id.power_btn);
        button4 = (ImageView) controlPagerView.findViewById(R.id.btn4);

        homeButton = (ImageView) navPagerView.findViewById(R.id.home);
        backButton = (ImageView) navPagerView.findViewById(R.id.back);
        menuButton = (ImageView) navPagerView.findViewById(R.id.menu);

        timeText = (TextView) progressPagerView.findViewById(R.id.pro_time);
        nameText = (TextView) progressPagerView.findViewById(R.id.pro_name);
        progressSeekBar = (SeekBar) progressPagerView.findViewById(R.id.pro_seek);
        previousButton = (ImageView) progressPagerView.findViewById(R.id.go_pre);
        rewindButton = (ImageView) progressPagerView.findViewById(R.id.go_back);
        // A max of 0 keeps both bars empty until a TvRemoteVolumeEvent or ProgressEvent supplies a
        // real range.
        volumeSeekBar.setMax(0);
        volumeSeekBar.setProgress(0);
        progressSeekBar.setMax(0);
        progressSeekBar.setProgress(0);
        refreshTipsView();
        // Attaches the seek-bar listeners, so it needs both volumeSeekBar and progressSeekBar
        // already assigned.
        whileSeek();

        // The field is replaced with a new dialog on each voice tap and set to null when the
        // dialog closes.
        progressDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
    }

    /**
     * Picks the navigation-page layout and which voice button shows. If neither package is
     * installed, the no-voice layout is used. If "com.selnolix.athena" is installed, the new
     * button is used. If only the other package is installed, an empty or null version means the
     * no-voice layout, a version below 111152 means the legacy button plus initRemoteVaf, and any
     * other version means the new button.
     */
    private void refreshVoiceButtons() {
        // Re-inflates the page on every call, including calls from onResume.
        navPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager, null);
        // The voice button fields are assigned only on the first call; later calls change the
        // visibility of those same view objects.
        if (voiceOldMethodButton == null) {
            voiceOldMethodButton = (ImageView) navPagerView.findViewById(R.id.voice_old_method_btn);
        }
        if (voiceButton == null) {
            voiceButton = (ImageView) navPagerView.findViewById(R.id.voice_btn);
        }
        xiriApp = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
        APPInfo kuplayer = AppManager.getInstance().getInstallAPP("com.selnolix.athena");
        if (xiriApp == null && kuplayer == null) {
            inflateNavPager();
        } else {
            // When both apps are installed, the one looked up as "com.selnolix.athena" wins and the
            // new voice button is shown.
            if (kuplayer != null) {
                voiceButton.setVisibility(View.VISIBLE);
                voiceOldMethodButton.setVisibility(View.GONE);
            } else if (xiriApp != null) {
                // A version string that is not a plain number makes Long.parseLong throw
                // NumberFormatException, which nothing in this method catches.
                String versionCode = xiriApp.getVersionCode();

                if (versionCode != null && !"".equals(versionCode)) {
                    // Older voice assistant versions need the legacy voice input
                    if (Long.parseLong(versionCode) < 111152L) {
                        voiceButton.setVisibility(View.GONE);
                        voiceOldMethodButton.setVisibility(View.VISIBLE);
                        initRemoteVaf();
                    } else {
                        voiceButton.setVisibility(View.VISIBLE);
                        voiceOldMethodButton.setVisibility(View.GONE);
                    }
                } else {
                    inflateNavPager();
                }
            } else {
                inflateNavPager();
            }
        }
    }

    /**
     * Swaps navPagerView for a layout with no voice buttons; voiceButton and voiceOldMethodButton
     * keep the views found earlier.
     */
    private void inflateNavPager() {
        navPagerView = LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager_no_voice, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // tipsView is found here because refreshTipsView, which runs from onResume, needs it.
        rootView = inflater.inflate(R.layout.new_gesture_home_layout, null);
        tipsView = (ImageView) rootView.findViewById(R.id.tipsView);
        return rootView;
    }

    /**
     * Nulling the static bar stops the volume handler and resetSeekBar from using a view that is
     * being destroyed; unregistering ends delivery to both onMessageEvent handlers.
     */
    @Override
    public void onDestroy() {
        volumeSeekBar = null;
        seekIdle = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Max is set before progress because SeekBar clamps progress to max; with max still 0, a
     * volume of 30 would be clamped to 0. Because seekIdle is true outside a drag, the resulting
     * onProgressChanged only updates volumeBeforeDrag and sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(TvRemoteVolumeEvent TvRemoteVolumeEvent) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(TvRemoteVolumeEvent.getMaxVol());
            volumeSeekBar.setProgress(TvRemoteVolumeEvent.getVol());
        }
    }

    /**
     * The order of the adds sets the page indexes: 0 is the control page, 1 navigation and 2
     * playback. An offscreen limit of 2 keeps all three pages alive, and the indicator is
     * installed as the pager's change listener so it follows swipes.
     */
    private void setupPagers() {
        pagerViews.add(controlPagerView);
        pagerViews.add(navPagerView);
        pagerViews.add(progressPagerView);
        viewPager.setAdapter(new MenuAdapter(pagerViews, getActivity()));
        pageIndicator.setViewPager(viewPager);
        // Clears any listener on the indicator before the indicator becomes the pager's own
        // listener.
        pageIndicator.setOnPageChangeListener(null);
        viewPager.setOnPageChangeListener(pageIndicator);
        viewPager.setOffscreenPageLimit(2);

        // Opens on the playback page with the current title while something is playing, and on the
        // navigation page otherwise.
        if (AppConstants.isPlaying) {
            viewPager.setCurrentItem(2);
            nameText.setText(AppConstants.playingName);
        } else {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * Maps a key code to a label string and reports it to Analytics and RemoteModeReporter; a code
     * with no case is reported with an empty label. It returns at once when the fragment is
     * detached, since getResources and getActivity need an attached activity. KeyRepeatThread
     * calls it from a background thread.
     */
    public void onMobclickAgentEvent(int keyCode) {
        if (getActivity() == null) {
            return;
        }
        String keyName = "";
        switch (keyCode) {
            case KEY_VOICE_UP:
                keyName = getResources().getString(
                        R.string.umeng_keyname_voice_up);
                break;
            case KEY_VOICE_DOWN:
                keyName = getResources().getString(
                        R.string.umeng_keyname_voice_down);
                break;
            case KEY_BACK:
                keyName = getResources().getString(R.string.umeng_keyname_back);
                break;
            case KEY_MENU:
                keyName = getResources().getString(R.string.umeng_keyname_menu);
                break;
            case KEY_SLEEP:
                keyName = getResources().getString(R.string.umeng_keyname_sleep);
                break;
            case KEY_HOME:
                keyName = getResources().getString(R.string.umeng_keyname_home);
                break;
            case KEY_VOICE_FLOAT:
                keyName = getResources().getString(
                        R.string.umeng_keyname_voice_float);
                break;
            case KEY_VIDEO_PRE:
                keyName = getResources().getString(
                        R.string.umeng_keyname_video_pre);
                break;
            case KEY_VIDEO_BACK:
                keyName = getResources().getString(
                        R.string.umeng_keyname_video_back);
                break;
            case KEY_VIDEO_FLOAT:
                keyName = getResources().getString(
                        R.string.umeng_keyname_video_float);
                break;
            case KEY_SOURCE:
                keyName = getResources().getString(R.string.umeng_keyname_source);
                break;
            case KEY_VOICE_INPUT:
                keyName = getResources().getString(R.string.umeng_keyname_voice_input);
                break;
            default:
                break;
        }

        Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", keyName);
        if (getActivity() != null) {
            RemoteModeReporter.remoteMode("鼠标模式", keyName, getActivity());
        }
    }

    /**
     * Resetting seekIdle means a volume drag cut short by the pause does not leave volume sending
     * enabled.
     */
    @Override
    public void onPause() {
        super.onPause();
        seekIdle = true;
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Rebuilds the voice setup and resets the playback page to placeholders until the next
     * ProgressEvent arrives.
     */
    @Override
    public void onResume() {
        refreshVoiceButtons();
        progressSeekBar.setMax(0);
        progressSeekBar.setProgress(0);
        nameText.setText(getString(R.string.no_data));
        timeText.setText(getString(R.string.control_time) + "/"
                + getString(R.string.control_time));
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        refreshTipsView();
    }

    /**
     * The tip shows when there is no network manager or the device is offline; any exception is
     * printed and swallowed, leaving the tip's visibility unchanged.
     */
    public void refreshTipsView() {
        try {
            if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the key and then logs it, both on the calling thread, which may be KeyRepeatThread.
     */
    public void sentKeyValue(int keyCode) {
        RemoteCommander.sendARCmd(keyCode);
        onMobclickAgentEvent(keyCode);
    }

    /**
     * Sets the drawable first and then calls resetBackground on the mouse view.
     */
    public void setMouseBackground() {
        mouseSimulateView.setBackgroundResource(R.drawable.home_mouse_simulate_bg2);
        mouseSimulateView.resetBackground();
    }

    /**
     * Static, so it can be called without a fragment instance; it does nothing once onDestroy has
     * cleared the field.
     */
    public static void resetSeekBar() {
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(0);
            volumeSeekBar.setProgress(0);
        }
    }

    /**
     * Installs both seek-bar listeners: the volume bar sends live volume during a drag, while the
     * progress bar sends one seek only when the finger lifts.
     */
    public void whileSeek() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekIdle = true;
                seekLocked = false;
                onMobclickAgentEvent(KEY_VOICE_FLOAT);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb back to the last accepted value, so touching the bar far from
                // the thumb does not jump the volume. Since seekIdle is already false, the
                // resulting onProgressChanged sends that same volume unless the bar is locked.
                seekIdle = false;
                seekBar.setProgress(volumeBeforeDrag);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // While no drag is active, every change, including those set from events or button
                // taps, becomes the new anchor.
                if (seekIdle) {
                    volumeBeforeDrag = progress;
                }
                // Jumps of more than 10 steps lock the volume for the rest of the drag
                if (progress <= volumeBeforeDrag + 10 && progress >= volumeBeforeDrag - 10) {
                    seekBar.setProgress(progress);
                    volumeBeforeDrag = progress;
                    if (seekIdle == false && seekLocked == false) {
                        RemoteCommander.setVolume(progress);
                    }
                } else {
                    seekLocked = true;
                    seekBar.setProgress(volumeBeforeDrag);
                }
            }
        });

        // The bar counts in seconds, because onMessageEvent sets its max and progress in seconds.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position reported during a drag; onStopTrackingTouch turns it into
            // milliseconds.
            public int seekTarget;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (AppConstants.isPlaying) {
                    // For example, a thumb released at 90 sends seekPos(90000).
                    MediaPlayerControl.seekPos(seekTarget * 1000);
                    onMobclickAgentEvent(KEY_VIDEO_FLOAT);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (AppConstants.isPlaying) {
                    userSeeking = true;
                } else {
                    // When nothing is playing, a max of 0 pins the thumb at 0, and the
                    // placeholders plus a toast tell the user there is nothing to seek.
                    seekBar.setMax(0);
                    nameText.setText(getResources().getString(R.string.no_tv));
                    timeText.setText("00:00:00");
                    if (toast == null) {
                        toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_tv), Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(getActivity().getResources().getString(R.string.no_tv));
                    }
                    toast.show();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                seekTarget = progress;
            }
        });

    }

    /**
     * Event times arrive in milliseconds and are cut to whole seconds; a total of 0 shows the
     * placeholders. For example, a current time of 3725 s is shown as 01:02:05 (3725 / 3600 = 1,
     * 125 / 60 = 2, remainder 5), and a total of 5400 s as 01:30:00.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ProgressEvent playbackProgressEvent) {
        if (progressPagerView != null) {
            int mCurrent = playbackProgressEvent.getmCurrentTime() / 1000;
            int mTotal = playbackProgressEvent.getmTotalTime() / 1000;
            if (mTotal == 0) {
                nameText.setText(getString(R.string.no_data));
                timeText.setText(getString(R.string.control_time) + "/"
                        + getString(R.string.control_time));
                progressSeekBar.setProgress(0);
            } else {
                nameText.setText(playbackProgressEvent.getmName());
                timeText.setText(String.format("%02d:%02d:%02d", mCurrent / 3600, (mCurrent % 3600) / 60, mCurrent % 60) + "/" + String.format("%02d:%02d:%02d", mTotal / 3600, (mTotal % 3600) / 60, (mTotal % 60)));
                // Max is set before progress so the new position is not clamped to the previous
                // max.
                progressSeekBar.setMax(mTotal);
                if (userSeeking == false) {
                    progressSeekBar.setProgress(mCurrent);
                }
                // After a seek, the thumb resumes following playback once the reported time is
                // within 100 seconds of it; for example, a thumb at 600 and a report of 550 differ
                // by 50, so userSeeking is cleared.
                if (Math.abs(mCurrent - progressSeekBar.getProgress()) < 100) {
                    userSeeking = false;
                }
            }
        }
    }

    /**
     * Runs only for the legacy voice path and starts RemoteVAF with the connected device's IP. If
     * there is no network manager, no device, no IP or no activity, it skips the call and still
     * sets remoteInitialized to true.
     */
    private void initRemoteVaf() {
        remoteInitialized = false;
        try {
            if (MyApplication.networkManager != null && MyApplication.networkManager.getConnectDevInfo() != null) {
                String ip = MyApplication.networkManager.getConnectDevInfo().getIp();
                if (ip != null && getActivity() != null) {
                    RemoteVAF.init(getActivity().getApplicationContext(), ip);
                }
            }
            remoteInitialized = true;
        } catch (Exception e) {
            remoteInitialized = false;
            e.printStackTrace();
        }
    }

    /**
     * pressed is volatile because the UI thread writes it while KeyRepeatThread and the hold
     * threads read it in their loops.
     */
    public class RemoteButtonListener implements View.OnClickListener, View.OnTouchListener
        , View.OnLongClickListener {

        public volatile boolean pressed = false;

        /**
         * Each handler is created with no Looper argument while initEvent runs, so handleMessage
         * runs on that thread's looper. The message what value 1 shows the dialog, and 2 dismisses
         * it and sets the field to null.
         */
        public Handler progressDialogHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        // Depends on onClick having stored a new dialog before starting
                        // ProgressDialogThread.
                        progressDialog.show();
                        break;
                    case 2:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog.cancel();
                            progressDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Uses the same show and dismiss protocol as progressDialogHandler, but for the dialog
         * that OldVoiceHoldThread opens.
         */
        public Handler oldVoiceDialogHandler = new Handler() {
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
                    default:
                        break;
                }
            }
        };

        /**
         * Uses the same protocol for the dialog opened by VoiceHoldThread.
         */
        public Handler voiceDialogHandler = new Handler() {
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
                    default:
                        break;
                }
            }
        };

        /**
         * A click is ignored while pressed is true, that is, while a long press is still being
         * held.
         */
        @Override
        public void onClick(View v) {
            if (pressed) {
                return;
            }
            switch (v.getId()) {
                case R.id.power_btn:
                    // When the screen-sleep business flag equals 1, sleep is sent at once with the
                    // close-screen label, and a one-time tip is shown on first use. Otherwise a
                    // confirm dialog asks first, and only its positive button sends the key,
                    // logged with the sleep label.
                    keyCode = KEY_SLEEP;
                    BusinessCode mBusinessCode = MyApplication.instance.businessCode;
                    if (mBusinessCode != null && (mBusinessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) == 1)) {
                        // The first-use flag lives in the "Sleep" preferences file, and
                        // markSleepTipShown clears it right after the toast.
                        if (isSleepFirstRun()) {
                            Toast.makeText(getActivity(),
                                    getActivity().getResources().getString(R.string.ns_sleep_tips),
                                    Toast.LENGTH_LONG).show();
                            markSleepTipShown();
                        }
                        RemoteCommander.sendARCmd(KEY_SLEEP);
                        Analytics.onEvent(
                                getActivity().getApplicationContext(),
                                "Remote_Other_Buttons", "Button_Type",
                                getActivity()
                                        .getResources()
                                        .getString(
                                                R.string.umeng_keyname_close_screen));
                        RemoteModeReporter.remoteMode(
                                "鼠标模式",
                                getActivity()
                                        .getResources()
                                        .getString(
                                                R.string.umeng_keyname_close_screen),
                                getActivity());
                    } else {
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
                                getActivity());
                        builder.setMessage(getActivity().getResources().getString(
                                R.string.want_to_sleep));
                        builder.setTitle("提示");
                        builder.setPositiveButton(
                                getActivity().getResources().getString(
                                        R.string.ns_go_ok),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    RemoteCommander.sendARCmd(KEY_SLEEP);
                                    Analytics.onEvent(
                                            getActivity().getApplicationContext(),
                                            "Remote_Other_Buttons",
                                            "Button_Type",
                                            getActivity()
                                                    .getResources()
                                                    .getString(
                                                            R.string.umeng_keyname_sleep));
                                    RemoteModeReporter
                                            .remoteMode(
                                                    "鼠标模式",
                                                    getActivity()
                                                            .getResources()
                                                            .getString(
                                                                    R.string.umeng_keyname_sleep),
                                                    getActivity());
                                });
                        builder.setNegativeButton(
                                getActivity().getResources().getString(
                                        R.string.cancel),
                                (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                    }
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
                case R.id.ges_voice_up:
                    keyCode = KEY_VOICE_UP;
                    // The bar is moved one step locally before the key is sent, so the UI updates
                    // at once; SeekBar clamps at its max, and because seekIdle is true the change
                    // only moves the anchor.
                    currentVolume = volumeSeekBar.getProgress();
                    currentVolume++;
                    volumeSeekBar.setProgress(currentVolume);
                    sentKeyValue(keyCode);
                    break;
                case R.id.ges_voice_down:
                    keyCode = KEY_VOICE_DOWN;
                    currentVolume = volumeSeekBar.getProgress();
                    // At 0 the bar is not moved, but the volume-down key is still sent.
                    if (currentVolume != 0) {
                        currentVolume--;
                        volumeSeekBar.setProgress(currentVolume);
                    }
                    sentKeyValue(keyCode);
                    break;
                // go_pre calls forwardAndRewind(false) and go_back calls forwardAndRewind(true);
                // each is logged under its own analytics code.
                case R.id.go_pre:
                    MediaPlayerControl.forwardAndRewind(false);
                    onMobclickAgentEvent(KEY_VIDEO_PRE);
                    break;
                case R.id.go_back:
                    MediaPlayerControl.forwardAndRewind(true);
                    onMobclickAgentEvent(KEY_VIDEO_BACK);
                    break;
                case R.id.voice_old_method_btn:
                    // Both voice buttons create a new loading dialog on every tap, and
                    // ProgressDialogThread shows it for about one second.
                    progressDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new ProgressDialogThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                case R.id.voice_btn: {
                    progressDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new ProgressDialogThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                }
                // Same effect as sentKeyValue(KEY_SOURCE), with the code also kept in keyCode.
                case R.id.btn4:
                    keyCode = KEY_SOURCE;
                    RemoteCommander.sendARCmd(keyCode);
                    onMobclickAgentEvent(keyCode);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // pressed stays true until ACTION_UP or ACTION_CANCEL reaches onTouch, which ends the
            // hold threads started below.
            pressed = true;
            // Voice buttons create their dialog here, before starting a thread that shows it and
            // closes it once the button is released; volume buttons start a thread that repeats
            // the key.
            switch (v.getId()) {
                case R.id.voice_btn: {
                    voiceDialog = new VoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new VoiceHoldThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                }
                case R.id.voice_old_method_btn:
                    oldVoiceDialog = new OldVoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new OldVoiceHoldThread().start();
                    break;
                case R.id.ges_voice_up:
                    keyCode = KEY_VOICE_UP;
                    new KeyRepeatThread(keyCode).start();
                    break;
                case R.id.ges_voice_down:
                    keyCode = KEY_VOICE_DOWN;
                    new KeyRepeatThread(keyCode).start();
                    break;
            }
            // A long press on a volume button is consumed, so no extra step follows on release.
            return v.getId() == R.id.ges_voice_up || v.getId() == R.id.ges_voice_down;
        }

        /**
         * Returning false leaves the event unconsumed, so the view's own click and long-click
         * detection still run.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }
            return false;
        }

        // Repeats the volume key while the button is held
        public class KeyRepeatThread extends Thread {
            /**
             * Copied from the constructor; it shadows the fragment's keyCode field inside this
             * thread.
             */
            public int keyCode = 0;

            public KeyRepeatThread(int keyCode) {
                this.keyCode = keyCode;
            }

            @Override
            public void run() {
                // Each cycle moves the bar one step, sends the key and sleeps 120 ms with the
                // default interval; holding for 1.2 s gives about ten sends.
                while (pressed) {
                    if (keyCode == KEY_VOICE_DOWN) {
                        currentVolume = volumeSeekBar.getProgress();
                        if (currentVolume != 0) {
                            currentVolume--;
                            volumeSeekBar.setProgress(currentVolume);
                        }
                        sentKeyValue(keyCode);
                    } else {
                        if (keyCode == KEY_VOICE_UP) {
                            currentVolume = volumeSeekBar.getProgress();
                            currentVolume++;
                            volumeSeekBar.setProgress(currentVolume);
                            sentKeyValue(keyCode);
                        }
                    }
                    try {
                        Thread.sleep(intervalMillis + 20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }

        /**
         * Shows the loading dialog, waits a fixed second, then closes it; both steps go through
         * the handler, so the dialog is touched only on the handler's thread.
         */
        public class ProgressDialogThread extends Thread {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                progressDialogHandler.sendMessage(message);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message1 = new Message();
                message1.what = 2;
                progressDialogHandler.sendMessage(message1);
                super.run();
            }
        }


        /**
         * Shows the legacy voice dialog, polls pressed every 120 ms and queues the dismiss after
         * release, so the dialog can stay open up to one interval after the finger lifts.
         */
        public class OldVoiceHoldThread extends Thread {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                oldVoiceDialogHandler.sendMessage(message);
                while (pressed) {
                    try {
                        Thread.sleep(intervalMillis + 20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                Message message1 = new Message();
                message1.what = 2;
                oldVoiceDialogHandler.sendMessage(message1);
                super.run();
            }
        }

        /**
         * Works like OldVoiceHoldThread, and also posts a VoiceEndEvent to EventBus after queuing
         * the dismiss.
         */
        public class VoiceHoldThread extends Thread {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                voiceDialogHandler.sendMessage(message);
                while (pressed) {
                    try {
                        Thread.sleep(intervalMillis + 20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                Message message1 = new Message();
                message1.what = 2;
                voiceDialogHandler.sendMessage(message1);
                EventBus.getDefault().post(new VoiceEndEvent());
                super.run();
            }
        }
    }

    /**
     * Reads "isFirst" from the private "ModeTip" preferences file (mode 0 is
     * Context.MODE_PRIVATE); it stays true until markModeTipShown writes false.
     */
    private boolean isModeTipFirstRun() {
        SharedPreferences sp = getActivity()
                .getSharedPreferences(
                        "ModeTip",
                        0);
        return sp.getBoolean("isFirst", true);
    }

    /**
     * Returns true until markSleepTipShown has run once on this install.
     */
    private boolean isSleepFirstRun() {
        SharedPreferences sp = getActivity()
                .getSharedPreferences(
                        "Sleep",
                        0);
        return sp.getBoolean("isFirst", true);
    }

    /**
     * commit writes synchronously, so a later isModeTipFirstRun already sees false.
     */
    private void markModeTipShown() {
        SharedPreferences sp = getActivity()
                .getSharedPreferences(
                        "ModeTip",
                        0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    /**
     * Uses a synchronous commit, so the sleep tip is not shown again even if the next power tap
     * follows immediately.
     */
    private void markSleepTipShown() {
        SharedPreferences sp = getActivity()
                .getSharedPreferences(
                        "Sleep",
                        0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }
}
