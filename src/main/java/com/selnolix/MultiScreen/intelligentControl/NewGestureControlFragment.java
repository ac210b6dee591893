/*
 * Runs the TV remote-control screen: a three-page pager with navigation, power, source and voice
 * buttons, volume controls and a video progress page. Every click goes through ButtonListener, and
 * most of them end in sentKeyValue, which sends a key code through IntelligentSendTool and logs an
 * analytics event. Holding a volume button starts a RepeatKeyThread that repeats the key until the
 * touch is released. TvRemoteVolumeEvent and ProgressEvent arrive over EventBus and redraw the
 * bars, while the seeking and seekLocked flags stop incoming progress from overwriting a drag.
 * onActivityCreated must call initViews, then setupPager, then setupListeners, because each step
 * uses fields the previous one set.
 */
package com.selnolix.MultiScreen.intelligentControl;

import unnamed.TvRemoteController;
import unnamed.TvRemoteVolumeEvent;
import common.ProgressEvent;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;
import common.InputMethodHelper;
import common.ProgressSeekListener;
import common.TipConfig;
import common.VolumeSeekListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.MenuAdapter;
import com.selnolix.MultiScreen.microEyeshot.views.CirclePageIndicator;
import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.views.GestureControlView;
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewGestureControlFragment extends Fragment {
	/**
	 * 页面统计标签
	 */
	private static String TAG = NewGestureControlFragment.class.getSimpleName();
	/**
	 * 手势视图
	 */
	private GestureControlView gestureView;

	/**
	 * Key codes handed to IntelligentSendTool. In this class 4 to 8 only choose analytics labels
	 * in onMobclickAgentEvent and are never passed to sentKeyValue.
	 */
	public static final int KEY_VOICE_DOWN = 114;
	public static final int KEY_VOICE_UP = 115;
	public static final int KEY_SLEEP = 116;
	public static final int KEY_SOURCE = 471;
	public static final int KEY_UP = 103;
	public static final int KEY_DOWN = 108;

	public static final int KEY_LEFT = 105;
	public static final int KEY_RIGHT = 106;
	public static final int KEY_HOME = 102;
	public static final int KEY_BACK = 158;
	public static final int KEY_MENU = 139;

	public static final int KEY_VOICE_FLOAT = 4;
	public static final int KEY_VIDEO_PRE = 5;
	public static final int KEY_VIDEO_BACK = 6;
	public static final int KEY_VIDEO_FLOAT = 7;
	public static final int KEY_VOICE_INPUT = 8;

	private View rootView;
	private ImageView tipsView;

	private int seekPosition;
	private boolean seeking = false;
	/**
	 * Static so that the static resetSeekBar can reach it, and it keeps the bar set by the most
	 * recent initViews.
	 */
	private static SeekBar volumeSeekBar;
	private TextView progressName;
	private TextView progressTime;
	private SeekBar progressSeekBar;
	private LinearLayout voiceUpLayout;
	private LinearLayout voiceDownLayout;
	private ImageView voiceButton;
	private ImageView powerButton;
	private ImageView sourceButton;
	private ImageView homeButton;
	private ImageView backButton;
	private ImageView menuButton;
	private ImageView goPreButton;
	private ImageView goBackButton;
	private ViewPager viewPager;
	private Toast toast;
	private int displayHeight = 0;

	private CirclePageIndicator pageIndicator;

	/**
	 * Last key chosen by a click or long press, and the value a new RepeatKeyThread copies.
	 */
	private int pendingKey = 0;

	/**
	 * Scratch volume value written by both click handling and RepeatKeyThread.
	 */
	private int volumeLevel = 0;
	private List<View> pageViews;
	private View firstPage;
	private View extraView;
	private View secondPage;
	private View thirdPage;

	private boolean updateAllowed = true;
	private long delayMs = 100;
	/**
	 * While true, progress events leave the progress bar's position alone. The lock is released
	 * once the drag has ended and the reported time is within 100 seconds of the bar.
	 */
	private boolean seekLocked = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.new_gesture_control_layout, null);
		tipsView = (ImageView) rootView.findViewById(R.id.tipsView_control);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The view lookups below go through getActivity().findViewById, which needs the fragment's
		// layout already attached to the activity, as it is by this callback.
		super.onActivityCreated(savedInstanceState);
		initViews();
		setupPager();
		setupListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so page time is counted only while resumed.
		MobclickAgent.onPageStart(TAG);
		// Recomputed on every resume, since the device connection may have changed while paused.
		refreshTipsView();
	}

	@Override
	public void onPause() {
		super.onPause();
		updateAllowed = true;
		MobclickAgent.onPageEnd(TAG);
	}

	private void initViews() {
		// setVolume and updateProgressView are the @Subscribe handlers.
		EventBus.getDefault().register(this);
		pageViews = new ArrayList<View>();
		gestureView = (GestureControlView) getActivity().findViewById(R.id.gestureControlView);
		volumeSeekBar = (SeekBar) getActivity().findViewById(R.id.new_ges_seekBar);// 音量进度
		viewPager = (ViewPager) getActivity().findViewById(R.id.new_gesPager);
		pageIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.new_ges_divider);

		// The pages are inflated without a parent, and MenuAdapter is what places them in the
		// pager.
		secondPage = LayoutInflater.from(getActivity()).inflate(R.layout.second_smart_home_pager, null);
		firstPage = LayoutInflater.from(getActivity()).inflate(R.layout.first_smart_home_pager, null);
		thirdPage = LayoutInflater.from(getActivity()).inflate(R.layout.third_pager_view_layout, null);

		voiceUpLayout = (LinearLayout) getActivity().findViewById(R.id.new_ges_voice_up);
		voiceDownLayout = (LinearLayout) getActivity().findViewById(R.id.new_ges_voice_down);

		voiceButton = (ImageView) secondPage.findViewById(R.id.voice_btn);// 语音控制按钮
		powerButton = (ImageView) secondPage.findViewById(R.id.power_btn);// 待机
		sourceButton = (ImageView) secondPage.findViewById(R.id.btn4);// 信源切换

		homeButton = (ImageView) firstPage.findViewById(R.id.home);// home
		backButton = (ImageView) firstPage.findViewById(R.id.back);// back
		menuButton = (ImageView) firstPage.findViewById(R.id.menu);// menu

		progressTime = (TextView) thirdPage.findViewById(R.id.pro_time);// 视频进度时间
		progressName = (TextView) thirdPage.findViewById(R.id.pro_name);// 视频名称

		progressSeekBar = (SeekBar) thirdPage.findViewById(R.id.pro_seek);// 视频进度

		goPreButton = (ImageView) thirdPage.findViewById(R.id.go_pre);// 后退
		goBackButton = (ImageView) thirdPage.findViewById(R.id.go_back);// 前进

		// A max of 0 keeps both bars empty until the first TvRemoteVolumeEvent or ProgressEvent supplies a
		// range.
		volumeSeekBar.setMax(0);
		volumeSeekBar.setProgress(0);

		progressSeekBar.setMax(0);
		progressSeekBar.setProgress(0);

		refreshTipsView();
		// Must follow the lookups above, because both bars get their listeners here.
		whileSeek();

		// The preference defaults to true, so the tip shows on first run; marking it before
		// launching means it is shown at most once.
		if (shouldShowModeTip()) {
			markModeTipShown();
			Intent intentTip = new Intent(getActivity(), IntelligentTipActivity.class);
			intentTip.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intentTip);
		}

	};

	/**
	 * 刷新音量调节的事件
	 * 
	 * @param volumeEvent
	 */
	@Subscribe
	public void setVolume(TvRemoteVolumeEvent volumeEvent) {

		// setMax runs before setProgress so the new value is clamped against the new range, e.g.
		// max 30 with volume 12 shows 12 of 30.
		if (volumeSeekBar != null) {
			volumeSeekBar.setMax(volumeEvent.getMaxVol());
			volumeSeekBar.setProgress(volumeEvent.getVol());

		}

	}

	/**
	 * Empties the bar back to 0 of 0, the same state initViews starts from.
	 */
	public static void resetSeekBar() {
		if (volumeSeekBar != null) {
			volumeSeekBar.setMax(0);
			volumeSeekBar.setProgress(0);

		}
	}

	/**
	 * 刷新视频进度
	 * 
	 * @param progressEvent
	 */
	@Subscribe
	public void updateProgressView(ProgressEvent progressEvent) {
		// Skips events that arrive before initViews has inflated the progress page.
		if (thirdPage != null) {
			progressName.setText(progressEvent.getmName());

			// Event times are in milliseconds and are cut to whole seconds, e.g. 3723500 ms
			// becomes 3723 s and is shown as "01:02:03".
			int curTime = progressEvent.getmCurrentTime() / 1000;
			int totalTime = progressEvent.getmTotalTime() / 1000;
			String curTimeStr = String.format("%02d:%02d:%02d", (curTime / 3600), ((curTime % 3600) / 60),
					(curTime % 60));
			String totalTimeStr = String.format("%02d:%02d:%02d", (totalTime / 3600), ((totalTime % 3600) / 60),
					(totalTime % 60));

			progressTime.setText(new StringBuilder(curTimeStr).append("/").append(totalTimeStr).toString());
			// The bar's units are seconds, matching curTime.
			progressSeekBar.setMax(totalTime);

			if (!seekLocked) {
				progressSeekBar.setProgress(curTime);
			}

			// Example: the user drops the thumb at 600 while the TV still reports 120, a gap of
			// 480, so the lock holds; once a report of 590 arrives the gap is 10 and live updates
			// resume.
			if (!seeking && Math.abs(curTime - progressSeekBar.getProgress()) < 100) {
				seekLocked = false;
			}
		}
	}

	private void setupPager() {
		// Pager index 0 is secondPage, 1 is firstPage and 2 is thirdPage, the indices
		// setCurrentItem uses below.
		pageViews.add(secondPage);
		pageViews.add(firstPage);
		pageViews.add(thirdPage);

		viewPager.setAdapter(new MenuAdapter(pageViews, getActivity()));

		pageIndicator.setViewPager(viewPager);
		// The indicator becomes the pager's page-change listener and has no listener of its own to
		// forward to.
		pageIndicator.setOnPageChangeListener(null);
		viewPager.setOnPageChangeListener(pageIndicator);

		// A limit of 2 keeps all three pages attached whichever one is shown, so their views stay
		// live.
		viewPager.setOffscreenPageLimit(2);
		// Opens on the progress page with the tip's name when the tip flag is set, and on the
		// home/back/menu page otherwise.
		if (TipConfig.showTipPage) {
			viewPager.setCurrentItem(2);
			progressName.setText(TipConfig.tipName);
		} else {
			viewPager.setCurrentItem(1);
		}

	}

	private void setupListeners() {
		ButtonListener btnlistener = new ButtonListener();
		voiceDownLayout.setOnClickListener(btnlistener);
		voiceUpLayout.setOnClickListener(btnlistener);
		powerButton.setOnClickListener(btnlistener);
		sourceButton.setOnClickListener(btnlistener);

		// Touch listeners are needed so a release can stop the repeat a long press starts.
		voiceUpLayout.setOnTouchListener(btnlistener);
		voiceDownLayout.setOnTouchListener(btnlistener);

		voiceDownLayout.setOnLongClickListener(btnlistener);
		voiceUpLayout.setOnLongClickListener(btnlistener);

		homeButton.setOnClickListener(btnlistener);
		backButton.setOnClickListener(btnlistener);
		menuButton.setOnClickListener(btnlistener);
		goPreButton.setOnClickListener(btnlistener);
		goBackButton.setOnClickListener(btnlistener);

		voiceButton.setOnClickListener(btnlistener);
		ImageView imageView = (ImageView) secondPage.findViewById(R.id.tvremoteInputMothodButton);
		FadingTextView fadingTextView = (FadingTextView) rootView.findViewById(R.id.fadingTextView);
		InputMethodAssistEditText assistEditText = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
		 // The screen height is passed to InputMethodHelper together with the input-method views.
		 displayHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

		new InputMethodHelper(imageView, fadingTextView, assistEditText, getActivity(), displayHeight);
		initRemoteVaf();
	}

	public void whileSeek() {
		// The progress bar gets a wrapper that sets this fragment's seek flags before delegating
		// to ProgressSeekListener.
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		final SeekBar.OnSeekBarChangeListener progressListener = new ProgressSeekListener(this);
		progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressListener.onProgressChanged(seekBar, progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seeking = true;
				// Grabbing the thumb locks the bar against incoming progress until
				// updateProgressView sees the TV catch up.
				seekLocked = true;
				progressListener.onStartTrackingTouch(seekBar);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only seeking is cleared here; seekLocked stays set until a report lands within
				// 100 seconds of the bar.
				seeking = false;
				progressListener.onStopTrackingTouch(seekBar);
			}
		});
	}

	/*
	 * 适配手机 语音输入
	 */
	private void initRemoteVaf() {
		try {
			// Voice input is set up only when the service and the connected device's info both
			// exist, and it uses the device's IP address.
			if (MyApplication.multiService != null) {
				if (MyApplication.multiService.getConnDevInfo() != null) {
					String mSsid = MyApplication.multiService.getConnDevInfo().getIp();

					if (mSsid != null && getActivity() != null) {
						RemoteVAF.init(getActivity(), mSsid);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据设备的连接状态刷新显示/隐藏tipsView
	 */
	public void refreshTipsView() {
		try {
			// The tips view is hidden only while a device is connected; a RemoteException leaves
			// it as it was.
			if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
				tipsView.setVisibility(View.GONE);
			} else {
				tipsView.setVisibility(View.VISIBLE);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The key is sent first and the analytics event is logged afterwards.
	 */
	public void sentKeyValue(int key) {
		IntelligentSendTool.sendRemoteControllerKeyValue(key);
		onMobclickAgentEvent(key);
	}

	@Override
	public void onDestroy() {
		updateAllowed = true;
		// Matches the register call in initViews, so event handlers stop reaching this fragment
		// once it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 点击事件响应类
	 * 
	 */
	class ButtonListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
		/**
		 * Volatile because the UI thread writes it while RepeatKeyThread reads it in its loop.
		 */
		private volatile boolean pressed = false;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 电源
			case R.id.power_btn:
				// Power does not send a key here; it opens NSDialogActivity with the confirm
				// label, and that dialog's OK sends 116.
				pendingKey = KEY_SLEEP;
				onMobclickAgentEvent(KEY_SLEEP);
				Intent intent = new Intent(getActivity(), NSDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", getActivity().getResources().getString(R.string.ns_sleep_tips));
				bundle.putString("ok", getActivity().getResources().getString(R.string.ns_go_ok));
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
				break;
			case R.id.new_ges_voice_down:
				pendingKey = KEY_VOICE_DOWN;

				// The local bar drops by one but never below 0, and the key is sent even when the
				// bar is already at 0.
				volumeLevel = volumeSeekBar.getProgress();
				if (volumeLevel != 0) {
					volumeLevel = volumeLevel - 1;
					volumeSeekBar.setProgress(volumeLevel);
				}
				sentKeyValue(pendingKey);

				break;
			case R.id.new_ges_voice_up:
				pendingKey = KEY_VOICE_UP;

				volumeLevel = volumeSeekBar.getProgress();
				// SeekBar clamps progress to its max, so before any volume event (max 0) the bar
				// stays at 0 while the key is still sent.
				volumeLevel = volumeLevel + 1;
				volumeSeekBar.setProgress(volumeLevel);
				sentKeyValue(pendingKey);

				break;
			case R.id.btn4:
				pendingKey = KEY_SOURCE;
				sentKeyValue(pendingKey);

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
			case R.id.voice_btn:
				try {
					// Voice input opens only while a device is connected.
					if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
						onMobclickAgentEvent(KEY_VOICE_INPUT);
						Intent mIntent = new Intent(getActivity(), VoiceInputActivity.class);
						startActivity(mIntent);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				break;
			case R.id.go_pre:
				// go_pre passes false and go_back passes true to forwardAndRewind.
				TvRemoteController.getInstance().forwardAndRewind(false);
				onMobclickAgentEvent(KEY_VIDEO_PRE);

				break;
			case R.id.go_back:
				TvRemoteController.getInstance().forwardAndRewind(true);
				onMobclickAgentEvent(KEY_VIDEO_BACK);

				break;

			default:
				break;
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// ACTION_UP or ACTION_CANCEL in onTouch clears this and ends the repeat loop. Returning
			// true consumes the press, so no click follows the release.
			pressed = true;
			// Only the two volume layouts have this listener, so pendingKey is always set to one
			// of the volume keys here.
			if (v.getId() == R.id.new_ges_voice_down) {
				pendingKey = KEY_VOICE_DOWN;
			} else if (v.getId() == R.id.new_ges_voice_up) {
				pendingKey = KEY_VOICE_UP;
			}
			new RepeatKeyThread(pendingKey).start();

			return true;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_UP or ACTION_CANCEL stops the repeat. Returning false lets the click and
			// long-click handling go on.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				pressed = false;
			}
			return false;
		}

		/**
		 * 控制长按音量键
		 * 
		 */
		class RepeatKeyThread extends Thread {
			private int keyCode = 0;

			public RepeatKeyThread(int keyCode) {
				this.keyCode = keyCode;
			}

			@Override
			public void run() {
				// Each pass moves the bar by one and sends the key, then sleeps 120 ms, so holding
				// for about a second sends roughly eight keys.
				while (pressed) {
					if (keyCode == KEY_VOICE_DOWN) {
						volumeLevel = volumeSeekBar.getProgress();
						if (volumeLevel != 0) {
							volumeLevel = volumeLevel - 1;
							volumeSeekBar.setProgress(volumeLevel);
						}
						sentKeyValue(keyCode);
					} else if (keyCode == KEY_VOICE_UP) {
						volumeLevel = volumeSeekBar.getProgress();
						volumeLevel = volumeLevel + 1;
						volumeSeekBar.setProgress(volumeLevel);
						sentKeyValue(keyCode);
					}
					try {
						sleep(120);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				super.run();
			}

		}
	}

	/**
	 * Returns without logging while detached; keys not matched below are logged with an empty
	 * label.
	 */
	public void onMobclickAgentEvent(int pendingKey) {
		if (getActivity() == null) {
			return;
		}
		String buttonType = "";

		switch (pendingKey) {
		case KEY_VOICE_UP:
			buttonType = getResources().getString(R.string.umeng_keyname_voice_up);
			break;
		case KEY_VOICE_DOWN:
			buttonType = getResources().getString(R.string.umeng_keyname_voice_down);
			break;
		case KEY_SOURCE:
			buttonType = getResources().getString(R.string.umeng_keyname_source);
			break;
		case KEY_SLEEP:
			buttonType = getResources().getString(R.string.umeng_keyname_sleep);
			break;
		case KEY_VIDEO_PRE:
			buttonType = getResources().getString(R.string.umeng_keyname_video_pre);
			break;
		case KEY_VIDEO_FLOAT:
			buttonType = getResources().getString(R.string.umeng_keyname_video_float);
			break;
		case KEY_VIDEO_BACK:
			buttonType = getResources().getString(R.string.umeng_keyname_video_back);
			break;
		case KEY_VOICE_FLOAT:
			buttonType = getResources().getString(R.string.umeng_keyname_voice_float);
			break;
		case KEY_VOICE_INPUT:
			buttonType = getResources().getString(R.string.umeng_keyname_voice_input);
			break;
		case KEY_HOME:
			buttonType = getResources().getString(R.string.umeng_keyname_home);
			break;

		case KEY_BACK:
			buttonType = getResources().getString(R.string.umeng_keyname_back);
			break;

		case KEY_MENU:
			buttonType = getResources().getString(R.string.umeng_keyname_menu);
			break;

		}
		// Every button shares one event name and attribute, and only the label value tells them
		// apart.
		AnalyticsHelper.onMobclickAgentEvent(getActivity().getApplicationContext(), "Remote_Other_Buttons", "Button_Type",
				buttonType);
	}

	private boolean shouldShowModeTip() {
		SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
		// Absent on first run, so the default true triggers the tip.
		return preferences.getBoolean("isFirst", true);
	}

	private void markModeTipShown() {
		SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirst", false);
		// commit writes synchronously, so the flag is saved before the tip activity starts.
		editor.commit();
	}

	public void setGestureBackground() {
		// gestureView is only set in initViews, so this must not be called before
		// onActivityCreated.
		gestureView.setBackgroundResource(R.drawable.home_gesture_simulate_bg2);
		gestureView.resetBackground();
	}
}
