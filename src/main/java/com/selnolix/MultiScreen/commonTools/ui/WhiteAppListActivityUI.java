/*
 * Runs a portrait screen listing white-listed apps that a subclass loads and deletes. onCreate
 * calls init before initUI, so the adapter, list and wait image do not exist yet while init runs.
 * initUI starts a spinner with an empty WhiteAppListAdapter; endDownloadListUpdateUI stops it and
 * hides the empty tip. A delete tap on a row removes the row, passes its package and app name to
 * deleteOneAPP, and shows the empty tip once no rows remain. The action bar item opens the screen
 * for adding apps.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.AddWhiteAppListActivity;
import com.selnolix.MultiScreen.commonTools.adapter.BaseListAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.WhiteAppListAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.WhiteAppListData;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class WhiteAppListActivityUI  extends BaseActionBarActivity implements
View.OnClickListener, BaseListAdapter.onInternalClickListener
{
	protected ActionBar      mActBar = null;
	private   MenuItem       mMenuItem;

	private ListView   mListView;
	protected Animation mWaitAnim;
	protected ImageView mDownlaodWait;
	protected WhiteAppListAdapter mWhiteAppListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.common_tools_white_app_list_activity);
		
		// Called before initUI; code in init that touches mWhiteAppListAdapter or mDownlaodWait
		// would find them null.
		init();
		
		/**
		 * init window UI.
		 */
		initUI();
	}

	@SuppressWarnings("deprecation")
	private void initUI()
	{
		mActBar = this.getSupportActionBar();
		mActBar.setTitle(R.string.tool_white_app_list);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		
		View viewRemove =
				this.findViewById(R.id.tool_white_app_list_remove);
		viewRemove.setOnClickListener(this);
		
		mListView = (ListView)
				this.findViewById(R.id.tool_white_app_list);
		mDownlaodWait = (ImageView)
				findViewById(R.id.tool_white_download_waiting);
		mWaitAnim = AnimationUtils.loadAnimation(this,
				R.anim.tool_one_accelerate);
		mDownlaodWait.setVisibility(View.VISIBLE);
		mDownlaodWait.setBackgroundResource(R.drawable.spinner_48_inner_holo);
		mDownlaodWait.startAnimation(mWaitAnim);
		
		List<WhiteAppListData> list = new ArrayList<WhiteAppListData>();
		mWhiteAppListAdapter = new WhiteAppListAdapter(this,list);
		mListView.setAdapter(mWhiteAppListAdapter);
		// Only the delete control inside each row is wired; plain row taps have no listener here.
		mWhiteAppListAdapter.setOnInViewClickListener(R.id.tool_white_list_delete, this);
		
		// Any scroll state change hides the help tip; nothing in this class shows it again.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				/**
				 * Hide White List tip UI.
				 */
				findViewById(R.id.tool_white_app_list_tip_layout).setVisibility(View.GONE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			
		});
	}
	
	/**
	 * No White App List.
	 * Show UI.
	 */
	protected void noWhiteListUpdateUI()
	{
		// Shown after the last row is deleted in OnClickListener; only hideNoWhiteListTip hides it
		// again.
		View emptyView = findViewById(R.id.tool_no_white_list_tip);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hidden no white list UI
	 */
	protected void hideNoWhiteListTip()
	{
		View emptyView = findViewById(R.id.tool_no_white_list_tip);
		emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * All download list is come out, update show UI.
	 */
	protected void endDownloadListUpdateUI()
	{
		mDownlaodWait.clearAnimation();	
		mDownlaodWait.setVisibility(View.GONE);	
		findViewById(R.id.tool_white_loading_tip).setVisibility(View.GONE);
		// Hides the empty tip as well, so if the list is still empty noWhiteListUpdateUI has to be
		// called after this.
		hideNoWhiteListTip();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		uninit();
	}

	protected abstract void init();
	protected abstract void uninit();
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Uses the same title string as the system accelerate screen's item, but with an add icon,
    	// and it opens the add screen.
    	mMenuItem = menu.add(0, 1, 0, getString(R.string.tool_whit_list))
    			.setIcon(R.drawable.common_add_white);
    	mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    	mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {  
    	
    		@Override 
    		public boolean onMenuItemClick(MenuItem item) {
    			/**
    			 * open the screen to add white list apps.
    			 */
    			Intent intent = new Intent();
    			intent.setClass(WhiteAppListActivityUI.this, AddWhiteAppListActivity.class);
    			startActivity(intent); 
    			// Returning false lets the click also reach onOptionsItemSelected, where id 1 goes
    			// to the superclass.
    			return false; 
    		} 
    		  
    	}); 
    	return true;
    }
    
	/**
	 * Delete one app.
	 * @param packageName
	 * @param appName
	 */
    protected abstract void deleteOneAPP(String packageName, String appName);
    
	@Override
	public void OnClickListener(View parentV,
			View v, Integer position, Object values)
	{
		// The row leaves the adapter before deleteOneAPP runs; values has to be a WhiteAppListData
		// or the cast throws ClassCastException.
		mWhiteAppListAdapter.remove(position);
		WhiteAppListData whiteAppListData = (WhiteAppListData)values; 
		
		deleteOneAPP(whiteAppListData.getPackageName(),whiteAppListData.getAppName());
		// Once the last row is gone, the empty tip is shown.
		if(mWhiteAppListAdapter.getCount() <= 0) {
			noWhiteListUpdateUI();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		/**
		 * Remove this tip 
		 */
		case R.id.tool_white_app_list_remove: {
			// The close control hides the help tip, the same result as scrolling the list.
			findViewById(R.id.tool_white_app_list_tip_layout)
				.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{ 
		boolean ret = true;
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	 
}
