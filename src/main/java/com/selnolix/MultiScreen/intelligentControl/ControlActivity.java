/*
 * Remote-control screen with three modes: key, gesture and mouse. Each mode is a fragment in
 * main_layout, and they are shown one at a time by show/hide. The starting mode is loaded from
 * SharedPreferences, with a default chosen by an experiment flag, and saved again in onDestroy.
 * The title shows the connected device's model; when the service reports no connection, the
 * activity finishes. Mode switches, connection events and onResume each request the remote volume.
 * The options menu marks the current mode with an icon.
 */
package com.selnolix.MultiScreen.intelligentControl;

import unnamed.ConnectStateEvent;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.adhoc.adhocsdk.ExperimentFlags;
import com.selnolix.MultiScreen.DeviceActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ControlActivity extends FragmentActivity implements
		View.OnClickListener {

	// 键盘模式
	public static final int KEY_MODE = 0;
	// 手势模式
	public static final int GESTURE_MODE = 1;
	// 鼠标模式
	public static final int MOUSE_MODE = 2;
	private FrameLayout mainLayout;
	private FragmentManager fragmentManager;
	/**
	 * A fresh transaction is begun on every switchMode call and committed inside the matching
	 * case.
	 */
	private FragmentTransaction transaction;
	private KeyBoardModeFragment keyBoardFragment;
	/** 鼠标模式界面 */
	private GestureHomeFragment gestureHomeFragment;
	/** 手势模式界面 */
	private NewGestureControlFragment gestureControlFragment;
	private TextView titleView;

	private LinearLayout titleLayout;

	private ActionBar actionBar = null;

	/**
	 * Drives the menu's selected icon and is persisted under "modeNum" in onDestroy.
	 */
	private int currentMode = KEY_MODE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_layout);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(new BitmapDrawable());
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.control_activity_layout);
		initViews();
		// refreshDevConnectEvent is the @Subscribe handler; it is unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		mainLayout = (FrameLayout) findViewById(R.id.main_layout);
		fragmentManager = getSupportFragmentManager();
		// Looking fragments up by tag reuses ones the FragmentManager restored after recreation
		// instead of adding duplicates; the tags must match those passed to transaction.add in
		// switchMode.
		keyBoardFragment = (KeyBoardModeFragment) fragmentManager.findFragmentByTag("SmartControlFragment");
		gestureControlFragment = (NewGestureControlFragment) fragmentManager.findFragmentByTag("NewGestureControlFragment");
		gestureHomeFragment = (GestureHomeFragment) fragmentManager.findFragmentByTag("GestureHomeFragment");
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setOnClickListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleLayout.setOnClickListener(this);
		currentMode = loadMode();
		switchMode(currentMode);
	}

	/**
	 * 切换到指定的遥控模式界面
	 * @param mode
	 */
	private void switchMode(int mode) {
		// Each case adds its fragment only if none exists yet, shows it and hides whichever others
		// exist, so at most one mode fragment is visible.
		transaction = fragmentManager.beginTransaction();
		switch (mode) {
		case KEY_MODE:
			// 显示键盘模式Fragment界面
			if (keyBoardFragment == null) {
				keyBoardFragment = new KeyBoardModeFragment();
				transaction.add(R.id.main_layout, keyBoardFragment,
						"SmartControlFragment");
			}
			transaction.show(keyBoardFragment);
			if (gestureHomeFragment != null) {
				transaction.hide(gestureHomeFragment);
			}
			if (gestureControlFragment != null) {
				transaction.hide(gestureControlFragment);
			}
			/** 友盟统计遥控器键盘模式 */
			AnalyticsHelper.onMobclickAgentEvent(this,
					"Remote_Change_Mode",
					"Mode_Type", getResources().getString(
							R.string.umeng_key_mode));
			transaction.commit();
			// Requested after the commit so each mode switch refreshes the remote volume.
			IntelligentSendTool.sendGetRemoteVolume();
			break;
		case GESTURE_MODE:
			// 显示重力感应模式Fragment界面
			if (gestureControlFragment == null) {
				gestureControlFragment = new NewGestureControlFragment();
				transaction.add(R.id.main_layout, gestureControlFragment,
						"NewGestureControlFragment");
			} else {
				/** 切换重力感应模式界面时 更换背景 */
				gestureControlFragment.setGestureBackground();
			}
			// An existing gesture fragment has its background reset before being shown; a newly
			// added one does not.
			transaction.show(gestureControlFragment);
			if (keyBoardFragment != null) {
				transaction.hide(keyBoardFragment);
			}
			if (gestureHomeFragment != null) {
				transaction.hide(gestureHomeFragment);
			}
			/** 友盟统计遥控器gesture模式 */
			AnalyticsHelper.onMobclickAgentEvent(this,
					"Remote_Change_Mode",
					"Mode_Type",
					getResources().getString(R.string.umeng_geuste_mode));
			transaction.commit();
			IntelligentSendTool.sendGetRemoteVolume();
			break;
		case MOUSE_MODE:
			if (gestureHomeFragment == null) {
				gestureHomeFragment = new GestureHomeFragment();
				transaction.add(R.id.main_layout, gestureHomeFragment,
						"GestureHomeFragment");
			} else {
				/** 切换鼠标模式界面时 更换背景 */
				gestureHomeFragment.setMouseBackground();
			}
			transaction.show(gestureHomeFragment);
			if (keyBoardFragment != null) {
				transaction.hide(keyBoardFragment);
			}
			if (gestureControlFragment != null) {
				transaction.hide(gestureControlFragment);
			}

			/** 友盟统计遥控器鼠标模式 */
			AnalyticsHelper.onMobclickAgentEvent(this,
					"Remote_Change_Mode",
					"Mode_Type",
					getResources().getString(R.string.umeng_mouse_mode));
			transaction.commit();
			IntelligentSendTool.sendGetRemoteVolume();
			break;
		// An unknown mode leaves the transaction uncommitted and changes nothing on screen.
		default:
			break;
		}
	}

	/**
	 * 设备连接状态变化，刷新UI
	 * 
	 * @param msg
	 */
	@Subscribe
	public void refreshDevConnectEvent(ConnectStateEvent msg) {
		// Runs for every connection-state event, before the connection is checked.
		IntelligentSendTool.sendGetRemoteVolume();

		try {
			// When connected, the title shows the model, or stays unchanged if there is no device
			// info. When not connected, the title resets and the activity closes. RemoteException
			// from the service calls is caught and only printed.
			if ((MyApplication.multiService != null)
					&& (MyApplication.multiService.isDevConnect())) {
				if (MyApplication.multiService.getConnDevInfo() != null) {
					titleView.setText(MyApplication.multiService
							.getConnDevInfo().getModel());
				}
			} else {
				titleView.setText(R.string.device_title);
				finish();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout:
		case R.id.actionbar_title:
			// Tapping the title or its layout opens the device list with a slide-up animation;
			// this activity is not finished.
			Intent intent = new Intent();
			intent.setClass(ControlActivity.this, DeviceActivity.class);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_up_in_device,
					R.anim.slide_down_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		/** 友盟统计遥控器页面进入次数 */
		AnalyticsHelper.onMobclickAgentEvent(this,
				"Remote_Enter_Counts",
				"into", getResources().getString(
						R.string.umeng_into));
		IntelligentSendTool.sendGetRemoteVolume();
		// Unlike refreshDevConnectEvent, a disconnected state here also opens DeviceActivity
		// before finishing.
		try {
			if ((MyApplication.multiService != null)
					&& (MyApplication.multiService.isDevConnect())) {
				if (MyApplication.multiService.getConnDevInfo() != null) {
					titleView.setText(MyApplication.multiService
							.getConnDevInfo().getModel());
				}
			} else {
				titleView.setText(R.string.device_title);
				Intent intent = new Intent();
				intent.setClass(ControlActivity.this, DeviceActivity.class);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
				finish();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		// The two static seek-bar resets run before the superclass restart handling.
		KeyBoardModeFragment.resetSeekBar();
		GestureHomeFragment.resetSeekBar();
		super.onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and reinflated on each prepare, and all three icons are removed, so
		// only the current mode's item ends up marked.
		menu.clear();
		getMenuInflater().inflate(R.menu.control_menu, menu);
		menu.findItem(R.id.key_mode).setIcon(null);
		menu.findItem(R.id.gesture_mode).setIcon(null);
		menu.findItem(R.id.mouse_mode).setIcon(null);
		switch (currentMode) {
		case KEY_MODE:
			menu.findItem(R.id.key_mode).setIcon(R.drawable.album_selected1);
			break;
		case GESTURE_MODE:
			menu.findItem(R.id.gesture_mode).setIcon(
					R.drawable.album_selected1);
			break;
		case MOUSE_MODE:
			menu.findItem(R.id.mouse_mode).setIcon(R.drawable.album_selected1);
			break;
		default:
			break;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Invalidating the panel makes onPrepareOptionsMenu run again, so the selected icon
		// follows the new currentMode.
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.key_mode:
			// switchMode reads its argument, not currentMode, so the field is updated afterwards
			// for the menu and for saveMode.
			switchMode(KEY_MODE);
			currentMode = KEY_MODE;
			break;
		case R.id.gesture_mode:
			switchMode(GESTURE_MODE);
			currentMode = GESTURE_MODE;
			break;
		case R.id.mouse_mode:
			switchMode(MOUSE_MODE);
			currentMode = MOUSE_MODE;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void saveMode() {
		// Uses the "hobit" preferences file and key "modeNum", which loadMode reads back; commit
		// writes synchronously.
		SharedPreferences sp = getSharedPreferences("hobit",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("modeNum", currentMode);
		editor.commit();
	}

	private int loadMode() {
		SharedPreferences sp = getSharedPreferences("hobit",
				Activity.MODE_PRIVATE);
		// With no experiment flags, KEY_MODE is returned and any saved mode is ignored. With
		// flags, the saved mode wins. Only the default differs: KEY_MODE when "control_mode_on" is
		// true, GESTURE_MODE otherwise. So a first run with the flag false opens in gesture mode.
		ExperimentFlags flags = AdhocTracker.getExperimentFlags(this);
		if (flags != null) {
			boolean changeMode = flags.getBooleanFlag("control_mode_on", false);
			if (changeMode) {
				return sp.getInt("modeNum", KEY_MODE);
			} else {
				return sp.getInt("modeNum", GESTURE_MODE);
			}
		} else {
			return this.KEY_MODE;
		}
	}

	@Override
	protected void onDestroy() {
		// The mode is saved before teardown so the next launch restores it; the EventBus
		// registration from onCreate is removed after super.onDestroy.
		saveMode();
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

}
