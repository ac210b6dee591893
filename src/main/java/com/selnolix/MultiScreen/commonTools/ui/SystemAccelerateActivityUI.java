/*
 * Drives a portrait scan-then-accelerate screen whose work is done by a subclass through init,
 * beginAccSystem and uninit. Two expandable groups, recommended and not recommended, start empty
 * in the SCANING state; during the scan scanUpdateUI widens a progress strip and
 * scanOneAppUpadteUI adds each app's size to the running total mCanClearSize.
 * scanSystemEndUpdateUI marks both groups SCAN_OVER and shows the one-key button, while
 * scanResultIsZeroUpdateUI goes straight to the finished layout. Ticking rows adds or subtracts
 * their sizes; the button calls beginAccSystem, and accOneAppUpdateUI then subtracts each cleaned
 * size until accSystemEndUpdateUI shows the end layout.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.CleanGarbageActivity;
import com.selnolix.MultiScreen.commonTools.ManageStartActivity;
import com.selnolix.MultiScreen.commonTools.WhiteAppListActivity;
import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListGroupData;
import com.selnolix.MultiScreen.commonTools.adapter.MyBaseExpandableListAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.SystemAccelerateExpandableListAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.SystemAccelerateExpandableListChildData;
import com.selnolix.MultiScreen.commonTools.adapter.SystemAccelerateExpandableListGroupData;
import com.selnolix.MultiScreen.commonTools.event.SAType;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class SystemAccelerateActivityUI extends BaseActionBarActivity implements
MyBaseExpandableListAdapter.onInternalChildClickListener, View.OnClickListener, ExpandableListView.OnChildClickListener
{
    private static final String TAG = "SystemAccelerateActivityUI";
	
	protected ActionBar      mActBar = null;
	private   MenuItem       mMenuItem;
	
	protected SystemAccelerateExpandableListAdapter mAdapter;
	
	private TextView mCanCleanSize;
	private TextView mSizeUnit;
	private TextView mTotalAccSize;
	private Button   mCleanButton;
	private TextView mAccOverTip;
	
	private ExpandableListView mListView;
	/**
	 * Display width in pixels, read in onCreate after initUI; until then it is 0, so scanUpdateUI
	 * would give a zero-width strip.
	 */
	private int mScreenWidth = 0;
	private View mScanLayout;
	
	/**
	 * Running total of selectable bytes, shared by scanning, row toggling and acceleration; it is
	 * an int, so each update truncates fractional values.
	 */
	protected int mCanClearSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.common_tools_system_accelerate_activity);
		
		/**
		 *  init window UI.
		 */
		initUI();
		
		/**
		 * get screen width.
		 */
		Display display = getWindowManager().getDefaultDisplay();
		mScreenWidth = display.getWidth();
		
		// init runs last, after the adapter, views and mScreenWidth exist.
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		uninit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds one action bar item with id 1 that opens the white-list screen.
		mMenuItem = menu.add(0, 1, 0, getString(R.string.tool_whit_list))
				.setIcon(R.drawable.common_setting_white);
		mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override 
			public boolean onMenuItemClick(MenuItem item) {
				
				Intent intent = new Intent();
				intent.setClass(SystemAccelerateActivityUI.this, WhiteAppListActivity.class);
				startActivity(intent); 
				// Returning false leaves the click unconsumed, so onOptionsItemSelected also runs
				// and sends id 1 to the superclass.
				return false; 
			} 
			  
		}); 
		return true;
	}

	@SuppressWarnings("deprecation")
	private void initUI()
	{
		mActBar = this.getSupportActionBar();
		mActBar.setTitle(R.string.tool_system_accelerate);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		
		initAdapter();
		
		/**
		 * init scan process
		 */
		mScanLayout =
				findViewById(R.id.tool_system_accelerate_scan_layout);
		/**
		 * init can clear size
		 */
		mCanCleanSize = (TextView)
				findViewById(R.id.tool_clean_system_size);
		// Shows a zero total until scanOneAppUpadteUI writes the first formatted size.
		mCanCleanSize.setText("0.0");
		
		mSizeUnit = (TextView)
				findViewById(R.id.tool_system_unit);
		
		mAccOverTip = (TextView)
				findViewById(R.id.tool_acc_over_tip);
		
		mTotalAccSize = (TextView)
				findViewById(R.id.tool_clean_total_size);
		
		/**
		 * init button.
		 */
		mCleanButton = (Button)
				findViewById(R.id.tool_one_key_system_accelerate);
		mCleanButton.setOnClickListener(this);
		View btnEnd =
				findViewById(R.id.tool_system_accelerate_end);
		// The one-key button, the end button and the two shortcut layouts below are all routed to
		// onClick, which picks the action by view id.
		btnEnd.setOnClickListener(this);
		
		findViewById(R.id.tool_system_accelerate_to_clean_layout)
				.setOnClickListener(this);
		findViewById(R.id.tool_system_accelerate_to_auto_start_manage_layout)
				.setOnClickListener(this);
	}
	
	private void initAdapter()
	{
		List<SystemAccelerateExpandableListGroupData> groupDataList = 
				new ArrayList<SystemAccelerateExpandableListGroupData>();
		
		List<List<SystemAccelerateExpandableListChildData>> 
		childDataList = new ArrayList<List<SystemAccelerateExpandableListChildData>>();
		
		/**
		 * Add group data.
		 */
		groupDataList.add(new SystemAccelerateExpandableListGroupData(
				getString(R.string.tool_recommend_acc_apk), 0));
		// Group order matters: switchScanState is called with SAType ordinals, so the group at
		// index i is the one addressed by ordinal i.
		groupDataList.add(new SystemAccelerateExpandableListGroupData(
				getString(R.string.tool_no_recommend_acc_apk), 0));
		
		/**
		 * Add child data; start with empty lists.
		 */
		for(int i=0; i < 2; i++)
		{
			List<SystemAccelerateExpandableListChildData> 
				childData = new ArrayList<SystemAccelerateExpandableListChildData>();
			childDataList.add(childData);
		}
		
		mListView = (ExpandableListView) 
				findViewById(R.id.tool_system_accelerate_list_view);
		mAdapter = new SystemAccelerateExpandableListAdapter(this,groupDataList,childDataList);
		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(this);
		// Taps on a row's check box reach OnChildClickListener; taps on the rest of the row reach
		// onChildClick.
		mAdapter.setOnInChildViewClickListener(R.id.tool_system_accelerate_child_list_check, this);
		// Both groups stay in the scanning state until scanSystemEndUpdateUI or
		// scanResultIsZeroUpdateUI changes the screen.
		mAdapter.switchScanState(SAType.RECOMMEND.ordinal(), 
				CleanGarbageExpandableListGroupData.ScanState.SCANING);
		
		mAdapter.switchScanState(SAType.NO_RECOMMEND.ordinal(), 
				CleanGarbageExpandableListGroupData.ScanState.SCANING);
	}
	
	protected void scanUpdateUI(int percent)
	{
		// Turns a percentage into the scan strip's pixel width; with a 1080-pixel screen and
		// percent 40, 1080 * 40 / 100.0 = 432. The division is done in float and truncated once at
		// the end.
		int layout_width = (int) (mScreenWidth * percent / 100.0f);
		
		ViewGroup.LayoutParams lp = mScanLayout.getLayoutParams();
		lp.width = layout_width;
		mScanLayout.setLayoutParams(lp);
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

	@Override
	public void OnChildClickListener(View parentV,
			View v, Integer groupPosition, Integer childPosition,
			Object values)
	{
		// Flips the row's selection and moves the running total the same way: unticking subtracts
		// the row's size, negated as a long, and ticking adds it back.
		if(mAdapter.getChild(groupPosition, childPosition).getIsChoose())
		{
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(false);
			/**
			 * update scan info UI
			 */
			scanOneAppUpadteUI(-1L * mAdapter.getChild(groupPosition, childPosition).getCanCleanSize()); 
		} else 
		{
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(true);
			/**
			 * update scan info UI
			 */
			scanOneAppUpadteUI(mAdapter.getChild(groupPosition, childPosition).getCanCleanSize()); 
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id)
	{
		// Same toggle as OnChildClickListener, for taps on the row body instead of the check box.
		boolean isAllow = mAdapter.getChild(groupPosition, childPosition).getIsChoose();
		
		if(isAllow)
		{
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(false);
			/**
			 * update scan info UI
			 */
			scanOneAppUpadteUI(-1L * mAdapter.getChild(groupPosition, childPosition).getCanCleanSize()); 
		} else 
		{
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(true);
			/**
			 * update scan info UI
			 */
			scanOneAppUpadteUI(mAdapter.getChild(groupPosition, childPosition).getCanCleanSize()); 
		}
		
		Log.d(TAG,"onItemClick " + groupPosition + " " + childPosition);
		// Rebinds the tapped row through the adapter, reusing its existing view, so the new check
		// state is redrawn without refreshing the whole list.
		mAdapter.getChildView(groupPosition, childPosition, false, view, mListView);

		// Returning false reports the click to ExpandableListView as not handled.
		return false;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.tool_system_accelerate_to_clean_layout: {
			intent.setClass(this, CleanGarbageActivity.class);
			startActivity(intent); 
			// Both shortcut layouts open another tool and close this screen, so Back does not
			// return here.
			this.finish();
			break;
		}
		case R.id.tool_system_accelerate_to_auto_start_manage_layout: {
			intent.setClass(this, ManageStartActivity.class);
			startActivity(intent); 
			this.finish();
			break;
		}
		case R.id.tool_one_key_system_accelerate: {
			// The subclass starts the work first, then the screen switches to its in-progress
			// state.
			beginAccSystem();
			/**
			 * begin acc system UI.
			 */
			beginAccSystemUpdateUI();
			break;
		}
		case R.id.tool_system_accelerate_end: {
			finish();
			break;
		}
		default:
			break;
		
		}
	}
	
	protected void scanOneAppUpadteUI(float canClearSize)
	{
		// Adds a signed delta to the total, then casts the float sum back to int; for example,
		// 2,000,000 plus -500,000.0 gives 1,500,000.
		mCanClearSize = (int) (mCanClearSize + canClearSize);
		String sizeWithUint = Formatter.formatFileSize(this, mCanClearSize);
		
		// Splits the formatted size so the last two characters go to the unit view and the rest to
		// the number view; for a string such as "1.50 MB" the unit is "MB" and the number is "1.50
		// ".
		String str = sizeWithUint.substring(sizeWithUint.length() - 2,sizeWithUint.length());
		mSizeUnit.setText(str);
		
		str = sizeWithUint.substring(0, sizeWithUint.length() - 2);
		mCanCleanSize.setText(str);
	}
	
	protected void scanSystemEndUpdateUI()
	{
		mAdapter.switchScanState(SAType.RECOMMEND.ordinal(), 
				CleanGarbageExpandableListGroupData.ScanState.SCAN_OVER);
		
		mAdapter.switchScanState(SAType.NO_RECOMMEND.ordinal(), 
				CleanGarbageExpandableListGroupData.ScanState.SCAN_OVER);
		
		// Per-group app counts appear only after the scan; beginAccSystemUpdateUI hides them
		// again.
		mAdapter.showAppNum();
		
		/**
		 * show button.
		 */
		findViewById(R.id.tool_one_key_system_accelerate).setVisibility(View.VISIBLE);
	}
	
	protected void scanResultIsZeroUpdateUI()
	{
		// Used instead of scanSystemEndUpdateUI when nothing is found: it hides the one-key button
		// and the list and shows the finished layout with the nothing-to-accelerate text.
		mCleanButton.setVisibility(View.GONE);
		
		View view = findViewById(R.id.tool_system_accelerate_end);
		view.setVisibility(View.VISIBLE);
		
		findViewById(R.id.tool_acc_over_tip_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.tool_scan_acc_process_layout).setVisibility(View.GONE);
		mAccOverTip.setText(getString(R.string.tool_current_state_is_ok));
		findViewById(R.id.tool_clean_total_size).setVisibility(View.INVISIBLE);
		// tool_clean_total_size is the same view as mTotalAccSize, so after these two lines it is
		// visible and then gets the nothing-to-accelerate text.
		mTotalAccSize.setVisibility(View.VISIBLE);
		mTotalAccSize.setText(getString(R.string.tool_nothing_acc));
		mListView.setVisibility(View.GONE);
		findViewById(R.id.tool_system_acc_over_layout).setVisibility(View.VISIBLE);
	}
	
	protected abstract void init();
	protected abstract void uninit();
	
	/**
	 * Subclass hook that starts the acceleration; onClick calls it right before
	 * beginAccSystemUpdateUI.
	 */
	protected abstract void beginAccSystem();
	
	private void beginAccSystemUpdateUI()
	{
		// Disabling the button keeps a second tap from starting acceleration again.
		mCleanButton.setEnabled(false);
		mCleanButton.setText(getString(R.string.tool_accing));
		
		TextView totalAccSize = (TextView)
			findViewById(R.id.tool_clean_total_size);
		// The total line keeps the size that was selected when acceleration starts, before
		// accOneAppUpdateUI lowers mCanClearSize.
		totalAccSize.setText(getString(R.string.tool_total_acc) + 
				Formatter.formatFileSize(this, mCanClearSize));
		
		/**
		 * begin to acc
		 */
		mAdapter.switchScanState(SAType.RECOMMEND.ordinal(), 
				CleanGarbageExpandableListGroupData.ScanState.SCANING);
		
		mAdapter.switchScanState(SAType.NO_RECOMMEND.ordinal(), 
				CleanGarbageExpandableListGroupData.ScanState.SCANING);
		
		mAdapter.hideAppNum();
	}
	
	protected void accOneAppUpdateUI(float cleanSize)
	{
		// Cleaned sizes are subtracted from the running total by passing them negated.
		scanOneAppUpadteUI( -1 * cleanSize);
	}
	
	protected void accSystemEndUpdateUI()
	{
		// Final layout: the button and list are hidden, and the end button, finished tip and total
		// size are shown.
		mCleanButton.setVisibility(View.GONE);
		
		View view = findViewById(R.id.tool_system_accelerate_end);
		view.setVisibility(View.VISIBLE);
		
		findViewById(R.id.tool_acc_over_tip_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.tool_scan_acc_process_layout).setVisibility(View.GONE);
		mAccOverTip.setText(getString(R.string.tool_acc_over));
		findViewById(R.id.tool_clean_total_size).setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		findViewById(R.id.tool_system_acc_over_layout).setVisibility(View.VISIBLE);
	}
}
