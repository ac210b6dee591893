/*
 * Shows the app's settings: six switches (auto connect, status notification, control vibration,
 * yuanTu, video notify, message push) and rows that open the media, help, feedback and about
 * screens or start a reset. At creation each switch value is read from PreferenceStore into a
 * public field and set on its ToggleButton. A switch change reaches ToggleListener, which stores
 * the value in the field and calls the matching setter to save it and apply its side effect. Each
 * setter inverts a per-switch changed flag, and onPause reports and clears these flags. The reset
 * row runs ClearDataTask off the main thread; it wipes caches and preference files, sets the
 * fields to defaults and sets the result code that finish() returns.
 */
package com.selnolix.MultiScreen.setting;

import common.AnalyticsHelper;
import unnamed.PreferenceStore;
import com.umeng.analytics.MobclickAgent;
import common.ActivityUtils;
import common.SettingHandler;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.DeviceActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.WebActivity;
import com.selnolix.MultiScreen.intelligentControl.ControlActivity;
import com.selnolix.MultiScreen.views.ButtonFloat;
import com.selnolix.MultiScreen.views.ToggleButton;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.multiscreen.newmodel.ui.FeedBackActivity;
import com.selnolix.mysetting.SettingAboutActivity;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingActivity;
import com.elvatro.servicejar.MultiService;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

/**
 * Settings screen. Each switch's state is mirrored in a public field, saved through PreferenceStore and
 * counted for analytics when the screen pauses. The result code is set in finish().
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	public static final int RESET_RESULT_CODE = 6;
	/**
	 * Message code that ClearDataTask sends to handler after all of its clearing steps have
	 * returned.
	 */
	private final int defaultCode = 5;
	/**
	 * Broadcast action sent by setAutoConnect, with the new value in the auto_connect extra.
	 */
	private static final String AUTO_CONNECT_ACTION = "auto_connect_set";
	private static final String TAG = "SettingActivity";
	private ActionBar actionBar = null;
	private View autoConnectLayout;
	private ToggleButton autoConnectToggle;
	private View mediaLayout;
	private View resetLayout;
	private View aboutLayout, aboutUpdateTip;
	private View helpLayout;
	private TextView feedbackTip;
	private View feedbackLayout;
	private View notificationLayout;
	private ToggleButton notificationToggle;
	private View controlAudioLayout;
	private ToggleButton controlAudioToggle;
	private View videoNotifyLayout;
	private ToggleButton videoNotifyToggle;
	private View msgPushLayout;
	private ToggleButton msgPushToggle;

	private View yuanTuLayout;
	private ToggleButton yuanTuToggle;

	/**
	 * Current switch values: loaded in loadToggleStates, updated by ToggleListener, and
	 * overwritten with defaults by ClearDataTask.
	 */
	public boolean autoConnect = true;
	public boolean openNotification = true;
	public boolean controlVibrator = true;
	public boolean yuanTu = false;
	public boolean videoNotify = true;
	public boolean msgPush = true;
	private ToggleListener toggleListener;

	/**
	 * Parity flags rather than counters: each setter inverts its flag, so an even number of
	 * changes since the last onPause leaves it false and nothing is reported. For example, turning
	 * auto connect off and then back on goes false, true, false.
	 */
	private boolean autoConnectChanged = false;
	private boolean controlVibratorChanged = false;
	private boolean yuanTuChanged = false;
	private boolean notificationChanged = false;
	private boolean videoNotifyChanged = false;
	private boolean msgPushChanged = false;
	private ButtonFloat floatButton;
	/**
	 * Passed to setResult in finish(); it stays 0 unless ClearDataTask has set it to 4.
	 */
	private int resultCode = 0;
	private Handler handler;

	/**
	 * The handler is created in the constructor, before onCreate, with this activity passed to
	 * SettingHandler.
	 */
	public SettingActivity() {
		handler = new SettingHandler(SettingActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_layout);
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.setting_title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		// The order matters: views must be found before loadToggleStates writes to the toggles,
		// and the stored states are set on the toggles before any ToggleListener is attached.
		bindViews();
		loadToggleStates();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the action bar shows only the up arrow enabled in
		// onCreate.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up leaves through finish(), so resultCode is still delivered to the caller.
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also calls finish() directly, which sets resultCode; the method then returns false
		// for the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		ActivityUtils.floatBtnChange(this, floatButton);

		// These application-wide flags are read on every resume, so a change made while another
		// screen was in front appears when the user comes back.
		if (MyApplication.hasUpdate)
			aboutUpdateTip.setVisibility(View.VISIBLE);
		else
			aboutUpdateTip.setVisibility(View.GONE);

		if (MyApplication.hasNewFeedback) {
			// Appending "" turns the int into a String, so the CharSequence overload of setText is
			// used and not the resource-id one; readFbNum gives 0 when no count is stored.
			feedbackTip.setText(readFbNum() + "");
			feedbackTip.setVisibility(View.VISIBLE);
		} else {
			feedbackTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Switch changes are reported on every pause and their flags are then cleared, so each
		// pause reports only the changes made since the previous one.
		reportToggleChanges();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * The casts require the layout to declare these ids as ToggleButton, TextView and ButtonFloat;
	 * any mismatch throws ClassCastException here.
	 */
	private void bindViews() {
		autoConnectLayout = findViewById(R.id.auto_connect_ll);
		autoConnectToggle = (ToggleButton) findViewById(R.id.auto_connect_toggle);
		mediaLayout = findViewById(R.id.media_ll);
		resetLayout = findViewById(R.id.reset_ll);
		aboutLayout = findViewById(R.id.about_ll);
		helpLayout = findViewById(R.id.help_ll);
		feedbackLayout = findViewById(R.id.fb_ll);
		aboutUpdateTip = findViewById(R.id.about_update_tip);
		feedbackTip = (TextView) this.findViewById(R.id.fb_tip);
		notificationLayout = findViewById(R.id.notification_control_ll);
		notificationToggle = (ToggleButton) findViewById(R.id.notification_control_toggle);
		controlAudioLayout = findViewById(R.id.control_audio_ll);
		controlAudioToggle = (ToggleButton) findViewById(R.id.control_audio_toggle);
		yuanTuLayout = findViewById(R.id.yuantu_ll);
		yuanTuToggle = (ToggleButton) findViewById(R.id.yuantu_toggle);
		videoNotifyLayout = findViewById(R.id.video_notify_ll);
		videoNotifyToggle = (ToggleButton) findViewById(R.id.video_notify_toggle);
		msgPushLayout = findViewById(R.id.msg_push_ll);
		msgPushToggle = (ToggleButton) findViewById(R.id.msg_push_toggle);
		floatButton = (ButtonFloat) findViewById(R.id.float_button);
	}

	@SuppressLint("NewApi")
	private void loadToggleStates() {
		// Each field and its toggle are set from the stored value, so the screen opens showing
		// what PreferenceStore holds.
		autoConnect = PreferenceStore.getAutoConnect(getApplicationContext());
		autoConnectToggle.setToggle(autoConnect);
		openNotification = PreferenceStore
				.getOpenNotification(getApplicationContext());
		notificationToggle.setToggle(openNotification);
		controlVibrator = PreferenceStore.getOpenShock(getApplicationContext());
		controlAudioToggle.setToggle(controlVibrator);
		yuanTu = PreferenceStore.getYuanTu(getApplicationContext());
		yuanTuToggle.setToggle(yuanTu);
		videoNotify = PreferenceStore.getVideoNotify(getApplicationContext());
		videoNotifyToggle.setToggle(videoNotify);
		msgPush = PreferenceStore.getMsgPush(getApplicationContext());
		msgPushToggle.setToggle(msgPush);
	}

	private void bindListeners() {
		autoConnectLayout.setOnClickListener(this);
		mediaLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
		controlAudioLayout.setOnClickListener(this);
		videoNotifyLayout.setOnClickListener(this);
		msgPushLayout.setOnClickListener(this);
		yuanTuLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);

		// One ToggleListener serves all six switches and tells them apart by view id in onToggle;
		// each toggle is passed itself as the view argument.
		toggleListener = new ToggleListener();
		autoConnectToggle.setOnToggleChanged(toggleListener, autoConnectToggle);
		notificationToggle.setOnToggleChanged(toggleListener,
				notificationToggle);
		controlAudioToggle.setOnToggleChanged(toggleListener,
				controlAudioToggle);
		videoNotifyToggle.setOnToggleChanged(toggleListener, videoNotifyToggle);
		msgPushToggle.setOnToggleChanged(toggleListener, msgPushToggle);
		yuanTuToggle.setOnToggleChanged(toggleListener, yuanTuToggle);
		floatButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {

		// Opens ControlActivity when multiService reports a connected device, otherwise
		// DeviceActivity. A null multiService counts as not connected, and any exception from the
		// check or the launch is printed and ignored.
		case R.id.float_button:
			ActivityUtils.UmengRecord(this);
			try {
				if (MyApplication.multiService != null
						&& MyApplication.multiService.isDevConnect()) {
					i = new Intent();
					i.setClass(this, ControlActivity.class);
					this.startActivity(i);
				} else {
					i = new Intent();
					i.setClass(this, DeviceActivity.class);
					this.startActivity(i);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Row taps call the switch's own toggle; fields and preferences are not changed here.
		case R.id.auto_connect_ll:
			autoConnectToggle.toggle(autoConnectToggle);
			break;
		case R.id.control_audio_ll:
			controlAudioToggle.toggle(controlAudioToggle);
			break;
		case R.id.yuantu_ll:
			yuanTuToggle.toggle(yuanTuToggle);
			break;
		case R.id.media_ll:
			startActivity(new Intent(this, MediaShareDirSettingActivity.class));
			break;
		case R.id.reset_ll:
			// The title shows the resetting text while ClearDataTask runs; the task does not read
			// the 0 it is given.
			actionBar.setTitle(R.string.resetting);

			new ClearDataTask().execute(new Integer[] { 0 });
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Set", "Operate_Type",
					getResources().getString(R.string.reset));
			break;
		case R.id.notification_control_ll:
			notificationToggle.toggle(notificationToggle);
			break;
		case R.id.video_notify_ll:
			videoNotifyToggle.toggle(videoNotifyToggle);
			break;
		case R.id.msg_push_ll:
			msgPushToggle.toggle(msgPushToggle);
			break;
		case R.id.help_ll:
			i = new Intent(this, WebActivity.class);
			i.putExtra("loading_url",
					"http://tv.appvendor.example/android/app/10001/mshtml/index.html");
			startActivity(i);
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Set", "Operate_Type",
					getResources().getString(R.string.help));
			break;

		case R.id.fb_ll:
			Intent intent = new Intent(
					com.selnolix.MultiScreen.setting.SettingActivity.this,
					FeedBackActivity.class);
			startActivity(intent);
			// Opening feedback clears the new-feedback flag, stores a count of 0 and hides the
			// badge, so onResume no longer shows it.
			MyApplication.hasNewFeedback = false;
			writeFbNum(0);
			feedbackTip.setVisibility(View.GONE);
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Set", "Operate_Type",
					getResources().getString(R.string.fb_txt));

			break;
		case R.id.about_ll:
			i = new Intent(this, SettingAboutActivity.class);
			startActivity(i);
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_About", "action",
					getResources().getString(R.string.umeng_into));

			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Every exit that goes through finish() (up, back or any other call) returns resultCode to
		// the caller: 0 normally, 4 after a reset.
		setResult(resultCode);
		super.finish();
	}

	// Clears caches, stored preferences and media data, then restores the default settings.
	class ClearDataTask extends AsyncTask<Integer, Long, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			// Cache files are in a multiscreen folder at the external storage root, and
			// clearCacheFiles is given that folder.
			File cachePath = new File(
					Environment.getExternalStorageDirectory(),
					"multiscreen");
			MyApplication.instance.clearCacheFiles(cachePath);

			MicroEyeshotDataManager.getInstance().cleanAllInfo(SettingActivity.this);
			// Each named SharedPreferences file is emptied in full, not only single keys.
			clearPreferences("PhotoDir");
			clearPreferences("MusicDir");
			clearPreferences("VideoDir");
			clearPreferences("show_tips");
			clearPreferences("Tv_Platform");

			clearPreferences("IntelligentTip");
			clearPreferences("ModeTip");
			clearPreferences("StoreTip");

			MediaStoreUtils.clearRecently();
			MediaStoreUtils.clearAllData();
			// finish() later passes this 4 to setResult as the sign that a reset took place.
			resultCode = 4;

			// Only the in-memory fields get defaults here; this method neither saves them to
			// PreferenceStore nor updates the toggles.
			autoConnect = true;
			openNotification = true;
			controlVibrator = false;
			yuanTu = false;
			videoNotify = true;
			msgPush = true;

			// The message is posted only after every clearing step above has returned.
			handler.sendEmptyMessage(defaultCode);
			return null;
		}

	}

	/**
	 * Maps the changed view's id to its field, stores the new value and then calls the matching
	 * setter; unknown ids are ignored.
	 */
	class ToggleListener implements ToggleButton.OnToggleListener {
		@Override
		public void onToggle(boolean on, View view) {
			int i = view.getId();
			switch (i) {
			case R.id.auto_connect_toggle:
				autoConnect = on;
				setAutoConnect(true);
				break;
			case R.id.control_audio_toggle:
				controlVibrator = on;
				setControlVibrator(true);
				break;
			case R.id.yuantu_toggle:
				yuanTu = on;
				setYuanTu(true);
				break;
			case R.id.notification_control_toggle:
				openNotification = on;
				setNotification(true);
				break;
			case R.id.video_notify_toggle:
				videoNotify = on;
				setVideoNotify(true);
				break;
			case R.id.msg_push_toggle:
				msgPush = on;
				setMsgPush(true);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Saves the field, inverts the changed flag and sets the toggle to match the field, then
	 * broadcasts AUTO_CONNECT_ACTION with the new value.
	 */
	public void setAutoConnect(boolean flag) {
		PreferenceStore.saveAutoConnect(autoConnect, this);
		autoConnectChanged = !autoConnectChanged;
		autoConnectToggle.setToggle(autoConnect);
		Intent intent = new Intent();
		intent.setAction(AUTO_CONNECT_ACTION);
		intent.putExtra("auto_connect", autoConnect);
		this.sendBroadcast(intent);
	}

	/**
	 * When mainService is present, turning this off removes its notification and turning it on
	 * creates it; when mainService is null, only the preference and the flag change.
	 */
	public void setNotification(boolean flag) {
		PreferenceStore.saveOpenNotification(openNotification, this);
		notificationChanged = !notificationChanged;
		notificationToggle.setToggle(openNotification);
		if (MyApplication.mainService != null) {
			if (openNotification == false) {
				MyApplication.mainService.removeNotification();
			} else {
				MyApplication.mainService.createNotification();
			}
		}
	}

	/**
	 * Only saves the value and sets the toggle to match; nothing else is told here.
	 */
	public void setControlVibrator(boolean flag) {
		PreferenceStore.saveOpenShock(controlVibrator, this);
		controlVibratorChanged = !controlVibratorChanged;
		controlAudioToggle.setToggle(controlVibrator);
	}

	public void setYuanTu(boolean flag) {
		PreferenceStore.saveYuanTu(yuanTu, this);
		yuanTuChanged = !yuanTuChanged;
		yuanTuToggle.setToggle(yuanTu);
	}

	/**
	 * Also passes the new value to MultiService's static video favorite notify flag.
	 */
	public void setVideoNotify(boolean flag) {
		PreferenceStore.saveVideoNotify(videoNotify, this);
		videoNotifyToggle.setToggle(videoNotify);
		videoNotifyChanged = !videoNotifyChanged;
		MultiService.setVideoFavoriteNotifyFlag(videoNotify);
	}

	/**
	 * Turning this on registers the app with XGPushManager and turning it off unregisters it, both
	 * with the application context.
	 */
	public void setMsgPush(boolean flag) {
		PreferenceStore.saveMsgPush(msgPush, this);
		msgPushChanged = !msgPushChanged;
		msgPushToggle.setToggle(msgPush);
		if (msgPush == true)
			XGPushManager.registerPush(this.getApplicationContext());
		else
			XGPushManager.unregisterPush(this.getApplicationContext());

	}

	/**
	 * Each event value is the label string followed by the current boolean, for example the auto
	 * connect label plus "false". Auto connect, vibration and yuanTu are sent under My_Set;
	 * notification, video notify and message push under My_Notify_Setting.
	 */
	private void reportToggleChanges() {
		if (autoConnectChanged)
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Set", "Operate_Type",
					getResources().getString(R.string.auto_connect)
							+ autoConnect);
		if (controlVibratorChanged)
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Set", "Operate_Type",
					getResources().getString(R.string.control_vibrator)
							+ controlVibrator);
		if (yuanTuChanged)
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Set", "Operate_Type",
					getResources().getString(R.string.yuantu) + yuanTu);
		if (notificationChanged)
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Notify_Setting", "Operate_Type", getResources()
							.getString(R.string.notication_switch)
							+ openNotification);
		if (videoNotifyChanged)
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Notify_Setting", "Operate_Type",
					getResources().getString(R.string.video_notify_text)
							+ videoNotify);
		if (msgPushChanged)
			AnalyticsHelper.onMobclickAgentEvent(SettingActivity.this,
					"My_Notify_Setting", "Operate_Type",
					getResources().getString(R.string.msg_push_text) + msgPush);
		// All six flags are cleared together, so the next pause counts changes from zero.
		autoConnectChanged = controlVibratorChanged = yuanTuChanged = notificationChanged = videoNotifyChanged = msgPushChanged = false;
	}

	private void clearPreferences(String fileName) {
		// commit blocks until the file is written; the only caller runs
		// inside ClearDataTask's background work.
		SharedPreferences sp = getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * Static accessor for the activity's private action bar; it is null until onCreate sets it.
	 */
	public static ActionBar actionBarOf(SettingActivity activity) {
		return activity.actionBar;
	}

	/**
	 * Reads the count stored under newfeedback in the Feedback file, or 0 when none is stored.
	 */
	public int readFbNum() {
		SharedPreferences prefs = getSharedPreferences("Feedback",
				Context.MODE_PRIVATE);
		int num = prefs.getInt("newfeedback", 0);
		return num;
	}

	/**
	 * commit writes synchronously on the calling thread; onClick calls this on the main thread.
	 */
	public void writeFbNum(int num) {
		SharedPreferences prefs = getSharedPreferences("Feedback",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("newfeedback", num);
		editor.commit();
	}
}
