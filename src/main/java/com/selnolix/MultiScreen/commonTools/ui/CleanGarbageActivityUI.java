/*
 * Base screen for a scan-then-clean garbage flow: it builds a three-group expandable list (cache,
 * APK, large files), keeps a running byte total of selected items, and offers UI-update methods
 * that a subclass calls as its scan and clean progress. onCreate inflates the layout, records
 * screen width, binds views and the adapter in initUI, and only then calls the subclass init;
 * onDestroy calls uninit. Checkbox clicks from the adapter and row clicks from the list all turn
 * into signed size changes passed to updateCanCleanSize. The view changes run from waiting, to
 * scanning, to scan-over or nothing-found, then to cleaning and clean-over.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.ManageStartActivity;
import com.selnolix.MultiScreen.commonTools.SystemAccelerateActivity;
import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListChildData;
import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListGroupData;
import com.selnolix.MultiScreen.commonTools.adapter.MyBaseExpandableListAdapter;
import com.selnolix.MultiScreen.commonTools.event.CGType;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class only changes views and adapter state; subclasses supply scanning and cleaning
 * through init, uninit, stopGarbageScan and oneKeyClaen.
 */
public abstract class CleanGarbageActivityUI extends BaseActionBarActivity implements 
	View.OnClickListener,
	MyBaseExpandableListAdapter.onInternalChildClickListener,
	MyBaseExpandableListAdapter.onInternalGroupClickListener,
	ExpandableListView.OnChildClickListener{
	
	private static final String TAG = "CleanGarbageActivityUI";
	
	protected CleanGarbageExpandableListAdapter mAdapter;
	private ExpandableListView mListView;
	
	protected Button mCleanButton;//一键清理
	
	/**
	 * Bytes currently selected for cleaning; changed only in updateCanCleanSize, which keeps it at
	 * zero or above.
	 */
	protected long mCanClearSize = 0;
	
	protected TextView mCanClearSizeText;//可清理的大小值
	protected TextView mTotalCleanSizeText;//总的清理大小值
	
	//垃圾扫描
	private View mScanLayout;//扫描进度条
	private TextView mScanGarbageName;//扫描到的包名
	private TextView mScanTotalSize;
	private TextView mSizeUnit;
	protected ActionBar mActBar = null;
	private TextView mClaneOverTip ;
	//屏幕宽度
	private int mScreenWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is locked, so the width read once below stays valid as the full width of the
		// scan progress bar.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.common_tools_clean_garbage_activity);
		Display display = getWindowManager().getDefaultDisplay();
        // Pixel width used by scanUpdateUI as the 100% width.
        int w = display.getWidth();
        mScreenWidth = w;
        // initUI runs first so every view field and mAdapter is set before the subclass init,
        // which may call the update methods here.
        initUI();
        init();
	}

	protected abstract void init();

	protected abstract void uninit();

	protected abstract void stopGarbageScan();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// uninit runs after super.onDestroy, letting the subclass release what init set up.
		uninit();
	}
	
	private void initUI() {
		mActBar = getSupportActionBar();
		mActBar.setTitle(R.string.tool_clean_garbage);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		// The adapter is created before the other views are looked up.
		initAdapter();
		
		mCanClearSizeText = (TextView)findViewById(R.id.tool_clean_garbage_size);
		mCanClearSizeText.setText("0.0");
		mScanTotalSize = (TextView)findViewById(R.id.tool_total_garbage_size);
		mScanGarbageName = (TextView)findViewById(R.id.tool_scanning_garbage_name);
		mScanGarbageName.setText("...");
		mSizeUnit = (TextView)findViewById(R.id.tool_can_Unit);
		mClaneOverTip = (TextView)findViewById(R.id.tool_clean_garbage_over_tip);
		mTotalCleanSizeText = (TextView)findViewById(R.id.tool_clean_total_size);
		
		View view = findViewById(R.id.tool_stop_garbage_scan);
		view.setOnClickListener(this);
		
		mCleanButton = (Button)findViewById(R.id.tool_one_key_clean);
		mCleanButton.setOnClickListener(this);
		
		view = findViewById(R.id.tool_clean_garbage_end);
		view.setOnClickListener(this);
		
		view = findViewById(R.id.tool_clean_to_system_accelerate_layout);
		view.setOnClickListener(this);
		
		view = findViewById(R.id.tool_clean_to_auto_start_manage_layout);
		view.setOnClickListener(this);
		
		//扫描进度条
		mScanLayout = findViewById(R.id.tool_clean_garbage_scan_layout);
	}

	/**
	 * Group order is cache, APK, large files; the CGType ordinals passed to updateScanState and
	 * the hard-coded group 2 in getBigFileTotalSize depend on this order. The first two groups
	 * start selected and the large-file group does not.
	 */
	private void initAdapter() {
		List<CleanGarbageExpandableListGroupData> names = new ArrayList<CleanGarbageExpandableListGroupData>();
		List<List<CleanGarbageExpandableListChildData>> childNoteBeans = new ArrayList<List<CleanGarbageExpandableListChildData>>();
		CleanGarbageExpandableListGroupData data = new CleanGarbageExpandableListGroupData(getString(R.string.tool_cach_gargage),0);
		data.setIsChoose(true);
		names.add(data);
		data = new CleanGarbageExpandableListGroupData(getString(R.string.tool_more_apk),0);
		data.setIsChoose(true);
		names.add(data);
		data = new CleanGarbageExpandableListGroupData(getString(R.string.tool_more_10MB),0);
		names.add(data);
		// One empty child list per group; the count 3 must match the number of groups added above.
		for (int i = 0; i < 3; i++) {
			List<CleanGarbageExpandableListChildData> childs = new ArrayList<CleanGarbageExpandableListChildData>();
			childNoteBeans.add(childs);
		}
		mListView = (ExpandableListView)findViewById(R.id.tool_clean_garbage_list_view);
		mAdapter = new CleanGarbageExpandableListAdapter(this, names, childNoteBeans);
		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(this);
		mAdapter.setOnInChildViewClickListener(R.id.tool_clean_garbage_child_list_check, this);
		mAdapter.setOnInGroupViewClickListener(R.id.tool_clean_garbage_grond_check_all, this);
		mListView.setOnChildClickListener(this);
		// All three groups start in the waiting state until the subclass starts a scan.
		mAdapter.updateScanState(CGType.CACHE.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCAN_WAIT);
		mAdapter.updateScanState(CGType.APK.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCAN_WAIT);
		mAdapter.updateScanState(CGType.FILE.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCAN_WAIT);
	}
	
	//按扫描进度更新进度条宽度
	protected void scanUpdateUI(int percent) {
		// Float division keeps fractions until the cast, e.g. width 1080 at 45% gives 486 px; 100%
		// fills the screen width.
		int layout_width = (int) ((mScreenWidth*percent)/100.0f);
		ViewGroup.LayoutParams lp = mScanLayout.getLayoutParams();
		lp.width = layout_width;
		mScanLayout.setLayoutParams(lp);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The action bar up arrow closes this screen.
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		// Both shortcut cases open the other tool and then finish this screen, so back does not
		// return here.
		case R.id.tool_clean_to_system_accelerate_layout://系统加速
			intent.setClass(this, SystemAccelerateActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tool_clean_to_auto_start_manage_layout://启动管理
			intent.setClass(this, ManageStartActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tool_stop_garbage_scan://停止扫描
			stopGarbageScan();
			break;
		case R.id.tool_one_key_clean://一键清理
			// The button switches to its cleaning state before the subclass clean starts, so the
			// total shown is the selection at the moment of the click.
			onKeyCleanUpdateUI();
			oneKeyClaen();
			break;
		case R.id.tool_clean_garbage_end:
			finish();
			break;
		default:
			break;
		}
	}
	
	protected abstract void oneKeyClaen();
	
	/**
	 * Handles the checkbox inside a child row, so v is cast to CheckBox. Checking selects the
	 * child, marks the group checked only once every child is checked, and adds the child size;
	 * unchecking clears the group check and subtracts the size.
	 */
	@Override
	public void OnChildClickListener(View parentV, View v,
										Integer groupPosition,
										Integer childPosition,
										Object values) {

		if (((CheckBox) v).isChecked()) {
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(true);
			if (mAdapter.childIsAllCheck(groupPosition)) {
				mAdapter.updateGroupCheckState(groupPosition, true);
			}
			updateCanCleanSize(mAdapter.getChild(groupPosition, childPosition).getCanCleanSize());
		} else {
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(false);
			mAdapter.updateGroupCheckState(groupPosition, false);
			updateCanCleanSize(-1L*mAdapter.getChild(groupPosition, childPosition).getCanCleanSize());
		}
	}

	/**
	 * Group checkbox: the adapter selects or clears every child, and the value checkAll or
	 * uncheckAll returns is added to the total.
	 */
	@Override
	public void OnGroupClickListener(View parentV, View v, Integer groupPosition, Object values) {

		if (((CheckBox) v).isChecked()) {
			mAdapter.getGroup(groupPosition).setIsChoose(true);
			updateCanCleanSize(mAdapter.checkAll(groupPosition));
		} else {
			mAdapter.getGroup(groupPosition).setIsChoose(false);
			updateCanCleanSize(mAdapter.uncheckAll(groupPosition));
		}
	}

	/**
	 * A tap on the row body flips the child's selection and adds or subtracts its size, without
	 * touching the group check state.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		boolean isAllow = mAdapter.getChild(groupPosition, childPosition).getIsChoose();
		if (isAllow) {
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(false);
			updateCanCleanSize(-1L * mAdapter.getChild(groupPosition, childPosition).getCanCleanSize());
		} else {
			mAdapter.getChild(groupPosition, childPosition).setIsChoose(true);
			updateCanCleanSize(mAdapter.getChild(groupPosition, childPosition).getCanCleanSize());
		}
		Log.d(TAG, "onItemClick " + groupPosition + " " + childPosition);
		// Calling getChildView again with the existing row view redraws that row's checkbox in
		// place.
		mAdapter.getChildView(groupPosition, childPosition, false, v, mListView);
		// Returning false leaves the tap unconsumed.
		return false;
	}
	
	protected void scanOrCleanGarbageBeginUpadteUI() {
		mAdapter.updateScanState(CGType.CACHE.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCANING);
		mAdapter.updateScanState(CGType.APK.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCANING);
		mAdapter.updateScanState(CGType.FILE.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCANING);
	}
	
	//更新当前扫描到的包名和可清理的大小
	protected void scanOneGarbageInfoUpadteUI(long size, String name) {
		// Math.abs makes every scanned item raise the total, whatever sign the caller passes.
		updateCanCleanSize(Math.abs(size));
		mScanGarbageName.setText(name);
	}
	
	//可清理大小
	protected void updateCanCleanSize(long size) {
		// Adds a signed delta and clamps at zero, e.g. 5 MB selected minus a 7 MB item shows 0
		// rather than a negative size.
		mCanClearSize += size;
		if (mCanClearSize < 0) mCanClearSize = 0;
		String sizeWithoutUint = Formatter.formatFileSize(this, mCanClearSize);
		// Splits the formatted text on its last two characters: "12.34 MB" gives unit "MB" and
		// number "12.34 "; "512 B" gives unit " B" and number "512".
		String unit = sizeWithoutUint.substring(sizeWithoutUint.length() - 2, sizeWithoutUint.length());
		mSizeUnit.setText(unit);
		sizeWithoutUint = sizeWithoutUint.substring(0, sizeWithoutUint.length()-2);
		mCanClearSizeText.setText(sizeWithoutUint);
		// The button repeats the full formatted size after its label.
		mCleanButton.setText(getString(R.string.tool_one_key_clean)+Formatter.formatFileSize(this, mCanClearSize));
	}
	
	protected void scanGarbageEndUpdateUI() {
		findViewById(R.id.tool_stop_garbage_scan).setVisibility(View.GONE);	
		// The clean button appears only once the scan is over, replacing the stop button.
		mCleanButton.setVisibility(View.VISIBLE);
		mCleanButton.setText(getString(R.string.tool_one_key_clean)+Formatter.formatFileSize(this, mCanClearSize));
		
		findViewById(R.id.tool_scanning_tip_layout).setVisibility(View.GONE);
		findViewById(R.id.tool_total_garbage_size_layout).setVisibility(View.VISIBLE);
		mClaneOverTip.setText(getString(R.string.tool_clean_over));
		
		// The total found adds the size of every large-file child to the selected total, e.g. 30
		// MB selected plus 200 MB of large files shows 230 MB.
		long totalSize = mCanClearSize+getBigFileTotalSize();
		mScanTotalSize.setText(getString(R.string.tool_total_find)+Formatter.formatFileSize(this, totalSize));
		
		mAdapter.updateScanState(CGType.CACHE.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCAN_OVER);
		mAdapter.updateScanState(CGType.APK.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCAN_OVER);
		mAdapter.updateScanState(CGType.FILE.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCAN_OVER);
		// Group checkboxes become visible only after the scan and are hidden again when cleaning
		// starts.
		mAdapter.showGroupCheckBox();
	}
	
	//扫描结果是零
	protected void scanResultIszeroUpdateUI() {
		// Shows the same finished layout as cleanGarbageEndUpdateUI, but with the nothing-to-clean
		// messages.
		findViewById(R.id.tool_clean_over_layout).setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mCleanButton.setVisibility(View.GONE);
		findViewById(R.id.tool_clean_garbage_end).setVisibility(View.VISIBLE);
		findViewById(R.id.tool_scan_clean_process_layout).setVisibility(View.GONE);
		findViewById(R.id.tool_clean_over_tip_layout).setVisibility(View.VISIBLE);
		mClaneOverTip.setText(getString(R.string.tool_current_state_is_ok));
		mTotalCleanSizeText.setVisibility(View.VISIBLE);
		mTotalCleanSizeText.setText(getString(R.string.tool_nothing_clean));
	}

	//大文件分组（第三组）的总大小
	private long getBigFileTotalSize() {
		// Sums every child of group 2 whether or not it is selected; an empty group gives 0.
		long result = 0;
		for (int i = 0; i < mAdapter.getChildrenCount(2); i++) {
			result += mAdapter.getChild(2, i).getCanCleanSize();
		}
		return result;
	}
	
	//一键清理：按钮切换为清理中状态
	private void onKeyCleanUpdateUI() {
		// Disabling the button stops a second tap from starting another clean while one runs.
		mCleanButton.setText(getString(R.string.tool_cleaning));
		mCleanButton.setEnabled(false);
		// This text stays as the cleaned total shown when cleanGarbageEndUpdateUI reveals the
		// finished layout.
		mTotalCleanSizeText.setText(getString(R.string.tool_total_clean)+Formatter.formatFileSize(this, mCanClearSize));
		mAdapter.hideGroupCheckBox();
	}

	protected void cleanGarbageEndUpdateUI() {
		// Hides the list and clean button and shows the finish button, which closes the screen
		// through onClick.
		findViewById(R.id.tool_clean_over_layout).setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mCleanButton.setVisibility(View.GONE);
		findViewById(R.id.tool_clean_garbage_end).setVisibility(View.VISIBLE);
		findViewById(R.id.tool_scan_clean_process_layout).setVisibility(View.GONE);
		findViewById(R.id.tool_clean_over_tip_layout).setVisibility(View.VISIBLE);
		mClaneOverTip.setText(getString(R.string.tool_clean_over));
	}
	
}
