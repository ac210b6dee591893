/*
 * Shows a dialog that asks the user to turn on or set up Wi-Fi, and the activity lasts only as
 * long as that dialog. onCreate inflates the dialog layout and picks the message from the
 * WifiManager state. It then wires the settings and cancel buttons and builds and shows the dialog
 * through initDialog. The settings button, the cancel button and a back-key cancel each dismiss
 * the dialog and then finish the activity.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class SetNetActivity extends Activity {
	
	/**
	 * Request code passed with the system Wi-Fi settings intent; onActivityResult is not
	 * overridden here, so the code is not read back.
	 */
	private static final int WIFI_REQUEST_CODE = 3;
	
	private Button mSetting;
	private Button mCancel;
	private TextView mFindDevInfo;
	
	private View mLayout;
	private Dialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		mLayout = inflater.inflate(R.layout.set_net_layout, (ViewGroup) findViewById(R.id.set_net_lay));
		mFindDevInfo = (TextView) mLayout.findViewById(R.id.close_text);
		
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// If Wi-Fi is enabled but the state check below fails, the text is left as the layout sets
		// it.
		if (wifiManager.isWifiEnabled()) {
			// while WifiManager is enabled, check that the wifi state is "enabled"
			if (wifiManager.getWifiState() == 3) {
				mFindDevInfo.setText(R.string.network_msg1);
			}
		} else {
			// while WifiManager is disabled, notify user to enable it first
			mFindDevInfo.setText(R.string.network_msg);
		}
		
		// the button of "setting" onClickListener
		mSetting = (Button) mLayout.findViewById(R.id.btn_setting);
		mSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Standard platform action string for the system Wi-Fi settings screen.
				intent.setAction("android.settings.WIFI_SETTINGS");
				SetNetActivity.this.startActivityForResult(intent, WIFI_REQUEST_CODE);
				// The dialog is dismissed before finish() so its window does not outlive the
				// activity that owns it.
				mDialog.dismiss();
				finish();
			}
			
		});
		
		// the button of "cancel" onClickListener
		mCancel = (Button) mLayout.findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				finish();
			}
			
		});
		
		builder.setView(mLayout);
		// mDialog is assigned only here, after both listeners exist; they read it at click time,
		// which is after this line has run.
		mDialog = builder.create();
		initDialog();
	}
	
	private void initDialog() 
	{
		// Touches outside the dialog do nothing, so the back key is the only way to cancel it and
		// reach the listener below.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mDialog.dismiss();
				finish();
			}
		});
	}
}
