/*
 * Plays a remote device's screen as an RTSP video stream and turns local touches, keys, text input
 * and a floating button bar into remote-control commands. onCreate picks a stream resolution,
 * builds the stream address from the online device's IP, scales the floating bar to the screen
 * density and starts playback. Player callbacks set touchAvailable, which gates the touch
 * listener, and the touch listener feeds a GestureDetector whose callbacks send scaled coordinates
 * through RemoteCommander. The floating bar is added in onResume and removed in onPause, and the
 * way popup lets the user pick another source, which rebuilds the address and restarts playback in
 * switchWay.
 */
package com.selnolix.MultiScreen.model.box.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;
import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.umeng.analytics.MobclickAgent;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

import unnamed.DevOnlineChecker;
import unnamed.FloatWindowView;
import unnamed.HardwareInfo;
import unnamed.InputTextWatcher;
import unnamed.Logger;
import unnamed.RemoteCommander;
import unnamed.ScreenParameter;
import unnamed.WayListManager;
import unnamed.WayPopupWindow;

public class ScreenControl extends BaseActivity {

	public static final String TAG = ScreenControl.class.getSimpleName();

	// 1080p尺寸
	public static final int REFERENCE_HEIGHT = 1080;

	/**
	 * Used both as the handler message that requests the second stream and as the index of the
	 * default way in the way list.
	 */
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Display pixel size, read once in onCreate; sendTouchDown scales touch coordinates against
	 * these.
	 */
	public float screenWidth = 0F;

	public float screenHeight = 0F;

	/**
	 * Last measured view height used to scale the Y coordinate, falling back to screenHeight
	 * before layout.
	 */
	public float videoHeight = 0F;

	public VideoView videoView;

	public String videoPath = "rtsp://";

	public AlertDialog errorDialog;

	public WindowManager windowManager = null;

	public WindowManager.LayoutParams layoutParams = null;

	public FloatWindowView floatWindowView;

	/**
	 * Unscaled sizes of the floating bar; onCreate shrinks and density-scales them before
	 * initFloatWindow reads them.
	 */
	public int expandedWidth = 530;

	public int barHeight = 80;

	public int collapsedWidth = 180;

	public float fallbackHeight = 480F;

	public InputMethodAssistEditText inputView;

	public InputMethodManager inputMethodManager = null;

	/**
	 * Set when the soft keyboard is opened so hideInput only closes it, and notifies the remote
	 * side, once per opening.
	 */
	public boolean inputShown = false;

	/**
	 * The resolution picked at startup, restored by switchWay when the default way is chosen
	 * again.
	 */
	public String defaultResolution;

	/**
	 * False until the player is prepared or completes; while false every touch is swallowed.
	 */
	public boolean touchAvailable = false;

	public String resolution;

	/**
	 * True only when the double-screen business is present; it decides the dialog text, the extra
	 * dialog button and the bar width.
	 */
	public boolean doubleScreen = false;

	public WayPopupWindow wayPopup;

	public Vibrator vibrator;

	public GestureDetector gestureDetector;

	/**
	 * 返回双路拓展屏传送通知
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DEFAULT_FLAG:
				RemoteCommander.requestDoubleWayTV();
				break;
			case 1:
			case 3:
				System.gc();
				break;
			case 4:
				if (wayPopup != null && wayPopup.isShowing()) {
					wayPopup.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Enables touch forwarding once the stream is ready.
	 */
	public AbstractMediaPlayer.OnPreparedListener preparedListener = new AbstractMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(AbstractMediaPlayer mp) {
			touchAvailable = true;
			floatWindowView.setTouchAviable(touchAvailable);
		}
	};

	public AbstractMediaPlayer.OnInfoListener infoListener = new AbstractMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(AbstractMediaPlayer mp, int arg1, int arg2) {
			return false;
		}
	};

	public AbstractMediaPlayer.OnErrorListener errorListener = new AbstractMediaPlayer.OnErrorListener() {
		// Returns true so the player treats the error as handled; the dialog text depends on
		// doubleScreen.
		@Override
		public boolean onError(AbstractMediaPlayer mp, int framework_err, int impl_err) {
			if (doubleScreen) {
				dialogBoxTopip(getResources().getText(R.string.dialog_screen_error_text1).toString());
			} else {
				dialogBoxTopip(getResources().getText(R.string.dialog_screen_error_text2).toString());
			}
			return true;
		}
	};

	public AbstractMediaPlayer.OnCompletionListener completionListener = new AbstractMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(AbstractMediaPlayer mp) {
			touchAvailable = true;
			floatWindowView.setTouchAviable(touchAvailable);
		}
	};

	// 界面点击动作处理
	public View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Consumes the event without forwarding while the stream is not yet playable.
			if (!touchAvailable) {
				return true;
			}

			// Any touch on the video collapses the bar and closes the keyboard before it is
			// forwarded.
			collapseFloatWindow();
			hideInput();

			// The detector reports downs, moves and taps; an ACTION_UP it does not consume is
			// still sent as a release so the remote side never stays pressed.
			if (gestureDetector != null && !gestureDetector.onTouchEvent(event)
					&& event.getActionMasked() == MotionEvent.ACTION_UP) {
				sendTouchUp();
			}
			return true;
		}
	};

	public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent ev) {
			sendTouchDown(ev.getRawX(), ev.getRawY());
			return false;
		}

		@Override
		public boolean onFling(MotionEvent ev, MotionEvent ev2, float arg2, float arg3) {
			sendTouchUp();
			return true;
		}

		@Override
		public void onLongPress(MotionEvent ev) {
			sendTouchDown(ev.getRawX(), ev.getRawY());
		}

		@Override
		public boolean onScroll(MotionEvent ev, MotionEvent ev2, float arg2, float arg3) {
			// Each scroll step resends the current finger position (ev2) as a press, so a drag
			// becomes a stream of press events.
			sendTouchDown(ev2.getRawX(), ev2.getRawY());
			return false;
		}

		@Override
		public void onShowPress(MotionEvent ev) {
			sendTouchDown(ev.getRawX(), ev.getRawY());
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			sendTouchUp();
			return true;
		}
	};
	public FloatWindowView.OnSendKeyListener floatListener = new FloatWindowView.OnSendKeyListener() {

		@Override
		public void onBack() {
			sendKey(158);
		}

		@Override
		public void onCloseInput() {
			hideInput();
		}

		// Requests the second stream, relayouts the bar and opens the way popup unless one is
		// already showing.
		@Override
		public void onDoubleWay() {
			RemoteCommander.requestDoubleWayTV();
			windowManager.updateViewLayout(floatWindowView, layoutParams);
			if (wayPopup == null || !wayPopup.isShowing()) {
				showWayPopup(inputView);
			}
		}

		@Override
		public void onExpand() {
			// Toggles between the two widths, so a bar at any other width (for example collapsed)
			// opens to expandedWidth.
			if (layoutParams.width == expandedWidth) {
				layoutParams.width = collapsedWidth;
			} else {
				layoutParams.width = expandedWidth;
			}
			windowManager.updateViewLayout(floatWindowView, layoutParams);
		}

		@Override
		public void onHome() {
			sendKey(102);
		}

		@Override
		public void onInvalidateWin() {
			windowManager.updateViewLayout(floatWindowView, layoutParams);
		}

		@Override
		public void onKeyboard() {
			// Order matters: the edit text must be visible and focused before showSoftInput can
			// attach the keyboard to it.
			collapseFloatWindow();
			inputView.setVisibility(View.VISIBLE);
			inputView.setFocusable(true);
			inputView.requestFocus();
			inputMethodManager.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
			RemoteCommander.openTVInputMethod();
			inputShown = true;
		}

		@Override
		public void onMenu() {
			sendKey(139);
		}
	};

	public View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
			// Only key-down is handled; Enter always sends a command, and Delete sends one only
			// when the field is empty, leaving local deletion to the edit text otherwise.
			if (arg2.getAction() == KeyEvent.ACTION_DOWN) {
				switch (arg1) {
				case KeyEvent.KEYCODE_ENTER:
					RemoteCommander.sendIntellCmd(28);
					break;
				case KeyEvent.KEYCODE_DEL:
					if (inputView.getText().length() == 0) {
						RemoteCommander.sendIntellCmd(14);
					}
					break;
				}
			}
			// Returning false lets the edit text still process the key itself.
			return false;
		}
	};

	/**
	 * 选择传送的方式
	 */
	public String selectedWay = "";

	public WayPopupWindow.OnSetWayListener wayListener = new WayPopupWindow.OnSetWayListener() {

		@Override
		public void setWay(String way) {
			selectedWay = way;
			switchWay();
		}
	};

	/**
	 * Replaces any showing error dialog, so at most one is visible; the positive button closes the
	 * activity.
	 */
	public void dialogBoxTopip(String message) {
		dismissErrorDialog();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.dialog_title));
		builder.setMessage(message);
		builder.setPositiveButton("退出传屏", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		// The settings button, which opens the way popup, exists only in double-screen mode.
		if (doubleScreen) {
			builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showWayPopup(inputView);
				}
			});
		}

		errorDialog = builder.create();
		// Non-cancelable, so the user has to pick a button.
		errorDialog.setCancelable(false);

		errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		errorDialog.show();
	}

	/**
	 * Marks every enabled way from index 1 on as checked, makes sure selectedWay is in the
	 * available list, then shows the popup sized to the display metrics and anchored to baseView.
	 */
	private void showWayPopup(View baseView) {
		boolean found = false;

		WayListManager popupManager = WayListManager.getInstance();
		for (int i = 1; i < popupManager.wayList.size(); i++) {
			if (popupManager.wayList.get(i).enabled) {
				popupManager.wayList.get(i).checked = true;
			}
		}

		for (int k = 0; k < popupManager.availableList.size(); k++) {
			if (popupManager.availableList.get(k).name.equals(selectedWay)) {
				found = true;
				break;
			}
		}

		// Adds the current way when it is not yet listed, so the popup can show it as the
		// selection.
		if (!found) {
			popupManager.addAvaiList(selectedWay);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		wayPopup = new WayPopupWindow(this, metrics, wayListener, selectedWay);
		wayPopup.show(baseView);
		wayPopup.show(baseView);
	}

	private void dismissErrorDialog() {
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	}

	/**
	 * Lowercases the build brand and checks it for a fixed substring; a null brand yields false.
	 */
	public boolean isXiaomi() {
		String brand = android.os.Build.BRAND;
		return brand != null && brand.toLowerCase().contains("xiaomi") ? true : false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_control);

		// 初始化播放控件设置播放地址
		videoView = (VideoView) findViewById(R.id.control_videoView);

		videoView.setOnTouchListener(touchListener);

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// No saved parameter means a first run: the resolution is chosen from the hardware and
		// stored so later runs reuse it.
		if (ScreenParameter.GetParameter(this) == null) {
			// 初始化传屏参数
			HardwareInfo deviceInfo = new HardwareInfo(this);

			int cpuCoreNum = deviceInfo.getNumCores();
			long memSize = deviceInfo.getTotalMemory();

			// Fewer than 2 cores, memory below 800 or no double-screen business force 720x400;
			// otherwise a screen at least 1024 wide gets 1280x720, e.g. width 1920 gives 1280x720
			// and width 800 gives 720x400.
			if (cpuCoreNum < 2 || memSize < 800 || !(MyApplication.instance.businessCode != null
					&& MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENDOUBLE) > 0)) {
				ScreenParameter.SaveParameter("720x400", this);
				resolution = "720x400";
			} else {
				if (screenWidth >= 1024) {
					ScreenParameter.SaveParameter("1280x720", this);
					resolution = "1280x720";
				} else {
					ScreenParameter.SaveParameter("720x400", this);
					resolution = "720x400";
				}
			}
		} else {
			resolution = ScreenParameter.GetParameter(this);
		}

		defaultResolution = resolution;

		if (MyApplication.networkManager.getDevOnlineState()
				&& MyApplication.networkManager.getDeviceInfo() != null) {
			videoPath = videoPath + MyApplication.networkManager.getDeviceInfo().getIp();

			videoPath += (":8554/" + resolution + ".live");

			WayListManager popupManager = WayListManager.getInstance();
			popupManager.wayList.get(0).enabled = true;
			selectedWay = popupManager.wayList.get(0).name;
		}

		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnCompletionListener(completionListener);
		videoView.setOnInfoListener(infoListener);
		videoView.setMediaBufferingIndicator(null);
		videoView.setVideoPath(videoPath);
		videoView.requestFocus();

		/**
		 * 检查双路拓展屏权限
		 */
		if (MyApplication.instance.businessCode != null && (MyApplication.instance.businessCode
				.isExistBusiness(BusinessCode.BusinessType.SCREENDOUBLE) > 0)) {
			doubleScreen = true;
		} else {
			doubleScreen = false;
		}

		// Without double screen the bar loses a sixth of its width, e.g. 530 - 530/6 = 530 - 88 =
		// 442.
		if (!doubleScreen) {
			expandedWidth = expandedWidth - expandedWidth / 6;
		}

		// 按屏幕密度设置浮动按钮的尺寸
		int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
		// High density uses a fixed 0.65 factor (442 gives 287); other densities scale by dpi/320,
		// e.g. 480 dpi gives 1.5 so bar height 80 becomes 120.
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			expandedWidth = (int) (expandedWidth * 0.65);
			barHeight = (int) (barHeight * 0.65);
			collapsedWidth = (int) (collapsedWidth * 0.65);
		} else {
			float densityRate = densityDpi / 320F;
			barHeight = (int) (barHeight * densityRate);
			expandedWidth = (int) (expandedWidth * densityRate);
			collapsedWidth = (int) (collapsedWidth * densityRate);
		}
		Log.v(TAG, "densityDpi:" + densityDpi + "--bar_width:" + expandedWidth);

		// Must run after the scaling above, because it copies expandedWidth and barHeight into the
		// window parameters.
		initFloatWindow();
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		gestureDetector = new GestureDetector(gestureListener);

		// 延迟1秒后请求双路传屏
		MyApplication.instance.screenHandler = handler;
		handler.sendEmptyMessageDelayed(DEFAULT_FLAG, 1000);

		inputView = (InputMethodAssistEditText) findViewById(R.id.screen_inputview);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputView.addTextChangedListener(new InputTextWatcher());
		inputView.setOnKeyListener(keyListener);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) inputView.getLayoutParams();
		// A top margin equal to the screen height places the edit text below the visible area.
		params.setMargins(0, (int) screenHeight, 0, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending delayed messages, and clears the global handler only if it still points to
		// this activity's one.
		handler.removeCallbacksAndMessages(null);
		if (MyApplication.instance.screenHandler == handler) {
			MyApplication.instance.screenHandler = null;
		}
		windowManager = null;
		floatWindowView = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.gc();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
		// Pairs with addView in onResume so the floating bar only shows while the activity is in
		// the foreground.
		windowManager.removeView(floatWindowView);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// The stream is always shown in landscape.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		MobclickAgent.onPageStart(TAG);
		super.onResume();

		if (windowManager != null && floatWindowView != null && layoutParams != null) {
			windowManager.addView(floatWindowView, layoutParams);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Rebuilds the stream address for selectedWay and restarts playback; nothing happens when the
	 * device is offline.
	 */
	private void switchWay() {
		DevOnlineChecker checker = MyApplication.networkManager;
		if (checker != null && checker.getDevOnlineState()
				&& MyApplication.networkManager.getDeviceInfo() != null) {
			videoPath = "rtsp://";
			videoPath = videoPath + MyApplication.networkManager.getDeviceInfo().getIp();

			videoPath += ":8554/";

			String way_to_send = null;
			// A non-default way is lowercased and appended as a suffix, "hdmi" becoming "hdmi1";
			// unless the platform string contains "918", its resolution is forced to 720x400, e.g.
			// ".../720x400.hdmi1.live".
			if (!WayListManager.getInstance().wayList.get(DEFAULT_FLAG).name.equals(selectedWay)) {
				way_to_send = selectedWay.toLowerCase();
				if (way_to_send.equals("hdmi"))
					way_to_send = "hdmi1";
				if (MyApplication.instance.getmPlatform().indexOf("918") == -1) {
					resolution = "720x400";
				}
			} else {
				// The default way gets the startup resolution back and no suffix.
				resolution = defaultResolution;
			}

			videoPath += resolution;

			if (way_to_send != null && way_to_send.length() >= 1) {
				videoPath += ("." + way_to_send.toLowerCase());
			}

			videoPath += ".live";

			// Touch is disabled until the new stream reports prepared or completed.
			videoView.stopPlayback();
			touchAvailable = false;
			floatWindowView.setTouchAviable(touchAvailable);

			videoView.setVideoPath(videoPath);
			videoView.requestFocus();
			videoView.start();

			Log.v(TAG, "mVideoPath:" + videoPath);
		}
	}

	private void initFloatWindow() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();

		// Not touch-modal and not focusable, so touches outside the bar and key focus still reach
		// the activity.
		layoutParams.format = PixelFormat.RGB_565;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		layoutParams.x = 0;
		layoutParams.y = 0;

		layoutParams.width = expandedWidth;
		layoutParams.height = barHeight;

		// The view receives the same parameters object that the listener methods later resize and
		// relayout.
		floatWindowView = new FloatWindowView(this, layoutParams);
		floatWindowView.setDoubleAviable(doubleScreen);
		floatWindowView.setOnSendKeyListener(floatListener);
	}

	private void hideInput() {
		if (!inputShown) {
			return;
		}

		inputShown = false;

		// Hides the soft keyboard only when the input method is active, but always tells the
		// remote side to close its input.
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		}
		RemoteCommander.closeTVInputMethod();
		inputView.setVisibility(View.GONE);
	}

	/**
	 * 发送远程控制信息
	 * 
	 * @param keyCode
	 *            键值
	 */
	private void sendKey(int keyCode) {
		RemoteCommander.sendARCmd(keyCode);
		if (vibrator != null) {
			vibrator.vibrate(50L);
		}
	}

	/**
	 * 发送触屏坐标相关信息
	 * 
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 */
	private void sendTouchDown(float x, float y) {
		float y1 = 0;
		if (videoView.getHeight() > 0) {
			Log.v(TAG, "mVideoView.getHeight()  " + videoView.getHeight() + "mVideoView.getWidth()  "
					+ videoView.getWidth());
			y1 = (screenHeight - videoView.getHeight()) / 2F;
			Log.v(TAG, "screenHeight  " + screenHeight + " y1 " + y1);

			videoHeight = videoView.getHeight();
		} else {
			videoHeight = screenHeight;
		}

		// The integer part 1080*16/9 is 1920, so the X factor is 1920/screenWidth; e.g. width 1280
		// and x 640 give 960.
		float videoX = x * (REFERENCE_HEIGHT * 16 / 9 / screenWidth);
		// E.g. screenHeight 720 and view height 720 give y1 0, so y 360 becomes 360*1080/720 =
		// 540; the short cast truncates the fractions.
		float videoY = (y - y1) * (REFERENCE_HEIGHT / videoHeight);

		Logger.v(TAG + "[sendDown]--x " + videoX + "--Y " + videoY);

		RemoteCommander.sendTouchEvent((short) 1, (short) videoX, (short) videoY);
	}

	/**
	 * 发送退出触屏状态信息
	 */
	private void sendTouchUp() {
		// Sends action 4 with zero coordinates, pairing with the action 1 that sendTouchDown
		// sends.
		RemoteCommander.sendTouchEvent((short) 4, (short) 0, (short) 0);
	}

	/**
	 * 缩小浮动按钮控制功能说明框
	 */
	private void collapseFloatWindow() {
		// Skipped while finishing or after onDestroy cleared the view.
		if (!isFinishing() && floatWindowView != null) {
			floatWindowView.unexpand();

			layoutParams.width = collapsedWidth;
			windowManager.updateViewLayout(floatWindowView, layoutParams);
		}
	}
}
