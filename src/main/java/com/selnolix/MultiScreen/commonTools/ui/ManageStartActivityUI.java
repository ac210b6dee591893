/*
 * Sets up a portrait screen whose list of auto-start entries is filled by a subclass. onCreate
 * inflates the layout, then builds the action bar, a spinning wait image and an empty
 * AutoStartManagerAdapter, and only after that calls the subclass's init, so init can use every
 * protected field. endDownloadListUpdateUI drops the spinner and loading tip, and onDestroy hands
 * cleanup to uninit.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.adapter.AutoStartManagerAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.AutoStartManagerData;
import com.selnolix.MultiScreen.commonTools.adapter.BaseListAdapter;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ManageStartActivityUI extends BaseActionBarActivity
implements BaseListAdapter.onInternalClickListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "ManageStartActivityUI";
	
	protected ActionBar      mActBar = null;
	protected ListView mListView;
	protected AutoStartManagerAdapter mAutoStartManagerAdapter;
	protected Animation mWaitAnim;
	protected ImageView mDownlaodWait;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.common_tools_atuo_start_manage_activity);
		
		/**
		 * init window UI.
		 */
		initUI();
		
		// Runs after initUI; calling it earlier would leave mListView and mAutoStartManagerAdapter
		// null inside a subclass's init.
		init();
		
	}

	@SuppressWarnings("deprecation")
	private void initUI()
	{
		mActBar = this.getSupportActionBar();
		mActBar.setTitle(R.string.tool_manage_start);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		
		mDownlaodWait = (ImageView)
				findViewById(R.id.tool_atuo_download_waiting);
		mWaitAnim = AnimationUtils.loadAnimation(this,
				R.anim.tool_one_accelerate);
		mDownlaodWait.setVisibility(View.VISIBLE);
		mDownlaodWait.setBackgroundResource(R.drawable.spinner_48_inner_holo);
		mDownlaodWait.startAnimation(mWaitAnim);
		
		mListView = (ListView) findViewById(R.id.tool_atuo_start_list);
		// The adapter starts empty; rows appear only when the subclass adds them.
		List<AutoStartManagerData> list = new ArrayList<AutoStartManagerData>();
		mAutoStartManagerAdapter = new AutoStartManagerAdapter(this,list);
		mListView.setAdapter(mAutoStartManagerAdapter);
		mListView.setOnItemClickListener(this);
		// Taps on the switch inside a row go to onInternalClickListener, taps elsewhere on the row
		// go to onItemClick; the class is abstract, so both handlers are left to the concrete
		// subclass.
		mAutoStartManagerAdapter.setOnInViewClickListener(R.id.tool_auto_start_switch, this);
	}
	
	/**
	 * Stops the spinner before hiding it and also hides the loading tip; nothing in this class
	 * restarts them.
	 */
	protected void endDownloadListUpdateUI()
	{
		mDownlaodWait.clearAnimation();	
		mDownlaodWait.setVisibility(View.GONE);	
		findViewById(R.id.tool_atuo_loading_tip).setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		uninit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{ 
		boolean ret = true;
		switch(item.getItemId()){
		// The up arrow enabled in initUI closes this screen; other items go to the superclass,
		// whose result is returned.
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	protected abstract void init();
	protected abstract void uninit();
}
