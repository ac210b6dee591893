/*
 * Runs a landscape activity that plays an RTSP stream of a connected TV's screen and turns the
 * user's touches into remote touch and key commands for that TV. onCreate picks and stores a
 * stream resolution, builds the stream path from the online device's address, and scales the
 * floating bars' sizes to screen density. onStart attaches the player listeners and sets the path,
 * and onStop stops playback. Touches on the video pass through a GestureDetector, and sendTouchAt
 * maps them into a 1920x1080 space before sending. A draggable button cluster sends keys, snaps to
 * a screen edge when released, and collapses or expands through constraint transitions. Choosing a
 * different input way in WayPopup restarts the stream through playStream.
 */
package com.selnolix.kkmultiScreen.model.box.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;
import com.selnolix.kkmultiScreen.data.entity.BusinessCode;
import com.selnolix.kkmultiScreen.data.util.TransferSet;
import com.selnolix.kkmultiScreen.databinding.ScreenControlBinding;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.media.IjkVideoView2;

import unnamed.DeviceHardwareInfo;
import unnamed.FloatingKeyBar;
import unnamed.RemoteCommandSender;
import unnamed.ScreenParamStore;
import unnamed.TvConnectionManager;
import unnamed.WayManager;
import unnamed.WayPopup;
import unnamed.WifiStateEvent;

public class ScreenControl extends BaseActivity implements View.OnTouchListener {
	public static final String TAG = ScreenControl.class.getSimpleName();
	public static final int TARGET_HEIGHT = 1080;
	/**
	 * Created by the layout and fetched in onCreate; the stream view, and the basis for
	 * sendTouchAt's coordinate mapping.
	 */
	private IjkVideoView2 mVideoView;
	/**
	 * Holds only the scheme until onCreate appends the device address; playStream rebuilds it
	 * completely on each way change.
	 */
	private String mVideoPath = "rtsp://";
	/**
	 * Display size in pixels, read once in onCreate; used for the edge snapping, drag limits and
	 * letterbox offsets.
	 */
	private float mScreenWidth = 0f;
	private float mScreenHeight = 0f;
	private float mVideoHeight = 0f;

	private Handler handler;
	public static final int DEFAULT_FLAG = 0;

	private ScreenControlBinding binding;

	private GestureDetector gestureDetector;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams exitBarParams = null;
	private WindowManager.LayoutParams menuBarParams = null;
	private WindowManager.LayoutParams homeBarParams = null;
	private FloatingKeyBar exitBar;
	private FloatingKeyBar menuBar;
	private FloatingKeyBar homeBar;
	/**
	 * Start at the 320 dpi base size; onCreate shrinks barWidth by a sixth without double-way
	 * support and then scales all three to density.
	 */
	private int barWidth = 530;
	private int barHeight = 70;
	private int expandedBarWidth = 180;

	private Vibrator vibrator;

	private InputMethodManager inputMethodManager = null;
	private InputMethodAssistEditText inputEditText;
	private boolean keyboardShown = false;

	private String resolution;
	private String defaultResolution;
	/**
	 * False until the player reports prepared; while false the video touch listener consumes
	 * touches without forwarding them.
	 */
	private boolean videoPrepared = false;

	/**
	 * Set in onCreate from the business code; selects the error text and whether the error dialog
	 * offers the way popup.
	 */
	private boolean doubleWay = false; // 双路传屏

	private AlertDialog alertDialog;
	private Context context;
	private Dialog tipDialog = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.screen_control);
		binding.setLifecycleOwner(this);
		context = this;
		EventBus.getDefault().register(this);
		mVideoView = findViewById(R.id.control_videoView);

		if (mVideoView == null) {
			Toast.makeText(this, "videoView is null!!!", Toast.LENGTH_LONG).show();
		}

		mVideoView.setOnTouchListener(rootTouchListener);

		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mScreenHeight = getResources().getDisplayMetrics().heightPixels;

		BusinessCode businessCode = MyApplication.instance.businessCode;

		if (businessCode != null && businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENDOUBLE) > 0) {
			doubleWay = true;
		} else {
			doubleWay = false;
		}

		// The resolution is chosen only once and then persisted, so later launches reuse the
		// stored value whatever the hardware reports.
		if (null == ScreenParamStore.GetParameter(this)) { // 屏幕分辨率

			DeviceHardwareInfo DeviceHardwareInfo_Parm = new DeviceHardwareInfo(this);
			int cpucount = DeviceHardwareInfo_Parm.getNumCores();
			long memory = DeviceHardwareInfo_Parm.getTotalMemory();
			// Example: 4 cores, a memory value of at least 800 and double-way support with a 2340
			// px wide screen give 1280x720; the same device 960 px wide gets 720x400.
			if (cpucount < 2 || memory < 800 || !doubleWay) {
				resolution = "720x400";
				ScreenParamStore.SaveParameter(resolution, this);
			} else {
				if (mScreenWidth >= 1024) {
					resolution = "1280x720";
					ScreenParamStore.SaveParameter(resolution, this);
				} else {
					resolution = "720x400";
					ScreenParamStore.SaveParameter(resolution, this);
				}

			}
		} else {
			resolution = ScreenParamStore.GetParameter(this);
		}
		// Kept so that switching back to the first way in playStream restores this value after
		// another way has forced 720x400.
		defaultResolution = resolution;

		if (MyApplication.networkManager.getDevOnlineState() && MyApplication.networkManager.getDeviceInfo() != null) {
			mVideoPath = mVideoPath + MyApplication.networkManager.getDeviceInfo().getIp() + ":8554/1280x720.live";

			WayManager mWayManager = WayManager.getInstance();

			// The first way is the default input and is marked selected, so the popup and
			// playStream start from it.
			mWayManager.ways.get(0).selected = true;
			currentWay = mWayManager.ways.get(0).name;

		}

		Log.d("devlog >> ", "live555 === " +  mVideoPath);
		mVideoView.requestFocus();

		if(!doubleWay){
			// Integer arithmetic: 530 - 530/6 = 530 - 88 = 442.
			barWidth = barWidth - barWidth/6;
		}
		// 动态调节bar width，height
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		// At 240 dpi all sizes use a fixed 0.65 factor; otherwise they scale linearly against 320
		// dpi, e.g. at 480 dpi 70 becomes 105 and 180 becomes 270.
		if (densityDpi == 240) {
			barWidth = (int)(barWidth * 0.65);
			barHeight = (int)(barHeight * 0.65);
			expandedBarWidth = (int)(expandedBarWidth * 0.65);

		} else {
			barHeight = (int)(barHeight * (densityDpi / 320f));
			barWidth = (int)(barWidth * (densityDpi / 320f));
			expandedBarWidth = (int)(expandedBarWidth * (densityDpi / 320f));
		}
		Log.v(TAG, "densityDpi:" + densityDpi + "--bar_width:" + barWidth + "--bar_height" + barHeight);
		createBars();
		if (vibrator == null){
			vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		}
		// onKeyboard shows this field with the phone's input method, and hideInput hides both.
		inputEditText = binding.screenInputView;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		gestureDetector = new GestureDetector(gestureListener);
		// Message codes: 0 asks the TV for double-way support, 1 and 3 request garbage collection,
		// 4 refreshes an open way popup; other codes are ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:   // 质询双路传屏
						RemoteCommandSender.requestDoubleWayTV();
						break;
					case 1: // 内存回收
					case 3:
						System.gc();
						break;
					case 4:
						if (wayPopup != null && wayPopup.isShowing()) {
							wayPopup.notifyDataSetChanged();
						}
						break;
				}
			}
		};
		// Exposed globally so other code can post these codes; onDestroy clears it only while it
		// still points at this handler.
		MyApplication.instance.uiHandler = handler;
		// The double-way request is delayed one second after creation.
		handler.sendEmptyMessageDelayed(0, 1000);

		// 提示弹窗
		tipDialog = new Dialog(context);
		// Exit confirmation shown for the back key and the bar's exit action; it is not
		// cancelable, so only its two buttons close it.
		View tipDialogView = LayoutInflater.from(context).inflate(R.layout.box_screen_tip, null);
		TextView cancelTv = tipDialogView.findViewById(R.id.screen_cancel);
		TextView exitTv = tipDialogView.findViewById(R.id.screen_exit);
		cancelTv.setOnClickListener((v) -> {
			if(tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
		});

		exitTv.setOnClickListener((v) -> {
			if(tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
			System.gc();
			finish();

		});

		tipDialog.setContentView(tipDialogView);
		tipDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_tip_bg);
		tipDialog.setCancelable(false);

		// 监听事件
		binding.downButton.getRoot().setOnTouchListener(this);
		binding.backButton.getRoot().setOnTouchListener(this);
		binding.menuButton.getRoot().setOnTouchListener(this);
		binding.minusVolumeButton.getRoot().setOnTouchListener(this);
		binding.homeButton.getRoot().setOnTouchListener(this);
		binding.transmitButton.getRoot().setOnTouchListener(this);
		binding.plusVolumeButton.getRoot().setOnTouchListener(this);
		binding.containerLayout.setOnTouchListener(this);

		binding.downButton.getRoot().setClickable(false);
		binding.downButton.getRoot().setFocusable(false);

		// Both sets copy the freshly inflated layout: showConstraints keeps it as the expanded
		// arrangement to restore, and hideConstraints is rewritten by hideButtons.
		hideConstraints.clone(binding.containerLayout);
		showConstraints.clone(binding.containerLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (handler != null) {
			// Drops a pending double-way request or refresh so nothing runs against the destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
			if (MyApplication.instance.uiHandler == handler) {
				MyApplication.instance.uiHandler = null;
			}
		}
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		dismissDialog();
		windowManager = null;
		exitBar = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves directly; it opens the exit confirmation and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tipDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
		// Paired with the addView in onResume, so the exit bar is attached only while the activity
		// is in the foreground.
		windowManager.removeView(exitBar);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onResume() {
		// Forces landscape before resuming; touch mapping assumes the wide 1920x1080 layout.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		MobclickAgent.onPageStart(TAG);
		super.onResume();
		if ((windowManager != null) && (exitBar != null) &&
				(exitBarParams != null)) {
			windowManager.addView(exitBar, exitBarParams);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start re-attaches the listeners and sets the path again, since onStop stops
		// playback.
		initPlayer();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		// Closes the native profiling begun in initPlayer.
		IjkMediaPlayer.native_profileEnd();
	}

	// key codes sent to the TV: back 158, home 102, menu 139, volume down 114, volume up 115, transmit 598
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN triggers a key, so one press sends one key and vibration however long
		// it is held.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
				case R.id.screen_control_button_back:
					sendRemoteKey(158);
					return true;
				case R.id.screen_control_button_home:
					sendRemoteKey(102);
					return true;
				case R.id.screen_control_button_menu:
					sendRemoteKey(139);
					return true;
				case R.id.screen_control_button_minus_volume:
					sendRemoteKey(114);
					return true;
				case R.id.screen_control_button_plus_volume:
					sendRemoteKey(115);
					return true;
				case R.id.screen_control_button_transmit:
					sendRemoteKey(598);
					return true;
			}
		}
		// Every other view, and non-down events on the key buttons, returns false unless it is
		// btnLayout, which consumes the whole gesture for dragging.
		if (v.getId() == R.id.btnLayout) {
			return dispatchTouch(v, event);
		} else {
			return false;
		}
	}

	// watching WiFi state change ...
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onWifiMessageEvent(WifiStateEvent event) {
		// Losing WiFi ends the session, since the stream and remote commands depend on the
		// network.
		if (!event.connected) {
			disConnectTv();
		}
	}

	@SuppressLint("RtlHardcoded")
	private void createBars() {

		windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

		WindowManager.LayoutParams displayMetrics = new WindowManager.LayoutParams();
		exitBarParams = displayMetrics;
		exitBarParams.format = PixelFormat.RGBA_8888;
		// The bar does not take key focus, and touches outside it still reach the activity window.
		exitBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		exitBarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;  //调整悬浮窗口至右下角
		exitBarParams.horizontalMargin = 100;
		exitBarParams.verticalMargin = 100;
		exitBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		exitBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		Log.d(TAG, "onCreate: --bar_width:" + barWidth + "--bar_height:" + barHeight);
		// Of the three bars, only the exit bar is added to the window, in onResume.
		exitBar = new FloatingKeyBar(this, exitBarParams, MirroRelativeLayoutType.EXIT);
		exitBar.setOnSendKeyListener(barKeyListener);


		WindowManager.LayoutParams menuParams = new WindowManager.LayoutParams();
		menuBarParams = menuParams;
		menuBarParams.format = PixelFormat.RGBA_8888;
		menuBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;  // 可触摸但是不激活输入法
		menuBarParams.gravity = Gravity.TOP | Gravity.RIGHT;  // 调整悬浮窗口至右上角
		menuBarParams.horizontalMargin = 100;
		menuBarParams.verticalMargin = 100;
		menuBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		menuBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		menuBar = new FloatingKeyBar(this, menuBarParams, MirroRelativeLayoutType.MENU_AND_CALLBAR);
		menuBar.setOnSendKeyListener(barKeyListener);

		WindowManager.LayoutParams homeParams = new WindowManager.LayoutParams();
		homeBarParams = homeParams;
		homeBarParams.format = PixelFormat.RGBA_8888;
		homeBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;  // 可触摸但是不激活输入法
		homeBarParams.gravity = Gravity.TOP | Gravity.LEFT;  // 调整悬浮窗口至左上角
		homeBarParams.horizontalMargin = 100;
		homeBarParams.verticalMargin = 100;
		homeBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		homeBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		homeBar = new FloatingKeyBar(this, homeBarParams, MirroRelativeLayoutType.HOME_BACK);
		homeBar.setOnSendKeyListener(barKeyListener);
	}

	private void initPlayer() {

		// Native libraries are loaded at most once per process; profiling starts here and ends in
		// onStop.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");

		mVideoView.setOnPreparedListener(preparedListener);
		mVideoView.setOnErrorListener(errorListener);
		mVideoView.setOnCompletionListener(completionListener);
		mVideoView.setOnInfoListener(infoListener);
		mVideoView.setVideoPath(mVideoPath);
	}

	private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(IMediaPlayer mp) {
			videoPrepared = true;
		}
	};

	private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			return false;
		}
	};

	private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer mp, int what, int extro) {

			// Both branches show a dialog that can only end the activity or, with double-way
			// support, open the way popup; returning true marks the error handled.
			if (doubleWay) {
				dialogBoxTopip(getResources().getText(R.string.dialog_screen_error_text1).toString());
			} else {
				dialogBoxTopip(getResources().getText(R.string.dialog_screen_error_text2).toString());
			}
			return true;
		}
	};
	private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer mp) {
			videoPrepared = true;
		}
	};

	private void playStream() {
		String way = null;

			// The first way streams the saved resolution; any other way uses its lowercased name,
			// with "hdmi" renamed "hdmi1", and unless the platform string contains "918"
			// resolution is forced to 720x400.
			if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState() && MyApplication.networkManager.getDeviceInfo() != null) {
				if (WayManager.getInstance().ways.get(0).name.equals(currentWay)) {
					resolution = defaultResolution;
					way = null;
				} else {
					way = currentWay.toLowerCase();
					if (way.equals("hdmi")) {
						way = "hdmi1";
					}
					if (MyApplication.getmPlatform().indexOf("918") == -1) {
						resolution = "720x400";
					}
				}
				if (way != null && way.length() > 0) {
				}
				mVideoPath = "rtsp://" + MyApplication.networkManager.getDeviceInfo().getIp() + ":8554/" + resolution + ".live";
				mVideoView.stopPlayback();
				// Cleared before the new path so touches are ignored until the new stream reports
				// prepared.
				videoPrepared = false;
				mVideoView.setVideoPath(mVideoPath);
				mVideoView.requestFocus();
				mVideoView.start();
				Log.v(TAG, "mVideoPath:" + mVideoPath);
			}
	}

	private void sendRemoteKey(int keyCode) {
		// Each key send gives a 50 ms vibration as feedback when a vibrator is available.
		RemoteCommandSender.sendARCmd(keyCode);
		if (vibrator != null) {
			vibrator.vibrate(50);
		}
	}

	private void snapToRight(View card) {
		// Target X keeps a 4 dp gap from the right edge and target Y a 9 dp gap from the bottom;
		// both springs start from the view's current position with zero velocity.
		SpringAnimation xAnimation = new SpringAnimation(card, DynamicAnimation.X, mScreenWidth - card.getWidth() - dpToPx(4));
		xAnimation.setStartVelocity(0);
		xAnimation.setStartValue(card.getX());
		SpringForce spring = xAnimation.getSpring();
		spring.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
		spring.setStiffness(SpringForce.STIFFNESS_LOW);
		xAnimation.start();

		SpringAnimation yAnimation = new SpringAnimation(card, DynamicAnimation.Y, mScreenHeight - card.getHeight() - dpToPx(9));
		yAnimation.setStartVelocity(0);
		yAnimation.setStartValue(card.getY());
		SpringForce ySpring = yAnimation.getSpring();
		ySpring.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
		ySpring.setStiffness(SpringForce.STIFFNESS_LOW);
		yAnimation.start();
	}

	private void snapToLeft(View card) {
		// Same bottom target as snapToRight, but with X at 4 dp from the left edge.
		SpringAnimation xAnimation = new SpringAnimation(card, DynamicAnimation.X, dpToPx(4));
		xAnimation.setStartVelocity(0);
		xAnimation.setStartValue(card.getX());
		SpringForce spring = xAnimation.getSpring();
		spring.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
		spring.setStiffness(SpringForce.STIFFNESS_LOW);
		xAnimation.start();

		SpringAnimation yAnimation = new SpringAnimation(card, DynamicAnimation.Y, mScreenHeight - card.getHeight() - dpToPx(9));
		yAnimation.setStartVelocity(0);
		yAnimation.setStartValue(card.getY());
		SpringForce ySpring = yAnimation.getSpring();
		ySpring.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
		ySpring.setStiffness(SpringForce.STIFFNESS_LOW);
		yAnimation.start();
	}

	private float dpToPx(float dp) {
		// Adds 0.5 but returns a float, so nothing is rounded; e.g. 4 dp at density 3 gives 12.5.
		return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
	}

	public boolean isXiaomi() {
		// Case-insensitive brand match, false when the brand is null.
		return Build.BRAND != null && Build.BRAND.toLowerCase().contains("xiaomi");
	}

	private void hideInput() {
		// The guard stops every video touch from re-sending the TV input-method close once the
		// keyboard is already hidden.
		if (!keyboardShown) {
			return;
		}
		keyboardShown = false;
		if ((inputMethodManager != null) && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		}
		RemoteCommandSender.closeTVInputMethod();
		inputEditText.setVisibility(View.GONE);
	}

	private View.OnTouchListener rootTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Connection is checked on every touch; disConnectTv finishes the activity but this
			// touch is still handled below.
			if (!TvConnectionManager.getInstance().checkConnectedTv()) {
				disConnectTv();
			}
			if (videoPrepared == false) {
				return true;
			}
			updateExitBarWidth();
			hideInput();
			// When neither onSingleTapUp nor onFling handled the lift, the reset is sent here, so
			// an ended scroll or long press still sends code 4.
			if (gestureDetector != null && !gestureDetector.onTouchEvent(event)
					&& event.getActionMasked() == MotionEvent.ACTION_UP) {
				sendTouchReset();
			}
			return true;
		}

	};

	private void updateExitBarWidth() {
		// Resetting to WRAP_CONTENT undoes any fixed width from onExpand, so touching the video or
		// opening the keyboard restores the bar's natural size.
		if (isFinishing() || exitBar == null) {
			return;
		}
		exitBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManager.updateViewLayout(exitBar, exitBarParams);
	}

	private FloatingKeyBar.FloatingKeyBarListener barKeyListener = new FloatingKeyBar.FloatingKeyBarListener() {
		// Each key action below checks the TV link first, so a lost link finishes the activity
		// with a toast before the key is sent.
		private void checkConnectedTv() {
			if (!TvConnectionManager.getInstance().checkConnectedTv()) {
				disConnectTv();
			}
		}

		@Override
		public void onBack() {
			checkConnectedTv();
			sendRemoteKey(158);
		}

		@Override
		public void onExit() {
			// pop up a dialog box
			tipDialog.show();
		}

		@Override
		public void onHome() {
			checkConnectedTv();
			sendRemoteKey(102);
		}

		@Override
		public void onMenu() {
			checkConnectedTv();
			sendRemoteKey(139);
		}

		@Override
		public void onCallbar() {
			checkConnectedTv();
			sendRemoteKey(598);
		}

		public void onKeyboard() {
			updateExitBarWidth();

			// The field is made visible and focused before the forced soft keyboard, and the TV
			// input method is opened to receive the text.
			inputEditText.setVisibility(View.VISIBLE);
			inputEditText.setFocusable(true);
			inputEditText.requestFocus();
			inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
			RemoteCommandSender.openTVInputMethod();
			keyboardShown = true;
		}

		public void onInvalidateWin() {
			windowManager.updateViewLayout(exitBar, exitBarParams);
		}

		public void onCloseInput() {
			hideInput();
		}

		public void onExpand() {
			// Toggles between the two fixed widths; from WRAP_CONTENT the first call gives
			// barWidth, e.g. 442 then 287 at 240 dpi without double way.
			if (exitBarParams.width == barWidth) {
				exitBarParams.width = expandedBarWidth;
			} else {
				exitBarParams.width = barWidth;
			}
			windowManager.updateViewLayout(exitBar, exitBarParams);
		}

		public void onDoubleWay() {
			// 质询双路传屏
			RemoteCommandSender.requestDoubleWayTV();
			windowManager.updateViewLayout(exitBar, exitBarParams);
			// A popup is opened only when none is showing, so repeated taps do not stack popups.
			if(wayPopup == null || !wayPopup.isShowing()){
				showWayPopup(inputEditText);
			}
		}
	};

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Press, show-press, long press and scroll all send the finger's current raw position;
			// onDown returning false leaves the down event unhandled by the detector.
			sendTouchAt(e.getRawX(), e.getRawY());
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Fling and single tap return true after sending the reset, which stops the root
			// listener from sending a second one on the same lift.
			sendTouchReset();
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			sendTouchAt(e.getRawX(), e.getRawY());
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			sendTouchAt(e2.getRawX(), e2.getRawY());
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			sendTouchAt(e.getRawX(), e.getRawY());
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			sendTouchReset();
			return true;
		}
	};

	private void sendTouchReset() {
		// Code 4 with zero coordinates; the listeners send it once a touch sequence ends.
		RemoteCommandSender.sendTouchEvent((short)4, (short) 0, (short) 0);
	}

	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returns false so the edit field still processes each key; extra codes are sent only
			// for delete on an empty field (14) and enter (28).
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_DEL:
						if (inputEditText.getText().length() == 0) {
							RemoteCommandSender.sendIntellCmd(14);
						}
						break;
					case KeyEvent.KEYCODE_ENTER:
						RemoteCommandSender.sendIntellCmd(28);
						break;
				}
			}
			return false;
		}
	};

	private void sendTouchAt(float x, float y) {

		int videoHeight = 0;      // 窗口高度

		float x1 = 0.0f;
		float y1 = 0.0f;

		// x1标识需要从x轴哪个位置才渲染到屏幕左侧
		if(mVideoView.getHeight() > 0){
			Log.d(TAG, "mVideoView.getHeight()  " + mVideoView.getHeight() + "mVideoView.getWidth()  " + mVideoView.getWidth());
			y1 = (mScreenHeight - mVideoView.getHeight())/2;
			Log.d(TAG, "screenHeight  " + mScreenHeight + " y1 " + y1);
			videoHeight = mVideoView.getHeight();

			mVideoHeight = videoHeight;
		}else{
			mVideoHeight = mScreenHeight;
		}
		if(mVideoView.getWidth() > 0) {
			x1 = (mScreenWidth - mVideoView.getWidth())/2;
			Log.d(TAG, "mVideoView.getWidth(): " + mVideoView.getWidth() + "; x1 " + x1 + ";screenWidth = " + mScreenWidth);
		}


		// Example: a 2340x1080 screen with a 1920x1080 view gives x1 = 210 and y1 = 0, so raw
		// (1170, 540) maps to (960, 540). Before layout (view height 0) y is scaled by the full
		// screen height instead.
		if(videoHeight > 0) {
			x = (x - x1) * (1920.f / mVideoView.getWidth());
			y = (y - y1) * (1080.f / mVideoHeight);
		}else{
			x = (x - x1) * (1920.f / mVideoView.getWidth());
			y = (y) * (1080.f / mVideoHeight);
		}
		Log.d(TAG, "[sendDown]--x " + x + "--Y " + y);
		// The casts truncate toward zero, so fractional positions lose their fraction.
		RemoteCommandSender.sendTouchEvent((short) 1,  (short) x, (short) y);
	}

	private boolean dispatchTouch(View view, MotionEvent event) {
		// Uses getAction without masking, so only single-pointer DOWN, MOVE and UP reach the drag
		// steps; the event is always consumed.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				onDragStart(view, event);
				break;
			case MotionEvent.ACTION_MOVE:
				onDragMove(view, event);
				break;
			case MotionEvent.ACTION_UP:
				onDragEnd(view, event);
				break;
		}
		return true;
	}


	private boolean isDragging = false;
	float lastRawX = 0, lastRawY = 0;
	private VelocityTracker velocityTracker = null;
	private void onDragStart(View view, MotionEvent event) {
		// Each press starts as a tap and gets a fresh tracker, recycling any left from a gesture
		// with no UP.
		isDragging = false;
		lastRawX = event.getRawX();
		lastRawY = event.getRawY();

		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = VelocityTracker.obtain();

		velocityTracker.addMovement(event);
	}

	private void onDragMove(View view, MotionEvent event) {
		// Any MOVE marks the gesture a drag, so even a small movement stops the release from
		// toggling the bar.
		isDragging = true;

		int p = event.getPointerId(event.getActionIndex());

		if (velocityTracker != null) {
			velocityTracker.addMovement(event);
			// Velocity in pixels per second; its sign decides which vertical move is blocked near
			// an edge.
			velocityTracker.computeCurrentVelocity(1000);
			float viewX = view.getX();
			viewX = viewX + event.getRawX() - lastRawX;
			float yVelocity = velocityTracker.getYVelocity(p);
			// keep the bar from leaving the screen vertically
			if (!(((view.getY() < 10) && (yVelocity < 0)) || ((view.getY() + view.getHeight() + 10 > mScreenHeight) && (yVelocity > 0)))) {
				view.setY(view.getY() + event.getRawY() - lastRawY);
			}

			view.setX(viewX);
			view.invalidate();

			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
		}
	}

	private void onDragEnd(View view, MotionEvent event) {
		if (isDragging) {
			if (velocityTracker != null) {
				int p = event.getPointerId(event.getActionIndex());

				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);

				float viewX = view.getX();
				viewX = viewX + event.getRawX() - lastRawX;
				view.setX(viewX);

				velocityTracker.getXVelocity(p);

				// snap to the side of the screen the drag ended on
				if (lastRawX > (mScreenWidth / 2)) {
					snapToRight(view);
				} else {
					snapToLeft(view);
				}

				velocityTracker.recycle();
				velocityTracker = null;

				lastRawX = event.getRawX();
				lastRawY = event.getRawY();

			}
		} else {
			// A press and release with no move counts as a tap and toggles the button cluster.
			setBarExpanded(!barExpanded);
		}
	}

	private boolean barExpanded = false;
	private boolean transitioning = false;

	private void setBarExpanded(boolean expanded) {
		// Toggles are ignored while a transition runs, so barExpanded always matches the layout
		// being shown.
		if (transitioning) {
			return;
		}
		barExpanded = expanded;
		// An expanded state hides the buttons, and collapsing restores them.
		if (expanded) {
			hideButtons();
		} else {
			showButtons();
		}
		vibrator.vibrate(50);
	}

	private void hideButtons() {
		int[] views = new int[]{
				R.id.screen_control_button_back,
				R.id.screen_control_button_home,
				R.id.screen_control_button_menu,
				R.id.screen_control_button_minus_volume,
				R.id.screen_control_button_plus_volume,
				R.id.screen_control_button_transmit,
		};
		// Each button is pinned to all four sides of the switch button, sized 30x30 dp and made
		// invisible, so the animation shrinks it into the switch.
		for (int i = 0; i < views.length; i++) {
			int id = views[i];
			hideConstraints.clear(id);
			hideConstraints.topToTop(id, R.id.screen_control_button_switch);
			hideConstraints.bottomToBottom(id, R.id.screen_control_button_switch);
			hideConstraints.startToStart(id, R.id.screen_control_button_switch);
			hideConstraints.endToEnd(id, R.id.screen_control_button_switch);

			hideConstraints.constrainDPHeight(id, 30f);
			hideConstraints.constrainDPWidth(id, 30f);
			hideConstraints.setVisibility(id, View.INVISIBLE);
		}
		TransitionManager.beginDelayedTransition(binding.containerLayout, layoutTransition);
		hideConstraints.applyTo(binding.containerLayout);
	}

	private void showButtons() {
		// Reapplies the arrangement captured at the end of onCreate.
		TransitionManager.beginDelayedTransition(binding.containerLayout, layoutTransition);
		showConstraints.applyTo(binding.containerLayout);
	}


	private TransferSet showConstraints = new TransferSet();
	private TransferSet hideConstraints = new TransferSet();
	/**
	 * The listener keeps transitioning true from start to end and starts the handle rotation as
	 * the layout change begins.
	 */
	private ScreenControlTransition layoutTransition = (ScreenControlTransition) (new ScreenControlTransition()).addListener(new TransitionListenerAdapter() {
		@Override
		public void onTransitionEnd(@NonNull Transition transition) {
			super.onTransitionEnd(transition);
			transitioning = false;
		}

		@Override
		public void onTransitionStart(@NonNull Transition transition) {
			super.onTransitionStart(transition);
			transitioning = true;
			rotateHandle(barExpanded);
		}
	});

	public static class ScreenControlTransition extends TransitionSet {
		public ScreenControlTransition(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.init();
		}

		public ScreenControlTransition() {
			super();
			this.init();
		}

		private void init() {
			// Sequential ordering runs fade in, then the bounds change, then fade out.
			this.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
			this.addTransition((new Fade(Fade.IN))).addTransition((new ChangeBounds())).addTransition((new Fade(Fade.OUT)));
		}
	}

	/**
	 * Each toggle turns the handle a further 180 degrees from its current rotation, so it keeps
	 * turning the same way.
	 */
	private void rotateHandle(boolean expanded) {
		View handle = binding.downButton.getRoot();
		float to = handle.getRotation() + 180f;
		float from = handle.getRotation();

		SpringAnimation xAnimation = new SpringAnimation(handle, DynamicAnimation.ROTATION, to);
		SpringForce f = xAnimation.getSpring();
		f.setStiffness(SpringForce.STIFFNESS_LOW)
				.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);

		xAnimation.setStartValue(from)
				.setStartVelocity(0)
				.start();
	}


	private void showWayPopup(View view) {

		// Ways after the first that are selected are marked available before the popup is built.
		WayManager waysManager = WayManager.getInstance();
		for (int i = 1; i < waysManager.ways.size(); i++) {
			if (waysManager.ways.get(i).selected) {
				waysManager.ways.get(i).available = true;
			}
		}
		boolean exist = false;
		for (int i = 0; i < waysManager.savedWays.size(); i++) {
			if (waysManager.savedWays.get(i).name.equals(currentWay)) {
				exist = true;
				break;
			}
		}
		// The current way is passed to addAvaiList only when no saved way already has its name.
		if (!exist) {
			waysManager.addAvaiList(currentWay);
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		wayPopup = new WayPopup(this, metrics, wayListener, currentWay);
		wayPopup.show(view);

		wayPopup.show(view);
	}
	private WayPopup wayPopup;

	private WayPopup.WayListener wayListener = new WayPopup.WayListener() {
		@Override
		public void setWay(String name) {
			// Choosing a way stores its name and restarts the stream, which rebuilds the path from
			// the new way.
			currentWay = name;
			playStream();
		}
	};
	private String currentWay = "";

	public void dialogBoxTopip(String message) {
		// Any dialog already open is closed first, so only one error dialog shows.
		dismissDialog();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getText(R.string.dialog_title));
		dialog.setMessage(message);
		dialog.setPositiveButton("退出传屏",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ScreenControl.this.finish();
			}
		});
		if (doubleWay) {
			// The way-settings button is offered only with double-way support, so without it
			// exiting is the only choice.
			dialog.setNegativeButton("设置",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showWayPopup(inputEditText);
				}
			});
		}
		alertDialog = dialog.create();
		// Not cancelable, so the back key cannot close it without a choice.
		alertDialog.setCancelable(false);
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ScreenControl.this.finish();
			}
		});
		alertDialog.show();
	}

	private void dismissDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	public void disConnectTv() {
		// Shows a toast, requests garbage collection and finishes; the application context keeps
		// the toast valid after the activity ends.
		Toast.makeText(getApplication(), "与TV断开连接，请检查网络重新传屏。", Toast.LENGTH_SHORT).show();
		System.gc();
		finish();
	}

}
