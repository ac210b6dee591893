/*
 * Runs a TV remote-control page: it builds three pager pages from separate layouts, points one
 * shared ButtonListener at every button, and turns presses into remote key codes, controller calls
 * or new activities. EventBus delivers volume and playback-progress events that refill the two
 * seek bars; registration happens in initViews and is undone in onDestroy. onActivityCreated must
 * run initViews, setupPager and setupListeners in that order, because the later two use views
 * found by the first. Static accessors take a fragment argument and expose its private state to
 * code outside the class, such as the seek listeners created in whileSeek.
 */
package com.selnolix.MultiScreen.intelligentControl;

import unnamed.TvRemoteController;
import unnamed.TvRemoteVolumeEvent;
import common.InputMethodHelper;
import common.ProgressEvent;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;
import common.ConnectionState;
import common.VolumeSeekListener;
import common.ProgressSeekListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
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
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;
import com.selnolix.MultiScreen.views.MouseSimulateView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote-control page with three swipeable pages (power/source/voice, home/back/menu, playback
 * progress) plus volume buttons, mouse layer and TV assistant input. Key presses go out through
 * IntelligentSendTool, and each one is also reported to analytics.
 */
public class GestureHomeFragment extends Fragment {

	/**
	 * Found in the activity's layout rather than rootView, so the activity's views must already
	 * exist when initViews runs.
	 */
	private ViewPager gesturePager;
	// 循环指示器
	private CirclePageIndicator pageIndicator;
	private View rootView;

	// 每一页
	private View firstPage, secondPage, thirdPage;
	// 页集合
	private List<View> pageViews;
	// 语音按钮
	private ImageView voiceBtn;
	// homebutton
	private ImageView powerBtn, sourceBtn, homeBtn, backBtn, menuBtn;

	private ImageView goPreBtn, goBackBtn;
	/**
	 * Static so resetSeekBar can clear it without an instance; it is shared by every instance, and
	 * the most recent initViews call decides which bar it points to.
	 */
	private static SeekBar volumeSeekBar;
	private SeekBar progressSeekBar;
	
	private View placeholderView;
	
	//鼠标图层
	private MouseSimulateView mouseView;
	
	/**
	 * Within this class it is read and written only through the static accessors.
	 */
	private boolean isSeeking = false;
	private static String TAG = "GestureHomeFragment";

	/**
	 * Codes 4 to 8 only serve as analytics labels in onMobclickAgentEvent; the rest go through
	 * sentKeyValue, except KEY_SLEEP, which the power button only logs before opening a dialog.
	 */
	public static final int KEY_VIDEO_PRE = 5;// 上一个
	public static final int KEY_VIDEO_BACK = 6;
	public static final int KEY_VIDEO_FLOAT = 7;
	public static final int KEY_VOICE_UP = 115;
	public static final int KEY_VOICE_DOWN = 114;
	public static final int KEY_MENU = 139;
	public static final int KEY_SOURCE = 471;
	public static final int KEY_HOME = 102;
	public static final int KEY_BACK = 158;
	public static final int KEY_SLEEP = 116;
	public static final int KEY_VOICE_INPUT = 8;
	public static final int KEY_VOICE_FLOAT = 4;// 语音

	/**
	 * Both layouts take clicks, long clicks and touches from the same ButtonListener.
	 */
	LinearLayout voiceUpLayout, voiceDownLayout;

	private ImageView tipsImage;
	// 屏幕高度
	private int screenHeight = 0;

	// 根据type判断点了哪个按钮
	private int keyCodeValue = 0;
	/**
	 * Scratch copy of the volume bar position, written by onClick on the UI thread and by
	 * RepeatKeyThread.
	 */
	private int volumeLevelValue = 0;
	
	// 判断界面是否在后台
	private boolean isPaused = true;
	
	public static int getPendingKeyCode(GestureHomeFragment fragment) {
		return fragment.pendingKeyCode;
	}

	public static void setPendingKeyCode(GestureHomeFragment fragment, int pendingKeyCode) {
		fragment.pendingKeyCode = pendingKeyCode;
	}

	/**
	 * Within this class it is touched only by the two static accessors above.
	 */
	private int pendingKeyCode;
	
	private long progressStep = 100;

	public static boolean isSeeking(GestureHomeFragment fragment) {
		return fragment.isSeeking;
	}

	public static void setSeeking(GestureHomeFragment fragment, boolean isSeeking) {
		fragment.isSeeking = isSeeking;
	}

	public static TextView getTimeText(GestureHomeFragment fragment) {
		return fragment.timeText;
	}

	public static TextView getNameText(GestureHomeFragment fragment) {
		return fragment.nameText;
	}

	public static SeekBar getProgressSeekBar(GestureHomeFragment fragment) {
		return fragment.progressSeekBar;
	}

	/**
	 * timeText shows "HH:MM:SS/HH:MM:SS" from updateProgressView; nameText shows the media name,
	 * or the device name set in setupPager.
	 */
	private TextView timeText, nameText;
	
	/**
	 * While true, updateProgressView leaves the progress bar where the user dragged it; only
	 * setSeekLocked sets it, and updateProgressView clears it.
	 */
	private boolean seekLocked = false;
	
	public static boolean isPaused(GestureHomeFragment fragment) {
		return fragment.isPaused;
	}

	public static void setPaused(GestureHomeFragment fragment, boolean isPaused) {
		fragment.isPaused = isPaused;
	}

	private Toast toast;

	public static Toast getToast(GestureHomeFragment fragment) {
		return fragment.toast;
	}

	public static void setToast(GestureHomeFragment fragment, Toast toast) {
		fragment.toast = toast;
	}

	public static void setSeekLocked(GestureHomeFragment fragment, boolean seekLocked) {
		fragment.seekLocked = seekLocked;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the tips image is looked up here; every other view is found later in initViews,
		// mostly in the activity's layout.
		rootView = inflater.inflate(R.layout.new_gesture_home_layout, null);
		tipsImage = (ImageView) rootView.findViewById(R.id.tipsView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews();
		setupPager();
		setupListeners();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics page spans exactly the resumed period.
		MobclickAgent.onPageStart(TAG);
		//更新连接提示图标
		refreshTipsView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Starts true and is set true again in onPause and onDestroy; in this class only setPaused
		// can clear it.
		isPaused = true;
		MobclickAgent.onPageEnd(TAG);
	}

	// 初始化
	private void initViews() {
		// 注册EventBus
		EventBus.getDefault().register(this);
		// setVolume and updateProgressView are the @Subscribe handlers; onDestroy unregisters them.
		pageViews = new ArrayList<View>();
		mouseView = (MouseSimulateView) getActivity().findViewById(R.id.mouseSimulateView);
		volumeSeekBar = (SeekBar) getActivity().findViewById(R.id.ges_seekBar);
		gesturePager = (ViewPager) getActivity().findViewById(R.id.gesPager);
		pageIndicator = (CirclePageIndicator) getActivity().findViewById(
				R.id.ges_divider);

		// Pages are inflated without a parent so their buttons can be looked up before setupPager
		// hands them to the adapter.
		secondPage = LayoutInflater.from(getActivity()).inflate(
				R.layout.second_smart_home_pager, null);
		firstPage = LayoutInflater.from(getActivity()).inflate(
				R.layout.first_smart_home_pager, null);
		thirdPage = LayoutInflater.from(getActivity()).inflate(
				R.layout.third_pager_view_layout, null);

		voiceUpLayout = (LinearLayout) getActivity().findViewById(
				R.id.ges_voice_up);
		voiceDownLayout = (LinearLayout) getActivity().findViewById(
				R.id.ges_voice_down);

		// The second page's layout holds voice, power and source, and setupPager adds it first, so
		// it becomes pager index 0.
		voiceBtn = (ImageView) secondPage.findViewById(R.id.voice_btn);
		powerBtn = (ImageView) secondPage.findViewById(R.id.power_btn);
		sourceBtn = (ImageView) secondPage.findViewById(R.id.btn4);

		homeBtn = (ImageView) firstPage.findViewById(R.id.home);
		backBtn = (ImageView) firstPage.findViewById(R.id.back);
		menuBtn = (ImageView) firstPage.findViewById(R.id.menu);

		timeText = (TextView) thirdPage.findViewById(R.id.pro_time);
		nameText = (TextView) thirdPage.findViewById(R.id.pro_name);
		progressSeekBar = (SeekBar) thirdPage.findViewById(R.id.pro_seek);
		goPreBtn = (ImageView) thirdPage.findViewById(R.id.go_pre);
		goBackBtn = (ImageView) thirdPage.findViewById(R.id.go_back);

		// Both bars start empty (max 0) until the first TvRemoteVolumeEvent or ProgressEvent gives real
		// values.
		volumeSeekBar.setMax(0);
		volumeSeekBar.setProgress(0);
		
		progressSeekBar.setMax(0);
		progressSeekBar.setProgress(0);

		// Connection state also decides the tips icon here, not only in onResume.
		refreshTipsView();
		
		// Must follow the lookups above, since it attaches listeners to both seek bars.
		whileSeek();
		// The flag is cleared before the tip activity starts, so the tip appears only once per
		// stored preference file.
		if (isFirstLaunch()) {
			markFirstLaunchDone();

			// 程序第一次运行
			Intent intent = new Intent(getActivity(),
					IntelligentTipActivity.class);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		}

	}

	/**
	 * 设置音量的最大值和当前值
	 * 
	 * @param volumeEvent
	 *            包括最大值和当前值
	 */
	@Subscribe
	public void setVolume(TvRemoteVolumeEvent volumeEvent) {
		// The static bar is null until some instance has run initViews, and events that arrive
		// earlier are dropped.
		if (volumeSeekBar != null) {
			// Max is set before progress because SeekBar clamps progress to max; with max still 0,
			// a volume of 12 would clamp to 0.
			volumeSeekBar.setMax(volumeEvent.getMaxVol());
			volumeSeekBar.setProgress(volumeEvent.getVol());
		}
	}

	/**
	 * Puts the volume bar back to its empty state (max 0, progress 0) until the next TvRemoteVolumeEvent.
	 */
	public static void resetSeekBar() {
		if (volumeSeekBar != null) {
			volumeSeekBar.setMax(0);
			volumeSeekBar.setProgress(0);
		}
	}
	
	@Subscribe
	public void updateProgressView(ProgressEvent progressEvent) {
		
		// Events that arrive before initViews has inflated the pages are ignored.
		if(thirdPage == null)
			return;
		
		nameText.setText(progressEvent.getmName());
		
		// Both times are divided by 1000 and used as whole seconds for the text and for the bar's
		// range.
		int currentTime = progressEvent.getmCurrentTime() / 1000;
		int totalTime = progressEvent.getmTotalTime() / 1000;
		
		StringBuilder sb = new StringBuilder();
		// Each part is zero-padded to two digits; for example, 3725 seconds gives 3725/3600=1,
		// 125/60=2, 3725%60=5, so "01:02:05".
		sb.append(String.format("%02d:%02d:%02d", currentTime / 3600, (currentTime % 3600) / 60, currentTime % 60));
		sb.append("/");
		sb.append(String.format("%02d:%02d:%02d", totalTime / 3600, (totalTime % 3600) / 60, totalTime % 60));
		timeText.setText(sb.toString());
		
		// Max is set first so the progress set below is not clamped to an old, shorter total.
		progressSeekBar.setMax(totalTime);
		
		if(seekLocked == false) {
			progressSeekBar.setProgress(currentTime);
		}
		
		// If unlocked, the bar was just set to currentTime, so the difference is 0. If locked, the
		// lock lifts once playback comes within 100 seconds of the dragged spot; for example, a
		// drag to 1800 and an event at 1750 gives 50, which unlocks it.
		if(Math.abs(currentTime - progressSeekBar.getProgress()) < 100) {
			seekLocked = false;
		}
		
	}


	// 控制卡和点按钮同一个监听 根据id判断点了哪个按钮
	class ButtonListener implements OnClickListener, OnLongClickListener,
			OnTouchListener {

		// 持续按压不放事件
		private volatile boolean longPressed = false;
		
		private ButtonListener() {
		}

		@Override
		public void onClick(View view) {
			// Ignores clicks while a long-press repeat is still active; onTouch resets the flag on
			// release.
			if (longPressed) {
				return;
			}
			switch (view.getId()) {
			case R.id.home:
				sentKeyValue(KEY_HOME);
				break;
			case R.id.back:
				sentKeyValue(KEY_BACK);
				break;
			case R.id.menu:
				sentKeyValue(KEY_MENU);
				break;
			case R.id.ges_voice_down:
				keyCodeValue = KEY_VOICE_DOWN;
				// Moves the local bar down one step, stopping at 0; the key is still sent at 0 so
				// the TV gets it anyway.
				volumeLevelValue = volumeSeekBar.getProgress();

				if (volumeLevelValue != 0) {
					volumeLevelValue = volumeLevelValue - 1;
					volumeSeekBar.setProgress(volumeLevelValue);
				}
				sentKeyValue(keyCodeValue);

				break;
			case R.id.ges_voice_up:
				keyCodeValue = KEY_VOICE_UP;
				volumeLevelValue = volumeSeekBar.getProgress();

				// No upper check here: SeekBar clamps to its max, so at 15 of 15 the bar stays 15
				// while volumeLevelValue becomes 16.
				volumeLevelValue = volumeLevelValue + 1;
				volumeSeekBar.setProgress(volumeLevelValue);
				sentKeyValue(keyCodeValue);

				break;
			case R.id.btn4:
				keyCodeValue = KEY_SOURCE;
				sentKeyValue(keyCodeValue);
				break;
			case R.id.go_pre:
				// Seek buttons call the controller directly instead of sentKeyValue, so only the
				// analytics label is recorded under codes 5 and 6.
				TvRemoteController.getInstance().forwardAndRewind(false);
				onMobclickAgentEvent(KEY_VIDEO_PRE);
				break;
			case R.id.go_back:
				TvRemoteController.getInstance().forwardAndRewind(true);
				onMobclickAgentEvent(KEY_VIDEO_BACK);
				break;
			case R.id.voice_btn:
				// Voice input opens only when the service exists and reports a connected device; a
				// RemoteException from that check is printed and the click does nothing.
				try {
					if (MyApplication.multiService != null
							&& MyApplication.multiService.isDevConnect()) {
						onMobclickAgentEvent(KEY_VOICE_INPUT);
						Intent intent = new Intent(getActivity(),
								VoiceInputActivity.class);
						startActivity(intent);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case R.id.power_btn:
				// Power sends no key; it logs KEY_SLEEP and opens NSDialogActivity, passing the
				// message and OK-button text as "message" and "ok" extras.
				keyCodeValue = KEY_SLEEP;
				onMobclickAgentEvent(KEY_SLEEP);
				Intent intent_power = new Intent(getActivity(),
						NSDialogActivity.class);
				Bundle bundle_power = new Bundle();
				bundle_power.putString(
						"message",
						getActivity().getResources().getString(
								R.string.ns_sleep_tips));
				bundle_power.putString("ok", getActivity().getResources()
						.getString(R.string.ns_go_ok));
				intent_power.putExtras(bundle_power);
				intent_power.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent_power);
				break;
			default:
				break;
			}
		}

		/**
		 * Repeats one volume step, the same way as onClick does, about every 120 ms for as long as
		 * longPressed stays true; for example, holding for 1.2 seconds gives about 10 steps.
		 */
		class RepeatKeyThread extends Thread {

			private int keyCode = 0;

			public RepeatKeyThread(int keyCode) {
				this.keyCode = keyCode;
			}

			@Override
			public void run() {
				while (longPressed) {
					if (keyCode == KEY_VOICE_DOWN) {
						volumeLevelValue = volumeSeekBar.getProgress();

						if (volumeLevelValue != 0) {
							volumeLevelValue = volumeLevelValue - 1;
							volumeSeekBar.setProgress(volumeLevelValue);
						}
						sentKeyValue(keyCode);
					} else if (keyCode == KEY_VOICE_UP) {
						volumeLevelValue = volumeSeekBar.getProgress();

						volumeLevelValue = volumeLevelValue + 1;
						volumeSeekBar.setProgress(volumeLevelValue);
						sentKeyValue(keyCode);
					}

					try {
						// An interrupt is only printed, so the loop keeps running until
						// longPressed turns false.
						Thread.sleep(120);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				super.run();
			}
		}

		@Override
		public boolean onLongClick(View view) {
			// The flag is set before the thread starts; otherwise the loop condition would fail at
			// once and no step would repeat.
			longPressed = true;
			if (view.getId() == R.id.ges_voice_down) {
				keyCodeValue = KEY_VOICE_DOWN;
			} else if (view.getId() == R.id.ges_voice_up) {
				keyCodeValue = KEY_VOICE_UP;
			}
			// Returning true consumes the long press, so no click follows. The thread ends when
			// onTouch sees ACTION_UP or ACTION_CANCEL.
			new RepeatKeyThread(keyCodeValue).start();
			return true;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false so the view still runs its own click and long-click detection for the
			// same touch stream.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				longPressed = false;
			}
			return false;
		}

	}

	/**
	 * Adds the pages in the order second, first, third, giving indices 0, 1 and 2. Limit 2 keeps
	 * all three alive, and the indicator receives page changes straight from the pager.
	 */
	private void setupPager() {
		pageViews.add(secondPage);
		pageViews.add(firstPage);
		pageViews.add(thirdPage);

		gesturePager.setAdapter(new MenuAdapter(pageViews, getActivity()));
		pageIndicator.setViewPager(gesturePager);
		pageIndicator.setOnPageChangeListener(null);
		gesturePager.setOnPageChangeListener(pageIndicator);
		gesturePager.setOffscreenPageLimit(2);

		// With a device already set, the pager opens on the progress page (index 2) showing the
		// device name; otherwise it opens on the home/back/menu page (index 1).
		if (ConnectionState.isDeviceSet) {
			gesturePager.setCurrentItem(2);
			nameText.setText(ConnectionState.deviceName);
		} else {
			gesturePager.setCurrentItem(1);
		}
	}

	private void setupListeners() {
		// A single instance for every view, so its longPressed flag is shared by both volume
		// layouts.
		ButtonListener buttonListener = new ButtonListener();
		voiceDownLayout.setOnClickListener(buttonListener);
		voiceUpLayout.setOnClickListener(buttonListener);

		powerBtn.setOnClickListener(buttonListener);
		sourceBtn.setOnClickListener(buttonListener);

		homeBtn.setOnClickListener(buttonListener);
		backBtn.setOnClickListener(buttonListener);
		menuBtn.setOnClickListener(buttonListener);

		voiceBtn.setOnClickListener(buttonListener);
		goPreBtn.setOnClickListener(buttonListener);
		goBackBtn.setOnClickListener(buttonListener);
		
		voiceUpLayout.setOnTouchListener(buttonListener);
		voiceDownLayout.setOnTouchListener(buttonListener);
		
		voiceDownLayout.setOnLongClickListener(buttonListener);
		voiceUpLayout.setOnLongClickListener(buttonListener);

		// 初始化TV助手相关
		ImageView tvremoteInputMothodButton = (ImageView) secondPage
				.findViewById(R.id.tvremoteInputMothodButton);
		// Looked up in rootView, unlike most other views, which come from the activity's layout.
		FadingTextView fadingTextView = (FadingTextView) rootView
				.findViewById(R.id.fadingTextView);
		//假象接收输入法字符的edittext
		InputMethodAssistEditText inputMethodAssistEditText = (InputMethodAssistEditText) rootView
				.findViewById(R.id.inputMothodEdit);

		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();

		// Only the constructor runs; no reference to the helper is kept here.
		new InputMethodHelper(
				tvremoteInputMothodButton, fadingTextView, inputMethodAssistEditText,
				getActivity(), screenHeight);
		// Runs last, after all views are wired.
		initVAF();

	}

	/** 处理滑动改变数据事件 */
	public void whileSeek() {
		// Each call replaces both listeners with new ones bound to this fragment.
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
	}

	/**
	 * Initializes RemoteVAF with the connected device's IP as its key; it does nothing without a
	 * service, device info, an IP or an attached activity.
	 */
	private void initVAF() {
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.getConnDevInfo() != null) {
				String key = MyApplication.multiService.getConnDevInfo()
						.getIp();
				if (key != null && getActivity() != null)
					RemoteVAF.init(getActivity(), key);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新未连接提示图标
	 */
	public void refreshTipsView() {
		// Shows the tip whenever a connection cannot be confirmed, including when the service is
		// null; a RemoteException leaves visibility unchanged.
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.isDevConnect()) {
				tipsImage.setVisibility(View.GONE);
			} else {
				tipsImage.setVisibility(View.VISIBLE);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The same code is sent first and then logged, so every key sent this way appears in analytics
	 * under its own label.
	 */
	public void sentKeyValue(final int keyCode) {
		IntelligentSendTool.sendRemoteControllerKeyValue(keyCode);
		// 统计按钮按键情况
		onMobclickAgentEvent(keyCode);
	}

	@Override
	public void onDestroy() {
		isPaused = true;
		// Undoes the registration made in initViews.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		
	}

	/**
	 * @Description: 统计智能遥控器页面各按钮使用情况
	 * @param keyCode
	 *            按键的code值
	 */
	public void onMobclickAgentEvent(int keyCode) {
		// Needs an attached activity for both getResources and the application context.
		if (getActivity() == null) {
			return;
		}
		// Codes outside the switch keep this empty label, and the event is still reported.
		String btnType = "";
		switch (keyCode) {
		case KEY_VOICE_INPUT:
			btnType = getResources().getString(R.string.umeng_keyname_voice_input);
			break;
		case KEY_VOICE_FLOAT:
			btnType = getResources().getString(R.string.umeng_keyname_voice_float);
			break;
		case KEY_VIDEO_PRE:
			btnType = getResources().getString(R.string.umeng_keyname_video_pre);
			break;
		case KEY_VIDEO_BACK:
			btnType = getResources().getString(R.string.umeng_keyname_video_back);
			break;
		case KEY_VIDEO_FLOAT:
			btnType = getResources().getString(R.string.umeng_keyname_video_float);
			break;
		case KEY_VOICE_UP:
			btnType = getResources().getString(R.string.umeng_keyname_voice_up);
			break;
		case KEY_VOICE_DOWN:
			btnType = getResources().getString(R.string.umeng_keyname_voice_down);
			break;
		case KEY_MENU:
			btnType = getResources().getString(R.string.umeng_keyname_menu);
			break;
		case KEY_SOURCE:
			btnType = getResources().getString(R.string.umeng_keyname_source);
			break;
		case KEY_HOME:
			btnType = getResources().getString(R.string.umeng_keyname_home);
			break;
		case KEY_BACK:
			btnType = getResources().getString(R.string.umeng_keyname_back);
			break;
		case KEY_SLEEP:
			btnType = getResources().getString(R.string.umeng_keyname_sleep);
			break;

		default:
			break;
		}
		String eventId = "Remote_Other_Buttons";
		String typeId = "Button_Type";
		Context context = getActivity().getApplicationContext();
		AnalyticsHelper.onMobclickAgentEvent(context, eventId, typeId, btnType);

	}

	/**
	 * Defaults to true when the key has never been written.
	 */
	private boolean isFirstLaunch() {

		SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip",
				Activity.MODE_PRIVATE);
		return preferences.getBoolean("isFirst", true);
	}

	private void markFirstLaunchDone() {
		SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip",
				Activity.MODE_PRIVATE);
		// 获得编辑器
		Editor Editor = preferences.edit();
		Editor.putBoolean("isFirst", false);
		// commit writes synchronously, so the flag is stored before the tip activity starts.
		Editor.commit();
	}

	/**
	 * Sets the drawable, then calls the view's resetBackground; nothing in this class calls this
	 * method.
	 */
	public void setMouseBackground() {
		mouseView.setBackgroundResource(R.drawable.home_mouse_simulate_bg2);
		mouseView.resetBackground();
	}
}
