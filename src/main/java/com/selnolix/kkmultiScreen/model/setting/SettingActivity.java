/*
 * Shows the app's settings screen: it loads seven on/off preferences into switches and saves each
 * change at once. Row clicks and switch callbacks both end in a per-setting set method. That
 * method saves the value, redraws the switch, flips a changed flag, and for some settings also
 * notifies a service or broadcast receivers. onPause reports the flagged changes to analytics and
 * clears the flags. The reset row runs a background task that wipes cache files and preference
 * stores, then posts a message so the set methods reapply the defaults on the UI thread.
 */
package com.selnolix.kkmultiScreen.model.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.base.StartActivity;
import com.selnolix.kkmultiScreen.common.view.ToggleButton;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.selnolix.kkmultiScreen.model.box.live.LivePlatformSettingActivity;
import com.selnolix.kkmultiScreen.model.box.mediacloud.MediaShareDirSettingActivity;
import com.elvatro.servicejar.MultiService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;

import unnamed.AppInfo;
import unnamed.FeedbackJson;
import unnamed.AppManager;
import unnamed.BoxPrefs;
import unnamed.AboutTracker;
import unnamed.TvStateEvent;
import unnamed.AppUtils;
import unnamed.AnalyticsHelper;
import unnamed.AppUtils2;
import unnamed.ConfigManager;
import unnamed.Logger;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 页面名称
	 */
	public static final String TAG = "SettingActivity";

	/**
	 * 清除缓存
	 */
	public final int resetWhat = 5;

	/**
	 * 更新
	 */
	public static final int UPDATE_WHAT = 6;

	/**
	 * toolbar
	 */
	public ActionBar actionBar = null;

	/**
	 * 自动连接选中状态
	 */
	public boolean autoConnectOn = true;

	/**
	 * 通知选中状态
	 */
	public boolean notificationOn = true;

	/**
	 * 操作提示选中状态
	 */
	public boolean controlVibratorOn = true;

	/**
	 * 原图开关
	 */
	public boolean yuantuOn = false;

	/**
	 * 视频通知
	 */
	public boolean videoNotifyOn = true;

	/**
	 * 消息推送
	 */
	public boolean msgPushOn = true;

	/**
	 * 文件刷新
	 */
	public boolean fileRefreshOn = false;

	/**
	 * 发送自动连接广播
	 */
	public static final String ACTION_AUTO_CONNECT_SET = "auto_connect_set";

	/**
	 * 自动连接开关变更
	 */
	public boolean autoConnectChanged = false;

	/**
	 * 操控震动开关变更
	 */
	public boolean controlVibratorChanged = false;

	/**
	 * 原图开关变更
	 */
	public boolean yuantuChanged = false;

	/**
	 * 通知开关变更
	 */
	public boolean notificationChanged = false;

	/**
	 * 视频收藏通知变更
	 */
	public boolean videoNotifyChanged = false;

	/**
	 * 消息推送变更
	 */
	public boolean msgPushChanged = false;

	/**
	 * 文件刷新变更
	 */
	public boolean fileRefreshChanged = false;


	// =========================================layout view========================================================

	/**
	 * 自动连接布局
	 */
	public View autoConnectLayout;

	/**
	 * 自动连接是否开数
	 */
	public ToggleButton autoConnectToggle;

	/**
	 * 通知是否开启
	 */
	public View notificationControlLayout;

	/**
	 * 通知开关
	 */
	public ToggleButton notificationControlToggle;

	/**
	 * 媒体中心
	 */
	public View mediaLayout;

	/**
	 *直播平台
	 */
	public View liveLayout;

	/**
	 * 重置
	 */
	public View resetLayout;

	/**
	 * 关于
	 */
	public View aboutLayout;

	/**
	 *使用帮助
	 */
	public View helpLayout;

	/**
	 *意见返回
	 */
	public View feedbackLayout;

	/**
	 * 开关回调
	 */
	public SettingToggleListener toggleListener;

	/**
	 * 操控震动布局
	 */
	public View controlAudioLayout;

	/**
	 * 操控震动震动开关
	 */
	public ToggleButton controlAudioToggle;

	/**
	 * 源图控制布局
	 */
	public View yuantuLayout;

	/**
	 *原图开关
	 */
	public ToggleButton yuantuToggle;

	/**
	 * 文件刷新
	 */
	public View fileShotLayout;
	/**
	 * 文件刷新开关
	 */
	public ToggleButton fileShotToggle;

	/**
	 * 视频通知
	 */
	public View videoNotifyLayout;

	/**
	 *视频通知开关
	 */
	public ToggleButton videoNotifyToggle;

	/**
	 * 消息推送
	 */
	public View msgPushLayout;

	/**
	 *消息推送开关
	 */
	public ToggleButton msgPushToggle;

	/**
	 * 关于更新
	 */
	public View aboutUpdateTip;

	/**
	 * 意见返回提示
	 */
	public TextView feedbackTip;

	/**
	 * 更新
	 */
	public View updateLayout;

	/**
	 * handler
	 */
	public Handler handler = new Handler() {
		// A Handler built with no looper binds to the thread that constructs it, which is the one
		// creating the activity, so the reset task posts here to change views after its background
		// work.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Reached only through ClearCacheTask, after it has written default values into
				// the setting fields. Each set call below saves its field, redraws its switch and
				// flips its changed flag, so the reset shows up in the next pause report. The
				// file-refresh setting is not part of this pass.
				case resetWhat:
					// reset toggle(switch) icon
					setAutoConnect(false);
					setNotification(false);
					setControlVibrator(false);
					setYuanTu(false);
					setVideoNotify(false);
					setMsgPush(false);
					// Restores the title that the reset click replaced with a resetting text.
					actionBar.setTitle(R.string.setting_title);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.reset_succss),
					               Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * 上报开关操作信息
	 */
	private void reportOperations() {
		// Each flagged setting produces one analytics event and one tracker record. The event
		// value is the setting label with the new state appended, for example the label followed
		// by true. The tracker gets the label and the state as text.
		if (autoConnectChanged) {
			AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.auto_connect) + autoConnectOn);
			AboutTracker.setOperation(getResources().getString(R.string.auto_connect), autoConnectOn + "", this);
		}
		if (controlVibratorChanged) {
			AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.control_vibrator) + controlVibratorOn);
			AboutTracker.setOperation(getResources().getString(R.string.control_vibrator), controlVibratorOn + "", this);
		}
		if (yuantuChanged) {
			AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.yuantu) + yuantuOn);
			AboutTracker.setOperation(getResources().getString(R.string.yuantu), yuantuOn + "", this);
		}
		// Notification, video-notify and message-push changes use a separate event id from the
		// other settings.
		if (notificationChanged) {
			AnalyticsHelper.onEvent(this, "My_Notify_Setting", "Operate_Type", getResources().getString(R.string.notication_switch) +
			                                                                   notificationOn);
			AboutTracker.setOperation(getResources().getString(R.string.notication_switch), notificationOn + "", this);
		}
		if (videoNotifyChanged) {
			AnalyticsHelper.onEvent(this, "My_Notify_Setting", "Operate_Type", getResources().getString(R.string.video_notify_text) +
			                                                                   videoNotifyOn);
			AboutTracker.setOperation(getResources().getString(R.string.video_notify_text), videoNotifyOn + "", this);
		}
		if (msgPushChanged) {
			AnalyticsHelper.onEvent(this, "My_Notify_Setting", "Operate_Type", getResources().getString(R.string.msg_push_text) +
			                                                                   msgPushOn);
			AboutTracker.setOperation(getResources().getString(R.string.msg_push_text), msgPushOn + "", this);
		}

		if (fileRefreshChanged) {
			AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.file_shot) +
			                                                  fileRefreshOn);
			AboutTracker.setOperation(getResources().getString(R.string.file_shot), fileRefreshOn + "", this);
		}
		// Clearing every flag means the next pause reports only changes made after this one.
		autoConnectChanged = controlVibratorChanged = yuantuChanged = notificationChanged = videoNotifyChanged = msgPushChanged = fileRefreshChanged = false;
	}

	/**
	 * 上报意见反馈信息
	 */
	private void reportFeedbackInfo() {

		FeedbackJson feedbackjs;
		// Starts from the stored TV info JSON text and adds the phone app version as name, two
		// spaces, then code. It also adds the TV platform, and the business code when one exists.
		String feedbackStr = BoxPrefs.getFeedbackTvInfo(this);
		try {
			feedbackjs = new FeedbackJson(feedbackStr);
			feedbackjs.put(getResources().getString(R.string.umeng_fb_phonevision), AppUtils.getVerName(this) + "  "
			                                                                        + AppUtils.getVerCode(this));
			feedbackjs.put(getResources().getString(R.string.umeng_fb_tv_platform), MyApplication.getmPlatform());
			if (null != MyApplication.instance.businessCode) {
				feedbackjs.put(getResources().getString(R.string.umeng_fb_business),
				               MyApplication.instance.businessCode.toString());
			}
			// Adds the version code of one particular installed app, or an empty string when that
			// app is not installed.
			AppInfo xiriAppInfo = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
			String xiriVersion = "";
			if (xiriAppInfo != null) {
				xiriVersion = xiriAppInfo.getVersionCode();
			}
			feedbackjs.put(getString(R.string.fb_xiri_version), xiriVersion);

		} catch (JSONException e) {
			// Any JSON failure throws away everything built so far, and an empty object is sent
			// instead.
			feedbackjs = new FeedbackJson();
			e.printStackTrace();
		}

		Logger.json(feedbackjs.toString());
		// Hands the assembled info to the feedback SDK, so it goes with any feedback opened later
		// from the feedback row.
		FeedbackAPI.setAppExtInfo(feedbackjs);
	}

	/**
	 * 设置监听器
	 */
	private void bindListeners() {
		// Every row shares this activity's onClick, which dispatches on view id. All seven
		// switches share one SettingToggleListener, created here, so this must run after initView
		// has found the views.
		autoConnectLayout.setOnClickListener(this);
		mediaLayout.setOnClickListener(this);
		liveLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		notificationControlLayout.setOnClickListener(this);
		videoNotifyLayout.setOnClickListener(this);
		msgPushLayout.setOnClickListener(this);
		yuantuLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		controlAudioLayout.setOnClickListener(this);
		fileShotLayout.setOnClickListener(this);

		toggleListener = new SettingToggleListener();
		autoConnectToggle.setOnToggleChanged(toggleListener, autoConnectToggle);
		notificationControlToggle.setOnToggleChanged(toggleListener, notificationControlToggle);
		controlAudioToggle.setOnToggleChanged(toggleListener, controlAudioToggle);
		videoNotifyToggle.setOnToggleChanged(toggleListener, videoNotifyToggle);
		yuantuToggle.setOnToggleChanged(toggleListener, yuantuToggle);
		msgPushToggle.setOnToggleChanged(toggleListener, msgPushToggle);
		fileShotToggle.setOnToggleChanged(toggleListener, fileShotToggle);
	}


	/**
	 * 检查电视端更新
	 */
	private void checkUpdate() {
		// Compares the installed TV app's version code with the one in the configured download
		// info. For example, installed 120 and offered 125 shows a dialog whose confirm button
		// queues a download task. An offer of 120, or no download info, shows an already-latest
		// toast.
		final AppInfo yhdDownloadInfo = ConfigManager.getInstance().getYHDDownloadInfo();
		String tvPkg = "com.selnolix.kkmultiscreen";
		AppInfo tvapp = AppManager.getInstance().getInstallAPP(tvPkg);
		// Returns without any message when the TV app is not installed or its version code is not
		// a number.
		if (tvapp == null) {
			return;
		}
		int tvVerCode;
		try {
			tvVerCode = Integer.parseInt(tvapp.getVersionCode());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		Logger.i("TvMultiscreen update:  tvVerCode = " + tvVerCode);

		// 是否有可用更新.
		if (null != yhdDownloadInfo) {
			if (Integer.parseInt(yhdDownloadInfo.getVersionCode()) > tvVerCode) {
				new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
						.setMessage(R.string.prepare_update)
						.setPositiveButton(R.string.update, (dialog, which) -> {
							if (null != yhdDownloadInfo) {
								AppManager.getInstance().addDownloadTask(1, yhdDownloadInfo);
							} else {
								dialog.dismiss();
							}
						})
						.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
						.create().show();
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.self_update_latest_version),
				               Toast.LENGTH_SHORT).show();
			}
		} else {
			// 没有可用更新.
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.self_update_latest_version),
			               Toast.LENGTH_SHORT).show();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 选项按钮监听器
	 */
	public class SettingToggleListener implements ToggleButton.ToggleCallback {
		@Override
		public void onToggle(boolean on, View v) {
			// Copies the switch's new state into the matching field before calling its set method,
			// because each set method reads the field and ignores its argument.
			switch (v.getId()) {
				case R.id.auto_connect_toggle: {
					autoConnectOn = on;
					setAutoConnect(true);
				}
				break;
				case R.id.control_audio_toggle: {
					controlVibratorOn = on;
					setControlVibrator(true);
				}
				break;
				case R.id.yuantu_toggle: {
					yuantuOn = on;
					setYuanTu(true);
				}
				break;
				case R.id.notification_control_toggle: {
					notificationOn = on;
					setNotification(true);
				}
				break;
				case R.id.video_notify_toggle: {
					videoNotifyOn = on;
					setVideoNotify(true);
				}
				break;
				case R.id.msg_push_toggle: {
					msgPushOn = on;
					setMsgPush(true);
				}
				break;

				case R.id.file_shot_toggle: {
					fileRefreshOn = on;
					setFileRefresh(true);
				}
				break;
				default:
					break;
			}
		}
	}

	/**
	 * 初始化开关信息
	 */
	@SuppressLint("NewApi")
	private void initData() {
		// Each field and its switch are filled from the stored preference, so later set calls and
		// pause reports start from the persisted values. The switches must already be found by
		// initView.
		autoConnectOn = BoxPrefs.getAutoConnect(getApplicationContext());
		autoConnectToggle.setToggle(autoConnectOn);

		notificationOn = BoxPrefs.getOpenNotification(getApplicationContext());
		notificationControlToggle.setToggle(notificationOn);

		controlVibratorOn = BoxPrefs.getOpenShock(getApplicationContext());
		controlAudioToggle.setToggle(controlVibratorOn);

		yuantuOn = BoxPrefs.getYuanTu(getApplicationContext());
		yuantuToggle.setToggle(yuantuOn);

		videoNotifyOn = BoxPrefs.getVideoNotify(getApplicationContext());
		videoNotifyToggle.setToggle(videoNotifyOn);

		msgPushOn = BoxPrefs.getMsgPush(getApplicationContext());
		msgPushToggle.setToggle(msgPushOn);

		fileRefreshOn = BoxPrefs.getMsgIsRefresh(getApplicationContext());
		fileShotToggle.setToggle(fileRefreshOn);

		//意见返回
		reportFeedbackInfo();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 自动连接开关
		autoConnectLayout = findViewById(R.id.auto_connect_ll);
		// The casts require these ids to be the custom ToggleButton in setting_layout; any other
		// view type would fail here.
		autoConnectToggle = (ToggleButton) findViewById(R.id.auto_connect_toggle);
		// 媒体中心
		mediaLayout = findViewById(R.id.media_ll);
		// 直播平台
		liveLayout = findViewById(R.id.live_ll);
		// 重置
		resetLayout = findViewById(R.id.reset_ll);
		// 关于
		aboutLayout = findViewById(R.id.about_ll);
		// 帮助提示
		helpLayout = findViewById(R.id.help_ll);
		// 意见反馈
		feedbackLayout = findViewById(R.id.fb_ll);

		// The about badge and feedback counter found here are shown or hidden in onResume.
		aboutUpdateTip = findViewById(R.id.about_update_tip);
		feedbackTip = (TextView) findViewById(R.id.fb_tip);

		// 通知栏
		notificationControlLayout = findViewById(R.id.notification_control_ll);
		// 通知栏开关
		notificationControlToggle = (ToggleButton) findViewById(R.id.notification_control_toggle);

		// 原图开关
		yuantuLayout = findViewById(R.id.yuantu_ll);
		// 原图开关
		yuantuToggle = (ToggleButton) findViewById(R.id.yuantu_toggle);
		//文件分享
		fileShotLayout = findViewById(R.id.file_shot_ll);
		//文件分享
		fileShotToggle = (ToggleButton) findViewById(R.id.file_shot_toggle);

		// 操控震动
		controlAudioLayout = findViewById(R.id.control_audio_ll);
		// 操控震动开关
		controlAudioToggle = (ToggleButton) findViewById(R.id.control_audio_toggle);

		// video notify
		videoNotifyLayout = findViewById(R.id.video_notify_ll);

		// video notify toggle
		videoNotifyToggle = (ToggleButton) findViewById(R.id.video_notify_toggle);

		// msg push
		msgPushLayout = findViewById(R.id.msg_push_ll);

		// msg push toggle
		msgPushToggle = (ToggleButton) findViewById(R.id.msg_push_toggle);

		//更新
		updateLayout = findViewById(R.id.update);

	}

	/**
	 * 清除文件缓存
	 *
	 * @param name
	 */
	private void clearPreferences(String name) {
		// Empties one named preference store. commit writes synchronously, which is fine here
		// because the caller runs on the task's background thread.
		SharedPreferences dirPreferences = getSharedPreferences(name, MODE_PRIVATE);
		if (null != dirPreferences) {
			SharedPreferences.Editor dirEditor = dirPreferences.edit();
			dirEditor.clear();
			dirEditor.commit();
		}
	}

	/**
	 * 清除缓存
	 */
	public class ClearCacheTask extends AsyncTask<Integer, Void, Void> {

		@Override
		public Void doInBackground(Integer... inParams) {
			// Deletes cached files under the multiscreen folder on external storage, then empties
			// eight named preference stores. The Integer parameter is not read.
			File appdir = new File(Environment.getExternalStorageDirectory(), "multiscreen");
			AppUtils2.clearCacheFiles(appdir);
			// 清除保存的偏好设置
			clearPreferences("PhotoDir");
			clearPreferences("MusicDir");
			clearPreferences("VideoDir");
			clearPreferences("show_tips");
			clearPreferences("Tv_Platform");
			clearPreferences("IntelligentTip");
			clearPreferences("ModeTip");
			clearPreferences("StoreTip");

			// Reset defaults: vibration and original image are off, and auto connect,
			// notification, video notify and message push are on. Only the fields change here;
			// saving and redrawing happen in the handler.
			autoConnectOn = true;
			notificationOn = true;
			controlVibratorOn = false;
			yuantuOn = false;
			videoNotifyOn = true;
			msgPushOn = true;

			// Views cannot be touched from this background thread, so the reset is finished by the
			// handler's resetWhat case.
			handler.sendEmptyMessage(resetWhat);

			return null;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Setting rows call toggle on their own switch rather than changing fields here. The other
		// rows open screens or run actions, and each action is also recorded for analytics or the
		// tracker.
		switch (v.getId()) {
			case R.id.auto_connect_ll: // 自动连接
			{
				autoConnectToggle.toggle(autoConnectToggle);
			}
			break;
			case R.id.live_ll:
				startActivity(new Intent(this, LivePlatformSettingActivity.class));
				AboutTracker.setOperation(getResources().getString(R.string.set_live_platform), getResources()
						                                        .getString(R.string.set_live_platform), this);
				break;
			case R.id.media_ll: // 媒体中心
			{
				startActivity(new Intent(this, MediaShareDirSettingActivity.class));
				AboutTracker.setOperation(getResources().getString(R.string.set_media_lib), "", this);
			}
			break;
			case R.id.reset_ll: // 清除缓存
			{
				// The title shows a resetting text until the handler restores it once the
				// background task finishes.
				actionBar.setTitle(R.string.resetting);
				new ClearCacheTask().execute(0);
				AboutTracker.setOperation(getResources().getString(R.string.reset), getResources().getString(R.string.reset), this);
				AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.reset));
			}
			break;
			case R.id.about_ll: // 关于
			{
				Intent about = new Intent(this, AboutActivity.class);
				startActivity(about);

				AnalyticsHelper.onEvent(this, "My_About", "action", getResources().getString(R.string.umeng_into));
				AboutTracker.setOperation(getResources().getString(R.string.about_title), "", this);
			}
				break;
			case R.id.help_ll: // 帮助
				// Opens the shared web screen with a fixed help page address and a localized
				// title, then records the visit and a connect-guide lookup.
				Intent intent = new Intent(this, StartActivity.class);
				intent.putExtra("loading_url", "http://tv.example/android/app/10001/mshtml/index.html");
				String helpStr = getString(R.string.help);
				intent.putExtra("title", helpStr);
				startActivity(intent);

				AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.help));
				AboutTracker.setOperation(getResources().getString(R.string.help), "", this);
				AboutTracker.loolupConnectGuide(this);
				break;
			case R.id.fb_ll:

				// If opening the feedback page throws, the badge hiding, counter reset and state
				// event are skipped. The analytics calls after the catch still run.
				try {
					FeedbackAPI.openFeedbackActivity();
					feedbackTip.setVisibility(View.GONE);
					// Zeroing the counter keeps the badge hidden on later resumes; the posted
					// TvStateEvent lets other EventBus subscribers react.
					MyApplication.retryCount = 0;
					EventBus.getDefault().post(new TvStateEvent(0));
				} catch (Exception e) {
					e.printStackTrace();
				}

				AnalyticsHelper.onEvent(this, "My_Set", "Operate_Type", getResources().getString(R.string.fb_txt));
				AboutTracker.setOperation(getResources().getString(R.string.fb_txt), "", this);
				break;
			case R.id.control_audio_ll: // 操作震动
			{
				controlAudioToggle.toggle(controlAudioToggle);
			}
			break;
			case R.id.video_notify_ll: {
				videoNotifyToggle.toggle(videoNotifyToggle);
			}
			break;
			case R.id.msg_push_ll: {
				msgPushToggle.toggle(msgPushToggle);
			}
			break;

			case R.id.file_shot_ll: {
				fileShotToggle.toggle(fileShotToggle);
			}
			break;

			case R.id.notification_control_ll: // 推送开关
			{
				notificationControlToggle.toggle(notificationControlToggle);
			}
			break;
			case R.id.yuantu_ll: // 原图开关
			{
				yuantuToggle.toggle(yuantuToggle);
			}
			break;
			case R.id.update:
				// The update check needs the application instance, a network manager and an online
				// device. If any of them is missing, the same connect-to-TV toast appears and
				// nothing else happens.
				if (null != MyApplication.instance) {
					if (null != MyApplication.networkManager) {
						if (!MyApplication.networkManager.checkDevOnlineState()) {
							Toast.makeText(this, R.string.tv_notv_notice_to_conn, Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						Toast.makeText(this, R.string.tv_notv_notice_to_conn, Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(this, R.string.tv_notv_notice_to_conn, Toast.LENGTH_SHORT).show();
					return;
				}
				checkUpdate();
				break;

			default:
				break;
		}
	}


	/**
	 * 初始化activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait before inflating the layout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title = (TextView) findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		title.setText(R.string.setting_title);
		// Shows the up arrow but hides the toolbar's own title in favour of the custom title view.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// Order matters: views are found first, then stored states are loaded into the switches,
		// and only then are listeners bound.
		initView();

		initData();

		bindListeners();
	}

	/**
	 * 初始化menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and returns false, so the key is reported as not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The toolbar's up arrow closes this screen.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 返回行为
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Changes made since the last pause are reported once, when the screen pauses.
		reportOperations();
		// Ends the analytics page timing started in onResume.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);

		// The about row's badge follows the application's ready flag on every resume.
		if (MyApplication.readyFlag) {
			aboutUpdateTip.setVisibility(View.VISIBLE);
		} else {
			aboutUpdateTip.setVisibility(View.GONE);
		}

		// The feedback badge shows the retry count as text, for example 3; a count of zero or less
		// hides it.
		if (MyApplication.retryCount > 0) {
			feedbackTip.setText(MyApplication.retryCount + "");
			feedbackTip.setVisibility(View.VISIBLE);
		} else {
			feedbackTip.setVisibility(View.GONE);
		}
	}

	/**
	 * 自动连接
	 */
	public void setAutoConnect(boolean b) {
		// XOR with true flips the changed flag. Two changes to this setting before a pause
		// therefore cancel out, and nothing is reported for it.
		BoxPrefs.saveAutoConnect(autoConnectOn, this);
		autoConnectChanged = autoConnectChanged ^ true;
		autoConnectToggle.setToggle(autoConnectOn);
		// 广播自动连接设置变更
		Intent i = new Intent();
		i.setAction(ACTION_AUTO_CONNECT_SET);
		i.putExtra("auto_connect", autoConnectOn);
		// Broadcasts the new value under the auto_connect extra to receivers registered for
		// ACTION_AUTO_CONNECT_SET.
		sendBroadcast(i);
	}

	/**
	 * 操控震动
	 */
	public void setControlVibrator(boolean b) {
		// Saves and redraws the vibration switch from its field; the argument is not used.
		BoxPrefs.saveOpenShock(controlVibratorOn, this);
		controlVibratorChanged = controlVibratorChanged ^ true;
		controlAudioToggle.setToggle(controlVibratorOn);
	}

	/**
	 * 文件刷新
	 */
	public void setFileRefresh(boolean b) {
		// Saves and redraws the file-refresh switch; the reset handler does not call this method.
		BoxPrefs.saveMsgIsRefresh(fileRefreshOn, this);
		fileRefreshChanged = fileRefreshChanged ^ true;
		fileShotToggle.setToggle(fileRefreshOn);
	}

	/**
	 * 消息推送
	 */
	public void setMsgPush(boolean b) {
		// Saves and redraws the message-push switch from its field.
		BoxPrefs.saveMsgPush(msgPushOn, this);
		msgPushChanged = msgPushChanged ^ true;
		msgPushToggle.setToggle(msgPushOn);
	}

	/**
	 * 通知
	 */
	public void setNotification(boolean b) {
		BoxPrefs.saveOpenNotification(notificationOn, this);
		notificationChanged = notificationChanged ^ true;
		notificationControlToggle.setToggle(notificationOn);
		Logger.d("devuser >> " + notificationOn);
		MainService mainservice = MyApplication.mainService;
		// When the main service exists, its notification is removed or recreated to match the new
		// state. With no service, only the preference is saved.
		if (null != mainservice) {
			if (!notificationOn) {
				mainservice.removeNotification();
			} else {
				mainservice.createNotification();
			}
		}
	}

	/**
	 * 视频保存提示
	 */
	public void setVideoNotify(boolean b) {
		BoxPrefs.saveVideoNotify(videoNotifyOn, this);
		videoNotifyToggle.setToggle(videoNotifyOn);
		videoNotifyChanged = videoNotifyChanged ^ true;
		// Also pushes the state into MultiService's video-favourite notify flag.
		MultiService.setVideoFavoriteNotifyFlag(videoNotifyOn);
	}

	/**
	 * 原图
	 */
	public void setYuanTu(boolean b) {
		// Saves and redraws the original-image switch from its field.
		BoxPrefs.saveYuanTu(yuantuOn, this);
		yuantuChanged = yuantuChanged ^ true;
		yuantuToggle.setToggle(yuantuOn);
	}
}
