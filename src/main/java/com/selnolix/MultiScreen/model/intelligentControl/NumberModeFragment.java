/*
 * Runs a remote-control screen with a three-page pager, a volume seek bar, a media progress bar
 * and a generated 0–9 keypad. onActivityCreated has to call initView, setupPager and initEvent in
 * that order, because each one uses views that the one before it looked up. After that it builds
 * the keypad. Key presses go to RemoteCommander.sendARCmd through sentKeyValue and are then logged
 * by onMobclickAgentEvent. Volume and playback state come back as EventBus events that update the
 * two seek bars. ButtonListener keeps one longPressed flag that its background threads poll, and
 * those threads post to Handlers that show and dismiss the dialogs.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selnolix.MultiScreen.data.entity.BusinessCode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppManager;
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
import unnamed.Analytics;

/**
 * The fragment gets its layout from onCreateView, but most of its controls are looked up in the
 * activity or in page layouts it inflates itself.
 */
public class NumberModeFragment extends Fragment {

    /**
     * Codes passed to RemoteCommander.sendARCmd. The digits run 2 for 1 up to 10 for 9, with 11
     * for 0, and onMobclickAgentEvent depends on that contiguous range to turn a code back into
     * its digit.
     */
    public final static int KEY_VOICE_DOWN = 114;
    public final static int KEY_VOICE_UP = 115;
    public final static int KEY_SLEEP = 116;
    public final static int KEY_SOURCE = 471;
    public final static int KEY_HOME = 102;
    public final static int KEY_BACK = 158;
    public final static int KEY_MENU = 139;
    public final static int KEY_DIGIT_1 = 2;
    public final static int KEY_DIGIT_2 = 3;
    public final static int KEY_DIGIT_3 = 4;
    public final static int KEY_DIGIT_4 = 5;
    public final static int KEY_DIGIT_5 = 6;
    public final static int KEY_DIGIT_6 = 7;
    public final static int KEY_DIGIT_7 = 8;
    public final static int KEY_DIGIT_8 = 9;
    public final static int KEY_DIGIT_9 = 10;
    public final static int KEY_DIGIT_0 = 11;

    /**
     * These three values are never sent as keys in this class; they only pick analytics labels in
     * onMobclickAgentEvent.
     */
    public final static int KEY_VOICE_FLOAT = 1001;
    public final static int KEY_VIDEO_FLOAT = 1002;
    public final static int KEY_VOICE_INPUT = 1003;
    public static String TAG = "NumberModeFragment";
    /**
     * Static so that resetSeekBar can clear it without an instance. onDestroy sets it back to
     * null, and resetSeekBar and the volume event handler both check for null before using it.
     */
    public static SeekBar volumeSeek;
    public LinearLayout voiceUpButton, voiceDownButton;
    public ImageView powerButton, sourceButton, homeButton, backButton, menuButton, prevButton, nextButton;
    public ImageView voiceButton, voiceOldButton;
    public VoiceDialog voiceDialog;

    public OldVoiceDialog voiceOldDialog;
    public LoadingDialog loadingDialog;
    /**
     * Set when a drag jumps too far from targetVolume. It stays true until the finger lifts, so
     * the rest of that drag sends no volume commands.
     */
    public boolean suppressVolume = false;
    /**
     * targetVolume is the last accepted volume-bar position and the anchor for the ±10 jump
     * filter. keyCode holds the last key ButtonListener handled. volumeProgress is scratch space
     * for the step-by-one volume updates.
     */
    public int targetVolume, screenHeight = 0, keyCode = 0, volumeProgress = 0;
    /**
     * True while the user is not dragging the volume bar. In that state, programmatic progress
     * changes only move targetVolume and send nothing.
     */
    public boolean seekEnabled = true;
    public List<View> pageViews;
    public View remotePage, firstPage, thirdPage;
    public SeekBar progressSeek;
    public long delayMs = 100;
    public TextView timeText, nameText;
    /**
     * Set while the user drags the media bar, so that incoming ProgressEvents don't yank the thumb
     * back. It is cleared once the reported time comes within 100 seconds of the bar.
     */
    public boolean progressLocked = false;
    public ViewPager pager;
    public ImageView offlineTips;
    public APPInfo xiriApp;
    public CirclePageIndicator pageIndicator;
    public Toast toast;
    /**
     * Written only by initRemoteVAF.
     */
    public boolean remoteConnected = true;
    public GridLayout numberGrid;
    public View rootView;

    /**
     * Index i is both the button id and the grid slot. Indices 0–8 are digits 1–9 and index 9 is
     * digit 0, matching the switch in numberClickListener.
     */
    public int[] numberDrawables = {R.drawable.number_1_selector, R.drawable.number_2_selector, R.drawable.number_3_selector,
            R.drawable.number_4_selector, R.drawable.number_5_selector, R.drawable.number_6_selector, R.drawable.number_7_selector,
            R.drawable.number_8_selector, R.drawable.number_9_selector, R.drawable.number_0_selector};

    /**
     * The switch works on the numeric ids 0–9 that onActivityCreated gives the generated buttons,
     * not on resource ids. Id i sends digit i+1, and id 9 sends 0.
     */
    public View.OnClickListener numberClickListener = (view) -> {
            switch (view.getId()) {
                case 0:
                    Log.i(TAG, "1");
                    disableKeypad(0);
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
                    Log.i(TAG, "0");
                    sentKeyValue(KEY_DIGIT_0);
                    break;
                default:
                    break;
            }

    };
    public View backButton1;

    /**
     * Lets other code clear the volume bar by setting both max and progress to 0. Once onDestroy
     * has nulled the field, this does nothing.
     */
    public static void resetSeekBar() {
        if (volumeSeek != null) {
            volumeSeek.setMax(0);
            volumeSeek.setProgress(0);
        }
    }

    /**
     * A single ButtonListener serves every control, so they all share its longPressed flag and its
     * Handlers. This must run after initView, because every field it touches is assigned there.
     */
    private void initEvent() {
        ButtonListener btnListener = new ButtonListener();
        voiceDownButton.setOnClickListener(btnListener);
        voiceUpButton.setOnClickListener(btnListener);
        powerButton.setOnClickListener(btnListener);
        sourceButton.setOnClickListener(btnListener);
        voiceUpButton.setOnTouchListener(btnListener);
        voiceDownButton.setOnTouchListener(btnListener);

        voiceDownButton.setOnLongClickListener(btnListener);
        voiceUpButton.setOnLongClickListener(btnListener);

        // The pager gets the touch listener too, so lifting a finger over the pager also stops any
        // repeat or voice thread that is running.
        pager.setOnTouchListener(btnListener);

        voiceButton.setOnTouchListener(btnListener);
        voiceButton.setOnLongClickListener(btnListener);

        voiceOldButton.setOnClickListener(btnListener);
        voiceOldButton.setOnTouchListener(btnListener);
        voiceOldButton.setOnLongClickListener(btnListener);

        homeButton.setOnClickListener(btnListener);
        backButton.setOnClickListener(btnListener);
        menuButton.setOnClickListener(btnListener);
        voiceButton.setOnClickListener(btnListener);
        prevButton.setOnClickListener(btnListener);
        nextButton.setOnClickListener(btnListener);

        ImageView input = (ImageView) remotePage.findViewById(R.id.tvremoteInputMothodButton);
        FadingTextView fadingTextView = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
        InputMethodAssistEditText editText = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);

        // The window's display height is stored in screenHeight and handed to
        // VoiceInputController.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The controller is built with the input button, fading text and edit text, and this class
        // keeps no reference to it.
        new VoiceInputController(input, fadingTextView, editText, getActivity(), screenHeight);
    }

    /**
     * Finds or inflates every view the fragment uses and registers for EventBus. Registration is
     * undone in onDestroy.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        pageViews = new ArrayList<>();
        // These views are searched in the activity's whole view tree, not only in rootView.
        volumeSeek = (SeekBar) getActivity().findViewById(R.id.new_num_seekBar);
        pager = (ViewPager) getActivity().findViewById(R.id.new_numPager);
        pageIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.new_num_divider);

        // Pages are inflated with no parent; the MenuAdapter set up in setupPager is what places
        // them in the pager.
        remotePage = LayoutInflater.from(getActivity()).inflate(R.layout.second_smart_home_pager, null);

        thirdPage = LayoutInflater.from(getActivity()).inflate(R.layout.third_pager_view_layout, null);

        // This has to come before the homeButton, backButton and menuButton lookups, because it is
        // the method that assigns firstPage.
        refreshVoiceButtons();

        voiceUpButton = (LinearLayout) getActivity().findViewById(R.id.new_num_voice_up);
        voiceDownButton = (LinearLayout) getActivity().findViewById(R.id.new_num_voice_down);
        powerButton = (ImageView) remotePage.findViewById(R.id.power_btn);
        sourceButton = (ImageView) remotePage.findViewById(R.id.btn4);
        homeButton = (ImageView) firstPage.findViewById(R.id.home);
        backButton = (ImageView) firstPage.findViewById(R.id.back);
        menuButton = (ImageView) firstPage.findViewById(R.id.menu);

        timeText = (TextView) thirdPage.findViewById(R.id.pro_time);
        nameText = (TextView) thirdPage.findViewById(R.id.pro_name);
        progressSeek = (SeekBar) thirdPage.findViewById(R.id.pro_seek);
        prevButton = (ImageView) thirdPage.findViewById(R.id.go_pre);
        nextButton = (ImageView) thirdPage.findViewById(R.id.go_back);

        // Both bars start at max 0 until a TvRemoteVolumeEvent or ProgressEvent supplies real
        // ranges.
        volumeSeek.setMax(0);
        volumeSeek.setProgress(0);
        progressSeek.setMax(0);
        progressSeek.setProgress(0);
        refreshTipsView();
        // Must follow the lookups of volumeSeek and progressSeek, since it attaches listeners to
        // both.
        whileSeek();

        loadingDialog = new LoadingDialog(this.getContext(), R.style.dialog_custom);

    }

    private void disableKeypad(int downKeyCode) {
        for (int i = 0; i < 10; i++) {
            if (i != downKeyCode) {
                // The view searched for is the one with id 0, the generated keypad button for
                // digit 1. The loop returns as soon as i equals downKeyCode.
                getActivity().findViewById(0).setEnabled(false);
                continue;
            }
            return;
        }
    }

    private void enableKeypad() {
        getActivity().findViewById(0).setEnabled(true);
    }

    /**
     * Page order is fixed: index 0 is remotePage, index 1 is firstPage, index 2 is thirdPage, the
     * media page.
     */
    private void setupPager() {
        pageViews.add(remotePage);
        pageViews.add(firstPage);
        pageViews.add(thirdPage);
        pager.setAdapter(new MenuAdapter(pageViews, getActivity()));
        pageIndicator.setViewPager(pager);
        pageIndicator.setOnPageChangeListener(null);
        // The indicator is installed as the pager's page-change listener so its dots follow the
        // swipes, and its own forwarding listener is set to null.
        pager.setOnPageChangeListener(pageIndicator);
        // A limit of 2 keeps all three pages alive, so the views looked up in initView stay
        // attached whichever page is showing.
        pager.setOffscreenPageLimit(2);
        // When connected, the pager opens on the media page and shows the device name; otherwise
        // it opens on firstPage.
        if (AppConstants.isConnected) {
            pager.setCurrentItem(2);
            nameText.setText(AppConstants.deviceName);
        } else {
            pager.setCurrentItem(1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because initEvent and the keypad loop look things up in it and add
        // buttons to it later.
        rootView = inflater.inflate(R.layout.new_number_control_layout, null);
        numberGrid = (GridLayout)rootView.findViewById(R.id.number_layout);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters because each step uses fields the previous one set, as noted at
        // initEvent.
        initView();
        setupPager();
        initEvent();

        // Builds ten square buttons at runtime, one per entry in numberDrawables, and places them
        // in a 3-column grid.
        for (int i = 0; i < numberDrawables.length; i++) {
            Button button = new Button(rootView.getContext());
            button.setId(i);
            button.setOnClickListener(numberClickListener);
            button.setBackgroundResource(numberDrawables[i]);
            GridLayout.Spec rowSpec;
            GridLayout.Spec columnSpec;
            // the last key (0) sits alone in the middle of the fourth row
            if (i + 1 == numberDrawables.length) {
                rowSpec = GridLayout.spec(3);
                columnSpec = GridLayout.spec(1);
            } else {
                // Digits fill rows left to right. For example, i = 4 (digit 5) goes to row 1,
                // column 1, and i = 8 (digit 9) goes to row 2, column 2.
                rowSpec = GridLayout.spec(i / 3);
                columnSpec = GridLayout.spec(i % 3);
            }
            // Display metrics are read again on every pass; each pass uses only the screen width.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int widthPx = dm.widthPixels;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            // Margins are scaled from a 1080-pixel-wide reference. On a 720-pixel screen this
            // gives side margins of 23, top and bottom margins of 14, and 144-pixel square buttons
            // from the 0.2 factor.
            params.leftMargin = (int) (35.0 / 1080.0 * widthPx);
            params.rightMargin = (int) (35.0 / 1080.0 * widthPx);
            params.topMargin = (int) (21.0 / 1080.0 * widthPx);
            params.bottomMargin = (int) (21.0 / 1080.0 * widthPx);
            params.width = (int) (widthPx * 0.2);
            params.height = (int) (widthPx * 0.2);
            numberGrid.addView(button, params);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference stops resetSeekBar and late volume events from touching a
        // destroyed view. Unregistering pairs with the register call in initView.
        volumeSeek = null;
        seekEnabled = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies the volume range and level that arrive in TvRemoteVolumeEvent. seekEnabled is
     * normally true here, so the resulting onProgressChanged only updates targetVolume and sends
     * no command.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(TvRemoteVolumeEvent event) {
        if (volumeSeek != null) {
            volumeSeek.setMax(event.getMaxVol());
            volumeSeek.setProgress(event.getVol());
        }
    }

    /**
     * Maps a key code to a label and reports it to analytics. Digits go to one event name and
     * every other code goes to a second event name plus a RemoteModeReporter call. It returns
     * early when the fragment is detached.
     */
    public void onMobclickAgentEvent(int keyCode) {
        if (getActivity() == null) {
            return;
        }
        String eventKeyName = "";
        if ((keyCode <= KEY_DIGIT_0) && (keyCode >= KEY_DIGIT_1)) {
            int number = keyCode;
            // Worked example: KEY_DIGIT_5 is 6, so the label uses 6 − 1 = 5. KEY_DIGIT_0 is 11,
            // which is first turned into 1, so the label uses 0.
            if (number == KEY_DIGIT_0) {
                number = KEY_DIGIT_0 - 10;
            }
            eventKeyName = String.format(getResources().getString(R.string.umeng_keyname_number), number - 1);
            Analytics.onEvent(getActivity().getApplicationContext(), "Rmote_Number_Mode", "Button_Type", eventKeyName);
        } else {
            switch (keyCode) {
                case KEY_VOICE_UP:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_voice_up);
                    break;
                case KEY_VOICE_DOWN:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_voice_down);
                    break;
                case KEY_VOICE_FLOAT:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_voice_float);
                    break;
                case KEY_VIDEO_FLOAT:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_video_float);
                    break;
                case KEY_VOICE_INPUT:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_voice_input);
                    break;
                case KEY_SOURCE:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_source);
                    break;
                case KEY_SLEEP:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_sleep);
                    break;
                case KEY_HOME:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_home);
                    break;
                case KEY_BACK:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_back);
                    break;
                case KEY_MENU:
                    eventKeyName = getResources().getString(R.string.umeng_keyname_menu);
                    break;
                default:
                    break;
            }
            // A code that matches no case is still reported, with an empty label.
            Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", eventKeyName);
            if (getActivity() != null) {
                RemoteModeReporter.remoteMode("数字模式", eventKeyName, getActivity());
            }
        }

    }

    @Override
    public void onResume() {
        // Re-checks the voice app and resets the media page to its placeholder texts and an empty
        // bar until the next ProgressEvent arrives.
        refreshVoiceButtons();
        progressSeek.setMax(0);
        progressSeek.setProgress(0);
        nameText.setText(getString(R.string.no_data));
        timeText.setText(getString(R.string.control_time) + "/" + getString(R.string.control_time));
        super.onResume();
    }

    /**
     * Shows offlineTips when there is no network manager or the device is offline, and hides it
     * otherwise. Any exception is caught and printed, so initView carries on.
     */
    public void refreshTipsView() {
        try {
            if ((null != MyApplication.networkManager) && MyApplication.networkManager.getDevOnlineState()) {
                offlineTips.setVisibility(View.GONE);
            } else {
                offlineTips.setVisibility(View.VISIBLE);
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * The command is sent first and then logged, so a failure in analytics can't stop the key from
     * going out.
     */
    public void sentKeyValue(int keyCode) {
        RemoteCommander.sendARCmd(keyCode);
        onMobclickAgentEvent(keyCode);
    }

    /**
     * Wires both seek bars. The volume bar filters out large jumps and sends volume changes live.
     * The media bar sends a single seek when the finger lifts.
     */
    public void whileSeek() {
        volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekEnabled = true;
                suppressVolume = false;
                onMobclickAgentEvent(KEY_VOICE_FLOAT);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb back to the tracked volume so that a touch landing far away
                // doesn't cause a jump. While seekEnabled is false, targetVolume changes only
                // through the filter below.
                seekEnabled = false;
                seekBar.setProgress(targetVolume);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Outside a drag (for example, during event-driven updates), any new value is
                // accepted as the new anchor before the filter runs.
                if (seekEnabled) {
                    targetVolume = progress;
                }

                // jumps of more than 10 steps from the tracked volume are rejected
                if ((progress <= targetVolume + 10) && (progress >= targetVolume - 10)) {
                    seekBar.setProgress(progress);
                    targetVolume = progress;
                    // Commands go out only during a user drag that hasn't tripped the filter.
                    // Worked example: with targetVolume 20, dragging to 25 sends 25, but landing
                    // at 50 snaps back to 20 and mutes the rest of that drag.
                    if (!seekEnabled && !suppressVolume) {
                        RemoteCommander.setVolume(progress);
                    }
                } else {
                    suppressVolume = true;
                    seekBar.setProgress(targetVolume);
                }
            }
        });
        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Last position reported during the drag, in seconds, because ProgressEvent sets the
            // bar's max in seconds.
            public int progress;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (AppConstants.isConnected) {
                    // Converts the bar's seconds to milliseconds for the seek. For example, 90
                    // becomes 90000.
                    MediaPlayerControl.seekPos(progress * 1000);
                    onMobclickAgentEvent(KEY_VIDEO_FLOAT);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When nothing is connected, the bar is emptied and the "no device" text is shown.
                // One Toast is created and then reused, so repeated touches update it instead of
                // stacking new ones.
                if (!AppConstants.isConnected) {
                    progressSeek.setMax(0);
                    nameText.setText(getResources().getString(R.string.no_tv));
                    timeText.setText("00:00:00");
                    if (toast == null) {
                        toast = Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.no_tv), Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(getActivity().getResources().getString(R.string.no_tv));
                    }
                    toast.show();
                } else {
                    // Locks the bar against ProgressEvent updates for the length of the drag and
                    // until playback catches up.
                    progressLocked = true;
                }

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }
        });

    }

    /**
     * Reads the "isFirst" flag from the "ModeTip" preferences file. It defaults to true until
     * markModeTipShown writes false.
     */
    private boolean isModeTipFirst() {
        SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        Boolean isFirst = preferences.getBoolean("isFirst", true);
        return isFirst;
    }

    private void markModeTipShown() {
        SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", false);
        // commit writes synchronously, so the next read of "isFirst" already sees false.
        editor.commit();
    }

    /**
     * Works the same as isModeTipFirst, but uses its own "Sleep" preferences file, so the two tips
     * are tracked separately.
     */
    private boolean isSleepFirstRun() {
        SharedPreferences preferences = getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        Boolean isFirst = preferences.getBoolean("isFirst", true);
        return isFirst;
    }

    private void markSleepTipShown() {
        SharedPreferences preferences = getActivity().getSharedPreferences("Sleep", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    /**
     * Updates the media page from a ProgressEvent whose times are in milliseconds. A total of 0
     * resets the page to its placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ProgressEvent event) {
        if (thirdPage != null) {
            // Integer division drops fractions of a second. For example, 125900 ms becomes 125 s.
            int currentTime = event.getmCurrentTime() / 1000;
            int totalTime = event.getmTotalTime() / 1000;
            if (totalTime == 0) {
                nameText.setText(getString(R.string.no_data));
                timeText.setText(getString(R.string.control_time) + "/" + getString(R.string.control_time));
                progressSeek.setProgress(0);
            } else {
                nameText.setText(event.getmName());
                // Formats as hh:mm:ss. For example, 3725 s gives 01:02:05.
                timeText.setText(String.format("%02d:%02d:%02d", currentTime / 3600, (currentTime % 3600) / 60,
                        (currentTime % 60)) + "/" + String.format("%02d:%02d:%02d", totalTime / 3600,
                        (totalTime % 3600) / 60, (totalTime % 60)));
                progressSeek.setMax(totalTime);
                // While locked, the thumb stays where the user left it, even though the max is
                // updated.
                if (!progressLocked) {
                    progressSeek.setProgress(currentTime);
                }
                // The lock is released once the reported time is within 100 seconds of the thumb.
                // For example, after a seek to 600 s, an event at 598 s gives a delta of 2 and
                // unlocks.
                int delta = Math.abs(currentTime - progressSeek.getProgress());
                if (delta < 100) {
                    progressLocked = false;
                }
            }
        }

    }

    /**
     * Inflates a fresh firstPage, then chooses which voice button to show based on the version
     * code of the voice app found by package name. If the app is missing or has no version,
     * firstPage is replaced by the no-voice layout.
     */
    private void refreshVoiceButtons() {
        firstPage = LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager, null);
        // The two voice button fields are looked up only the first time. Later calls keep the
        // buttons from that first inflation.
        if (voiceOldButton == null) {
            voiceOldButton = (ImageView) firstPage.findViewById(R.id.voice_old_method_btn);
        }
        if (voiceButton == null) {
            voiceButton = (ImageView) firstPage.findViewById(R.id.voice_btn);
        }
        xiriApp = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
        if (xiriApp != null) {
            String strVer = xiriApp.getVersionCode();
            if (strVer != null && !"".equals(strVer)) {
                // Version codes below this threshold show the older voice button and start
                // RemoteVAF; other versions show the newer button.
                if (Long.parseLong(strVer) < 111152) {
                    voiceButton.setVisibility(View.GONE);
                    voiceOldButton.setVisibility(View.VISIBLE);
                    initRemoteVAF();
                } else {
                    voiceButton.setVisibility(View.VISIBLE);
                    voiceOldButton.setVisibility(View.GONE);
                }

            } else {
                inflateNoVoicePage();
            }
        } else {
            inflateNoVoicePage();
        }
    }

    private void inflateNoVoicePage() {
        firstPage = LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager_no_voice, null);
    }

    /**
     * Starts RemoteVAF with the connected device's IP when both a network manager and device info
     * exist. remoteConnected ends up true whenever no exception is thrown, even when there was no
     * IP and init was skipped.
     */
    private void initRemoteVAF() {
        remoteConnected = false;
        try {
            if ((null != MyApplication.networkManager) && (null != MyApplication.networkManager.getConnectDevInfo())) {
                String ip = MyApplication.networkManager.getConnectDevInfo().getIp();
                if ((null != ip) && (null != getActivity())) {
                    RemoteVAF.init(getActivity().getApplicationContext(), ip);
                }
            }
            remoteConnected = true;
        } catch (Exception e) {
            remoteConnected = false;
            e.printStackTrace();
        }
    }

    /**
     * Handles clicks, touches and long presses for every control wired in initEvent. Long presses
     * start background threads that run until onTouch clears longPressed.
     */
    public class ButtonListener implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

        /**
         * Volatile because the UI thread writes it in onTouch and onLongClick while the repeat and
         * voice threads read it in their loops.
         */
        public volatile boolean longPressed = false;

        /**
         * A long press on a volume key is consumed, so no extra volume step follows it. Otherwise
         * the framework still delivers onClick when the finger lifts, such as a loading dialog.
         */
        @Override
        public boolean onLongClick(View view) {
            longPressed = true;
            switch (view.getId()) {
                case R.id.new_num_voice_up:
                    keyCode = KEY_VOICE_UP;
                    new RepeatKeyThread(keyCode).start();
                    break;
                case R.id.new_num_voice_down:
                    keyCode = KEY_VOICE_DOWN;
                    new RepeatKeyThread(keyCode).start();
                    break;
                case R.id.voice_btn:
                    voiceDialog = new VoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new VoiceDialogThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                case R.id.voice_old_method_btn:
                    voiceOldDialog = new OldVoiceDialog(getContext(), R.style.dialog_custom, R.layout.voice_dialog_layout);
                    new VoiceOldDialogThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                default:
                    break;
            }
            // The voice buttons return false, so when the finger lifts their onClick also runs and
            // shows the one-second loading dialog.
            return view.getId() == R.id.new_num_voice_up || view.getId() == R.id.new_num_voice_down;
        }

        /**
         * Only ACTION_UP or ACTION_CANCEL matters here. It ends the repeat and voice threads,
         * which poll longPressed. This listener is also on the pager, so an UP there clears the flag too. It
         * returns false so normal click and long-click handling still runs.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            event.getAction();

            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.longPressed = false;
            }
            return false;
        }

        @Override
        public void onClick(View view) {
            // A short tap on the volume keys moves the bar by one step and sends the key. The
            // other cases send a key or a media command, or they start the loading dialog.
            switch (view.getId()) {
                case R.id.new_num_voice_up:
                    keyCode = KEY_VOICE_UP;
                    // The bar is moved locally before the key is sent. If the bar is still at max
                    // 0, setProgress clamps the value, so it stays at 0.
                    volumeProgress = volumeSeek.getProgress();
                    volumeProgress = volumeProgress + 1;
                    volumeSeek.setProgress(volumeProgress);
                    sentKeyValue(keyCode);
                    break;
                case R.id.new_num_voice_down:
                    keyCode = KEY_VOICE_DOWN;
                    volumeProgress = volumeSeek.getProgress();
                    // Volume down never moves the bar below 0, but the key is sent regardless.
                    if (volumeProgress != 0) {
                        volumeProgress = volumeProgress - 1;
                        volumeSeek.setProgress(volumeProgress);
                    }
                    sentKeyValue(keyCode);
                    break;
                case R.id.power_btn:
                    keyCode = KEY_SLEEP;
                    boolean hasSleepApp = false;

                    // The sleep key is sent directly only when businessCode reports the
                    // SCREENSLEEP business with result 1. Otherwise the user must confirm in a
                    // dialog first.
                    if (MyApplication.instance.businessCode != null) {
                        final int result = MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP);
                        if (result == 1) {
                            hasSleepApp = true;
                        }
                    }
                    // The first direct sleep shows a one-time tip. The analytics label here is
                    // close_screen, while the confirmed path uses the sleep label.
                    if (hasSleepApp) {
                        if (isSleepFirstRun()) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ns_sleep_tips), Toast.LENGTH_LONG).show();
                            markSleepTipShown();
                        }
                        RemoteCommander.sendARCmd(keyCode);
                        Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_close_screen));
                        RemoteModeReporter.remoteMode("数字模式", getActivity().getResources().getString(R.string.umeng_keyname_close_screen), getActivity());
                    } else {
                        // Only the positive button sends KEY_SLEEP and reports it; cancel just
                        // dismisses the dialog.
                        ConfirmDialog.Builder dialog = new ConfirmDialog.Builder(getActivity());
                        dialog.setMessage(getActivity().getResources().getString(R.string.want_to_sleep)).setTitle("提示");
                        dialog.setPositiveButton(getActivity().getResources().getString(R.string.ns_go_ok), (dialog12, which) -> {
                                    dialog12.dismiss();
                                    RemoteCommander.sendARCmd(KEY_SLEEP);
                                    Analytics.onEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type", getActivity().getResources().getString(R.string.umeng_keyname_sleep));
                                    RemoteModeReporter.remoteMode("数字模式", getActivity().getResources().getString(R.string.umeng_keyname_sleep), getActivity());
                                }
                        );
                        dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel), (dialog1, which) -> {
                            dialog1.dismiss();
                        });
                        dialog.create().show();
                    }
                    break;
                case R.id.btn4:
                    keyCode = KEY_SOURCE;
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
                // go_back is the id of nextButton and moves forward; go_pre is the id of
                // prevButton and moves back.
                case R.id.go_back:
                    MediaPlayerControl.forwardAndRewind(true);
                    break;
                case R.id.go_pre:
                    MediaPlayerControl.forwardAndRewind(false);
                    break;
                case R.id.voice_old_method_btn:
                    // A fresh LoadingDialog is created on each tap, because the handler nulls the
                    // field after dismissing it.
                    loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new DelayedHideThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                case R.id.voice_btn:
                    loadingDialog = new LoadingDialog(getContext(), R.style.dialog_custom);
                    new DelayedHideThread().start();
                    onMobclickAgentEvent(KEY_VOICE_INPUT);
                    break;
                default:
                    break;
            }
        }

        /**
         * Repeats a volume step every 120 ms (about eight per second) while the key stays pressed.
         * Each pass also moves volumeSeek by one.
         */
        public class RepeatKeyThread extends Thread {
            /**
             * Shadows the fragment's keyCode field. It holds the key captured when the long press
             * began.
             */
            public int keyCode = 0;

            public RepeatKeyThread(int keyCode) {
                this.keyCode = keyCode;
            }

            @Override
            public void run() {
                // The loop stops once onTouch sees ACTION_UP or ACTION_CANCEL. If longPressed is
                // already false when the thread starts, no step is sent.
                while (longPressed) {
                    if (keyCode == KEY_VOICE_DOWN) {
                        volumeProgress = volumeSeek.getProgress();
                        if (volumeProgress != 0) {
                            volumeProgress = volumeProgress - 1;
                            volumeSeek.setProgress(volumeProgress);
                        }
                        sentKeyValue(keyCode);
                    } else if (keyCode == KEY_VOICE_UP) {
                        volumeProgress = volumeSeek.getProgress();
                        volumeProgress = volumeProgress + 1;
                        volumeSeek.setProgress(volumeProgress);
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
         * Shows the voice dialog through voiceHandler, waits until the press ends, then dismisses
         * it and posts VoiceEndEvent.
         */
        public class VoiceDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                voiceHandler.sendMessage(msg);
                // Polls every 120 ms, so the dialog closes up to about 120 ms after the finger
                // lifts.
                while (longPressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Message msg1 = new Message();
                msg1.what = 2;
                voiceHandler.sendMessage(msg1);

                // Posted after the dismiss message is queued, so subscribers hear the end of voice
                // input without waiting for the dialog to close.
                EventBus.getDefault().post(new VoiceEndEvent());

                super.run();
            }
        }

        /**
         * Same show, wait and dismiss sequence as VoiceDialogThread, but for the older dialog, and
         * it posts no end event.
         */
        public class VoiceOldDialogThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                voiceOldHandler.sendMessage(msg);
                while (longPressed) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Message msg1 = new Message();
                msg1.what = 2;
                voiceOldHandler.sendMessage(msg1);
                super.run();
            }
        }

        /**
         * Shows loadingDialog, then queues its dismissal one second later, whatever the touch
         * state.
         */
        public class DelayedHideThread extends Thread {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                loadingHandler.sendMessage(msg);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message msg1 = new Message();
                msg1.what = 2;
                loadingHandler.sendMessage(msg1);
                super.run();
            }
        }

        /**
         * These Handlers are built with the no-argument constructor while ButtonListener is being
         * created in initEvent, on the main thread, so they run on its Looper. That lets the
         * background threads show and dismiss dialogs safely from the UI thread. what 1 shows and
         * what 2 dismisses.
         */
        public Handler loadingHandler = new Handler() {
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
                            // The field is nulled after dismissal, so each new press must create
                            // its dialog again before starting the thread.
                            loadingDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        public Handler voiceOldHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        voiceOldDialog.show();
                        break;
                    case 2:
                        if (voiceOldDialog != null) {
                            voiceOldDialog.dismiss();
                            voiceOldDialog.cancel();
                            voiceOldDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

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
                    default:
                        break;
                }
            }
        };
    }

}
