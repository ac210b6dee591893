/*
 * Abstract base for the set-top box settings screen. onCreate inflates the layout, configures the
 * action bar, caches each row, wheel and input view in protected fields, then sizes and configures
 * the five WheelViews. Subclasses supply setMenuItemListener, which onCreateOptionsMenu calls
 * right after creating mMenuItem, a save item that starts hidden; so mMenuItem and the visibility
 * helpers are usable only after the menu exists. Three modal, non-cancelable wait dialogs (save,
 * locating, download) share one inflate-and-spin pattern, each paired with a hide method. Helpers
 * turn map values into wheel arrays, shorten labels and look up indices and IDs.
 */
package com.selnolix.MultiScreen.STBSetting.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class STBSettingUIActivity extends BaseActionBarActivity {

	//进度条
	private AlertDialog mSaveWaitDialog;
	private AlertDialog mLocatingWaitDialog;
	private AlertDialog mDownloadWaitDialog;
	
	/**
	 * Null until onCreateOptionsMenu runs; setMenuItemVisible and setMenuItemInvisible dereference
	 * it.
	 */
	protected MenuItem mMenuItem; 
	protected ActionBar mActionBar = null;
	protected View mSignalSourceView;
	protected TextView mSignalSourceContent;
	protected ImageView mSignalSourceArrow;
	protected View mLocationView;
	protected TextView mLocationContent;
	protected ImageView mLocationArrow;
	protected View mLocationWheelView;
	protected View mOperatorBoxView;
	protected TextView mOperatorBoxContent;
	protected ImageView mOperatorBoxArrow;
	protected View mOperatorBoxWheelView;
	protected View mInfraredStudyView;
	protected EditText mInfraredStudyOperatorEditText;
	protected EditText mInfraredStudyBoxEditText;
	protected Button mInfraredStudyButton;
	protected View mSignalSourceSwitchView;
	
	
	protected WheelView mSignalSourceSwitchWheel;
	protected WheelView mProvinceWheel;
	protected WheelView mCityWheel;
	protected WheelView mOperatorWheel;
	protected WheelView mBoxWheel;
	
	protected abstract void initOperator();
	/**
	 * Called at the end of onCreateOptionsMenu, after mMenuItem exists, so implementations can
	 * attach a listener to it.
	 */
	protected abstract void setMenuItemListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.stb_setting_layout);
		
		// Requires the theme to provide a support action bar, since the calls below dereference
		// the result.
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(R.string.set_stb_text);
		// 设置可以点击
		mActionBar.setDisplayHomeAsUpEnabled(true);
		// 设置图标不显示
		mActionBar.setDisplayShowHomeEnabled(false);

		mSignalSourceView = findViewById(R.id.source);
		mSignalSourceContent = (TextView) findViewById(R.id.source_content);
		mSignalSourceArrow = (ImageView) findViewById(R.id.source_choose);
		mLocationView = findViewById(R.id.location);
		mLocationContent = (TextView) findViewById(R.id.location_content);
		mLocationArrow = (ImageView) findViewById(R.id.location_choose);
		mLocationWheelView = findViewById(R.id.location_wheel);
		mOperatorBoxView = findViewById(R.id.operator_box);
		mOperatorBoxContent = (TextView) findViewById(R.id.operator_box_content);
		mOperatorBoxArrow = (ImageView) findViewById(R.id.operator_box_choose);
		mOperatorBoxWheelView = findViewById(R.id.operator_box_wheel);
		
		mSignalSourceSwitchView = findViewById(R.id.signal_source_switch);
		
		mInfraredStudyView = findViewById(R.id.stb_inputOperatorBox);
		mInfraredStudyOperatorEditText = (EditText) findViewById(R.id.input_operator);
		mInfraredStudyBoxEditText = (EditText) findViewById(R.id.input_box);
		mInfraredStudyButton = (Button) findViewById(R.id.stb_study_independent);
		
		// Must follow setContentView, because initWheels looks the wheels up by id in the inflated
		// layout.
		initWheels();
	}
	
	private void initWheels(){
		
		//Wheels
		mSignalSourceSwitchWheel = (WheelView) findViewById(R.id.stb_signalSourceWheel);
		
		mProvinceWheel = (WheelView) findViewById(R.id.provinceWheel);
		mCityWheel = (WheelView) findViewById(R.id.cityWheel);
		mOperatorWheel = (WheelView) findViewById(R.id.operatorWheel);
		mBoxWheel = (WheelView) findViewById(R.id.boxWheel);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scales wheel text to screen width at 25 px per 480 px; e.g. a 1080 px wide screen gives
		// 1080*25/480 = 56 after integer division. TEXT_SIZE is static, so the value is shared by
		// every WheelView in the process.
		WheelView.TEXT_SIZE = dm.widthPixels * 25 / 480;
		WheelView.TEXT_SIZE = dm.widthPixels * 25 / 480;
		WheelView.TEXT_SIZE = dm.widthPixels * 25 / 480;
		WheelView.TEXT_SIZE = dm.widthPixels * 25 / 480;
		WheelView.TEXT_SIZE = dm.widthPixels * 25 / 480;
    	
		setWheel(mSignalSourceSwitchWheel);
		
		setWheel(mProvinceWheel);
		setWheel(mCityWheel);
		setWheel(mOperatorWheel);
		setWheel(mBoxWheel);
	}
	
	/*
	 * 设置控件是否可点击
	 */
	protected void setViewModified(boolean select){
		// Toggles clickability of the three selector rows only; wheels and the infrared input
		// fields keep their state.
		mSignalSourceView.setClickable(select);
		mLocationView.setClickable(select);
		mOperatorBoxView.setClickable(select);
		
	}
	/*
	 * 设置其他控件不可见
	 */
	protected void setOthersInvisible(String view){
		
	}
	
	/*
	 *  设置滚轮引擎
	 */
	private void setWheel(WheelView wheel){
		// Starts each wheel with three visible rows and wrap-around; improveWheelDisplay later
		// turns wrapping off for short lists.
		wheel.setVisibleItems(3); // 设置显示个数
		wheel.setCyclic(true);
	}
	/*
	 * 设置是否显示信号切换滚轮
	 */
	protected void setSignalSourceSwitchViewVisibility(int vis){
		mSignalSourceSwitchView.setVisibility(vis);   
	}
	protected void setLocationWheelViewVisibility(int vis){
		mLocationWheelView.setVisibility(vis);   
	}
	protected void setOperatorBoxWheelViewVisibility(int vis){
		mOperatorBoxWheelView.setVisibility(vis);   
	}
	protected void setInfraredStudyViewVisibility(int vis){
		mInfraredStudyView.setVisibility(vis);
	}
	protected void setMenuItemVisible(){
		mMenuItem.setVisible(true);
	}
	protected void setMenuItemInvisible(){
		mMenuItem.setVisible(false);
	}
	
	/*
	 * 检测数组长度，将滚轮引擎循环变量变成最佳选择
	 */
	protected void improveWheelDisplay(WheelView wheel, int strCityArrayLength) {
		// With fewer than 3 items the list cannot fill the 3 visible rows, so wrapping is turned
		// off; e.g. length 2 gives a non-cyclic wheel and length 3 a cyclic one.
		if (strCityArrayLength < 3) {
			wheel.setCyclic(false);
		} else {
			wheel.setCyclic(true);
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 0, id 1, order 0; the item stays hidden until a subclass calls setMenuItemVisible.
		mMenuItem = menu.add(0, 1, 0, this.getString(R.string.stb_save));
		mMenuItem.setVisible(false);
		mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		setMenuItemListener();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate arrives as android.R.id.home and just closes the
		// screen.
		case android.R.id.home:
			finish();
			ret = true;
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	//进度框
	/*
	 * 保存数据进度条
	 */
	protected void showSaveWaitDialog(){
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.stb_save_wait_dialog, null);
		// Alpha 212 of 255 gives a mostly opaque black backdrop behind the spinner.
		v.setBackgroundColor(Color.argb(212, 0, 0, 0));
		
		ImageView img = (ImageView) v.findViewById(R.id.stb_save_wait_image);
		Animation myRotate = AnimationUtils.loadAnimation(this, R.anim.stb_wait_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		// The linear interpolator makes the rotation run at constant speed; if no animation is
		// loaded, the dialog still shows, just without spinning.
		if(myRotate != null){
			myRotate.setInterpolator(lin);
			img.startAnimation(myRotate);
		}
		
		// The builder both creates and shows the dialog; setCancelable(false) then blocks
		// back-press dismissal, so hideSaveWaitDialog is the way to close it.
		mSaveWaitDialog = new AlertDialog.Builder(this).setView(v).show();
		mSaveWaitDialog.setCancelable(false);
	}
	/*
	 * 隐藏掉保存数据进度条
	 */
	protected void hideSaveWaitDialog(){
		// Does nothing if the dialog was never shown or is already gone; clearing the field lets
		// the next show build a new dialog.
		if(mSaveWaitDialog != null && mSaveWaitDialog.isShowing()){
			mSaveWaitDialog.dismiss();
			mSaveWaitDialog = null;
		}
	}
	
	//定位数据进度条
	/*
	 * 显示定位中进度框
	 */
	protected void showLocatingWaitDialog(){
		// Same inflate, tint, spin and show sequence as showSaveWaitDialog, using the locating
		// layout and image.
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.stb_locating_wait_dialog, null);
		v.setBackgroundColor(Color.argb(212, 0, 0, 0));
		
		ImageView img = (ImageView) v.findViewById(R.id.stb_locating_wait_image);
		Animation myRotate = AnimationUtils.loadAnimation(this, R.anim.stb_wait_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		if(myRotate != null){
			myRotate.setInterpolator(lin);
			img.startAnimation(myRotate);
		}
		
		mLocatingWaitDialog = new AlertDialog.Builder(this).setView(v).show();
		mLocatingWaitDialog.setCancelable(false);
	}
	/*
	 * 隐藏定位中进度框
	 */
	protected void hideLocatingWaitDialog(){
		if(mLocatingWaitDialog != null && mLocatingWaitDialog.isShowing()){
			mLocatingWaitDialog.dismiss();
			mLocatingWaitDialog = null;
		}
	}
	
	
	//下载数据进度条
	/*
	 * 显示下载中进度框
	 */
	protected void showDownloadWaitDialog(){
		// Same sequence again, using the download layout and image.
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.stb_download_wait_dialog, null);
		v.setBackgroundColor(Color.argb(212, 0, 0, 0));
		
		ImageView img = (ImageView) v.findViewById(R.id.stb_download_wait_image);
		Animation myRotate = AnimationUtils.loadAnimation(this, R.anim.stb_wait_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		if(myRotate != null){
			myRotate.setInterpolator(lin);
			img.startAnimation(myRotate);
		}
		
		mDownloadWaitDialog = new AlertDialog.Builder(this).setView(v).show();
		mDownloadWaitDialog.setCancelable(false);
	}
	/*
	 * 隐藏下载中进度框
	 */
	protected void hideDownloadWaitDialog(){
		if(mDownloadWaitDialog != null && mDownloadWaitDialog.isShowing()){
			mDownloadWaitDialog.dismiss();
			mDownloadWaitDialog = null;
		}
	}
	
	/*
	 * 工具：Map转化成String数组
	 */
	protected String[] mapToStringArray(Map<Integer, String> map){
    	String[] value = null;
    	Integer i = 0;
    	// Copies values in the map's iteration order and drops the keys, so array positions follow
    	// key order only for ordered maps such as TreeMap or LinkedHashMap.
    	Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
    	value = new String[map.size()];
		while(it.hasNext()){
			Map.Entry<Integer, String> entry = it.next();
			value[i++] = entry.getValue();
		}
		return value;
    }
    /*
     * 工具：限制滚轮数据的长度，不能太长
     */
    protected String[] shrinkString(String[] str){
    	// Labels longer than 6 characters become their first 5 characters plus "..."; e.g.
    	// "Guangdong" (9) becomes "Guang...", while "Hunan" (5) is kept. A null element throws
    	// NullPointerException.
    	String[] tempStr = new String[str.length];
    	for(int i=0; i<str.length; i++){
    		if(str[i].length() > 6){
    			tempStr[i] = str[i].substring(0, 5);
    			tempStr[i] = tempStr[i] + "...";
    		}else{
    			tempStr[i] = str[i];
    		}
    	}
    	return tempStr;
    }
    
    /*
     * 工具：由String值获取数组index
     */
    protected int getIndex(String[] providerString, String provider) {
		// Returns the first matching position, or 0 when nothing matches, so a miss gives the same
		// result as a match at the first slot.
		int index = 0;
		for (int i=0; i<providerString.length; i++) {
			if(providerString[i].equals(provider)) {
				index = i;
				break;
			}
		}
		return index;
	}
    
    /*
     * 工具：有Map获取ID通过name
     */
    protected int getIDbyName(Map<Integer, String> map, String name){
		// Scans keys in iteration order and returns the first whose value equals name, or -1 for a
		// null or empty map or no match. With duplicate values, the key returned depends on
		// iteration order. A null name with a non-empty map throws NullPointerException.
		if(map != null && map.size() > 0){
			Set<Integer> kset = map.keySet();
			Iterator<Integer> it = kset.iterator();
			Integer itint = -1;
			while(it.hasNext()){
				Integer key = it.next();
				if(name.equals(map.get(key))){
					itint = key;
					break;
				}
			}
			return itint;
		}else{
			return -1;
		}
	}
	
}
