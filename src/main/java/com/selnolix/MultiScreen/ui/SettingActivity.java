/*
 * A settings screen with four on/off options (auto connect, notifications, vibration, yuantu),
 * rows that open the media-sharing and about screens, and a reset. Each option can change in two
 * ways: tapping its row flips the field in onClick, and moving the switch copies the new state in
 * CheckChange. Both paths call the same setter. The setter saves the value, moves the switch and
 * runs side effects such as a broadcast, the notification service or event logging. Reset clears
 * stored data on a worker thread, puts the fields back to defaults and posts SOFT_RESET so the
 * setters rerun on the main thread. The result code from the media screen or from a reset is
 * handed back through finish().
 */
package com.selnolix.MultiScreen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.Switch;
import com.selnolix.MultiScreen.util.MediaStoreUtils;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingActivity;
import unnamed.PreferenceStore;

import java.io.File;

/**
 * Each toggle is held in a field, saved through PreferenceStore and mirrored onto its Switch.
 * Reset runs in the background and reapplies the defaults afterwards.
 */
public class SettingActivity extends BaseActionBarActivity implements View.OnClickListener
{
    private static final String TAG = "SettingActivity";

	/**
	 * Action of the broadcast sent by setAutoConnect; the new state travels in the "auto_connect"
	 * boolean extra.
	 */
	private static final String AUTO_CONNECT_SET = "auto_connect_set";

	// 清除数据完毕
	private final int SOFT_RESET = 5;
	
	private ActionBar mActBar = null;
	private View mAutoView;
	private TextView mAutoName;
	private Switch mAutoSwitch;
	private View mSetMediaView;
	private View mSetSTBView;
	private CheckBox mWiFiCBox;
	private TextView mWiFiName;
	private View mWiFiView;
	private View mResetView;
	private View mNotificatonView;
	private Switch mOpenNotifiSwitch;
	private View mShockView;
	private Switch mShockSwitch;
	private View mYuantuView;
	private Switch mYuantuSwitch;
	private View mAboutView;
	
	/**
	 * These initial values match the defaults ResetTask restores; initData overwrites them with
	 * the stored values.
	 */
	private boolean mAutoConnect = true;
	//是否开启通知
	private boolean mNotifi = true;
	//是否开启振动
	private boolean mShock = true;
	//是否启用元图
	private boolean mYuantu = false;
	
	/**
	 * Starts at 0. The media-sharing screen's result or a reset (4) replaces it, whichever happens
	 * last. finish() returns it to the caller.
	 */
	private int resultCode = 0;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so handleMessage may touch views; that is why ResetTask posts here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case SOFT_RESET:
				// The fields already hold the defaults, so each setter saves the default, moves
				// its switch and, for notifications, recreates the service notification.
				setAutoConnect();
				setMsgNotification();
				setControlVibrator();
				setYuanTu();
				// Puts back the title that onClick swapped to the resetting text.
				mActBar.setTitle(R.string.setting_title);
				break;
			default:
				break;
			}
		}
	};
	
	public SettingActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_layout);
    	mActBar = getSupportActionBar();
    	mActBar.setTitle(R.string.setting_title);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		// initView must run first, because initData calls setChecked on the switches it finds.
		initView();
		initData();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = false;
		switch (item.getItemId()) 
		{
		// The up arrow goes through the overridden finish(), so the collected result code is still
		// delivered.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Back also ends in the overridden finish(); the key event is not passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	private void initView() 
	{
		//联网自动连接
		mAutoView = findViewById(R.id.auto_connect_ll);
		mAutoView.setOnClickListener(this);
		mAutoName = (TextView)findViewById(R.id.auto_connect_name);
		mAutoSwitch = (Switch)findViewById(R.id.auto_connect_switch);
		mAutoSwitch.setOnCheckedChangeListener(new CheckChange());
		//多媒体共享
		mSetMediaView = findViewById(R.id.media_ll);
		mSetMediaView.setOnClickListener(this);
		//恢复出厂值
		mResetView = findViewById(R.id.reset_ll);
		mResetView.setOnClickListener(this);
		//消息通知
		mNotificatonView = findViewById(R.id.notification_control_ll);
		mNotificatonView.setOnClickListener(this);
		mOpenNotifiSwitch = (Switch)findViewById(R.id.notification_control_switch);
		mOpenNotifiSwitch.setOnCheckedChangeListener(new CheckChange());
		//振动设置
		mShockView = findViewById(R.id.control_audio_ll);
		mShockView.setOnClickListener(this);
		mShockSwitch = (Switch)findViewById(R.id.control_audio_switch);
		mShockSwitch.setOnCheckedChangeListener(new CheckChange());
		//元图设置
		mYuantuView = findViewById(R.id.yuantu_ll);
		mYuantuView.setOnClickListener(this);
		mYuantuSwitch = (Switch)findViewById(R.id.yuantu_switch);
		mYuantuSwitch.setOnCheckedChangeListener(new CheckChange());
		//关于
		mAboutView = findViewById(R.id.about_ll);
		mAboutView.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void initData() 
	{
		// If a switch reports the setChecked below to CheckChange, the field already equals
		// isChecked, so the guard skips a second save.
		mAutoConnect = PreferenceStore.getAutoConnect(getApplicationContext());
		mAutoSwitch.setChecked(mAutoConnect);
		
		mNotifi = PreferenceStore.getOpenNotification(getApplicationContext());
		mOpenNotifiSwitch.setChecked(mNotifi);
		
		mShock = PreferenceStore.getOpenShock(getApplicationContext());
		mShockSwitch.setChecked(mShock);
		
		mYuantu = PreferenceStore.getYuanTu(getApplicationContext());
		mYuantuSwitch.setChecked(mYuantu);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.auto_connect_ll:
			// Only the field is flipped here; the setter saves it and moves the switch to match.
			mAutoConnect = !mAutoConnect;
			setAutoConnect();
			break;
		case R.id.reset_ll:
			// The title stays on the resetting text until the SOFT_RESET message restores it.
			mActBar.setTitle(R.string.resetting);
			ResetTask task = new ResetTask();
			// The argument is not read by doInBackground.
			task.execute(0);
			break;
		case R.id.media_ll:
			Intent intent = new Intent(SettingActivity.this, MediaShareDirSettingActivity.class);
			// Request code 0 matches the case in onActivityResult, where this screen's result code
			// becomes this activity's own.
			startActivityForResult(intent,0);
			break;
		case R.id.notification_control_ll:
			mNotifi = !mNotifi ;
			setMsgNotification();
			break;
		case R.id.control_audio_ll:
			mShock = !mShock;
			setControlVibrator();
			break;
		case R.id.yuantu_ll:
			mYuantu = !mYuantu;
			setYuanTu();
			break;
		case R.id.about_ll:
			Intent aboutIntent = new Intent(SettingActivity.this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			this.resultCode = resultCode;
			break;
		default:
			break;
		}
	}
	@Override
	public void finish() {
		// setResult must come before super.finish() for the caller to receive the code.
		setResult(resultCode);
		super.finish();
	}
	private void setAutoConnect() {
		PreferenceStore.saveAutoConnect(mAutoConnect, this);
		mAutoSwitch.setChecked(mAutoConnect);
		Intent intent = new Intent();
		intent.setAction(AUTO_CONNECT_SET);
		intent.putExtra("auto_connect", mAutoConnect);
		// Sent on every change, including the reapply after a reset, so receivers see the default
		// again.
		sendBroadcast(intent);
	}
	
	/**
	 * MyApplication.mainService is called directly, so it must already be set when notifications
	 * are toggled.
	 */
	private void setMsgNotification() 
	{
		// The flag is saved before the service is told, so the stored value is updated even before
		// mainService acts.
		PreferenceStore.saveOpenNotification(mNotifi, this);
		mOpenNotifiSwitch.setChecked(mNotifi);
		if (!mNotifi)
		{
			MyApplication.mainService.removeNotification();
			onMobclickAgentEvent("close_notification");
		}
		else
		{
			MyApplication.mainService.createNotification();
			onMobclickAgentEvent("open_notification");
		}
	}
	
	private void setControlVibrator() 
	{
		PreferenceStore.saveOpenShock(mShock, this);
		mShockSwitch.setChecked(mShock);
		// Apart from saving and switching, this setter only logs an open or close event.
		if (mShock)
		{
			onMobclickAgentEvent("open_vibrator");
		}
		else
		{
			onMobclickAgentEvent("close_vibrator");
		}
	}
	
	private void setYuanTu()
	{
		PreferenceStore.saveYuanTu(mYuantu, this);
		mYuantuSwitch.setChecked(mYuantu);
		// Like the vibration setter, this only saves, switches and logs an event.
		if (mYuantu)
		{
			onMobclickAgentEvent("open_yuantu");
		}
		else
		{
			onMobclickAgentEvent("close_yuantu");
		}
	}
	
	/**
	 * commit() writes synchronously, which suits the worker thread ResetTask
	 * calls this from. An empty file is simply committed empty.
	 */
	private void clearSaveData(String sharedprefencename)
	{
		SharedPreferences sp = getSharedPreferences(sharedprefencename, Context.MODE_PRIVATE);
		// If no instance is returned, nothing is cleared and no error is raised.
		if(null != sp)
		{
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
	}
	
	private boolean isNetworkConnected() 
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// False when there is no active network; true while it is connecting, not only once
		// connected.
		boolean result = ni != null && ni.isConnectedOrConnecting();
		return result;
	}
	
	/**
	 * All four switches use separate instances of this stateless listener. The equality guard
	 * stops the loop in which a setter's setChecked calls back into this listener. Switch ids not
	 * listed here are ignored.
	 */
	class CheckChange implements android.widget.CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			switch(buttonView.getId())
			{
			case R.id.auto_connect_switch:
				if (mAutoConnect == isChecked) break;
				mAutoConnect = isChecked;
				setAutoConnect();
				break;
			case R.id.notification_control_switch:
				if (mNotifi == isChecked) break;
				mNotifi = isChecked;
				setMsgNotification();
				break;
			case R.id.control_audio_switch:
				if (mShock == isChecked) break;
				mShock = isChecked;
				setControlVibrator();
				break;
			case R.id.yuantu_switch:
				if (mYuantu == isChecked) break;
				mYuantu = isChecked;
				setYuanTu();
				break;
			}
		}
	}
	
	/**
	 * Only doInBackground is overridden, so the main-thread follow-up goes through the handler
	 * message instead of onPostExecute.
	 */
	class ResetTask extends AsyncTask<Integer, Void, Void>
	{
		@Override
		protected Void doInBackground(Integer... params) 
		{
			// Cache files under a "multiscreen" folder at the root of external storage are handed
			// to MyApplication for removal.
			File cacheDir = new File(Environment.getExternalStorageDirectory(), "multiscreen");
			MyApplication.instance.clearCacheFiles(cacheDir);
			MicroEyeshotDataManager.getInstance().cleanAllInfo(SettingActivity.this);
			// Four preference files are wiped by name, one after another.
			clearSaveData("PhotoDir");
			clearSaveData("MusicDir");
			clearSaveData("VideoDir");
			clearSaveData("show_tips");
			MediaStoreUtils.clearRecently();
			MediaStoreUtils.clearAllData();
			// result code reported to the caller after a reset
			resultCode = 4;
			// These are written on the worker thread; the handler reads them only after the
			// message below arrives.
			mAutoConnect = true;
			//是否开启通知
			mNotifi = true;
			//是否开启振动
			mShock = true;
			//是否启用元图
			mYuantu = false;
			
			// Sent last, after all clearing and the defaults are in place, so the main-thread
			// reapply sees the final values.
			handler.sendEmptyMessage(SOFT_RESET);
			return null;
		}
	}
	
	
}
