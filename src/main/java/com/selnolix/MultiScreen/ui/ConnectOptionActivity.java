/*
 * Lets the user pick how to connect to a device: QR code scan, NFC tag or manual selection. Each
 * choice opens its own activity and closes this one. The "help" intent extra, read once in
 * initView, decides where back and up go. With it, the screen just finishes; without it, toHome
 * records the open flag in PreferenceStore and starts MainActivity. onCreate also asks
 * MyApplication about the service package and calls installServiceApk with the bundled file name
 * when isInstall returns true.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.DeviceActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import unnamed.PreferenceStore;

public class ConnectOptionActivity extends BaseActionBarActivity implements OnClickListener {

	private static String TAG = "OptionActivity";

	private CharSequence mTitle;
	private RelativeLayout mQrCodeLay, mNfcLay, mManualConnectLay;
	
	private ActionBar mActBar = null;
	private boolean mHomeHelp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.option_layout);
		initView();
		if (MyApplication.instance.isInstall("com.selnolix.service", "MultiScreenService.apk")) {
			MyApplication.instance.installServiceApk("MultiScreenService.apk");
		}
	}

	private void initView() {
		mActBar = getSupportActionBar();
		mActBar.setTitle(R.string.device_connect);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		// Defaults to false, so an intent without the extra sends back and up through toHome.
		mHomeHelp = getIntent().getBooleanExtra("help", false);
		// The cast needs connect_action_bg to resolve to a colour drawable; any other drawable
		// type throws ClassCastException here.
		ColorDrawable colorDrawable = (ColorDrawable)getResources().getDrawable(R.drawable.connect_action_bg);
		mActBar.setBackgroundDrawable(colorDrawable);
		mTitle = getTitle();

		mQrCodeLay = (RelativeLayout) findViewById(R.id.qr_code_lay);
		mQrCodeLay.setOnClickListener(this);

		mNfcLay = (RelativeLayout) findViewById(R.id.nfc_tag_lay);
        // Hidden only when the device reports no NFC. The listener is attached either way.
        if (!MyApplication.instance.isExistNfc) {
            mNfcLay.setVisibility(View.GONE);
        }
		mNfcLay.setOnClickListener(this);

		mManualConnectLay = (RelativeLayout) findViewById(R.id.manual_connect_lay);
		mManualConnectLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		Intent intent;
		switch (view.getId()) {
		case R.id.qr_code_lay:
			onMobclickAgentEvent("two_code_connect");
			intent = new Intent(this, QRcodeScannerActivity.class);
			startActivity(intent);
			break;
		case R.id.nfc_tag_lay:
			onMobclickAgentEvent("nfc_connect");
			intent = new Intent(this, NFCConnectActivity.class);
			startActivity(intent);
			break;
		case R.id.manual_connect_lay:
			onMobclickAgentEvent("normal_connect");
			intent = new Intent(this, DeviceActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		// Runs after every click, including ids not handled above, so this screen always closes,
		// usually right after launching the chosen activity.
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
		    if (mHomeHelp) {
                finish();
            } else {
                toHome();
            }
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = false;
	    // Same rule as the up button; back returns false after it is handled.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        if (mHomeHelp) {
                finish();
            } else {
                toHome();
            }
	    } else  {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	
    /**
     * Saves the open flag as true before starting MainActivity, then finishes so this screen is
     * not kept beneath it.
     */
    public void toHome() {
        SaveIsOpen(true);
        Intent intentHome = new Intent();
        intentHome.setClass(ConnectOptionActivity.this,MainActivity.class);
        startActivity(intentHome);
        finish();
    }
    
	private void SaveIsOpen(boolean IsOpen) {
		PreferenceStore.SaveIsOpen(IsOpen, getApplicationContext());
	}

}
