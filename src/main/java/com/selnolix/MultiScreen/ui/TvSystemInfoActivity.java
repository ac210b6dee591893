/*
 * Shows details of a TV: name, system version, CPU, memory, external storage, MAC and serial
 * number. onCreate registers mHandler as MyApplication's mTvInfoHandler so that replies reach this
 * screen. Each onResume runs initData. If no info is cached yet, it blanks the fields, shows the
 * spinner and sends a request. When the reply message arrives, the handler decodes its bytes into
 * mTvInfo and calls initData again. This time initData fills the fields and hides the spinner.
 * onDestroy unregisters the handler and drops any queued messages.
 */
package com.selnolix.MultiScreen.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.protocol.ResponseTVConfigInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

public class TvSystemInfoActivity extends BaseActionBarActivity{
	
	private ActionBar mActBar = null;
	private TextView mTvName;
	private TextView mSystemVersion;
	private TextView mCpuInfo;
	private TextView mMemInfo;
	private TextView mSpaceInfo;
	private TextView mMAC;
	private TextView mNumber;
	/**
	 * Stays null until the first reply, and is kept only as long as this activity instance lives.
	 */
	private ResponseTVConfigInfo mTvInfo = null;
	private ProgressBar mProgressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.tvsystem_info_layout);
		initView();
        // Registered after initView, because a reply runs initData, which writes to the views.
        MyApplication.instance.mTvInfoHandler = mHandler;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		initData();
	}

	@Override
	protected void onDestroy(){
		// Cleared only when it still points to this handler, so a handler registered later by
		// another instance is left in place.
		if (MyApplication.instance.mTvInfoHandler == mHandler) {
			MyApplication.instance.mTvInfoHandler = null;
		}
		// Drops queued replies so none can run initData after the views are gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView(){
		mActBar = getSupportActionBar();
    	mActBar.setTitle(R.string.tv_system_info_menu);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		mTvName = (TextView) findViewById(R.id.tv_device_name_text);
		mSystemVersion = (TextView) findViewById(R.id.tv_system_version_text);
		mCpuInfo = (TextView) findViewById(R.id.tv_cpu_info_text);
		mMemInfo = (TextView) findViewById(R.id.tv_memory_info_text);
		mSpaceInfo = (TextView) findViewById(R.id.tv_space_info_text);
		mMAC = (TextView) findViewById(R.id.tv_mac_info_text);
		mNumber = (TextView) findViewById(R.id.tv_serialnumber_info_text);
		mProgressBar = (ProgressBar) findViewById(R.id.loading_tvinfo_bar);
	}
	
	private void initData() {
		if(mTvInfo != null){
			mTvName.setText(mTvInfo.info.getTvName());
			mSystemVersion.setText(mTvInfo.info.getTvSystem());
			mCpuInfo.setText(mTvInfo.info.getTvCPU());
			mMemInfo.setText(mTvInfo.info.getTvMemery());
			mSpaceInfo.setText(mTvInfo.info.getExternalSize());
			mMAC.setText(mTvInfo.info.getTvMAC());
			mNumber.setText(mTvInfo.info.getTvNumber());
			mProgressBar.setVisibility(View.GONE);
		}else{
			mTvName.setText("");
			mSystemVersion.setText("");
			mCpuInfo.setText("");
			mMemInfo.setText("");
			mSpaceInfo.setText("");
			mMAC.setText("");
			mNumber.setText("");
			// The spinner stays visible until a reply arrives; without one, each return to this
			// screen sends a new request.
			mProgressBar.setVisibility(View.VISIBLE);
			// The new instance is discarded; the request itself goes through the static
			// requestDeviceInfo call.
			new TvAssistantControl();
			TvAssistantControl.requestDeviceInfo();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = false;
		switch (item.getItemId()) 
		{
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
		// Back finishes directly and the key is not passed to super.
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
	
	/**
	 * Created while the activity is built on the main thread, so its messages run on the UI thread
	 * and may touch views.
	 */
	public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {

            // TV config info response
            case 20495:
                
            	// One ResponseTVConfigInfo is created when the first reply arrives and reused for
            	// later replies; msg.obj must be a byte array or the cast fails.
            	if (mTvInfo == null) 
                {
                    mTvInfo = new ResponseTVConfigInfo();
                }
            	mTvInfo.format((byte[]) msg.obj);
                Log.v("ResponseTVConfigInfo", mTvInfo.printf());
                // mTvInfo is now non-null, so initData fills the fields and hides the progress
                // bar.
                initData();
                
                break;
            }
        }
    };
}
